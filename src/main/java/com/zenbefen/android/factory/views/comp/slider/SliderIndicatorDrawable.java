package com.zenbefen.android.factory.views.comp.slider;

import android.graphics.drawable.Drawable;

import com.zenbefen.android.util.ShapeUtil;

public class SliderIndicatorDrawable {
    /**
     * A dot of the color, as large as the view that shows it.
     */
    public static Drawable getDotDrawable(int color) {
        return ShapeUtil.getDrawable(-1, color);
    }
}
