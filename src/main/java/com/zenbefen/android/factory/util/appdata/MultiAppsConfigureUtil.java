package com.zenbefen.android.factory.util.appdata;

import java.util.HashMap;
import java.util.Map;

public class MultiAppsConfigureUtil {
    /**
     * The config the app started with; ConfigureUtils.config_map differs while another app's runs.
     */
    public static Map<String, String> origin_config_map = new HashMap<>();
    /**
     * True while the module on screen is the one the app starts on.
     */
    public static boolean IS_MAIN_MODULE = false;
}
