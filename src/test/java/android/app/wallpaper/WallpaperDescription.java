package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which the
 * SDK 35 framework lacks, so WallpaperManager can't load without it. Nothing uses it on SDK 35.
 */
public final class WallpaperDescription {
}
