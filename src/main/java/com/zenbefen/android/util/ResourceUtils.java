/*
 * Reads string resources through the application context that ContextUtils returns.
 */
package com.zenbefen.android.util;

import com.zenbefen.android.factory.util.ContextUtils;

public class ResourceUtils {
    public static String getString(int resId) {
        return ContextUtils.getApplicationContext().getString(resId);
    }
}
