/*
 * Scales a title's width and height together: to maxScale when selected, back to 1 when
 * deselected, and linearly in between while the pager moves.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * A title that grows to maxScale as its page comes in and shrinks back as it leaves.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    /**
     * At the default of 1 the title never changes size.
     */
    private float maxScale = 1f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    private void scale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onSelected() {
        super.onSelected();
        scale(maxScale);
    }

    @Override
    public void onDeselected() {
        super.onDeselected();
        scale(1f);
    }

    @Override
    public void onEnter(float enterPercent) {
        // With maxScale 1.2 and enterPercent 0.5 the scale is 1 + 0.2 * 0.5 = 1.1; onLeave at 0.5
        // gives the same.
        scale(1f + (maxScale - 1f) * enterPercent);
    }

    @Override
    public void onLeave(float leavePercent) {
        scale(maxScale + (1f - maxScale) * leavePercent);
    }
}
