/*
 * Builds the bar in code: a blue FrameLayout at least 48 dp tall, with a white 18 sp title centred
 * in it; setTitle changes only the text.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.util.SizeUtils;

/**
 * The bar above a screen, with its title in the middle.
 */
public class BaseActionBar extends FrameLayout {
    private final TextView titleView;

    public BaseActionBar(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#1565c0"));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setMinimumHeight(SizeUtils.dp2px(48));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setHide_actionBar(boolean hide_actionBar) {
        // GONE rather than INVISIBLE, so a hidden bar takes no space and the content below moves
        // up.
        setVisibility(hide_actionBar ? GONE : VISIBLE);
    }
}
