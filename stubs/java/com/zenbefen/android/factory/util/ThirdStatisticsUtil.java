/*
 * Stand-in for the third-party statistics service, which is not rebuilt here: it logs each action.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.util.LogUtil;

public class ThirdStatisticsUtil {
    public static void onNormalAction(Context context, String title, String preAction, String id, String module, String action) {
        LogUtil.i("statistics", preAction + " " + module + " " + action + " " + id + " " + title);
    }
}
