// Stand-in for the channel's sign-in, pay and ad platform, which is not rebuilt here: each call
// is logged (tag DKPlatform) and answered at once with a small JSON. init answers function_code
// 5001 (initialised), or the value of the system property dkplatform.init.function_code when set.
package com.duoku.platform.single;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;

public class DKPlatform {

	private static final String TAG = "DKPlatform";
	private static final DKPlatform sInstance = new DKPlatform();

	public static DKPlatform getInstance() {
		return sInstance;
	}

	private void answer(String call, Activity activity, IDKSDKCallBack callback, String response) {
		Log.d(TAG, call + " " + activity.getClass().getName() + " -> " + response);
		callback.onResponse(response);
	}

	public void invokeBDInitApplication(Application application) {
		Log.d(TAG, "invokeBDInitApplication " + application.getClass().getName());
	}

	public void init(Activity activity, boolean flag, DKPlatformSettings.SdkMode mode, IDKSDKCallBack callback) {
		String code = System.getProperty("dkplatform.init.function_code", "5001");
		answer("init " + mode + " flag=" + flag, activity, callback, "{\"function_code\":" + code + "}");
	}

	public void invokeBDInit(Activity activity, IDKSDKCallBack callback) {
		answer("invokeBDInit", activity, callback, "{\"function_code\":5001,\"bd_uid\":\"guest\"}");
	}

	public void invokeBDLogin(Activity activity, IDKSDKCallBack callback) {
		answer("invokeBDLogin", activity, callback, "{\"function_code\":5002}");
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
		answer("bdgameInit", activity, callback, "{\"function_code\":5003}");
	}

	public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
		answer("bdgameExit", activity, callback, "{\"function_code\":5004}");
	}
}
