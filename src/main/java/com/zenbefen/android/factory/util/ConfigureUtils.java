package com.zenbefen.android.factory.util;

import android.net.Uri;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the app's config. A config map holds each value as text, nested objects as their JSON, and
 * a path such as "attrs/CompSlider/showTitle" walks into them.
 */
public class ConfigureUtils {
    public static Map<String, String> config_map = new HashMap<>();

    /**
     * Makes the config of the given JSON the app's own and the origin of every module.
     */
    public static void init(String configJson) {
        config_map = toMap(configJson);
        MultiAppsConfigureUtil.origin_config_map = config_map;
    }

    /**
     * A JSON object as a map of text values; anything else gives an empty map.
     */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (Exception e) {
            // not an object: no values
        }
        return map;
    }

    public static String getSingleValue(Map<String, String> map, String key, String defValue) {
        String value = map == null ? null : map.get(key);
        return value == null ? defValue : value;
    }

    /**
     * The value at the path, or defValue where any part of the path is missing.
     */
    public static String getMultiValue(Map<String, String> map, String path, String defValue) {
        String[] keys = path.split("/");
        String value = getSingleValue(map, keys[0], null);
        try {
            for (int i = 1; i < keys.length && value != null; i++) {
                JSONObject object = new JSONObject(value);
                value = object.has(keys[i]) ? object.getString(keys[i]) : null;
            }
        } catch (JSONException e) {
            value = null;
        }
        return value == null ? defValue : value;
    }

    public static int getMultiNum(Map<String, String> map, String path, int defValue) {
        return ConvertUtils.toInt(getMultiValue(map, path, ""), defValue);
    }

    public static float getMultiFloatNum(Map<String, String> map, String path, float defValue) {
        try {
            return Float.parseFloat(getMultiValue(map, path, "").trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static int getMultiColor(Map<String, String> map, String path, String defColor) {
        return ColorUtil.getColor(getMultiValue(map, path, defColor));
    }

    public static Map<String, String> getModuleData(String sign) {
        return toMap(getMultiValue(config_map, "module/" + sign, ""));
    }

    /**
     * A module listed under "more" is opened from the more menu, outside the bottom menu.
     */
    public static boolean isMoreModule(String sign) {
        try {
            JSONArray more = new JSONArray(getSingleValue(config_map, "more", "[]"));
            for (int i = 0; i < more.length(); i++) {
                if (TextUtils.equals(sign, more.optString(i))) {
                    return true;
                }
            }
        } catch (JSONException e) {
            // no more menu
        }
        return false;
    }

    /**
     * True while the config in use is another app's rather than the one the app started with.
     */
    public static boolean isMultiAppModle() {
        return config_map != MultiAppsConfigureUtil.origin_config_map;
    }

    public static String getUrl(Map<String, String> params, String key) {
        return getUrl(getMultiValue(params, key, ""));
    }

    /**
     * A path is taken from the config's api_base; the signed-in user's access_token always goes in
     * the query, so callers may append "&name=value".
     */
    public static String getUrl(String url) {
        if (!url.startsWith("http")) {
            url = getSingleValue(config_map, "api_base", "") + url;
        }
        return url + (url.contains("?") ? "&" : "?") + "access_token=" + Uri.encode(Variable.SETTING_USER_TOKEN);
    }
}
