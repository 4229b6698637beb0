// Stand-in for the WeChat SDK (no registry here serves com.tencent.mm.sdk); see WXAPIFactory.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
