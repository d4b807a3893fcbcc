/*
 * Builds the subscribe URLs from a module's params: each key's value is a path or full URL that
 * getUrl completes with api_base and the access_token.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * 汇聚相关接口
 */
public class ModHarvestApi {
	/**栏目列表接口*/
	public static final String subscribe_column = "subscribe_column";
	/**栏目内容接口*/
	public static final String subscribe = "subscribe";

	public static String getSubscribeColumn(Map<String, String> params) {
		return ConfigureUtils.getUrl(params, subscribe_column);
	}

	public static String getSubscribe(Map<String, String> params) {
		return ConfigureUtils.getUrl(params, subscribe);
	}
}
