// Stand-in for the cocos2d-x engine's helper: the main looper plays the GL thread, and the
// engine's user defaults are the game's SharedPreferences.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public class Cocos2dxHelper {

	public static void runOnGLThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static String getStringForKey(String key, String defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(Cocos2dxActivity.getContext())
				.getString(key, defaultValue);
	}
}
