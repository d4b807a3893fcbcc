/*
 * Gives the subscription endpoints fixed string keys and builds the list endpoint's URL by handing
 * its key and the request parameters to ConfigureUtils.getUrl.
 */
package com.zenbefen.android.factory.comp.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 *订阅相关接口
 */
public class SubscribeApi {
	/**专题列表接口*/
	public static final String list_subscribe="list_subscribe";
	/**用户的订阅权限列表接口*/
	public static final String har_to_subscribe="har_to_subscribe";
	/**订阅接口*/
	public static final String subscribe_forum="subscribe_forum";
	/**取消订阅**/
	public static final String cancle_subscribe_forum="cancle_subscribe_forum";

	public static String getList_subscribe(Map<String, String> params){
		return ConfigureUtils.getUrl(params, list_subscribe);
	}

}
