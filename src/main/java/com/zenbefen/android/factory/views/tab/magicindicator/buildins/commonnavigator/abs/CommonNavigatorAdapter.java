/*
 * Abstract source for a tab navigator: subclasses give the tab count, a title view per index, the
 * one indicator and the index selected when the navigator is built.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract SimplePagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * The tab selected when the navigator is built.
     */
    public abstract int getCurrentIndex();
}
