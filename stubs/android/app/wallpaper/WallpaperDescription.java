package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class that Robolectric 4.18.1's WallpaperManager shadow names but the Android 15
 * (SDK 35) runtime used here lacks; without it the system WallpaperManager cannot load. Nothing uses it.
 */
public final class WallpaperDescription {
}
