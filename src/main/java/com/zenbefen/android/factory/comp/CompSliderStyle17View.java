/*
 * Builds a banner slider variant that shows a title strip, an optional ad badge and a row of page
 * dots over a swiping image pager, all styled from the module's configuration. initModuleData
 * reads sizes, colors and switches into fields and chooses the off/on dot images. initBaseView
 * inflates the layout and wires touch handling to pause and resume paging. initTitleLayout sizes
 * the title strip and places the dot row, initPageIndicator builds one dot per real page, and
 * changPinctureText refreshes the title, badge and dot states on each page change. measuredHeight
 * is set by the text switcher factory and read later when sizing the title strip.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.slider17.R;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class CompSliderStyle17View extends CompSliderBaseView {
    /**
     * Dot views in page order, rebuilt by initPageIndicator; changPinctureText indexes it by the
     * real page position.
     */
    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    /**
     * Two entries, [0] for unselected and [1] for selected dots; each is either an Integer
     * drawable resource id or a Drawable, and every consumer checks which with instanceof.
     */
    private Object[] page_indicatorId;
    private LinearLayout indicator_layout;
    private TextSwitcher titleView;
    private RelativeLayout slider_title_rl;
    private TextView mark_ad_tv;
    private boolean pageControl_hidden;
    private String indicator_alignment;
    private String title_bg_color;
    private int indicator_bottom;
    private int indicator_right;
    private int title_bottom;
    private int title_left;
    private int indicator_select_Diameter;
    /**
     * Height of one unconstrained single-line title TextView, captured when the switcher factory
     * runs; stays 0 until then.
     */
    private int measuredHeight;
    private String offColor;
    private String onColor;
    private int indicatorDiameter;
    /**
     * Half of the configured gap, in px, because it is applied as both the left and right margin
     * of each dot.
     */
    private int indicatorSpace;
    private int openVideoStatus;
    private int slider_horizontal_margin;
    private int slider_vertical_margin;
    private boolean title_leftof_indicator;

    public CompSliderStyle17View(Context context) {
        super(context);
    }

    public static CompSliderStyle17View getInstance(Context context) {
        return new CompSliderStyle17View(context);
    }

    @Override
    public void initModuleData() {
        super.initModuleData();
        // All size values pass through dp2px, so the fields hold pixels; keys missing from
        // module_data fall back to the literal defaults given.
        offColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/offColor", "#ffffff");
        onColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/onColor", "#ef4850");
        indicatorDiameter = SizeUtils.dp2px(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicatorDiameter", 5));
        indicator_select_Diameter = SizeUtils.dp2px(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicator_select_Diameter", 0));
        // Default 8dp becomes 4dp per side, so two adjacent dots end up 8dp apart.
        indicatorSpace = SizeUtils.dp2px(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicatorSpace", 8)) / 2;
        indicator_bottom = SizeUtils.dp2px(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicator_bottom", 5));
        indicator_right = SizeUtils.dp2px(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicator_right", 5));
        title_bottom = SizeUtils.dp2px(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/title_bottom", 10));
        title_left = SizeUtils.dp2px(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/title_left", 10));
        // The fallback string here is "1", unlike title_leftof_indicator below, whose fallback
        // string is "0".
        pageControl_hidden = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/pageControl_hidden", "1"));
        indicator_alignment = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/indicator_alignment", "0");
        title_bg_color = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/title_bg_color", "");
        openVideoStatus = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/openVideoStatus", 1);
        slider_horizontal_margin = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slider_horizontal_margin", 0));
        slider_vertical_margin = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slider_vertical_margin", 0));
        // Uses the two-argument toBoolean overload, passing false as its second argument.
        title_leftof_indicator = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/title_leftof_indicator", "0"), false);
        // Style 1 uses packaged resource ids while styles 0, 2 and any other value build Drawables
        // from the off/on colors; style 0 and the default branch go through Color.parseColor,
        // which throws IllegalArgumentException for a string it cannot parse.
        switch (indicatorStyle) {
            case 0:
                page_indicatorId = new Object[2];
                page_indicatorId[0] = SliderIndicatorDrawable.getDotDrawable(Color.parseColor(offColor));
                page_indicatorId[1] = SliderIndicatorDrawable.getDotDrawable(Color.parseColor(onColor));
                break;
            case 1:
                page_indicatorId = new Object[2];
                page_indicatorId[0] = R.drawable.indicator_common;
                page_indicatorId[1] = R.drawable.indicator_selected;
                break;
            case 2:
                page_indicatorId = new Object[2];
                page_indicatorId[0] = ShapeUtil.getDrawable(indicatorDiameter, ColorUtil.getColor(offColor));
                page_indicatorId[1] = ShapeUtil.getDrawable(indicatorDiameter, ColorUtil.getColor(onColor));
                break;
            default:
                page_indicatorId = new Object[2];
                page_indicatorId[0] = SliderIndicatorDrawable.getDotDrawable(Color.parseColor(offColor));
                page_indicatorId[1] = SliderIndicatorDrawable.getDotDrawable(Color.parseColor(onColor));
                break;
        }
    }

    @Override
    public void initBaseView() {
        // slideView is assigned before the super call, so the base setup runs with this style's
        // layout already in place.
        slideView = LayoutInflater.from(getContext()).inflate(R.layout.slider_style17_image_view, null);
        super.initBaseView();
        slider_title_rl = slideView.findViewById(R.id.slider_title_rl);
        titleView = slideView.findViewById(R.id.slider_title);
        mark_ad_tv = slideView.findViewById(R.id.mark_ad_tv);
        indicator_layout = slideView.findViewById(R.id.indicator_layout);
        RelativeLayout.LayoutParams slider_title_rl_par = (RelativeLayout.LayoutParams) slider_title_rl.getLayoutParams();
        RelativeLayout.LayoutParams title_tvpar = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        // These margins are written into the existing params object without calling
        // setLayoutParams on titleView, so they take effect on the next layout pass.
        title_tvpar.bottomMargin = title_bottom;
        title_tvpar.leftMargin = title_left;
        if (title_leftof_indicator) {
            //当标题在指示器左边的时候，添加indicator_layout的id到title的规则中
            slider_title_rl_par.addRule(RelativeLayout.LEFT_OF, indicator_layout.getId());
        }
        // Reapplying the params makes the LEFT_OF rule, when added, trigger a relayout.
        slider_title_rl.setLayoutParams(slider_title_rl_par);
        // width and height are fields not set in this file; the margins are applied inside that
        // box on all four sides.
        RelativeLayout.LayoutParams slideView_par = new RelativeLayout.LayoutParams(width, height);
        slideView_par.setMargins(slider_horizontal_margin, slider_vertical_margin, slider_horizontal_margin, slider_vertical_margin);
        addView(slideView, slideView_par);

        // Pressing on the pager stops automatic paging and lifting the finger restarts it, so the
        // slider does not advance while the user drags.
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
        // Must run after titleView is found above; the factory it installs is what fills
        // measuredHeight for initTitleLayout.
        initTextSwitcher();
    }

    public void initTextSwitcher() {
        // Returns without installing a factory when the layout has no slider_title view, leaving
        // measuredHeight at 0.
        if (titleView == null) {
            return;
        }
        // One params object is shared by every view the factory creates; each fills the switcher's
        // frame.
        final FrameLayout.LayoutParams title_tvpar = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // ViewSwitcher.setFactory calls makeView right away for both child slots, so
        // measuredHeight is set as soon as this call returns.
        titleView.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                // 获取TextView对象
                TextView tv = Util.getNewTextView(getContext());
                tv.setSingleLine(true);
                tv.setTextColor(title_textColor);
                tv.setTextSize(title_font_size);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                // Measuring with UNSPECIFIED specs gives the natural height of one line at the
                // configured text size, independent of any parent.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                tv.measure(w, h);
                measuredHeight = tv.getMeasuredHeight();
                if (isFontBold) {
                    tv.getPaint().setFakeBoldText(true); // 设置加粗
                }
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setLayoutParams(title_tvpar);
                // 返回TextView对象
                return tv;
            }
        });
    }

    @Override
    public void initTitleLayout() {
        super.initTitleLayout();
        // The title strip is set up only when there is slider data or a plain title list;
        // otherwise only the indicator placement below runs.
        if ((sliderDatas != null && sliderDatas.size() > 0) ||
                (titles != null && titles.size() > 0)) {
            if (showTitle) {
                int bg = 0;
                Util.setVisibility(titleView, View.VISIBLE);
                RelativeLayout.LayoutParams titlelayout_par = (RelativeLayout.LayoutParams) titlelayout.getLayoutParams();
                titlelayout_par.width = width;
                // Without a configured background color the strip covers the lower half of the
                // slider, e.g. height 400px gives 200px; with a color it fits the text, e.g.
                // measuredHeight 50px plus 20dp of padding.
                if (TextUtils.isEmpty(title_bg_color)) {
                    titlelayout_par.height = height / 2;
                } else {
                    titlelayout_par.height = measuredHeight + SizeUtils.dp2px(10 + 10);
                }
                titlelayout.setLayoutParams(titlelayout_par);
                titlelayout.setGravity(Gravity.BOTTOM);
                // Background priority: a configured shadow image resolved to a non-zero resource
                // id, then title_bg_color, then the packaged gradient drawable.
                if (isShowtitleBackground) {
                    if (!TextUtils.isEmpty(titleShadowImage)) {
                        bg = Util.getConfigDrawable(context, titleShadowImage);
                    }
                    if (bg != 0) {
                        titlelayout.setBackgroundResource(bg);
                    } else if (!TextUtils.isEmpty(title_bg_color)) {
                        titlelayout.setBackgroundColor(ColorUtil.getColor(title_bg_color));
                    } else {
                        titlelayout.setBackgroundResource(R.drawable.slide_item_title_bg);
                    }
                }
            } else {
                Util.setVisibility(titleView, View.GONE);
            }
        }
        // Values other than "0", "1" and "2" add no alignment rule, leaving whatever the layout
        // XML set.
        if (TextUtils.equals(indicator_alignment, "0")) {//右对齐
            setPageIndicatorAlign(SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else if (TextUtils.equals(indicator_alignment, "1")) {//居中
            setPageIndicatorAlign(SliderImageViewBase.PageIndicatorAlign.CENTER_HORIZONTAL);
        } else if (TextUtils.equals(indicator_alignment, "2")) {//左对齐
            setPageIndicatorAlign(SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_LEFT);
        }
        ((RelativeLayout.LayoutParams) indicator_layout.getLayoutParams()).bottomMargin = indicator_bottom;
        ((RelativeLayout.LayoutParams) indicator_layout.getLayoutParams()).rightMargin = indicator_right;

        // title_show_status "1" hides the dots and "0" hides the title; any other value keeps
        // both.
        if (TextUtils.equals(title_show_status, "1")) {
            Util.setVisibility(indicator_layout, View.GONE);
        }
        if (TextUtils.equals(title_show_status, "0")) {
            Util.setVisibility(titleView, View.GONE);
        }
    }


    /**
     * Each of the three horizontal rules is set, with 0 clearing the two that do not match, so
     * calling this again with another alignment never leaves conflicting rules behind.
     */
    public void setPageIndicatorAlign(SliderImageViewBase.PageIndicatorAlign pageIndicatorAlign) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator_layout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                pageIndicatorAlign == SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_LEFT ? RelativeLayout.TRUE : 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                pageIndicatorAlign == SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_RIGHT ? RelativeLayout.TRUE : 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
                pageIndicatorAlign == SliderImageViewBase.PageIndicatorAlign.CENTER_HORIZONTAL ? RelativeLayout.TRUE : 0);
        indicator_layout.setLayoutParams(layoutParams);
    }


    @Override
    public void initPageIndicator() {
        // Clearing both the container and mPointViews keeps them in step when the pager content is
        // rebuilt.
        if (indicator_layout == null) {
            return;
        }
        indicator_layout.removeAllViews();
        mPointViews.clear();
        ImageView mPageIndicator;
        if (views == null) {
            return;
        }
        // Builds two fewer dots than there are pager views, e.g. 5 views give 3 dots; with fewer
        // than 3 views no dots are created.
        for (int i = 0; i < views.size() - 2; i++) {
            mPageIndicator = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams;
            // Style 1 uses a fixed 7x3dp bar for unselected dots; other styles use a square of
            // indicatorDiameter.
            if (indicatorStyle == 1) {
                layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(7), SizeUtils.dp2px(3));
            } else {
                layoutParams = new LinearLayout.LayoutParams(indicatorDiameter, indicatorDiameter);
            }
            layoutParams.leftMargin = indicatorSpace;
            layoutParams.rightMargin = indicatorSpace;
            Object indicatorId;
            // The first dot starts out selected. Style 2 widens it into a pill, e.g. diameter 5dp
            // and select 3dp give 8x5dp; other styles enlarge it on both sides to 8x8dp.
            if (mPointViews.isEmpty()) {
                indicatorId = page_indicatorId[1];
                if (indicatorStyle == 2) {
                    layoutParams.height = indicatorDiameter;
                    layoutParams.width = indicatorDiameter + indicator_select_Diameter;
                } else {
                    layoutParams.height = indicatorDiameter + indicator_select_Diameter;
                    layoutParams.width = indicatorDiameter + indicator_select_Diameter;
                }
            } else {
                indicatorId = page_indicatorId[0];
            }
            // Resource ids go to the image source while Drawables go to the background, matching
            // how changPinctureText switches them later.
            if (indicatorId instanceof Integer) {
                mPageIndicator.setImageResource((Integer) indicatorId);
            } else if (indicatorId instanceof Drawable) {
                mPageIndicator.setBackgroundDrawable((Drawable) indicatorId);
            }


            mPointViews.add(mPageIndicator);
            indicator_layout.addView(mPageIndicator, layoutParams);
        }
    }


    @Override
    public void changPinctureText() {
        super.changPinctureText();
        // Real page index used both for the plain titles list and for choosing the selected dot.
        int index = getRealPosition();
        if (sliderDatas != null && sliderDatas.size() > 0 && showTitle) {
            if (titleView != null) {
                SliderDataBean bean = null;
                // The bean is looked up by the pager's current item, not by index, and only when
                // that item is within sliderDatas; otherwise the title and badge are left
                // unchanged.
                if (sliderDatas != null && viewPager.getCurrentItem() < sliderDatas.size()) {
                    bean = sliderDatas.get(viewPager.getCurrentItem());
                }
                if (bean != null) {
                    String title = bean.getTitle();
                    // With openVideoStatus 1 the title gets a three-space prefix so an icon can
                    // replace the first two characters, leaving one space before the text.
                    if (openVideoStatus == 1) {
                        SpannableString spannableTitle = new SpannableString("   " + (TextUtils.isEmpty(title) ? "" : title));
                        Drawable drawable = null;
                        // Statuses 0, 1 and 2 pick preview, live and review icons; any other
                        // status leaves drawable null and the plain title is shown.
                        if (bean.getVideo_status() == 0) {
                            drawable = getResources().getDrawable(R.drawable.slider17_preview);
                        } else if (bean.getVideo_status() == 1) {
                            drawable = getResources().getDrawable(R.drawable.slider17_live);
                        } else if (bean.getVideo_status() == 2) {
                            drawable = getResources().getDrawable(R.drawable.slider17_review);
                        }
                        if (drawable != null) {
                            // ImageSpan needs explicit bounds; the live icon is drawn wider,
                            // 49x18dp against 40x18dp for the others.
                            if (bean.getVideo_status() == 1) {
                                // 这里设置图片的大小 49*18
                                drawable.setBounds(0, 0, Util.dip2px(49), Util.dip2px(18));
                            } else {
                                // 这里设置图片的大小 40*18
                                drawable.setBounds(0, 0, Util.dip2px(40), Util.dip2px(18));
                            }
                            ImageSpan span = new ImageSpan(drawable);
                            // 起始位置 结束位置 前闭后开
                            spannableTitle.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            titleView.setText(spannableTitle);//设置标题
                        } else {
                            titleView.setText(TextUtils.isEmpty(title) ? "" : title);//设置标题
                        }
                    } else {
                        titleView.setText(TextUtils.isEmpty(title) ? "" : title);//设置标题
                    }

                    // Each ad field from the bean overrides the view-wide default only when
                    // present; empty or unparsable size and corner strings fall back through
                    // ConvertUtils.toInt to the instance values.
                    if (bean.isAd()) {
                        String adText = bean.getAd_text();
                        String adTextFontSize = bean.getAd_textFontSize();
                        String adBgColor = bean.getAd_bgColor();
                        String adTextColor = bean.getAd_textColor();
                        String adBgCorner = bean.getAd_bgCorner();
                        // An empty ad text falls back to the packaged slider_ad string.
                        mark_ad_tv.setText(TextUtils.isEmpty(adText) ? Util.getString(R.string.slider_ad) : adText);
                        mark_ad_tv.setTextSize(ConvertUtils.toInt(adTextFontSize, CompSliderStyle17View.this.adTextFontSize));
                        mark_ad_tv.setTextColor(TextUtils.isEmpty(adTextColor) ? CompSliderStyle17View.this.adTextColor
                                : ColorUtil.getColor(adTextColor));
                        int cornerRadius = ConvertUtils.toInt(adBgCorner, CompSliderStyle17View.this.adBackgroundCorner);
                        int bgColor = TextUtils.isEmpty(adBgColor) ? CompSliderStyle17View.this.adBackgroundColor
                                : ColorUtil.getColor(adBgColor);
                        mark_ad_tv.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(cornerRadius, bgColor, 0, 0));
                        Util.setVisibility(mark_ad_tv, View.VISIBLE);
                    } else {
                        Util.setVisibility(mark_ad_tv, View.GONE);
                    }
                }
            }
        } else if (titles != null && titleView != null && showTitle) {
            // Works on a copy so removing the first entry never changes the shared titles list.
            List<String> currentTitles = new ArrayList<>();
            currentTitles.addAll(titles);
            // When more than one page exists the first title is dropped before indexing, e.g.
            // titles [a,b,c,d] with index 1 show c.
            if (mCount > 1) {
                currentTitles.remove(0);
            }
            String currentTitle = currentTitles.get(index);
            titleView.setText(currentTitle);
        }

        // A single page, or none, hides the dots and skips the state update.
        if (mCount <= 1) {
            Util.setVisibility(indicator_layout, View.GONE);
            return;
        }
        // Dots stay hidden when pageControl_hidden is set or title_show_status is "1", even with
        // several pages.
        Util.setVisibility(indicator_layout, pageControl_hidden || TextUtils.equals(title_show_status, "1") ? View.GONE : View.VISIBLE);
        // Each pass re-marks the dot at index as selected, then marks dot i as unselected when it
        // is not the current one; the loop therefore needs index to be within mPointViews.
        for (int i = 0; i < mPointViews.size(); i++) {
            if (page_indicatorId[1] instanceof Integer) {
                mPointViews.get(index).setImageResource((Integer) page_indicatorId[1]);
            } else if (page_indicatorId[1] instanceof Drawable) {
                mPointViews.get(index).setBackgroundDrawable((Drawable) page_indicatorId[1]);
            }

            // Only the Drawable branch resets an unselected dot's size back to indicatorDiameter;
            // the resource-id branch changes the image alone.
            if (index != i) {
                if (page_indicatorId[0] instanceof Integer) {
                    mPointViews.get(i).setImageResource((Integer) page_indicatorId[0]);
                } else if (page_indicatorId[0] instanceof Drawable) {
                    mPointViews.get(i).setBackgroundDrawable((Drawable) page_indicatorId[0]);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPointViews.get(i).getLayoutParams();
                    layoutParams.width = indicatorDiameter;
                    layoutParams.height = indicatorDiameter;
                    mPointViews.get(i).setLayoutParams(layoutParams);
                }
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPointViews.get(i).getLayoutParams();
                // Mirrors the sizing in initPageIndicator: a pill for style 2 and an enlarged
                // square for other styles, e.g. 5dp plus 3dp gives 8dp.
                if (indicatorStyle == 2) {
                    layoutParams.width = indicatorDiameter + indicator_select_Diameter;
                    layoutParams.height = indicatorDiameter;
                } else {
                    layoutParams.width = indicatorDiameter + indicator_select_Diameter;
                    layoutParams.height = indicatorDiameter + indicator_select_Diameter;
                }
                mPointViews.get(i).setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public int getTotalNum() {
        if (mPointViews == null) {
            return 0;
        } else {
            return mPointViews.size();
        }
    }
}
