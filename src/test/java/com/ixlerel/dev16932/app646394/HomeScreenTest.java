/*
 * Starts the home activity from the package's launch intent and checks that its list adapter holds
 * exactly the twelve gallery entries followed by the five store entries, in that order.
 */
package com.ixlerel.dev16932.app646394;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void startsOnTheHomeScreenWithTheGalleriesThenTheStoreLinks() {
        // setup() takes the activity through create, start and resume, so the list and its adapter
        // exist before the view lookup below.
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).setup().get();
        ListAdapter entries = ((ListView) home.findViewById(R.id.list)).getAdapter();
        String[] expected = {"Gallery 1", "Gallery 2", "Gallery 3", "Gallery 4", "Gallery 5", "Gallery 6",
                "Gallery 7", "Gallery 9", "Gallery 10", "Gallery 11", "Gallery 12", "Gallery 13",
                "Rate this app", "More apps by the developer", "Developer page", "Search the store", "Another app"};
        // Checking the count first makes a list with extra or missing entries fail, which the
        // per-index loop alone would not catch.
        assertEquals(expected.length, entries.getCount());
        for (int i = 0; i < expected.length; i++) {
            // Items are compared with equals against plain strings, so the adapter's items must be
            // the entry titles themselves.
            assertEquals(expected[i], entries.getItem(i));
        }
    }

    private static android.app.Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
