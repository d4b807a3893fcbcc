/*
 * Turns a link into an Intent and starts it. Links beginning with "http" open with ACTION_VIEW;
 * for any other link, the text before the first "/" becomes the sign of a MainActivity intent that
 * carries the title and bundle extras. startDetailActivityForResult builds the same MainActivity
 * intent, adds the class name and waits for a result.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.MainActivity;
import com.zenbefen.android.util.LogUtil;

/**
 * Opens links. A web link opens in the browser; any other link names a module as
 * "sign" or "sign/ModuleStyle", which MainActivity shows.
 */
public class Go2Util {

    public static void goTo(Context context, String sign, String link, String title, Bundle bundle) {
        // A null or empty link opens nothing.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Intent intent;
        if (link.startsWith("http")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        } else {
            // Only the first segment is kept: "news/ModuleStyle1" gives the sign "news".
            intent = moduleIntent(context, link.split("/")[0], title, bundle);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("no activity for " + link);
        }
    }

    /**
     * Opens a module's detail screen of the given class name, such as "VideoPlayer".
     */
    public static void startDetailActivityForResult(Activity activity, String sign, String className, String title, Bundle bundle, int requestCode) {
        Intent intent = moduleIntent(activity, sign, title, bundle);
        intent.putExtra(MainActivity.CLASS_NAME, className);
        activity.startActivityForResult(intent, requestCode);
    }

    private static Intent moduleIntent(Context context, String sign, String title, Bundle bundle) {
        Intent intent = new Intent(context, MainActivity.class);
        if (bundle != null) {
            // The bundle goes in first, so the sign and title put after it replace any extras with
            // the same keys.
            intent.putExtras(bundle);
        }
        intent.putExtra(MainActivity.SIGN, sign);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(MainActivity.TITLE, title);
        }
        return intent;
    }
}
