/*
 * Builds a GradientDrawable, a rectangle by default, with the given corner radius and stroke width
 * in pixels, a fill color and a stroke color.
 */
package com.zenbefen.android.factory.util;

import android.graphics.drawable.GradientDrawable;

public class ViewBackGroundUtil {
    public static GradientDrawable myCustomShape(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
