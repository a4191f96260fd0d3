package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

/**
 * Pairs a config version with one WallpaperConfig.
 */
public class VersionedWallpaperConfig {

    public long ascension;
    public WallpaperConfig monitoring;
}
