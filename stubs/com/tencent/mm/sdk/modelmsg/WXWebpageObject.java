// Stand-in for the WeChat SDK (no registry here serves com.tencent.mm.sdk); see WXAPIFactory.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
