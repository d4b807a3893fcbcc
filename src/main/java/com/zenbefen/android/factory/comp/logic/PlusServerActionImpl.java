/*
 * Implements the server-action contract for the PLUS server type, parsing with
 * CompSubscribeDataPrase.getSubscribesFromCloudServer. Here the harvest ID, not the plain id,
 * serves as the subscription ID and fills the Bundle's "id" entry.
 */
package com.zenbefen.android.factory.comp.logic;

import android.os.Bundle;

import com.zenbefen.android.factory.comp.bean.CompSubscribeBean;
import com.zenbefen.android.factory.comp.util.CompSubscribeDataPrase;

import java.util.ArrayList;

/**
 * PLUS版本的server操作
 */
public class PlusServerActionImpl implements IServerAction {

    /**
     * 从服务器返回的数据中获取订阅信息
     *
     * @param response
     * @return
     */
    @Override
    public ArrayList<CompSubscribeBean> getSubscribeList(String response) {
        return CompSubscribeDataPrase.getSubscribesFromCloudServer(response);
    }

    /**
     * 获取专题详情Bundle
     *
     * @param bean 订阅数据
     * @return
     */
    @Override
    public Bundle generateBundle(CompSubscribeBean bean) {
        Bundle bundle = new Bundle();
        if (bean == null) {
            return bundle;
        }
        // The Bundle holds both identifiers: "id" gets the harvest ID, and the subscribe-detail
        // key still gets the bean's own id.
        bundle.putString("id", bean.getHarvestId());
        bundle.putString("help3_subscribe_detail_subscribe_id", bean.getId());
        return bundle;
    }

    /**
     * 获取订阅id
     *
     * @param bean 订阅数据实体
     * @return
     */
    @Override
    public String getSubscribeId(CompSubscribeBean bean) {
        // A null bean gives an empty string rather than null.
        if (bean == null) {
            return "";
        }
        return bean.getHarvestId();
    }
}
