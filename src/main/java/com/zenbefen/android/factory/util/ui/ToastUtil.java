/*
 * Shows a message through CustomToast, passing on the context as given.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;

import com.zenbefen.android.util.CustomToast;

public class ToastUtil {
    public static void showToast(Context context, String msg) {
        CustomToast.showToast(context, msg);
    }
}
