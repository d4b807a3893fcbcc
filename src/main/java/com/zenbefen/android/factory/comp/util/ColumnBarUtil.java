/*
 * Asks the server for the count of new column contents and hands it to a DoNextListener on the
 * main request path of DataRequestUtil.
 */
package com.zenbefen.android.factory.comp.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ContentNotifyBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.LogUtil;

import org.json.JSONObject;

public class ColumnBarUtil {

    /**
     * Asks the config's api/content_notify for the count of contents newer than lastId, and hands
     * it to the listener twice: as text, then as a ContentNotifyBean.
     */
    public static void requestNotification(Context context, String lastId, DoNextListener listener) {
        // getUrl always puts access_token in the query, so last_id can follow with "&"; Uri.encode
        // keeps an & or space in lastId from breaking the query.
        String url = ConfigureUtils.getUrl(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/content_notify", ""))
                + "&last_id=" + Uri.encode(lastId);
        DataRequestUtil.getInstance(context).request(url, response -> {
            try {
                ContentNotifyBean bean = new ContentNotifyBean();
                bean.setNum(JsonUtil.parseJsonBykey(new JSONObject(response), "num"));
                // When num is empty or absent the listener gets no call at all.
                if (!TextUtils.isEmpty(bean.getNum())) {
                    listener.doNext(bean.getNum());
                    // An exception thrown by the first doNext is caught below, so the bean call is
                    // then skipped.
                    listener.doNext(bean);
                }
            } catch (Exception e) {
                // Bad JSON ends here too, and the listener is not called.
                LogUtil.e("requestNotification: " + e);
            }
        }, null);
    }
}
