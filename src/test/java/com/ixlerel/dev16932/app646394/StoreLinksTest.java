/*
 * Taps each of the five store entries on the home screen through Galleries.tapHomeEntry and checks
 * the VIEW intent that results. With nothing checked, the store URI is started. When only a web
 * handler resolves, the web address is used. When nothing resolves, no activity starts and a toast
 * shows instead.
 */
package com.ixlerel.dev16932.app646394;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The 5 store links on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreLinksTest {

    /** Each store class, its store page and the web page that stands in for it. */
    private static final String[][] LINKS = {
            {"Googleplay_1596484996_cee63a0ea4", "market://details?id=com.ixlerel.dev16932.app646394",
                    "http://play.google.com/store/apps/details?id=com.ixlerel.dev16932.app646394"},
            {"Googleplay_1596485052_c89a56ea7a", "market://developer?id=Ixlerel",
                    "http://play.google.com/store/apps/developer?id=Ixlerel"},
            {"Googleplay_1596485202_5f98eed136", "market://dev?id=6932646394000000000",
                    "https://play.google.com/store/apps/dev?id=6932646394000000000"},
            {"Googleplay_1596499625_ea1d25069b", "market://search?q=ixlerel",
                    "http://play.google.com/store/search?q=ixlerel"},
            {"Googleplay_1611373634_86e7a90dc0", "market://details?id=com.ixlerel.dev16932.app646395",
                    "http://play.google.com/store/apps/details?id=com.ixlerel.dev16932.app646395"}};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so each test gets a freshly resumed home activity.
     */
    private final MainActivity home = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void eachLinkOpensItsStorePage() {
        for (String[] link : LINKS) {
            Intent view = Galleries.tapHomeEntry(home, link[0]);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link[1], view.getDataString());
        }
    }

    @Test
    public void withNoStoreAppTheWebPageOpens() {
        // This activity's filter accepts only default-category VIEW intents for http and https.
        // The market scheme still resolves to nothing.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // Turned on after the browser is registered, so market: starts fail while web links
        // resolve to it.
        shadowOf(app).checkActivities(true);
        for (String[] link : LINKS) {
            // Some expected addresses use http and others https; both match the registered filter.
            assertEquals(link[2], Galleries.tapHomeEntry(home, link[0]).getDataString());
        }
    }

    @Test
    public void withNoAppAtAllAToastSays() {
        shadowOf(app).checkActivities(true);
        // Only the first entry is checked; with nothing registered, no start is recorded and the
        // helper gives null.
        assertNull(Galleries.tapHomeEntry(home, LINKS[0][0]));
        // The toast is shown through posted work, so the main looper must run before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }
}
