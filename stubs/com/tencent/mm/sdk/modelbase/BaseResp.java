// Stand-in for the WeChat SDK (no registry here serves com.tencent.mm.sdk); see WXAPIFactory.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
	}

	public int errCode;

	public abstract int getType();
}
