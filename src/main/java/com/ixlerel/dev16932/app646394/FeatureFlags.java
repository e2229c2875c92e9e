package com.ixlerel.dev16932.app646394;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * This build's flags and the store links it opens: wallpaper enabled, a Google Play build.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    public static boolean isWallpaperDisabled() {
        return false;
    }

    public static boolean isAmazonBuild() {
        return false;
    }

    public static boolean isAlternateStoreBuild() {
        return false;
    }

    /**
     * The app id after "id=" in the sublink, else "".
     */
    public static String getAmazonAppId(String sublink) {
        int start = sublink.indexOf("id=");
        return start < 0 ? "" : sublink.substring(start + 3);
    }

    /**
     * The page of the app in whichever store app takes market links, else "".
     */
    public static String getStoreUrl(Context context, String sublink) {
        String appId = getAmazonAppId(sublink);
        return appId.length() > 0 ? "market://details?id=" + appId : "";
    }

    /**
     * Views uri; when no app takes it, fallbackUrl; when none takes that either, a toast.
     */
    public static void openLink(Context context, String uri, String fallbackUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
