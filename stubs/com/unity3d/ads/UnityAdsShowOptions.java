// Stand-in for the Unity Ads SDK (not served here): options of a show (none are set here).
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
