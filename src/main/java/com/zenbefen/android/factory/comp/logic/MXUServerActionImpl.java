/*
 * Implements the server-action contract for the MXU server type. Parsing goes to
 * CompSubscribeDataPrase.getSubscribeColumnList, and both the detail Bundle and the subscription
 * ID come from the bean's own id field.
 */
package com.zenbefen.android.factory.comp.logic;

import android.os.Bundle;

import com.zenbefen.android.factory.comp.bean.CompSubscribeBean;
import com.zenbefen.android.factory.comp.util.CompSubscribeDataPrase;

import java.util.ArrayList;

/**
 * MXU版本的server操作
 */
public class MXUServerActionImpl implements IServerAction {

    /**
     * 获取服务器返回的订阅数据
     *
     * @param response
     * @return
     */
    @Override
    public ArrayList<CompSubscribeBean> getSubscribeList(String response) {
        return CompSubscribeDataPrase.getSubscribeColumnList(response);
    }

    /**
     * 获取订阅详情Bundle
     *
     * @param bean
     * @return
     */
    @Override
    public Bundle generateBundle(CompSubscribeBean bean) {
        Bundle bundle = new Bundle();
        // A null bean gives an empty Bundle rather than null, so callers can pass the result on
        // without checking it.
        if (bean == null) {
            return bundle;
        }
        // Both keys carry the same id here, while the PLUS version puts the harvest ID under "id".
        bundle.putString("id", bean.getId());
        bundle.putString("help3_subscribe_detail_subscribe_id", bean.getId());
        return bundle;
    }

    /**
     * 获取订阅ID
     *
     * @param bean 订阅数据
     * @return
     */
    @Override
    public String getSubscribeId(CompSubscribeBean bean) {
        if (bean == null) {
            return "";
        }
        return bean.getId();
    }
}
