package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * Marks the selected tab; it follows the pager from the tab at position towards the next one by
 * positionOffset.
 */
public interface IPagerIndicator {
    void onPageScrolled(List<? extends View> titleViews, int position, float positionOffset);
}
