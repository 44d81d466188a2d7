package android.app.wallpaper;

/**
 * The host's part: Robolectric 4.18.1's wallpaper shadow names this class of SDK 36 in its
 * methods, and SDK 35 has none, so WallpaperManager could not load without it.
 */
public final class WallpaperDescription {
}
