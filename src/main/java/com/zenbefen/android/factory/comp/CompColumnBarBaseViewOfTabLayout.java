/*
 * Base of the column bar's tab styles. The constructor inflates the style's layout and finds the
 * indicator and right fade view. setModuleData then fills the fields from the module's
 * attrs/CompColumnBar entries, calls the style's initConfig, and sizes and colours the bar. The
 * tabs come from getCommonNavigatorAdapter, which reads titles and count from mViewPager's adapter
 * on demand and keeps the navigator in step with the pager through one shared listener. mViewPager
 * must be set before getCommonNavigatorAdapter or checkAvrage is called.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.pop.ColumnSubscribePop;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

/**
 * The column bar's common part: it inflates the style's layout, reads attrs/CompColumnBar and
 * makes one tab per page of the bound pager. Sizes are in px unless named in dp.
 */
public abstract class CompColumnBarBaseViewOfTabLayout extends CompColumnBarBaseOfTabLayout {
    protected Context mContext;
    protected Map<String, String> module_data;
    protected View view;
    protected ViewPager mViewPager;
    protected MagicIndicator mTabLayout;
    protected CommonNavigator commonNavigator;
    protected ImageView mFadeLeftView;
    protected ImageView mFadeRightView;
    protected ImageView mTabSortView;
    /**
     * paddingLeft and marginLeft feed the width checks below; nothing in this class sets them, so
     * they stay 0 unless a subclass sets them.
     */
    protected int paddingLeft, paddingTop, marginLeft, marginTop;
    /** The status bar's height, which the bar keeps free in the main module. */
    protected int barHeight;
    /** In dp. */
    protected int columnHeight;
    /** In sp. */
    protected float columnFontSize, selectedColumnFontSize;
    protected boolean columnAverage;
    /**
     * Read as config numbers and converted with Util.toDip; tagPading is added once per tab in
     * checkAvrage.
     */
    protected int tagPading, tagPadingForAndroid;
    /**
     * setModuleData adds the right sort button only when this is 1.
     */
    protected int openColumnSort;
    protected int columnLineWidth, columnLineCorner, columnBottomLineDistance;
    protected int cursorLineColor, cursorLineHeight, cursorBackground;
    protected boolean rightDisplayAudioStatus;
    protected int showLeftNotification;
    private int columnTextColor, columnSelectedTextColor;
    /**
     * A single listener object, so getCommonNavigatorAdapter can remove and re-add it without
     * registering it twice. It passes the pager's scrolls and selections to commonNavigator, which
     * must be set before the pager moves.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            commonNavigator.onPageScrolled(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            commonNavigator.onPageSelected(position);
        }
    };

    public CompColumnBarBaseViewOfTabLayout(Context context) {
        super(context);
        mContext = context;
        // Inflated with this as parent for its layout params but attached by hand.
        // getContentLayout is a subclass method called from this constructor, so it must not rely
        // on the subclass's own fields.
        view = LayoutInflater.from(context).inflate(getContentLayout(), this, false);
        addView(view);
        // Both ids must exist in every style's layout, or findViewById returns null.
        mTabLayout = view.findViewById(R.id.column_indicator);
        mFadeRightView = view.findViewById(R.id.right_fade_view);
    }

    protected abstract int getContentLayout();

    protected abstract void initConfig();

    protected abstract void initFadeView();

    protected abstract SimplePagerTitleView getPagerTitleView();

    protected abstract IPagerIndicator getPagerIndicator();

    protected void initStateBarHeight() {
        // getIdentifier returns 0 when the platform has no such dimension, and the height then
        // stays 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        barHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        String attrs = "attrs/CompColumnBar/";
        // Each value falls back to its default when the module lacks it. columnHeight stays in dp
        // and is converted where it is used, while the padding and line sizes are converted here.
        columnHeight = ConfigureUtils.getMultiNum(module_data, attrs + "columnHeight", 40);
        columnFontSize = ConfigureUtils.getMultiFloatNum(module_data, attrs + "columnFontSize", 15);
        // Read after columnFontSize, which is its default, so an unset selected size matches the
        // normal one: a columnFontSize of 15 gives 15.
        selectedColumnFontSize = ConfigureUtils.getMultiFloatNum(module_data, attrs + "selectedColumnFontSize", columnFontSize);
        columnTextColor = ConfigureUtils.getMultiColor(module_data, attrs + "columnTextColor", "#666666");
        columnSelectedTextColor = ConfigureUtils.getMultiColor(module_data, attrs + "columnSelectedTextColor", "#1565c0");
        // Stored as a string, "0" by default, and turned into a boolean by ConvertUtils.
        columnAverage = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, attrs + "columnAverage", "0"));
        tagPading = Util.toDip(ConfigureUtils.getMultiNum(module_data, attrs + "tagPading", 20));
        tagPadingForAndroid = Util.toDip(ConfigureUtils.getMultiNum(module_data, attrs + "tagPadingForAndroid", 0));
        openColumnSort = ConfigureUtils.getMultiNum(module_data, attrs + "openColumnSort", 0);
        columnLineWidth = Util.toDip(ConfigureUtils.getMultiNum(module_data, attrs + "columnLineWidth", 0));
        columnLineCorner = Util.toDip(ConfigureUtils.getMultiNum(module_data, attrs + "columnLineCorner", 0));
        columnBottomLineDistance = Util.toDip(ConfigureUtils.getMultiNum(module_data, attrs + "columnBottomLineDistance", 2));
        cursorLineColor = ConfigureUtils.getMultiColor(module_data, attrs + "cursorLineColor", "#1565c0");
        cursorLineHeight = Util.toDip(ConfigureUtils.getMultiNum(module_data, attrs + "cursorLineHeight", 2));
        cursorBackground = ConfigureUtils.getMultiColor(module_data, attrs + "cursorBackground", "#00000000");
        showLeftNotification = ConfigureUtils.getMultiNum(module_data, attrs + "showLeftNotification", 1);
        // initConfig runs after every field above is read, so a style can read or override them
        // before the bar is sized and coloured.
        initConfig();
        // The indicator's height comes from columnHeight through Util.toDip; the layout params are
        // changed in place and take effect at the next layout.
        mTabLayout.getLayoutParams().height = Util.toDip(columnHeight);
        setColumnBarBg();
        if (openColumnSort == 1) {
            initColumnSortLayout(new RelativeLayout(mContext));
        }
        requestNotification();
    }

    protected void setColumnBarBg() {
        // White unless the module sets columnBarBackground.
        setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBarBackground", "#ffffff"));
    }

    /**
     * Puts the right button, mTabSortView, in columnOken at the bar's right end.
     */
    public void initColumnSortLayout(RelativeLayout columnOken) {
        // Makes a new button on each call and puts it in the given layout, which is added to this
        // bar right-aligned and as tall as a column.
        mTabSortView = new ImageView(mContext);
        columnOken.addView(mTabSortView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Util.toDip(columnHeight));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(columnOken, params);
        refreshSortLogo();
    }

    /**
     * The right button sorts the columns: it opens the module's column subscriptions.
     */
    protected void setListener() {
        // Needs initColumnSortLayout to have run, since mTabSortView is set there; the popup is
        // set up with the module's uniqueid and shown from this bar.
        mTabSortView.setOnClickListener(v -> {
            ColumnSubscribePop pop = ColumnSubscribePop.getColumnSubscribePop(mContext);
            pop.init(ConfigureUtils.getSingleValue(module_data, "uniqueid", ""));
            pop.showPop(this, true);
        });
    }

    /**
     * The width that is not the tabs'.
     */
    protected int getOtherLen() {
        // Padding on both sides: with a paddingLeft of 20, the tabs get the width less 40.
        return paddingLeft * 2;
    }

    /**
     * True when all the tabs fit in the bar side by side.
     */
    protected boolean checkAvrage() {
        PagerAdapter adapter = mViewPager.getAdapter();
        Paint paint = new Paint();
        // columnFontSize is in sp; multiplying it by scaledDensity gives the px size that Paint
        // measures in.
        paint.setTextSize(columnFontSize * getResources().getDisplayMetrics().scaledDensity);
        float total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each tab counts its title's width, its tagPading and marginLeft on both sides: three
            // titles of 30 px with a tagPading of 40 and a marginLeft of 0 give 210.
            total += paint.measureText(String.valueOf(adapter.getPageTitle(i))) + tagPading + marginLeft * 2;
        }
        // Strictly less: with a Variable.WIDTH of 1080 and a paddingLeft of 0, 210 fits, but a
        // total equal to the free width does not.
        return total < Variable.WIDTH - getOtherLen();
    }

    /**
     * One tab per page, titled by the pager's adapter; a tap selects its page, and the pager's
     * moves move the tabs.
     */
    protected CommonNavigatorAdapter getCommonNavigatorAdapter() {
        // Removing before adding leaves only one registration, however often this is called.
        mViewPager.removeOnPageChangeListener(pageListener);
        mViewPager.addOnPageChangeListener(pageListener);
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read from the pager each time, so the count follows the adapter the pager holds
                // at that moment.
                return mViewPager.getAdapter().getCount();
            }

            @Override
            public SimplePagerTitleView getTitleView(Context context, int index) {
                // A new title view per tab from the style, given this bar's text size and colours.
                SimplePagerTitleView title = getPagerTitleView();
                title.setText(mViewPager.getAdapter().getPageTitle(index));
                title.setTextSize(columnFontSize);
                title.setNormalColor(columnTextColor);
                title.setSelectedColor(columnSelectedTextColor);
                // index is the tab's position, and a tap moves the pager there; the page listener
                // then updates the navigator.
                title.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return getPagerIndicator();
            }

            @Override
            public int getCurrentIndex() {
                // The selected tab is the pager's current page.
                return mViewPager.getCurrentItem();
            }
        };
    }

    @Override
    public boolean getActionBarVisibility() {
        return true;
    }

    /**
     * Styles that change the host's action bar do it here.
     */
    @Override
    public void setActionBar(BaseActionBar actionBar) {
    }
}
