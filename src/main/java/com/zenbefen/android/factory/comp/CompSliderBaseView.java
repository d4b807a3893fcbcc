package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A slider of image pages that moves on by itself. With more than one item the pages loop: views
 * holds the items with a copy of the last one before them and of the first one after them, and
 * sliderDatas and titles line up with views. Styles inflate slideView and show the titles, the
 * counter or the dots.
 */
public class CompSliderBaseView extends RelativeLayout {
    private static final long PAGE_INTERVAL = 4000;
    protected Context context;
    protected Map<String, String> module_data;
    protected View slideView;
    protected SlideViewPager viewPager;
    protected RelativeLayout titlelayout;
    protected int width;
    protected int height;
    protected int title_textColor;
    protected int title_font_size;
    protected boolean isFontBold;
    protected boolean showTitle;
    protected String title_show_status;
    protected boolean isShowtitleBackground;
    protected String titleShadowImage;
    protected int indicatorStyle;
    protected int adTextFontSize;
    protected int adTextColor;
    protected int adBackgroundCorner;
    protected int adBackgroundColor;
    protected List<SliderDataBean> sliderDatas;
    protected List<String> titles;
    protected List<View> views;
    protected int mCount;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            showRealPage();
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.postDelayed(this, PAGE_INTERVAL);
        }
    };

    public CompSliderBaseView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Shows the items as pages, styled by module_data's attrs/CompSlider.
     */
    public void setSliderData(Map<String, String> module_data, List<SliderDataBean> items) {
        List<String> images = new ArrayList<>();
        List<String> itemTitles = new ArrayList<>();
        for (SliderDataBean item : items) {
            images.add(item.getImage());
            itemTitles.add(item.getTitle());
        }
        show(module_data, images, itemTitles, loop(items));
    }

    /**
     * Shows the images as pages with plain titles, for hosts that have no SliderDataBean.
     */
    public void setImageData(Map<String, String> module_data, List<String> images, List<String> plainTitles) {
        show(module_data, images, plainTitles, null);
    }

    private void show(Map<String, String> module_data, List<String> images, List<String> itemTitles, List<SliderDataBean> loopedDatas) {
        this.module_data = module_data;
        removeAllViews();
        initModuleData();
        initBaseView();
        mCount = images.size();
        sliderDatas = loopedDatas;
        titles = loop(itemTitles);
        views = new ArrayList<>();
        for (String image : loop(images)) {
            ImageView page = new ImageView(context);
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtil.loadingImg(context, image, page, 0, width, height);
            views.add(page);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changPinctureText();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    showRealPage();
                }
            }
        });
        initTitleLayout();
        initPageIndicator();
        if (mCount > 0) {
            viewPager.setCurrentItem(mCount > 1 ? 1 : 0, false);
            changPinctureText();
        }
        setPageStart(context);
    }

    /**
     * The list with a copy of its last item before it and of its first after it, when it holds
     * more than one.
     */
    private static <T> List<T> loop(List<T> list) {
        List<T> looped = new ArrayList<>(list);
        if (list.size() > 1) {
            looped.add(0, list.get(list.size() - 1));
            looped.add(list.get(0));
        }
        return looped;
    }

    /**
     * Moves from a copy at either end to the item it copies.
     */
    private void showRealPage() {
        int current = viewPager.getCurrentItem();
        if (mCount > 1 && (current == 0 || current == mCount + 1)) {
            viewPager.setCurrentItem(getRealPosition() + 1, false);
        }
    }

    public void initModuleData() {
        width = Variable.WIDTH;
        height = (int) (width * ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/imageRatio", 0.5f));
        title_textColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/title_textColor", "#ffffff");
        title_font_size = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/title_font_size", 15);
        isFontBold = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/isFontBold", "0"));
        showTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/showTitle", "1"));
        title_show_status = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/title_show_status", "");
        isShowtitleBackground = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/isShowtitleBackground", "1"));
        titleShadowImage = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/titleShadowImage", "");
        indicatorStyle = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/indicatorStyle", 0);
        adTextFontSize = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/adTextFontSize", 10);
        adTextColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/adTextColor", "#ffffff");
        adBackgroundCorner = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/adBackgroundCorner", 4);
        adBackgroundColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/adBackgroundColor", "#99000000");
    }

    /**
     * Finds the pager and the title layout in slideView, which the style has inflated.
     */
    public void initBaseView() {
        viewPager = slideView.findViewById(R.id.slider_viewpager);
        titlelayout = slideView.findViewById(R.id.slider_title_layout);
    }

    /**
     * Styles show or hide their title here, once the items are set.
     */
    public void initTitleLayout() {
    }

    /**
     * Styles with page dots make them here, once the items are set.
     */
    public void initPageIndicator() {
    }

    /**
     * Runs on every page change; styles show the page's title, counter and dots.
     */
    public void changPinctureText() {
    }

    /**
     * The item shown, 0 to mCount - 1, whether the pager shows it or its copy.
     */
    public int getRealPosition() {
        return mCount > 1 ? (viewPager.getCurrentItem() - 1 + mCount) % mCount : 0;
    }

    /**
     * Starts paging on by itself, when there is more than one item.
     */
    public void setPageStart(Context context) {
        handler.removeCallbacks(nextPage);
        if (mCount > 1) {
            handler.postDelayed(nextPage, PAGE_INTERVAL);
        }
    }

    public void setPageStop() {
        handler.removeCallbacks(nextPage);
    }

    public int getTotalNum() {
        return mCount;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setPageStop();
    }
}
