package com.ixlerel.dev16932.app646394;

import android.content.Context;
import android.widget.Toast;

public class Googleplay_1596499625_ea1d25069b {
    public void runIntent(Context context) {
        /* Get sublink */
        String sublink =  context.getApplicationContext().getResources().getString(R.string.Googleplay_1596499625_ea1d25069b_sublink);
        if (FeatureFlags.isAmazonBuild()) {
            /* Amazon store */
            String amazonAppId = FeatureFlags.getAmazonAppId(sublink);
            // An empty id leads to a toast instead of a link.
            if (amazonAppId.length() > 0) {
                FeatureFlags.openLink(context, "amzn://apps/" + amazonAppId, "http://www.amazon.com/gp/mas/dl/" + amazonAppId);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else if (FeatureFlags.isAlternateStoreBuild()) {
            /* Other store, looks up the app's store url */
            String appUrl = FeatureFlags.getStoreUrl(context, sublink);
            // An empty or null URL means nothing is opened and no message is shown.
            if (appUrl != null && !appUrl.equals("")) {
                FeatureFlags.openLink(context, appUrl, appUrl);
            }
        } else {
            /* Google play */
            String webUrl;
            if (sublink.startsWith("details?") || sublink.startsWith("developer?")) {
                webUrl = "http://play.google.com/store/apps/" + sublink;
            } else if (sublink.startsWith("dev?")) {
                webUrl = "https://play.google.com/store/apps/" + sublink;
            } else {
                webUrl = "http://play.google.com/store/" + sublink;
            }

            /* Playstore , run intent to open it */
            FeatureFlags.openLink(context, "market://" + sublink, webUrl);
        }
    }
}
