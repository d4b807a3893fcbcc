/*
 * Integer codes that choose which server-action implementation ServerFactory builds.
 */
package com.zenbefen.android.factory.comp.constants;

public class ServerType {

	/**
	 * MXU版本服务器类型
	 */
	public static final int SERVER_TYPE_MXU = 1000;
	/**
	 * PLUS版本服务器类型
	 */
	public static final int SERVER_TYPE_PLUS = 1001;
	
}
