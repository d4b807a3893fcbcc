/*
 * Keeps the application context that init stores, for code that has no context of its own;
 * getApplicationContext returns null until init has run.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

public class ContextUtils {
    private static Context applicationContext;

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
