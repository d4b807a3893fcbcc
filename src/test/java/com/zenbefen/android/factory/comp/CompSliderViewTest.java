/*
 * Robolectric tests for two slider views, style 6 and style 17, each attached as the content of a
 * plain Activity that is launched fresh before every test. A test builds beans with items(), then
 * show() hands them and the "home" module config to the slider, attaches it and drains the main
 * looper. Pages are then moved by touch events, by advancing the looper clock, or by
 * setCurrentItem. The tests read the page counters, titles, dots and ad mark. Any setConfig call
 * comes before the slider is created, so the slider built afterwards sees the new value.
 */
package com.zenbefen.android.factory.comp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.zenbefen.android.factory.AppTest;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.slider17.R;
import com.zenbefen.android.factory.util.ConfigureUtils;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CompSliderViewTest extends AppTest {
    private Activity host;

    @Before
    public void startHost() throws Exception {
        host = launch(Activity.class, null);
    }

    /**
     * Item i gets title "t" + i and video_status i, so for three items the titles are t0, t1, t2
     * and the statuses are 0, 1, 2; the style 17 badge test relies on statuses 0 and 1 giving
     * different badges.
     */
    private static List<SliderDataBean> items(int count) {
        List<SliderDataBean> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SliderDataBean item = new SliderDataBean();
            item.setTitle("t" + i);
            item.setVideo_status(i);
            items.add(item);
        }
        return items;
    }

    /**
     * Data is set before the view is attached, and the looper is idled afterwards, so work the
     * slider posts to the main thread has run before any assertion reads its views.
     */
    private <T extends CompSliderBaseView> T show(T slider, Map<String, String> module, List<SliderDataBean> items) {
        slider.setSliderData(module, items);
        host.setContentView(slider);
        shadowOf(Looper.getMainLooper()).idle();
        return slider;
    }

    /**
     * Casts the found view to TextView, so an id missing from this slider fails with an exception
     * rather than returning text.
     */
    private static String text(View slider, int id) {
        return ((TextView) slider.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's ViewAnimator shadow keeps its own displayed index, so there TextSwitcher.setText
     * always writes the second child.
     */
    private static CharSequence switcherText(View slider) {
        // Always reads child 1 of the switcher, because that is the child the shadow writes to.
        return ((TextView) ((TextSwitcher) slider.findViewById(R.id.slider_title)).getChildAt(1)).getText();
    }

    private static void touch(View view, int action) {
        // Down time and event time are both now, at point (10, 10) with no meta state, so the
        // slider handles it as a fresh gesture at that instant.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    @Test
    public void style6_countsPagesAndPagesOnByItselfUntilTouched() throws Exception {
        // Item 0 has no ad, item 1 is an ad with its own text and red colour, and item 2 is an ad
        // with neither; the test expects item 2 to fall back to the slider_ad string in white.
        List<SliderDataBean> items = items(3);
        items.get(1).setAd(true);
        items.get(1).setAd_text("推广");
        items.get(1).setAd_textColor("#ff0000");
        items.get(2).setAd(true);
        CompSliderStyle6View slider = show(CompSliderStyle6View.getInstance(host), ConfigureUtils.getModuleData("home"), items);
        assertEquals("1", text(slider, com.zenbefen.android.factory.slider6.R.id.slider_num_page));
        assertEquals("3", text(slider, com.zenbefen.android.factory.slider6.R.id.slider_num_count));
        assertEquals("t0", text(slider, com.zenbefen.android.factory.slider6.R.id.slider_title));
        TextView ad = slider.findViewById(R.id.mark_ad_tv);
        assertEquals(View.GONE, ad.getVisibility());
        // While the pager is held down, eight seconds of idling leave it on page 1, so automatic
        // paging waits for the touch to end.
        touch(slider.viewPager, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("1", text(slider, com.zenbefen.android.factory.slider6.R.id.slider_num_page));
        // After release, each four-second idle in this test moves exactly one page: 1 to 2 here,
        // then 2 to 3 below.
        touch(slider.viewPager, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("2", text(slider, com.zenbefen.android.factory.slider6.R.id.slider_num_page));
        assertEquals("t1", text(slider, com.zenbefen.android.factory.slider6.R.id.slider_title));
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("推广", ad.getText().toString());
        assertEquals(Color.RED, ad.getCurrentTextColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("3", text(slider, com.zenbefen.android.factory.slider6.R.id.slider_num_page));
        assertEquals(host.getString(R.string.slider_ad), ad.getText().toString());
        assertEquals(Color.WHITE, ad.getCurrentTextColor());
    }

    @Test
    public void style6_usesPlainTitlesWithoutItems() {
        CompSliderStyle6View slider = CompSliderStyle6View.getInstance(host);
        // Two empty image strings and titles "a" and "b" are given with no beans, and no looper
        // idle follows. Position 0 is expected to show the last real page: with two pages that is
        // index 1, so the title is "b" and the page number is "2".
        slider.setImageData(ConfigureUtils.getModuleData("home"), Arrays.asList("", ""), Arrays.asList("a", "b"));
        host.setContentView(slider);
        slider.viewPager.setCurrentItem(0, false);
        assertEquals("b", text(slider, com.zenbefen.android.factory.slider6.R.id.slider_title));
        assertEquals("2", text(slider, com.zenbefen.android.factory.slider6.R.id.slider_num_page));
    }

    @Test
    public void style17_showsTheVideoBadgeAndTheSelectedDot() throws Exception {
        // Alignment value "2" is expected to give the dot row an ALIGN_PARENT_LEFT rule.
        setConfig("module/home/attrs/CompSlider/indicator_alignment", "2");
        CompSliderStyle17View slider = show(CompSliderStyle17View.getInstance(host), ConfigureUtils.getModuleData("home"), items(3));
        CharSequence title = switcherText(slider);
        // The title starts with three spaces, and the span over its first two characters carries
        // the badge. Status 0 gives slider17_preview here, and status 1 gives slider17_live
        // further down.
        assertEquals("   t0", title.toString());
        ImageSpan badge = ((Spanned) title).getSpans(0, 2, ImageSpan.class)[0];
        assertEquals(R.drawable.slider17_preview, shadowOf(badge.getDrawable()).getCreatedFromResId());
        LinearLayout dots = slider.findViewById(R.id.indicator_layout);
        assertEquals(3, dots.getChildCount());
        assertEquals(3, slider.getTotalNum());
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) dots.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);
        // With three items, pager position 2 is real index 1. So dot 1 is expected in the selected
        // red, dot 0 in white, and the title becomes t1.
        slider.viewPager.setCurrentItem(2, false);
        assertEquals(Color.parseColor("#ef4850"), ((GradientDrawable) dots.getChildAt(1).getBackground()).getColor().getDefaultColor());
        assertEquals(Color.parseColor("#ffffff"), ((GradientDrawable) dots.getChildAt(0).getBackground()).getColor().getDefaultColor());
        assertEquals("   t1", switcherText(slider).toString());
        badge = ((Spanned) switcherText(slider)).getSpans(0, 2, ImageSpan.class)[0];
        assertEquals(R.drawable.slider17_live, shadowOf(badge.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void style17_dotStylesAndHiding() throws Exception {
        // Config keys persist within the test, so each one is set back to "0" before the next
        // case. Style 1 uses image dots. One item hides the dots, as do pageControl_hidden "1" and
        // title_show_status "1". openVideoStatus "0" hides the title view and drops the badge
        // prefix.
        setConfig("module/home/attrs/CompSlider/indicatorStyle", "1");
        CompSliderStyle17View slider = show(CompSliderStyle17View.getInstance(host), ConfigureUtils.getModuleData("home"), items(2));
        LinearLayout dots = slider.findViewById(R.id.indicator_layout);
        assertEquals(R.drawable.indicator_selected, shadowOf(((android.widget.ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        setConfig("module/home/attrs/CompSlider/indicatorStyle", "2");
        slider = show(CompSliderStyle17View.getInstance(host), ConfigureUtils.getModuleData("home"), items(1));
        assertEquals(View.GONE, slider.findViewById(R.id.indicator_layout).getVisibility());
        setConfig("module/home/attrs/CompSlider/pageControl_hidden", "1");
        slider = show(CompSliderStyle17View.getInstance(host), ConfigureUtils.getModuleData("home"), items(3));
        assertEquals(View.GONE, slider.findViewById(R.id.indicator_layout).getVisibility());
        setConfig("module/home/attrs/CompSlider/pageControl_hidden", "0");
        setConfig("module/home/attrs/CompSlider/title_show_status", "1");
        slider = show(CompSliderStyle17View.getInstance(host), ConfigureUtils.getModuleData("home"), items(3));
        assertEquals(View.GONE, slider.findViewById(R.id.indicator_layout).getVisibility());
        setConfig("module/home/attrs/CompSlider/title_show_status", "0");
        setConfig("module/home/attrs/CompSlider/openVideoStatus", "0");
        slider = show(CompSliderStyle17View.getInstance(host), ConfigureUtils.getModuleData("home"), items(3));
        assertEquals(View.GONE, slider.findViewById(R.id.slider_title).getVisibility());
        assertEquals("t0", switcherText(slider).toString());
    }

    @Test
    public void loopingPages_mapToTheRealPosition() {
        CompSliderStyle17View slider = show(CompSliderStyle17View.getInstance(host), ConfigureUtils.getModuleData("home"), items(3));
        // Three items give five pages, one extra at each end. Position 0 maps to real index 2 (the
        // last item), and position 4 maps to real index 0, which shows t0 with its badge prefix.
        assertEquals(5, slider.views.size());
        slider.viewPager.setCurrentItem(0, false);
        assertEquals(2, slider.getRealPosition());
        slider.viewPager.setCurrentItem(4, false);
        assertEquals(0, slider.getRealPosition());
        assertEquals("   t0", switcherText(slider).toString());
    }
}
