/*
 * Game activity that forwards its lifecycle callbacks and finish to an optional shared
 * GameCenterBase. During creation it also publishes the WeChat app id and a pay listener into
 * WXListener statics.
 */
package com.pridarel.api;

import android.os.Bundle;

import com.pridarel.gcsdk.GameCenterBase;
import com.pridarel.utils.WXListener;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GcsdkActivity extends GameBaseActivity {

	/**
	 * Static and set elsewhere; every forwarding method below skips the call while it is null.
	 */
	public static GameCenterBase sGameCenter = null;
	
	private WXListener mWXListener = null;
	

	
	public GcsdkActivity() {
		super();

		mWXListener = new WXListener() {
			
			@Override
			public void onWXPayResult(int errcode, String errMsg) {
				
			}
			
		};
	}
		
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		GameCenterBase.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());
		
		// Must run before WXEntryHandler, WXShareHelper or WXLogin is first loaded, because each
		// copies WXListener.mWXAppId into its own static field when its class initializes.
		WXListener.mWXAppId = mWXAppId;
		WXListener.sWXListener = mWXListener;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (sGameCenter != null) {
			sGameCenter.onResume();
		}
	    
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (sGameCenter != null) {
			sGameCenter.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sGameCenter != null) {
			sGameCenter.onDestroy();
		}
	}
	
	@Override 
	public void finish() {
		super.finish();
		if (sGameCenter != null) {
			sGameCenter.finish();
		}
	}
	
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
		if (sGameCenter != null) {
			sGameCenter.onAttachedToWindow();
		}
    }
}
