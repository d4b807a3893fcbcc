package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.ContentNotifyBean;

import java.util.Map;

/**
 * A column bar that screens with a ViewPager embed: set its module data, then bind it to the pager
 * with setCompBar.
 */
public abstract class CompColumnBarBaseOfTabLayout extends RelativeLayout {

    public interface ShowButtonCallback {
        void show(ContentNotifyBean bean);
    }

    public CompColumnBarBaseOfTabLayout(Context context) {
        super(context);
    }

    public abstract void setModuleData(Map<String, String> module_data);

    public abstract void setCompBar(ViewPager mViewPager, ViewPager.OnPageChangeListener listener);

    public abstract boolean getActionBarVisibility();

    public abstract void setActionBar(BaseActionBar actionBar);

    /**
     * Shows the right button's icon for the audio player's state; hosts call it when that changes.
     */
    public abstract void refreshSortLogo();

    /**
     * Asks the server for the count of newer contents and marks the bar when there are any.
     */
    public abstract void requestNotification();

    public abstract void requestNotification(ShowButtonCallback cb);

    public abstract void hideNotifications();
}
