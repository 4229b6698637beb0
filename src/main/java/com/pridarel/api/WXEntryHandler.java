/*
 * Activity that receives WeChat SDK callbacks. It registers the app id and hands the launching or
 * new intent to the SDK. In onResp it sends auth results to WXLogin and WXShareHelper, pay results
 * to the static WXListener and any other type to the share handler, then finishes itself.
 */
package com.pridarel.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.wechat.login.WXLogin;
import com.pridarel.utils.WXListener;

import java.util.HashMap;

public class WXEntryHandler extends Activity implements IWXAPIEventHandler{

	/**
	 * Copied once when the class loads, so WXListener.mWXAppId has to be set before then.
	 */
	private static String mAppid = WXListener.mWXAppId;
	
	private IWXAPI api;
	
	static HashMap<Integer, String> mStateCode = new HashMap<Integer, String>();
	static {
		mStateCode.put(0, 	"成功！");
		mStateCode.put(-1, 	"错误！");
		mStateCode.put(-2, 	"取消！");
		mStateCode.put(-3, 	"失败！");
		mStateCode.put(-4, 	"拒绝！");
		mStateCode.put(-5, 	"不支持！");
	}
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		api  = WXAPIFactory.createWXAPI(this, mAppid, false);		
		api.registerApp(mAppid);		
		
		api.handleIntent(this.getIntent(), this);
    }
    
    protected String getAppId() {
    	return WXShareHelper.getAppid();
    }
    
    @Override 
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// Replaces the stored intent so later getIntent calls see the newest one, then lets the
    	// SDK dispatch it to onResp.
    	setIntent(intent);
    	api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		// Null for an errCode outside 0 to -5, in which case the pay message ends with the text
		// null.
		String msg = mStateCode.get(resp.errCode);

		// 1: auth response, 5: pay response
		if(resp.getType() == 1) {
			String authCode = "";
			if (resp.errCode== BaseResp.ErrCode.ERR_OK) {
				// The cast is made only on success; a failed auth passes an empty code on.
				SendAuth.Resp authResp = (SendAuth.Resp) resp;
				authCode = authResp.code;
			}
			WXLogin.onResult(resp.errCode, authCode);
			WXShareHelper.onAuthRespHandler(5, resp.errCode, authCode);
		} 
		else if(resp.getType() == 5){
			WXListener.sWXListener.onWXPayResult(resp.errCode, "支付" + msg);
		} else {
			WXShareHelper.onShareRespHandler(5, resp.errCode);
		}
		finish();
	}

    
}
