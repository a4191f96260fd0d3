/*
 * Holds the fields Gson fills from the stored JSON config; climate reads only brazil41 from it, as
 * the rule string for AdConfig.
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

public class WallpaperConfig {
    public long apple;
    public String feasible;
    public String ciao;
    public String asshole;
    public long singers;
    public long rasbihari;
    public long gamer;
    public String brazil12;
    public String brazil22;
    public String brazil32;
    public String brazil42;
    public long ecosystem;
    public String brazil11;
    public String brazil21;
    public String brazil31;
    public String brazil41;
    public String prayer;
}
