package com.ixlerel.dev16932.app646394;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Finds the theme resource a screen runs with.
 */
public final class ThemeResolver {

    private ThemeResolver() {
    }

    /**
     * The theme the activity has in the manifest, else the application's.
     */
    public static int resolve(Context context) {
        if (context instanceof Activity) {
            try {
                int theme = context.getPackageManager()
                        .getActivityInfo(((Activity) context).getComponentName(), 0).theme;
                if (theme != 0) {
                    return theme;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // fall back to the application's theme
            }
        }
        return context.getApplicationInfo().theme;
    }
}
