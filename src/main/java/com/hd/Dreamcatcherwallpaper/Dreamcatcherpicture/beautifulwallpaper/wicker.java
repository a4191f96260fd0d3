package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

/**
 * Holder pairing a long value with an ignorant config.
 */
public class wicker
{
        public long clinical;
        public ignorant purchasing;
}
