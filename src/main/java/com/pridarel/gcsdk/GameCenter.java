/*
 * Runs the game-exit flow. doGameExit stores the listener id, posts the DKPlatform exit call to
 * the main thread, and returns 1 right away. When the SDK responds, onLogoutResult reports status
 * 0 and message "2" to GameBaseActivity under that id.
 */
package com.pridarel.gcsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.pridarel.api.GameBaseActivity;

public class GameCenter extends GameCenterBase {
	private final static String TAG = "GameCenter";

	/**
	 * Only one pending exit id is kept, so a second doGameExit before the SDK responds overwrites
	 * the first id.
	 */
	private static int mCallback = 0;
	/**
	 * Writes the shared GameCenterBase.sContext, which loadPlugin and the exit call both read.
	 */
	public GameCenter(Context context) {
		sContext = (GameBaseActivity)context;
	}

	public static int doGameExit(String strJson, int listenerId) {
		Log.d(TAG, "doGameExit 111111111111111111111111111111");
		mCallback = listenerId;
		new Handler(
                Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DKPlatform.getInstance().bdgameExit(sContext, new IDKSDKCallBack() {
                    @Override
                    public void onResponse(String paramString) {
                    	onLogoutResult(0, "2");
                    }
                });
            }
        });
		return 1;
	}

	static public void onLogoutResult(int status, String msg)
	{
		GameBaseActivity.onGcsdkResult(mCallback, status, msg);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
