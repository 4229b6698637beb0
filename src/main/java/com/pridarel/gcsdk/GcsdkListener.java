/*
 * Lifecycle and result hooks that GameCenterBase broadcasts to; each is a no-op, and
 * callBackResult returns true.
 */
package com.pridarel.gcsdk;

public class GcsdkListener {
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
	
	public void finish() {
	}


	public boolean callBackResult(int status, String msg) {
		return true;
	}
}
