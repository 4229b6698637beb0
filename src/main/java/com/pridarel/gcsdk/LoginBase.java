/*
 * Base for login plugins: subclasses override login and logout, and callBackResult reports to
 * GameBaseActivity under the id set by setListenerId.
 */
package com.pridarel.gcsdk;

import com.pridarel.api.GameBaseActivity;

public class LoginBase extends GcsdkListener
{
	/**
	 * Matches type 1 in loadPlugin; getClassField can read it.
	 */
	public final int sPluginType = 1;
	protected static GameBaseActivity sContext = null;
	protected static final String LOG_TAG = "Login";
	public int sListenerId = -1;

	public LoginBase() {
	}
	
	public void login(String strJson) {
	}
	
	public void logout(String strJson) {
	}
	
	public void setListenerId(int iListenerId) {
		sListenerId = iListenerId;
	}

	public boolean callBackResult(int status, String msg) {
		GameBaseActivity.onGcsdkResult(sListenerId, status, msg);
		
		return true;
	}
}
