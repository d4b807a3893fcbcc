/*
 * Sets images on views and looks up drawables by the name a config gives, using the application
 * context from ContextUtils.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.util.Util;

public class ThemeUtil {

    public static void setImageResource(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    public static void setImageResource(Context context, ImageView imageView, int resId) {
        setImageResource(imageView, resId);
    }

    /**
     * The drawable that the config names, or null when it names none.
     */
    public static Drawable getDrawable(String name) {
        Context context = ContextUtils.getApplicationContext();
        // An empty name skips the lookup; both an empty name and an unknown one give id 0, and so
        // null.
        int id = TextUtils.isEmpty(name) ? 0 : Util.getConfigDrawable(context, name);
        return id == 0 ? null : context.getDrawable(id);
    }
}
