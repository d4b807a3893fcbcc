/*
 * Application start-up: it has to run before any screen, because the screens read the config, the
 * screen size and the Weex tag it sets up.
 */
package com.zenbefen.android.factory;

import android.app.Application;

import com.zenbefen.android.factory.component.HGWXVideoPlayer;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.variable.Variable;

import org.apache.weex.WXSDKEngine;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Loads the app's config from assets/config.json at start, notes the screen's size, and
 * registers the app's Weex components.
 */
public class App extends Application {
    /**
     * The Weex tag of HGWXVideoPlayer.
     */
    public static final String VIDEO_PLAYER = "hg-video-player";

    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtils.init(this);
        // The stream is closed on both paths; a missing or unreadable file stops the app at start.
        try (InputStream in = getAssets().open("config.json")) {
            ConfigureUtils.init(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("config.json is missing", e);
        }
        // Display size in pixels, taken once at start; the column bar's checkAvrage compares tab
        // widths with WIDTH.
        Variable.WIDTH = getResources().getDisplayMetrics().widthPixels;
        Variable.HEIGHT = getResources().getDisplayMetrics().heightPixels;
        // Has to come before any createComponent with this tag, such as ExampleActivity's.
        WXSDKEngine.registerComponent(VIDEO_PLAYER, HGWXVideoPlayer.class);
    }
}
