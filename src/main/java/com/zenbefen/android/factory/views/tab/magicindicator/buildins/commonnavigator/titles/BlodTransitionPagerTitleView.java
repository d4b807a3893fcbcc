/*
 * Extends the scaling title so the selected tab also draws its text in fake bold, set after the
 * parent's color and scale change and cleared again on deselection.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * A scaling title that is also bold while selected.
 */
public class BlodTransitionPagerTitleView extends ScaleTransitionPagerTitleView {

    public BlodTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected() {
        super.onSelected();
        getPaint().setFakeBoldText(true);
        invalidate();
    }

    @Override
    public void onDeselected() {
        super.onDeselected();
        getPaint().setFakeBoldText(false);
        invalidate();
    }
}
