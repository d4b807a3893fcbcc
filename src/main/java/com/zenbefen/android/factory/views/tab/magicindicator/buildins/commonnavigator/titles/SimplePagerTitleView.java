package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tab's title, in the selected color while its page is selected.
 */
public class SimplePagerTitleView extends TextView {
    private int normalColor;
    private int selectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void onSelected() {
        setSelected(true);
        setTextColor(selectedColor);
    }

    public void onDeselected() {
        setSelected(false);
        setTextColor(normalColor);
    }

    /**
     * The pager moves towards this tab, enterPercent of the way.
     */
    public void onEnter(float enterPercent) {
    }

    /**
     * The pager moves away from this tab, leavePercent of the way.
     */
    public void onLeave(float leavePercent) {
    }
}
