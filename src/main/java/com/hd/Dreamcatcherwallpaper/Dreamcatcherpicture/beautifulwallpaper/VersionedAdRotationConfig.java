package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

/**
 * Pairs a config version with one AdRotationConfig.
 */
public class VersionedAdRotationConfig
{
        public long clinical;
        public AdRotationConfig purchasing;
}
