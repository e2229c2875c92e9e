package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class in its methods; on SDK 35
 * it is missing and WallpaperManager cannot load. Tests only: this empty class lets it load.
 */
public final class WallpaperDescription {
}
