/*
 * Builds one scrolling column of the app's controls from the home module's config. The column
 * holds a column bar tied to a three-page ViewPager, a subscribe control, two sliders fed by
 * sliderItems, and a Weex video component. The controls share the one module map read at start,
 * while each slider gets its own list. The Weex instance lives as long as the activity, and
 * onResume, onPause and onDestroy pass their events on to it.
 */
package com.zenbefen.android.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.App;
import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.comp.CompColumnBarStyle8OfTabLayout;
import com.zenbefen.android.factory.comp.CompSliderStyle17View;
import com.zenbefen.android.factory.comp.CompSliderStyle6View;
import com.zenbefen.android.factory.comp.CompSubscribeStyle1;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.LogUtil;

import org.apache.weex.WXSDKEngine;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Example host screen: does what a list screen of the app does with the controls, and no more. It
 * creates each with getInstance, hands it the home module's data and adds it to its layout.
 * It also does Weex's part for the video component: creates it with a url, adds its view, plays
 * it and hands it the Activity's lifecycle. Start it with the device runner: -Dactivity=com.zenbefen.android.example.ExampleActivity
 */
public class ExampleActivity extends Activity {
    /**
     * Created with the activity itself as its context; the video component is created in it, and
     * the lifecycle methods below forward to it.
     */
    private final WXSDKInstance weex = new WXSDKInstance(this);
    private WXComponent<?> video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One map for the whole screen: the column bar, the subscribe control and both sliders
        // read their settings from the home module.
        Map<String, String> module = ConfigureUtils.getModuleData("home");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewPager pager = new ViewPager(this);
        // The column bar makes one tab per page of this adapter, titled 要闻, 体育 and 科技 by
        // getPageTitle.
        pager.setAdapter(new TitledPages("要闻", "体育", "科技"));
        CompColumnBarStyle8OfTabLayout columnBar = CompColumnBarStyle8OfTabLayout.getInstance(this);
        // setModuleData reads the bar's sizes and colours from the module's attrs/CompColumnBar
        // entries; the bar is bound to the pager next.
        columnBar.setModuleData(module);
        columnBar.setCompBar(pager, null);
        layout.addView(columnBar);
        // The pager gets a fixed height of 200 px, since LayoutParams sizes are in pixels.
        layout.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200));
        layout.addView(CompSubscribeStyle1.getInstance(this).setModule_data(module));
        CompSliderStyle6View slider6 = CompSliderStyle6View.getInstance(this);
        // Each slider gets its own list from a fresh sliderItems call, so the two never share item
        // objects.
        slider6.setSliderData(module, sliderItems());
        layout.addView(slider6);
        CompSliderStyle17View slider17 = CompSliderStyle17View.getInstance(this);
        slider17.setSliderData(module, sliderItems());
        layout.addView(slider17);
        layout.setId(R.id.video_container);
        Map<String, Object> attrs = new HashMap<>();
        // The video url is the config's api_base plus video/demo.m3u8; with no api_base, the empty
        // default leaves the bare relative path.
        attrs.put("url", ConfigureUtils.getSingleValue(ConfigureUtils.config_map, "api_base", "") + "video/demo.m3u8");
        try {
            // The tag must already be registered, which App.onCreate does with HGWXVideoPlayer; a
            // reflective failure becomes an IllegalStateException, so the screen fails at start
            // instead of running without its video.
            video = WXSDKEngine.createComponent(App.VIDEO_PLAYER, weex, new BasicComponentData(App.VIDEO_PLAYER, attrs));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The component's host view is its Android view, and it joins the same layout as the other
        // controls.
        layout.addView(video.getHostView());
        video.invoke("play");
        // Both callback paths end in invokeAndKeepAlive, so every result of initVideoPlayer is
        // logged the same way.
        video.invoke("initVideoPlayer", new JSCallback() {
            @Override
            public void invoke(Object data) {
                invokeAndKeepAlive(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                LogUtil.i("example", "screen: " + data);
            }
        });
        // A ScrollView takes a single child, so the whole stack goes in as one layout and can
        // scroll when it is taller than the screen.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(layout);
        setContentView(scroll);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle method calls super first and then passes the event to the Weex instance.
        weex.onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        weex.onActivityPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        weex.onActivityDestroy();
    }

    /**
     * Pages that show their titles, as a host's column pages would.
     */
    public static class TitledPages extends PagerAdapter {
        /**
         * Fixed at construction: getCount is its length, and each position's page shows its entry.
         */
        private final String[] titles;

        public TitledPages(String... titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setText(titles[position]);
            // PagerAdapter leaves adding the page to the container to instantiateItem; the same
            // view is then returned as the key.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page view, so removing it undoes instantiateItem.
            container.removeView((View) object);
        }
    }

    /**
     * Three items with images from the content server: a preview, a live video and an ad.
     */
    private static List<SliderDataBean> sliderItems() {
        List<SliderDataBean> items = new ArrayList<>();
        // i runs from 0 to 2, giving titles 头条 1 to 头条 3 and images img/slider/0.png to 2.png
        // under api_base. video_status equals i, and only the third item, i == 2, is marked as an
        // ad.
        for (int i = 0; i < 3; i++) {
            SliderDataBean item = new SliderDataBean();
            item.setTitle("头条 " + (i + 1));
            item.setImage(ConfigureUtils.getSingleValue(ConfigureUtils.config_map, "api_base", "") + "img/slider/" + i + ".png");
            item.setVideo_status(i);
            item.setAd(i == 2);
            items.add(item);
        }
        return items;
    }
}
