/*
 * Stand-in for the ad service, which this project does not rebuild: it loads no ad and hides the
 * banner's container, so the screen's content takes its room.
 */
package com.ixlerel.dev16932.app646394;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixlerel.dev16932.app646394.ads.AdConfig;

public final class AdBanner {

    private AdBanner() {
    }

    public static void load(Activity activity, LinearLayout container) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public static void load(Activity activity, LinearLayout container, AdConfig placement) {
        load(activity, container);
    }
}
