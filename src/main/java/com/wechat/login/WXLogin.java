/*
 * Sends a WeChat login request for Lua and returns the result to one registered Lua function.
 * login registers the API and sends an auth request, and WXEntryHandler later calls onResult.
 * onResult calls the Lua function once, then releases and clears the handle, so addScriptListener
 * is needed before every login.
 */
package com.wechat.login;

import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.pridarel.utils.WXListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class WXLogin{ 
	private static IWXAPI _wxApi = null;
    /**
     * Copied from WXListener.mWXAppId when the class loads; it is used both to create the API and
     * as the wechatId reported to Lua.
     */
    private static String _wxappid      = WXListener.mWXAppId;
   	private static int _listener = 0;



	public static void addScriptListener(int listener){
		Log.d("login", "register callback begin");
		 // Replaces the stored handle without releasing an earlier one.
		 _listener = listener;
		Log.d("login", "register callback end");
	}

    

    static public  void registerWechat()
    {
    	if (_wxApi == null) {
    		_wxApi = WXAPIFactory.createWXAPI(Cocos2dxActivity.getContext(), _wxappid, false);
    	}
    	_wxApi.registerApp(_wxappid);
   
    }


    /**
     * The argument is only logged; the state sent is always none.
     */
    static public void login(String nothing)
    {
    	Log.d("log", "wx login begin:" + nothing);
    	registerWechat();
		final SendAuth.Req req = new SendAuth.Req();
	        req.scope = "snsapi_userinfo";
	        req.state = "none";
	        _wxApi.sendReq(req);
	        Log.d("log", "wx login end");
    }

	
	public static void onResult(int status, String code) {
		Log.d("login", "status:"+ status + " code:" + code);

		// Runs on the caller's thread, unlike the release posted below. Status 0 and code abc give
		// return { status=0,code="abc",wechatId= followed by the escaped app id in quotes.
		String lua_ret = "return { status=" + status + ",code=\"" + escapeLuaString(code) + "\",wechatId=\"" + escapeLuaString(_wxappid) +"\"}";
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_listener,lua_ret);

		// capture the handle now, _listener is reset before the runnable runs
		final int tlistener = _listener;
	    Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.releaseLuaFunction(tlistener);
            }
        });
		_listener = 0;
	}

	/**
	 * Same escaping as WXShareHelper.escapeLuaString, with null becoming the text null.
	 */
	private static String escapeLuaString(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '"' || c == '\'') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == 0x7f) {
				int n = c;
				sb.append(n < 10 ? "\\00" : (n < 100 ? "\\0" : "\\")).append(n);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
 }
