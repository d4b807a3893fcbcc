package com.zenbefen.android.util;

import android.text.TextUtils;

public class ConvertUtils {

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    /**
     * Reads whole and decimal numbers, dropping the fraction; anything else gives defValue.
     */
    public static int toInt(String value, int defValue) {
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static boolean toBoolean(String value) {
        return toBoolean(value, false);
    }

    /**
     * "1" and "true" are true, any other text false; an empty value gives defValue.
     */
    public static boolean toBoolean(String value, boolean defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        return TextUtils.equals("1", value) || "true".equalsIgnoreCase(value);
    }
}
