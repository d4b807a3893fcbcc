/*
 * Shows a module's subscribe row in a full-width popup dropped under an anchor view; a caller
 * makes it with getColumnSubscribePop, fills it with init and then shows it with showPop.
 */
package com.zenbefen.android.factory.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.comp.CompSubscribeStyle1;
import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * A popup under the column bar with the subscriptions of a module.
 */
public class ColumnSubscribePop extends PopupWindow {
    private final Context context;

    private ColumnSubscribePop(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // With a background set, a tap outside the popup dismisses it.
        setOutsideTouchable(true);
    }

    public static ColumnSubscribePop getColumnSubscribePop(Context context) {
        return new ColumnSubscribePop(context);
    }

    /**
     * Shows the subscribe row of the module that sign names.
     */
    public void init(String sign) {
        // Must run before showPop, since the content is set only here; an unknown sign gives an
        // empty module map.
        setContentView(CompSubscribeStyle1.getInstance(context).setModule_data(ConfigureUtils.getModuleData(sign)));
    }

    public void showPop(View anchor, boolean animate) {
        // -1 selects the platform's default popup animation, 0 turns animation off.
        setAnimationStyle(animate ? -1 : 0);
        showAsDropDown(anchor);
    }
}
