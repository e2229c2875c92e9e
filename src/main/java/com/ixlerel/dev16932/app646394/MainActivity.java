/*
 * Shows the home list. The labels come from one string array, and a tap looks up the class name at
 * the same position in a second array. That class is started as an activity or driven by
 * reflection. The base class builds the layout and toolbar, and only then are the title and the
 * list set.
 */
package com.ixlerel.dev16932.app646394;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The home screen: the galleries and the store links, one list.
 */
public class MainActivity extends AndromoActivity implements AdapterView.OnItemClickListener {

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Must come first: the base onCreate inflates R.layout.main through setContentView() and
        // installs the toolbar, so the list and the action bar exist only afterwards.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.app_name);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.main_entry_labels)));
        list.setOnItemClickListener(this);
    }

    /**
     * A gallery entry starts its activity; a store entry calls its class's runIntent, as those
     * classes share no type.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The two arrays are parallel, with position indexing both labels and classes, so they
            // must keep the same length and order; a name that does not load ends in the catch
            // below.
            Class<?> entry = Class.forName(getResources().getStringArray(R.array.main_entry_classes)[position]);
            if (Activity.class.isAssignableFrom(entry)) {
                startActivity(new Intent(this, entry));
            } else {
                // A non-activity entry needs a public no-argument constructor and a public
                // runIntent(Context) method; if either is missing the call throws.
                entry.getMethod("runIntent", Context.class).invoke(entry.newInstance(), this);
            }
        } catch (Exception e) {
            // Any failure, whether lookup, instantiation or an exception from the invoked method,
            // leaves the click handler as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Home";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Empty, so the base class finds no parent class for Up.
        return new String[0];
    }
}
