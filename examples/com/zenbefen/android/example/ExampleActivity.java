package com.zenbefen.android.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.comp.CompSliderStyle17View;
import com.zenbefen.android.factory.comp.CompSliderStyle6View;
import com.zenbefen.android.factory.comp.CompSubscribeStyle1;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Example host screen: does what a list screen of the app does with the controls, and no more. It
 * creates each with getInstance, hands it the home module's data and adds it to its layout.
 * Start it with the device runner: -Dactivity=com.zenbefen.android.example.ExampleActivity
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Variable.WIDTH = metrics.widthPixels;
        Variable.HEIGHT = metrics.heightPixels;
        Map<String, String> module = ConfigureUtils.getModuleData("home");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(CompSubscribeStyle1.getInstance(this).setModule_data(module));
        CompSliderStyle6View slider6 = CompSliderStyle6View.getInstance(this);
        slider6.setSliderData(module, sliderItems());
        layout.addView(slider6);
        CompSliderStyle17View slider17 = CompSliderStyle17View.getInstance(this);
        slider17.setSliderData(module, sliderItems());
        layout.addView(slider17);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(layout);
        setContentView(scroll);
    }

    /**
     * Three items with images from the content server: a preview, a live video and an ad.
     */
    private static List<SliderDataBean> sliderItems() {
        List<SliderDataBean> items = new ArrayList<>();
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
