// 替代旧微信 SDK（libammsdk）的 com.tencent.mm.sdk.modelmsg.SendMessageToWX：分享到会话或朋友圈的请求
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;// 会话
		public static final int WXSceneTimeline = 1;// 朋友圈
		public WXMediaMessage message;
		public int scene;
	}
}
