/*
 * Checks that a server answer is usable JSON, and shows a failure message as a toast.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.util.CustomToast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ValidateHelper {
    /**
     * Valid data is a JSON array, or a JSON object that carries no ErrorCode.
     */
    public static boolean isValidData(Context context, String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            // nextValue reads only the first value. "[1]" and "{}" pass, {"ErrorCode":1} fails, a
            // bare string or number fails because it is neither an array nor an object, and
            // malformed text throws, which gives false.
            Object value = new JSONTokener(json).nextValue();
            return value instanceof JSONArray || value instanceof JSONObject && !((JSONObject) value).has("ErrorCode");
        } catch (Exception e) {
            return false;
        }
    }

    public static void showFailureError(Activity activity, String errorMessage) {
        CustomToast.showToast(activity, errorMessage);
    }
}
