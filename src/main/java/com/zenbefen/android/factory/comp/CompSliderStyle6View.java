/*
 * This is one carousel variant: it reads its spacing, font and color settings from module data,
 * inflates its own layout, and shows a page counter, a title and an optional ad badge for the
 * current slide. initModuleData fills the fields that initBaseView later applies, so it has to run
 * first. initBaseView sets slideView before calling the base initializer, then uses viewPager,
 * width and height. changPinctureText refreshes the counter, title and badge from either
 * sliderDatas or the plain titles list, and then calls the base version. Touching the pager pauses
 * paging and releasing it restarts paging.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.slider6.R;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class CompSliderStyle6View extends CompSliderBaseView {
    private int slider_horizontal_margin;//轮播图水平左右边距
    private int total_number_font_size;
    private int total_number_textColor;
    private int current_page_font_size;
    private int current_page_text_color;
    private int listBackgroundColor;
    private TextView slider_num_page;
    private TextView slider_num_count;
    private TextView titleView;
    private TextView mark_ad_tv;

    public static CompSliderStyle6View getInstance(Context context) {
        return new CompSliderStyle6View(context);
    }

    public CompSliderStyle6View(Context context) {
        super(context);
    }

    @Override
    public void initModuleData() {
        super.initModuleData();
        listBackgroundColor = ModuleData.getListBgColor(module_data);
        // The margin is read in dp with a default of 3 and converted to pixels once here, so
        // initBaseView can use it directly as a layout margin.
        slider_horizontal_margin = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slider_horizontal_margin", 3));

        // Both font sizes default to 1 and are later passed to TextView.setTextSize, which treats
        // the value as scaled pixels.
        total_number_font_size = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/total_number_font_size", 1);
        total_number_textColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/total_number_textColor", "#000000");

        current_page_font_size = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/current_page_font_size", 1);
        current_page_text_color = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/current_page_text_color", "#ff00b0ff");
    }

    @Override
    public void initBaseView() {
        // slideView is inflated here, before the base initializer runs.
        slideView = LayoutInflater.from(getContext()).inflate(R.layout.slider_image_view_6, null);
        super.initBaseView();

        // The pager takes the full width but is 20dp shorter than the component height.
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(width, height - Util.dip2px
                (20.0F)));

        slider_num_page = slideView.findViewById(R.id.slider_num_page);
        slider_num_count = slideView.findViewById(R.id.slider_num_count);
        titleView = slideView.findViewById(R.id.slider_title);
        mark_ad_tv = slideView.findViewById(R.id.mark_ad_tv);

        // The whole slide view fills width by height, with the same horizontal margin on the left
        // and right and the list background color behind it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(slider_horizontal_margin, 0, slider_horizontal_margin, 0);
        slideView.setBackgroundColor(listBackgroundColor);
        slideView.setLayoutParams(layoutParams);

        titleView.setTextColor(title_textColor);
        titleView.setTextSize(title_font_size);

        slider_num_page.setTextSize(current_page_font_size);
        slider_num_page.setTextColor(current_page_text_color);
        slider_num_page.setTextSize(current_page_font_size);

        slider_num_count.setTextSize(total_number_font_size);
        slider_num_count.setTextColor(total_number_textColor);

        addView(slideView);

        // A touch down stops automatic paging and a touch up restarts it, so slides do not advance
        // while the user is dragging.
        viewPager.setOnDispatchTouchEventListener(new SlideViewPager.OnDispatchTouchEventListener() {
            @Override
            public void onTouchDown() {
                setPageStop();
            }

            @Override
            public void onTouchUp() {
                setPageStart(getContext());
            }
        });
    }

    @Override
    public void initTitleLayout() {
        // When sliderDatas has items, only showTitle decides visibility. Otherwise the title also
        // needs a non-empty titles list.
        if (sliderDatas != null && sliderDatas.size() > 0) {
            if (showTitle) {
                Util.setVisibility(titleView, View.VISIBLE);
            } else {
                Util.setVisibility(titleView, View.GONE);
            }
        } else {
            if (showTitle && titles != null && titles.size() > 0) {
                Util.setVisibility(titleView, View.VISIBLE);
            } else {
                Util.setVisibility(titleView, View.GONE);
            }
        }
    }

    @Override
    public void changPinctureText() {
        int realPosition = getRealPosition();
        // The counter shows the total and the 1-based real position. For example, realPosition 0
        // with mCount 4 shows "1" and "4".
        slider_num_count.setText(mCount + "");

        slider_num_page.setText(String.valueOf(realPosition + 1));

        if (sliderDatas != null && sliderDatas.size() > 0) {
            if (showTitle) {
                if (titleView != null) {
                    // The slide is looked up by the pager's raw current item index, not by
                    // realPosition.
                    SliderDataBean data = sliderDatas.get(viewPager.getCurrentItem());
                    if (data != null) {
                        String title = data.getTitle();
                        String adText;
                        String adTextFontSize;
                        String adBgColor;
                        String adTextColor;
                        String adBgCorner;
                        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
                        if (data.isAd()) {
                            adText = data.getAd_text();
                            adTextFontSize = data.getAd_textFontSize();
                            adBgColor = data.getAd_bgColor();
                            adTextColor = data.getAd_textColor();
                            adBgCorner = data.getAd_bgCorner();

                            // Each ad field that is empty falls back to a component default: the
                            // slider_ad string, this.adTextFontSize, this.adTextColor,
                            // adBackgroundCorner or adBackgroundColor. For the two numeric fields,
                            // ConvertUtils.toInt receives that default as its second argument.
                            mark_ad_tv.setText(TextUtils.isEmpty(adText) ? Util.getString(R.string.slider_ad) : adText);
                            mark_ad_tv.setTextSize(ConvertUtils.toInt(adTextFontSize, this.adTextFontSize));
                            mark_ad_tv.setTextColor(TextUtils.isEmpty(adTextColor) ? this.adTextColor : ColorUtil.getColor(adTextColor));
                            mark_ad_tv.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(ConvertUtils.toInt(adBgCorner, adBackgroundCorner),
                                    TextUtils.isEmpty(adBgColor) ? adBackgroundColor : ColorUtil.getColor(adBgColor),
                                    0, 0));
                            Util.setVisibility(mark_ad_tv, View.VISIBLE);
                        } else {
                            // A slide that is not an ad hides the badge, so a badge left over from
                            // the previous ad slide does not stay visible.
                            Util.setVisibility(mark_ad_tv, View.GONE);
                        }
                    }
                }
            }

        } else {

            if (titles != null && titleView != null) {
                if (showTitle) {
                    // Removals are made on a copy so the shared titles list is left unchanged.
                    // When mCount is not 1, the first entry is dropped before indexing by
                    // realPosition. For example, titles [a, b, c, d] with mCount 3 and
                    // realPosition 0 shows "b".
                    List<String> currentTitles = new ArrayList<>();
                    currentTitles.addAll(titles);
                    if (mCount != 1) {
                        currentTitles.remove(0);
                    }
                    String title = currentTitles.get(realPosition);
                    titleView.setText(title);
                }
            }
        }
        // The base update runs only after this view's counter, title and badge have been set.
        super.changPinctureText();

    }
}
