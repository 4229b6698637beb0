// Stand-in for the channel platform's callback type (the platform is not rebuilt here).
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String response);
}
