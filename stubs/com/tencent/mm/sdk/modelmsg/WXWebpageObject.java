// 替代旧微信 SDK（libammsdk）的 com.tencent.mm.sdk.modelmsg.WXWebpageObject：分享的网页
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
