/*
 * Tests the column bar with tabs. Each test builds the bar fresh over a three-page ViewPager
 * inside the host layout, so config set with setConfig before addBar takes effect. It checks that
 * the tabs and the pager follow each other and the indicator centers under the selected tab, then
 * the tab weights, the background choice, the left logo, the right button with its event or audio
 * screen, the notification dot and the main-module bar height. Static audio and module flags that
 * tests set are reset afterwards.
 */
package com.zenbefen.android.factory.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.example.ExampleActivity;
import com.zenbefen.android.factory.AppTest;
import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.AudioHistoryBean;
import com.zenbefen.android.factory.bean.ContentNotifyBean;
import com.zenbefen.android.factory.compcolumnbarstyle8.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class CompColumnBarStyle8OfTabLayoutTest extends AppTest {
    private Activity host;
    private LinearLayout layout;
    private ViewPager pager;
    /**
     * Filled by onEvent only while the test is registered with EventUtil.
     */
    private final List<EventBean> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBean event) {
        events.add(event);
    }

    @Before
    public void startHost() throws Exception {
        layout = hostLayout();
        // hostLayout builds the layout on the host Activity, so its context is that Activity.
        host = (Activity) layout.getContext();
        // Clears audio history so no saved audio from an earlier test reaches the right button.
        Util.getFinalDb().deleteByWhere(AudioHistoryBean.class, null);
    }

    @After
    public void stopAudio() {
        // These statics outlive the test, so they go back to their defaults for the next one.
        AudioService.playing = false;
        AudioService.outLink = "";
        MultiAppsConfigureUtil.IS_MAIN_MODULE = false;
    }

    private CompColumnBarStyle8OfTabLayout addBar() throws InterruptedException {
        // Replaces any earlier bar and pager, so each call rebuilds from the current config.
        layout.removeAllViews();
        pager = new ViewPager(host);
        pager.setAdapter(new ExampleActivity.TitledPages("要闻", "体育", "科技"));
        CompColumnBarStyle8OfTabLayout bar = CompColumnBarStyle8OfTabLayout.getInstance(host);
        bar.setModuleData(ConfigureUtils.getModuleData("home"));
        bar.setCompBar(pager, null);
        layout.addView(bar);
        layout.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
        settle();
        return bar;
    }

    private static TextView tab(CompColumnBarStyle8OfTabLayout bar, int index) {
        // Tabs sit in the first child of the navigator's first child; the indicator is that
        // child's second child.
        return (TextView) ((ViewGroup) ((ViewGroup) bar.commonNavigator.getChildAt(0)).getChildAt(0)).getChildAt(index);
    }

    private static LinePagerIndicator line(CompColumnBarStyle8OfTabLayout bar) {
        return (LinePagerIndicator) ((ViewGroup) bar.commonNavigator.getChildAt(0)).getChildAt(1);
    }

    @Test
    public void tabs_followThePagerBothWays() throws Exception {
        CompColumnBarStyle8OfTabLayout bar = addBar();
        assertEquals("科技", tab(bar, 2).getText().toString());
        assertTrue(tab(bar, 0).isSelected());
        tab(bar, 2).performClick();
        settle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tab(bar, 2).isSelected());
        assertFalse(tab(bar, 0).isSelected());
        // The indicator's center must be within 1 px of the selected tab's center.
        assertEquals(tab(bar, 2).getLeft() + tab(bar, 2).getWidth() / 2f, line(bar).getLine().centerX(), 1);
        // Moving the pager without animation must move the selection and the indicator too.
        pager.setCurrentItem(1, false);
        settle();
        assertTrue(tab(bar, 1).isSelected());
        assertEquals(tab(bar, 1).getLeft() + tab(bar, 1).getWidth() / 2f, line(bar).getLine().centerX(), 1);
    }

    @Test
    public void averagingAndBackground() throws Exception {
        CompColumnBarStyle8OfTabLayout bar = addBar();
        // A weight of 1 on the tabs shares the bar's width equally.
        assertEquals(1f, ((LinearLayout.LayoutParams) tab(bar, 0).getLayoutParams()).weight, 0);
        assertTrue(bar.getBackground() instanceof ColorDrawable);
        // With both set, the top-level attrs image wins; once it is empty, the module's own image
        // is used.
        setConfig("module/home/attrs/navBarBackgroundImage", "columnstyle8_logo");
        setConfig("attrs/navBarBackgroundImage", "tab_sort_icon");
        bar = addBar();
        assertEquals(R.drawable.tab_sort_icon, shadowOf(bar.getBackground()).getCreatedFromResId());
        setConfig("attrs/navBarBackgroundImage", "");
        bar = addBar();
        assertEquals(R.drawable.columnstyle8_logo, shadowOf(bar.getBackground()).getCreatedFromResId());
    }

    @Test
    public void leftLogo_opensThePopupOrTheLinkAndHidesTheDot() throws Exception {
        CompColumnBarStyle8OfTabLayout bar = addBar();
        View point = bar.findViewById(R.id.point);
        // The dot shows at first; a logo tap opens the popup and hides the dot, and a second tap
        // closes it.
        assertEquals(View.VISIBLE, point.getVisibility());
        bar.findViewById(R.id.columnbar8_logo).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals(View.GONE, point.getVisibility());
        bar.findViewById(R.id.columnbar8_logo).performClick();
        assertFalse(pop.isShowing());
        // columnLeftAction makes the logo open that link instead, and goback finishes the host.
        setConfig("module/home/attrs/CompColumnBar/columnLeftAction", "http://127.0.0.1/left");
        addBar().findViewById(R.id.columnbar8_logo).performClick();
        assertEquals("http://127.0.0.1/left", shadowOf(host).getNextStartedActivity().getDataString());
        setConfig("module/home/attrs/CompColumnBar/columnLeftAction", "goback");
        addBar().findViewById(R.id.columnbar8_logo).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void rightButton_postsTheTabEventOrOpensThePlayingAudio() throws Exception {
        CompColumnBarStyle8OfTabLayout bar = addBar();
        // Without audio, the right button shows the sort icon at height Util.toDip(19) and posts
        // the home event_tab_chane event on a tap.
        assertEquals(R.drawable.tab_sort_icon, shadowOf(bar.mTabSortView.getDrawable()).getCreatedFromResId());
        assertEquals(Util.toDip(19), bar.mTabSortView.getLayoutParams().height);
        // Registers only around the click, so events keeps just this post.
        EventUtil.getInstance().register(this);
        bar.mTabSortView.performClick();
        EventUtil.getInstance().unregister(this);
        assertTrue(EventUtil.isEvent(events.get(0), "home", "event_tab_chane"));
        // With audio status on, audio playing from an outLink under home and a saved history
        // entry, the button shrinks to Util.toDip(16) and shows a GIF.
        setConfig("module/home/attrs/CompColumnBar/rightDisplayAudioStatus", "1");
        AudioService.playing = true;
        AudioService.outLink = "home/ModAudioStyle1";
        AudioHistoryBean audio = new AudioHistoryBean();
        audio.setAudioid("a1");
        Util.getFinalDb().save(audio);
        bar = addBar();
        assertEquals(Util.toDip(16), bar.mTabSortView.getLayoutParams().height);
        // The GIF is decoded from raw, so its drawable carries no resource id.
        assertEquals(-1, shadowOf(bar.mTabSortView.getDrawable()).getCreatedFromResId());
        bar.mTabSortView.performClick();
        // The tap opens the audio screen for sign home and vod_id a1, marked as coming from the
        // float view.
        Intent audioScreen = shadowOf(host).getNextStartedActivity();
        assertEquals("home", audioScreen.getStringExtra("sign"));
        assertEquals("a1", audioScreen.getStringExtra("vod_id"));
        assertTrue(audioScreen.getBooleanExtra(FloatViewUtil.ISFromFloatView, false));
        // Live audio is opened without a vod_id.
        audio.setLiveAudio(true);
        Util.getFinalDb().save(audio);
        bar.mTabSortView.performClick();
        assertNull(shadowOf(host).getNextStartedActivity().getStringExtra("vod_id"));
        // Once playing stops, refreshSortLogo brings back the sort icon.
        AudioService.playing = false;
        bar.refreshSortLogo();
        assertEquals(R.drawable.tab_sort_icon, shadowOf(bar.mTabSortView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void notification_bothFormsAndTurnedOff() throws Exception {
        CompColumnBarStyle8OfTabLayout bar = addBar();
        List<ContentNotifyBean> got = new ArrayList<>();
        // The callback gets the notification number, 48 from the test server.
        bar.requestNotification(got::add);
        settle();
        assertEquals("48", got.get(0).getNum());
        // showLeftNotification 0 hides the dot, and the callback is never called.
        setConfig("module/home/attrs/CompColumnBar/showLeftNotification", "0");
        bar = addBar();
        got.clear();
        bar.requestNotification(got::add);
        settle();
        assertEquals(View.GONE, bar.findViewById(R.id.point).getVisibility());
        assertTrue(got.isEmpty());
    }

    @Test
    public void mainModule_hidesTheActionBarAndKeepsTheStatusBarFree() throws Exception {
        // Outside the main module barHeight is 0; inside it, the bar hides the given action bar
        // and pads its view's top by barHeight.
        assertEquals(0, addBar().barHeight);
        MultiAppsConfigureUtil.IS_MAIN_MODULE = true;
        CompColumnBarStyle8OfTabLayout bar = addBar();
        BaseActionBar actionBar = new BaseActionBar(host);
        bar.setActionBar(actionBar);
        assertEquals(View.GONE, actionBar.getVisibility());
        assertTrue(bar.barHeight > 0);
        assertEquals(bar.barHeight, bar.view.getPaddingTop());
    }
}
