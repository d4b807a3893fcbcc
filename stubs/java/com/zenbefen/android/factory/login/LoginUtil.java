/*
 * Stand-in for the sign-in service, which is not rebuilt here. goLogin keeps the listener as the
 * sign-in screen would; completeLogin does what a finished sign-in does: it sets the user's token,
 * calls the listener and posts AUTHORITY_LOGIN_SUCCESS.
 */
package com.zenbefen.android.factory.login;

import android.content.Context;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.LogUtil;

public class LoginUtil {
    private static LoginUtil instance;
    private final Context context;
    private ILoginListener listener;

    private LoginUtil(Context context) {
        this.context = context;
    }

    public static LoginUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LoginUtil(context.getApplicationContext());
        }
        return instance;
    }

    public void goLogin(String sign, ILoginListener listener) {
        LogUtil.i("LoginUtil", "sign-in asked by " + sign);
        this.listener = listener;
    }

    public void completeLogin(String token) {
        Variable.SETTING_USER_TOKEN = token;
        if (listener != null) {
            listener.onLoginSuccess(context);
            listener = null;
        }
        EventUtil.getInstance().post("login", "AUTHORITY_LOGIN_SUCCESS", null);
    }
}
