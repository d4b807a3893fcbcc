/*
 * Wraps the default EventBus as one shared instance: post packs sign, action and object into an
 * EventBean, and isEvent lets a subscriber match a received bean on sign and action.
 */
package com.zenbefen.android.library;

import android.text.TextUtils;

import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the app's events, each a sign, an action and an object, through EventBus.
 */
public class EventUtil {
    private static final EventUtil instance = new EventUtil();

    public static EventUtil getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        // EventBus throws when a subscriber registers twice, so repeated calls are skipped.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(String sign, String action, Object object) {
        EventBus.getDefault().post(new EventBean(sign, action, object));
    }

    public static boolean isEvent(EventBean eventBean, String sign, String action) {
        // A null bean never matches; TextUtils.equals counts two null strings as equal.
        return eventBean != null && TextUtils.equals(sign, eventBean.sign) && TextUtils.equals(action, eventBean.action);
    }
}
