package android.app.wallpaper;

/**
 * Test-only placeholder for an Android 16 class. Robolectric 4.18.1's ShadowWallpaperManager names
 * it in method signatures, so on SDK 35, where it is missing, WallpaperManager could not load.
 */
public final class WallpaperDescription {
}
