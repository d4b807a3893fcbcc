/*
 * Static helpers for screens: a lazily made FinalDb that caches responses as one DBListBean row
 * per url, a connectivity check, and small view, size and resource shortcuts. getFinalDb and
 * isConnected read ContextUtils, so ContextUtils.init must run before them.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

public class Util {
    private static FinalDb finalDb;

    /**
     * The context is ignored; each call makes a new Handler on the main looper.
     */
    public static Handler getHandler(Context context) {
        return new Handler(Looper.getMainLooper());
    }

    public static FinalDb getFinalDb() {
        // The database is created on first use and kept for later calls.
        if (finalDb == null) {
            finalDb = FinalDb.create(ContextUtils.getApplicationContext());
        }
        return finalDb;
    }

    /**
     * The response cached for the url, or null.
     */
    public static Object find(FinalDb fdb, Class<?> clazz, String url) {
        List<?> list = fdb.findAllByWhere(clazz, "url=?", url);
        // Only the first matching row is returned, and no match gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Caches the response for the url in place of any earlier one.
     */
    public static void save(FinalDb fdb, Class<?> clazz, String data, String url) {
        // Deleting before saving leaves a single row for the url, stamped with the save time in
        // milliseconds.
        fdb.deleteByWhere(clazz, "url=?", url);
        DBListBean bean = new DBListBean();
        bean.setUrl(url);
        bean.setData(data);
        bean.setSave_time(System.currentTimeMillis());
        fdb.save(bean);
    }

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) ContextUtils.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, info is null and the result is false.
        return info != null && info.isConnected();
    }

    public static int toDip(float dp) {
        // toDip and dip2px both convert dp to pixels through SizeUtils.
        return SizeUtils.dp2px(dp);
    }

    public static int dip2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static void setVisibility(View view, int visibility) {
        // Skips null views, and skips calls that would not change the visibility.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static String getString(int resId) {
        return ResourceUtils.getString(resId);
    }

    /**
     * The id of the drawable that the config names, or 0.
     */
    public static int getConfigDrawable(Context context, String name) {
        // getIdentifier looks the name up among this package's drawables and returns 0 when none
        // matches.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static TextView getNewTextView(Context context) {
        return new TextView(context);
    }
}
