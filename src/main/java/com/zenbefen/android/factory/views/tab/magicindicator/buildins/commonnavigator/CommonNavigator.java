/*
 * Lays out tab titles from a CommonNavigatorAdapter in a horizontal row inside a frame, with the
 * adapter's indicator added over them in the same frame. The host forwards its pager's scroll and
 * selection events to onPageScrolled and onPageSelected, which pass positions to the indicator and
 * tell titles to leave, enter, select or deselect. Padding, margin and adjust mode are read only
 * when setAdapter builds the titles, so they must be set before it.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs over an indicator, scrolling sideways when the tabs are wider than the bar. In
 * adjust mode the tabs share the bar's width evenly.
 */
public class CommonNavigator extends HorizontalScrollView {
    /**
     * Holds the title row and, on top of it, the indicator; both fill it.
     */
    private final FrameLayout frame;
    private final LinearLayout titleContainer;
    /**
     * Kept in the adapter's position order; the indicator gets this list to find each title.
     */
    private final List<SimplePagerTitleView> titleViews = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private int itemPaddingH, itemPaddingV, itemMarginH, itemMarginV;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the content to the bar's width when the tabs are narrower, which
        // adjust mode needs for its equal shares.
        setFillViewport(true);
        frame = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        frame.addView(titleContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setTabItemPadding(int horizontal, int vertical) {
        itemPaddingH = horizontal;
        itemPaddingV = vertical;
    }

    public void setTabItemMargin(int horizontal, int vertical) {
        itemMarginH = horizontal;
        itemMarginV = vertical;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        titleContainer.removeAllViews();
        titleViews.clear();
        // Every title is rebuilt, so calling setAdapter again replaces the tabs.
        for (int i = 0; i < adapter.getCount(); i++) {
            SimplePagerTitleView title = adapter.getTitleView(getContext(), i);
            title.setPadding(itemPaddingH, itemPaddingV, itemPaddingH, itemPaddingV);
            // Adjust mode gives each title width 0 and weight 1, so four tabs with no margins on a
            // 1080 px bar get 270 px each; otherwise each title takes its own width.
            LinearLayout.LayoutParams params = adjustMode ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.setMargins(itemMarginH, itemMarginV, itemMarginH, itemMarginV);
            titleContainer.addView(title, params);
            titleViews.add(title);
        }
        if (indicator != null) {
            // The old indicator is removed before the new one is added, so the frame holds only
            // one.
            frame.removeView((View) indicator);
        }
        indicator = adapter.getIndicator(getContext());
        frame.addView((View) indicator, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Marks the adapter's current tab as selected and moves the indicator under it.
        onPageSelected(adapter.getCurrentIndex());
    }

    public void onPageScrolled(int position, float positionOffset) {
        // Needs setAdapter to have run, since indicator is null until then. positionOffset goes
        // from 0 to 1 as the pager moves from position to position + 1.
        indicator.onPageScrolled(titleViews, position, positionOffset);
        // Skips the last page, which has no next title, and an offset of 0. At position 1 with
        // offset 0.25, title 1 leaves by 0.25 and title 2 enters by 0.25.
        if (position + 1 < titleViews.size() && positionOffset > 0) {
            titleViews.get(position).onLeave(positionOffset);
            titleViews.get(position + 1).onEnter(positionOffset);
        }
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < titleViews.size(); i++) {
            if (i == position) {
                titleViews.get(i).onSelected();
            } else {
                titleViews.get(i).onDeselected();
            }
        }
        // An offset of 0 puts the indicator straight onto the selected title.
        indicator.onPageScrolled(titleViews, position, 0);
        // Only a position inside the title list scrolls the bar.
        if (position >= 0 && position < titleViews.size()) {
            View title = titleViews.get(position);
            // Centers the title by scrolling to its left edge minus half the room beside it. A 200
            // px title at left 900 in a 600 px bar scrolls to 900 - (600 - 200) / 2 = 700, and
            // HorizontalScrollView clamps this to its scroll range.
            smoothScrollTo(title.getLeft() - (getWidth() - title.getWidth()) / 2, 0);
        }
    }
}
