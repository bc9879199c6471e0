// 替代旧新浪微博 SDK（v2）的 com.weibo.sdk.android.Oauth2AccessToken：令牌和它的到期时间
package com.weibo.sdk.android;

public class Oauth2AccessToken {
	private final String mToken;
	private long mExpiresTime;// 毫秒

	// expiresIn：还有几秒到期
	public Oauth2AccessToken(String token, String expiresIn) {
		mToken = token;
		try {
			mExpiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		} catch (NumberFormatException e) {
			mExpiresTime = 0;
		}
	}

	public String getToken() {
		return mToken;
	}

	public long getExpiresTime() {
		return mExpiresTime;
	}

	public boolean isSessionValid() {
		return mToken != null && mToken.length() > 0 && System.currentTimeMillis() < mExpiresTime;
	}
}
