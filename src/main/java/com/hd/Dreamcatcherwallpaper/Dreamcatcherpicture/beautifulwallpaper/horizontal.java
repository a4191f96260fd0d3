package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

/**
 * Pairs a long value with one nested export object.
 */
public class horizontal {

    public long ascension;
    public export monitoring;
}
