/*
 * Shows an article page in a WebView, with the URL, title and date taken from the launching
 * intent. It also lets the user save the article to a local SQLite table named "collect" and share
 * it to WeChat or Sina Weibo. onCreate sets up the layout, and find() wires the views, reads the
 * saved Weibo token and attaches the click listeners. The share button opens the options menu, and
 * onOptionsItemSelected chooses the target from the item's order. Weibo posting uses the static
 * User.WeiboAccessToken, and when that session is not valid it runs SSO first, whose result must
 * reach mSsoHandler through onActivityResult.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvebex.androidutil.SqliteManager;
import com.renvebex.androidutil.ToastUtil;
import com.torvaro.MagezineApplication;
import com.torvaro.common.UIUtility;
import com.torvaro.common.WebFormatter;
import com.torvaro.constant.User;
import com.torvaro.keep.AccessTokenKeeper;
import com.torvaro.sqlite.DBFactoryHelper;
import com.solvavik.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.IOException;

public class AndroidJsActivity extends Activity {
	private WebView webView;
	private Context context;
	private WebSettings settings;

	/**
	 * Created in find() and later handed to SsoHandler when WeiboSSO builds it.
	 */
	private Weibo mWeibo;
	/**
	 * Set only by WeiboSSO, so onActivityResult forwards results only after an SSO attempt has
	 * started.
	 */
	private SsoHandler mSsoHandler;
	private TextView txtTitle,tv_date;
	private LinearLayout layout_share,layout_collect; // 分享按钮和收藏按钮

	/**
	 * These two values are passed straight through as req.scene in transferToWeixin.
	 */
	private static final int WXSceneSession = 0;
	private static final int WXSceneTimeline = 1;

	private IWXAPI wxapi;
	private ImageView imageView3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Opens and then closes a readable database through the helper before any view exists;
		// this sits outside the try below, so a failure here is not caught by that handler.
		DBFactoryHelper dbfactory = new DBFactoryHelper(AndroidJsActivity.this);
		dbfactory.getReadableDatabase();
		dbfactory.close();
		// Any exception from the layout, find() or WeChat registration is only logged, which can
		// leave the activity partly initialized.
		try {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.fragment_web);
			find();
			wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
			wxapi.registerApp("YOUR_WECHAT_APP_ID");
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("RssDetailActivity.onCreate", ex.getMessage());
		}
	}

	private void find() {
		Intent intent = getIntent();
		System.out.println("1111111111111111");
		 imageView3=(ImageView)findViewById(R.id.imageView3);
		webView =(WebView) findViewById(R.id.webView111_information);
		
		settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		
		// The first page is loaded before the client is set, so only later navigations pass
		// through MyWebViewClient.
		webView.loadUrl(intent.getStringExtra("jsurl"));

		webView.setWebViewClient(new MyWebViewClient());
		// Must run after settings is assigned above, because settextsize writes into it.
		settextsize();
		
		txtTitle =(TextView)findViewById(R.id.tv_title_web);
		tv_date =(TextView) findViewById(R.id.tv_date_web);
		txtTitle.setText(intent.getStringExtra("title"));
		tv_date.setText(intent.getStringExtra("pubDate"));
		
		layout_share = (LinearLayout) findViewById(R.id.layout_share_web);
		layout_collect = (LinearLayout) findViewById(R.id.layout_collect_web);
		mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.publisher.example/");
		// Loads the stored token into the shared static field that onOptionsItemSelected checks
		// before posting to Weibo.
		User.WeiboAccessToken=AccessTokenKeeper.readAccessToken(this);
		
		// Runs last because the listeners use layout_share, layout_collect and imageView3, which
		// are looked up above.
		setClickListener();
	}
	
	/**
	 * Get text size from Application data
	 * @return void
	 */
	private void settextsize() {
		System.out.println("33333333333333");
		MagezineApplication app = (MagezineApplication)getApplication();
		switch (app.getZitinum()) {
		case 0:
			// smallest
			settings.setTextSize(WebSettings.TextSize.SMALLEST);
			break;
		case 1:
			// smaller
			settings.setTextSize(WebSettings.TextSize.SMALLER);
			break;
		case 2:
			// normal
			settings.setTextSize(WebSettings.TextSize.NORMAL);
			break;
		case 3:
			// larger
			settings.setTextSize(WebSettings.TextSize.LARGER);
			break;
		case 4:
			// largest
			settings.setTextSize(WebSettings.TextSize.LARGEST);
			break;
		default:
			break;
		}
	}
	private void setClickListener() {
		System.out.println("2222222222222222");
		// 点分享按钮，系统显示分享列表
		layout_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening the menu makes the framework call onCreateOptionsMenu and then
				// onOptionsItemSelected, which carries out the share.
				openOptionsMenu();
			}
		});

		// 点击收藏按钮，将文章信息存入本地数据库
		layout_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ti=getIntent().getStringExtra("heard_title");
				// When the heard_title extra equals the collection header text, the article is
				// treated as already saved and the database is not touched.
				if (!ti.equals("我的收藏")) {
					Intent intent = getIntent();
					String idnum = intent.getStringExtra("idnumber");
					String Web_title= intent.getStringExtra("title");
					
					System.out.println("idnum===" + idnum+Web_title);
					SqliteManager manager3 = new SqliteManager(AndroidJsActivity.this);
					// Duplicates are detected by the pair of idnumber and title, and a match only
					// shows the already-saved toast.
					boolean isExists = SqliteManager.isArticleExist(idnum, Web_title);
					
					if (!isExists) {
						
						System.out.println("创建数据库");
						ContentValues values = new ContentValues();
						values.put("description",
								getIntent().getStringExtra("description"));
						values.put("idnumber", idnum);
						values.put("image", intent.getStringExtra("image"));
						values.put("classname", intent.getStringExtra("classname"));
						values.put("title", Web_title);
						values.put("introduce",
								intent.getStringExtra("introduce"));
						values.put("pubDate",
								intent.getStringExtra("pubDate"));

						// insert returns the new row id; only a positive id shows the success
						// toast, so a failed insert shows nothing.
						long id = manager3.insert("collect", values);
						if (id > 0) {
							UIUtility.ShowToast(AndroidJsActivity.this,
									"已成功加入收藏");
						}
						manager3.closeDB();

					} else {
						UIUtility.ShowToast(AndroidJsActivity.this,
								"您已收藏过该文章！");
					}

				} else {
					UIUtility.ShowToast(AndroidJsActivity.this, "您已收藏过该文章！");
				}

			}
		});
		// The back image works like the back key: it steps the WebView back and then closes the
		// activity.
		imageView3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			webView.goBack();
			finish();			
			}
		});
	}

	/**
	 * Builds a WeChat webpage message whose link ends with the idnumber extra, whose title comes
	 * from the title view, and whose description is the HTML description turned into plain text.
	 */
	private void transferToWeixin(int type) {
		Intent intent = getIntent();
		
		WXWebpageObject webpage = new WXWebpageObject();
		// 分享的网页url，例如文章链接
		webpage.webpageUrl = "http://news.publisher.example/news_content.php?id="
				+ intent.getStringExtra("idnumber");
		WXMediaMessage msg = new WXMediaMessage(webpage);

		msg.title = txtTitle.getText().toString();// 分享微信时使用网页的标题
		System.out.println("title=" + txtTitle.getText().toString());
		String description = intent.getStringExtra("description");
		System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		String strWeibo = WebFormatter.html2text(description);

		// 如果内容大于110字，截取110个字，否则使用全部内容。
		
		if (strWeibo.length() > 110) {
			strWeibo = strWeibo.substring(0, 110);
			msg.description = strWeibo + ".. ";
		} else
			msg.description = strWeibo;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id of this request.
		req.transaction = String.valueOf(System.currentTimeMillis()); // transaction用来唯一标实这次发送请求。
		req.message = msg;
		req.scene = type; // 分享到好友或朋友圈
		wxapi.sendReq(req); // 发送
		// The activity closes right after sendReq without waiting for a reply.
		finish();
	}

	// 分享到微博。
	private void transferToWeibo() {
		// Posts one status built from the title, a space, the article link and a fixed suffix,
		// using the token currently held in User. Each callback moves to the UI thread with
		// runOnUiThread before it shows a toast.
		final Intent intent = getIntent();
		//声明需要发送的 API

		StatusesAPI sapi = new StatusesAPI(User.WeiboAccessToken);
		//向新浪微博发送请求

		sapi.update(txtTitle.getText().toString() + " "
				+ "http://news.publisher.example/news_content.php?id="
				+ intent.getStringExtra("idnumber") + " .. 转自《示例杂志》", null,
				null, new RequestListener() {

					@Override
					public void onIOException(IOException e) {
						// Copied into a final local so the anonymous Runnable can capture it.
						final IOException ioException = e;
						AndroidJsActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.i("WeiboSSO", "转发到微博失败，发生异常！" + ioException.getMessage());
								UIUtility.ShowToast(AndroidJsActivity.this, "转发到微博异常，请稍后再试！"
										+ ioException.getMessage());
							}
						});
					}

					@Override
					public void onError(WeiboException e) {
						final WeiboException weiboexception = e;
						AndroidJsActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.i("WeiboSSO", "转发到微博失败，发生错误！"
										+ weiboexception.getMessage());
								UIUtility.ShowToast(AndroidJsActivity.this,
										"没有成功转发到微博失败，请稍后再试！"
												+ weiboexception.getMessage());
							}
						});
					}

					@Override
					public void onComplete(String arg0) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.i("WeiboSSO", "成功转发到微博！");
								UIUtility
										.ShowToast(AndroidJsActivity.this, "成功转发到微博！");
							}
						});
					}
				});
	}

	private void WeiboSSO() {
		
		
		try {
			// Checks that the SSO class can be loaded; if it cannot, the failure is only logged
			// and no authorization starts.
			Class.forName("com.weibo.sdk.android.sso.SsoHandler");
			mSsoHandler = new SsoHandler(AndroidJsActivity.this, mWeibo);
			// The result arrives in onActivityResult, which passes it to mSsoHandler, and from
			// there to AuthDialogListener.
			mSsoHandler.authorize(new AuthDialogListener());
		} catch (ClassNotFoundException e) {
			Log.i("WeiboSSO", "com.weibo.sdk.android.sso.SsoHandler not found.");
		}
	}

	/**
	 * Builds the token from the access_token and expires_in values in the bundle and stores it in
	 * the shared User field. Only when the session is valid does it save the token and post the
	 * status; an invalid token is kept in memory but not saved.
	 */
	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			User.WeiboAccessToken = new Oauth2AccessToken(token, expires_in);
			Log.i("WeiboSSO", token);
			if (User.WeiboAccessToken.isSessionValid()) {
				// The expiry time in milliseconds is formatted for the log line only.
				String date = new java.text.SimpleDateFormat(
						"yyyy/MM/dd HH:mm:ss")
						.format(new java.util.Date(
								User.WeiboAccessToken.getExpiresTime()));
				Log.i("WeiboSSO", "认证成功: \r\n access_token: " + token
						+ "\r\nexpires_in: " + expires_in + "\r\n有效期："
						+ date);
				// A missing WeiboAPI class is only logged, and posting still goes ahead.
				try {
					Class
							.forName("com.weibo.sdk.android.api.WeiboAPI");
				} catch (ClassNotFoundException e) {
					Log.i("WeiboSSO", "com.weibo.sdk.android.api.WeiboAPI not found.");
				}
				AccessTokenKeeper.keepAccessToken(AndroidJsActivity.this,
						User.WeiboAccessToken);
				transferToWeibo();
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Log.i("WeiboSSO", "Auth exception : " + e.getMessage());
		}

		@Override
		public void onError(WeiboDialogError e) {
			Log.i("WeiboSSO", "Auth error : " + e.getMessage());
		}

		@Override
		public void onCancel() {
			Log.i("WeiboSSO", "Auth cancel");
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Needed for the SSO flow to finish; without an SSO attempt there is no handler to forward
		// to.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	// 创建分享菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_transfer, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.e("menu", item.getTitle().toString());
		// The item's order in the menu resource picks the target: 100 posts to Weibo, 101 sends to
		// a WeChat chat, and any other item goes to the WeChat timeline.
		if (item.getOrder() == 100) {
			// 到微博
			if (User.WeiboAccessToken.isSessionValid()) {
				// 微博验证过了
				transferToWeibo();
			} else {
				WeiboSSO();
			}
		} else if (item.getOrder() == 101) {
			System.out.println("分享到好友");
			transferToWeixin(WXSceneSession);
		} else {
			System.out.println("分享到朋友圈独家");
			transferToWeixin(WXSceneTimeline);

		}

		return true;
	}

	// 处理手机的menu键和返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed without calling super, so it does nothing here. Back steps the
		// WebView back and then finishes, and every other key gets the default handling.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// menu键被消费，不做其他处理
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			finish();
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	public void onReq(BaseReq req) {

	}

	/**
	 * Turns the WeChat result code into a string resource: OK gives success, user cancel gives
	 * cancel, auth denied gives deny, and any other code gives unknown. That message is then shown
	 * as a toast.
	 */
	public void onResp(BaseResp resp) {
		int result = 0;

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		ToastUtil.SToast(this, result);
	}
}
