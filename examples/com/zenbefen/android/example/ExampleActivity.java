package com.zenbefen.android.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zenbefen.android.factory.comp.CompSubscribeStyle1;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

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
        ScrollView scroll = new ScrollView(this);
        scroll.addView(layout);
        setContentView(scroll);
    }
}
