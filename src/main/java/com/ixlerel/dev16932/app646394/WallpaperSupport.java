package com.ixlerel.dev16932.app646394;

import android.app.Activity;
import android.content.Intent;

/**
 * How this build sets a wallpaper: through the system's "set as" chooser; with no app for it the
 * screens write the wallpaper themselves, so there is no fallback handler.
 */
public final class WallpaperSupport {

    private WallpaperSupport() {
    }

    public static boolean prefersChooser() {
        return true;
    }

    public static boolean hasFallback() {
        return false;
    }

    public static void openWallpaperPicker(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), null));
    }
}
