package com.zenbefen.android.util;

import android.graphics.drawable.GradientDrawable;

public class ShapeUtil {
    /**
     * A filled circle; a negative diameter leaves its size to the view that shows it.
     */
    public static GradientDrawable getDrawable(int diameter, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setSize(diameter, diameter);
        return drawable;
    }
}
