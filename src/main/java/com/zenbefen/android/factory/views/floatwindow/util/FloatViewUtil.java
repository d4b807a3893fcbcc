package com.zenbefen.android.factory.views.floatwindow.util;

public class FloatViewUtil {
    /**
     * Bundle key: the screen is opened from the floating audio player.
     */
    public static final String ISFromFloatView = "is_from_float_view";
}
