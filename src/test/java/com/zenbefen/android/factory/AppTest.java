/*
 * Base for Robolectric tests of the app. Before each test it starts a ContentServer, points the
 * api_base config at it, clears the user token and deletes cached DBListBean rows. After each test
 * it tears down every activity opened through open and stops the server.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.zenbefen.android.device.ContentServer;
import com.zenbefen.android.device.DeviceRunner;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app against a fresh content server, with an empty cache and signed out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ContentServer server;
    /**
     * Holds every controller that open builds, so stopServer can destroy them all.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new ContentServer();
        ConfigureUtils.config_map.put("api_base", server.url());
        Variable.SETTING_USER_TOKEN = "";
        // Without this, answers cached by an earlier test would show even with the server down.
        Util.getFinalDb().deleteByWhere(DBListBean.class, null);
    }

    @After
    public void stopServer() {
        for (ActivityController<?> controller : started) {
            // Tears each activity down while the server is still up.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    protected <T extends Activity> T launch(Class<T> activity, Intent intent) throws InterruptedException {
        T shown = open(activity, intent);
        settle();
        return shown;
    }

    /**
     * Starts the activity and leaves its loading to the caller.
     */
    protected <T extends Activity> T open(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * A plain host Activity showing a vertical layout, where tests put the controls.
     */
    protected LinearLayout hostLayout() throws InterruptedException {
        Activity host = launch(Activity.class, null);
        LinearLayout layout = new LinearLayout(host);
        layout.setOrientation(LinearLayout.VERTICAL);
        host.setContentView(layout);
        return layout;
    }

    protected static void settle() throws InterruptedException {
        DeviceRunner.settle();
    }

    /**
     * Sets the config value at a path such as "module/home/attrs/searchLink".
     */
    protected static void setConfig(String path, Object value) throws Exception {
        String[] keys = path.split("/");
        // keys[0] names a top-level config entry whose value is JSON text. Each middle key is
        // added as an empty object if missing, the last key gets the value, and the whole entry is
        // written back as a string. For module/home/attrs/searchLink, the module entry is parsed
        // and walked through home and attrs, and searchLink is set.
        JSONObject root = new JSONObject(ConfigureUtils.config_map.get(keys[0]));
        JSONObject object = root;
        for (int i = 1; i < keys.length - 1; i++) {
            if (!object.has(keys[i])) {
                object.put(keys[i], new JSONObject());
            }
            object = object.getJSONObject(keys[i]);
        }
        object.put(keys[keys.length - 1], value);
        ConfigureUtils.config_map.put(keys[0], root.toString());
    }

    protected long requests(String part) {
        // Counts by substring and reads the current server field, so replacing server restarts the
        // count.
        return server.requests.stream().filter(request -> request.contains(part)).count();
    }
}
