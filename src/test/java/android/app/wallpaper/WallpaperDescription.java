package android.app.wallpaper;

/**
 * Test host gap: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
 * method signatures, and SDK 35's android-all lacks it, so WallpaperManager cannot load without
 * it. Only its name is needed; the methods that use it are for SDK 36.
 */
public final class WallpaperDescription {
}
