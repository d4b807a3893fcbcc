package com.zenbefen.android.factory.util;

import android.graphics.Color;

public class ColorUtil {
    /**
     * "#rrggbb" or "#aarrggbb"; anything else is transparent.
     */
    public static int getColor(String color) {
        try {
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }
}
