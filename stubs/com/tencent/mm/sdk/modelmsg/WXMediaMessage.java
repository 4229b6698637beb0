// Stand-in for the WeChat SDK (no registry here serves com.tencent.mm.sdk); see WXAPIFactory.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	/** a WXImageObject or a WXWebpageObject */
	public Object mediaObject;
}
