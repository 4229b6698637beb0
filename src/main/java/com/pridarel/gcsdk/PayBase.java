/*
 * Base for pay plugins: subclasses override payForProduct, and callBackResult reports to
 * GameBaseActivity under the id set by setListenerId.
 */
package com.pridarel.gcsdk;

import com.pridarel.api.GameBaseActivity;

public class PayBase extends GcsdkListener
{
	/**
	 * Matches type 2 in loadPlugin; getClassField can read it.
	 */
	public final int sPluginType = 2;
	protected static GameBaseActivity sContext = null;
	protected static final String LOG_TAG = "Pay";
	public int sListenerId = -1;

	public PayBase() {
	}
	
	public void payForProduct(String strJson) {
	}
	
	public void setListenerId(int iListenerId) {
		sListenerId = iListenerId;
	}

	public boolean callBackResult(int status, String msg) {
		GameBaseActivity.onGcsdkResult(sListenerId, status, msg);
		
		return true;
	}
}
