package com.zenbefen.android.factory.util.json;

import org.json.JSONObject;

public class JsonUtil {
    /**
     * The value under key as text, "" when it is missing or null.
     */
    public static String parseJsonBykey(JSONObject object, String key) {
        if (object == null || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }
}
