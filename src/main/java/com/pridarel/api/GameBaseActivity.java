/*
 * Base game activity over the engine's activity. After the engine's onCreate it logs the channel
 * id a subclass set and resolves the WeChat app id. onGcsdkResult carries an SDK result to a Lua
 * function on the GL thread.
 */
package com.pridarel.api;

import android.os.Bundle;
import android.util.Log;

import com.pridarel.utils.ConfigMgr;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class GameBaseActivity extends Cocos2dxActivity {

	private static final String TAG = "GameBaseActivity";

	/** 渠道号, 子类在 super.onCreate 之前赋值 */
	protected int mChannelId = 0;

	/** 微信 AppId, onCreate 中解析, GcsdkActivity 随后写入 WXListener */
	protected String mWXAppId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log("channel id: " + mChannelId);
		// false lets a non-empty FxId preference override the manifest id, as ConfigMgrTest
		// checks.
		mWXAppId = ConfigMgr.getWXAppId(getPackageName(), false);
	}

	public void log(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * 在GL线程中把结果交给 Lua 函数 listenerId; 不释放该函数
	 */
	public static void onGcsdkResult(final int listenerId, final int status, final String msg) {
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// Builds a Lua chunk such as return {status=0,msg="2"}; msg is escaped so that a
				// quote in it cannot end the Lua string.
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(listenerId,
						"return {status=" + status + ",msg=\"" + WXShareHelper.escapeLuaString(msg) + "\"}");
			}
		});
	}
}
