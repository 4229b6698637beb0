/*
 * Static listener slot and app id, with an empty pay-result hook.
 */
package com.pridarel.utils;

public class WXListener {

	public static WXListener sWXListener = null;
	public static String mWXAppId = "";

	public void onWXPayResult(int errCode, String errStr) {
	}
}
