/*
 * Starts a screen of the app from its intent. It first marks whether this is the main module, then
 * either plays a url full screen or builds the module's fragment by reflection from the configured
 * ui name and puts it in the content area. The fragment gets all the intent's extras plus the
 * resolved sign. If the class cannot be loaded, the activity shows a toast and finishes.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.util.CustomToast;

/**
 * Shows the module that the extra "sign" names, by default the one the app starts on, "home". A
 * module's "ui" names its screen: "ModHarvestStyle1" is ModHarvestStyle1Fragment. The detail
 * "VideoPlayer" plays the extra "url", if any, full screen.
 */
public class MainActivity extends Activity {
    public static final String SIGN = "sign";
    public static final String TITLE = "title";
    public static final String CLASS_NAME = "className";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sign = getIntent().getStringExtra(SIGN);
        // Set before the default is applied, so it is true only when no sign was passed.
        MultiAppsConfigureUtil.IS_MAIN_MODULE = sign == null;
        if (sign == null) {
            sign = "home";
        }
        // Checked before savedInstanceState, so the player is built again on every create.
        if (TextUtils.equals("VideoPlayer", getIntent().getStringExtra(CLASS_NAME))) {
            VideoPlayerBase player = VideoPlayer.createVideoPlayer(this);
            setContentView(player);
            String url = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                PlayBean playBean = new PlayBean();
                playBean.setM3u8(url);
                player.setPlayBean(playBean);
            }
            return;
        }
        // On re-creation, the fragment manager restores the fragment that was already added, so it
        // is not replaced again.
        if (savedInstanceState != null) {
            return;
        }
        String ui = ConfigureUtils.getSingleValue(ConfigureUtils.getModuleData(sign), "ui", "");
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        arguments.putString(SIGN, sign);
        try {
            // A ui of ModHarvestStyle1 loads com.zenbefen.android.factory.ModHarvestStyle1Fragment
            // through its no-argument constructor; an empty ui names a class called Fragment in
            // this package.
            Fragment fragment = (Fragment) Class.forName(getClass().getPackage().getName() + "." + ui + "Fragment").getDeclaredConstructor().newInstance();
            fragment.setArguments(arguments);
            getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        } catch (ReflectiveOperationException e) {
            CustomToast.showToast(this, getString(R.string.no_module, sign));
            finish();
        }
    }
}
