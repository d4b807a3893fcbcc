package com.zenbefen.android.factory.comp.logic;

import android.os.Bundle;

import com.zenbefen.android.factory.comp.bean.CompSubscribeBean;

import java.util.ArrayList;

/**
 * What differs between the server types: how a subscribe list is read, and which ids a
 * subscription goes by.
 */
public interface IServerAction {
    ArrayList<CompSubscribeBean> getSubscribeList(String response);

    Bundle generateBundle(CompSubscribeBean bean);

    String getSubscribeId(CompSubscribeBean bean);
}
