package com.weldevel.book;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application Context for the helpers that have no Context of their own.
 */
public class BookApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set once here, before any activity is created; getContext() returns null until then.
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
