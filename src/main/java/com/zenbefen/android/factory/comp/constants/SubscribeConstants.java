/*
 * String path keys, each under attrs/CompSubscribe, that name display attributes of the
 * subscription component such as margins, title and line visibility, so every setting has one
 * shared name.
 */
package com.zenbefen.android.factory.comp.constants;

public class SubscribeConstants {
	public static final String detailLink = "attrs/CompSubscribe/detailLink";
	public static final String showBrief = "attrs/CompSubscribe/showBrief";
	public static final String topMargin = "attrs/CompSubscribe/topMargin";
	public static final String bottomMargin = "attrs/CompSubscribe/bottomMargin";
	public static final String subscribeTitle = "attrs/CompSubscribe/subscribeTitle";
	public static final String subscribeLine = "attrs/CompSubscribe/subscribeLine";
	public static final String showBottomLine = "attrs/CompSubscribe/showBottomLine";
	public static final String showTopLine = "attrs/CompSubscribe/showTopLine";

}
