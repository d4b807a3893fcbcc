package com.zenbefen.android.factory.views.comp.slider;

public class SliderImageViewBase {
    /**
     * Where a slider's page dots sit.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }
}
