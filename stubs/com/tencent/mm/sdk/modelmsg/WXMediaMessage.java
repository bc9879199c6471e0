// 替代旧微信 SDK（libammsdk）的 com.tencent.mm.sdk.modelmsg.WXMediaMessage：分享的消息
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
