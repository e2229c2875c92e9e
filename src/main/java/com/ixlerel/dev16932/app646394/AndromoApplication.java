package com.ixlerel.dev16932.app646394;

import android.app.Application;

/**
 * The application object; keeps itself for code that has no context at hand.
 */
public class AndromoApplication extends Application {

    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
