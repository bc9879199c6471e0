/*
 * Shows one article in a WebView. onCreate builds a request from the "idnumber" extra and the
 * saved "uid". WebAsyncTask fetches and parses the article off the main thread, then its
 * onPostExecute resizes images with Jsoup, loads the HTML, fills the date and title views and
 * stores the items in getArticleInf. That stored list is shared state: the collect button and the
 * WeChat and Weibo share paths all read its first item, so they depend on the article having
 * loaded. In parallel, GunangGaoAsyncTask1 fetches an ad list, picks one entry at random and
 * passes its image and link URLs through handler to show the banner.
 */
package com.torvaro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvebex.androidutil.SqliteManager;
import com.torvaro.MagezineApplication;
import com.torvaro.cache.ImageLoaderFirst;
import com.torvaro.common.JSInterface;
import com.torvaro.common.UIUtility;
import com.torvaro.common.WebFormatter;
import com.torvaro.constant.User;
import com.torvaro.jiexi.AnalyticalXMLByPull;
import com.torvaro.jiexi.Json;
import com.torvaro.keep.AccessTokenKeeper;
import com.torvaro.model.GuanggaoImage;
import com.torvaro.model.InvestementWebItem;
import com.torvaro.sqlite.DBFactoryHelper;
import com.solvavik.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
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
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/**
 * Implements IWXAPIEventHandler so the activity supplies onReq and onResp, the WeChat callbacks;
 * onResp turns a share result into a toast.
 */
public class VipZXActivity extends Activity implements IWXAPIEventHandler{

	private ImageView img_back;
	private TextView tv_date,tv_title;
	private WebView web;
	/**
	 * An AsyncTask instance can execute only once, so onCreate creates a fresh one before starting
	 * the article request.
	 */
	private WebAsyncTask webAsyncTask;
	private WebSettings settings;
	private ImageView layout_share, layout_collect;
	private Context context;
	private TextView heard_title_textView1, hear_tv_title_web0;
	private IWXAPI wxapi;
	/**
	 * Read in onCreate for the "uid" value; with no saved user the empty default still leaves a
	 * trailing "&uid=" in the request.
	 */
	private SharedPreferences sharedPreferences = null;
	private List<GuanggaoImage> guanggao_listmap; // 异步通讯 广告 map集合
	private GunangGaoAsyncTask1 mGunangGaoAsyncTask; // 自定义异步通讯 广告类
	private ImageLoaderFirst imageLoaderFirst; // 图片异步加载
	private ImageView guanggaoImageview, guanggao_close; // 广告imageview
	/**
	 * Holds the parsed article items; it stays empty until WebAsyncTask finishes, and the collect
	 * and share code read index 0 from it.
	 */
	private getArticleInf getArticleInf; // 获得文章 list 暂存集合
	/**
	 * The ad banner container; it is shown or hidden from the ad task, the handler and the close
	 * button.
	 */
	private RelativeLayout RelativeLayout;

	@SuppressLint({ "SetJavaScriptEnabled", "SetJavaScriptEnabled" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		DBFactoryHelper sql = new DBFactoryHelper(this);
		sql.getReadableDatabase();
		sql.close();
		JSInterface js = new JSInterface(VipZXActivity.this);

		// Exceptions from layout inflation, view lookup or WeChat API creation are printed and
		// swallowed, and onCreate then goes on to read preferences and start the article request.
		try {

			super.onCreate(savedInstanceState);
			setContentView(R.layout.fragment_web);

			// find must run before addInfo, because addInfo writes to hear_tv_title_web0, which
			// find assigns.
			find();
			addInfo();
			// transferToWeixin sends through this instance.
			wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);

		} catch (Exception e) {
			e.printStackTrace();
		}

		sharedPreferences = getSharedPreferences("saveUserNamePwd",
				Context.MODE_PRIVATE);

		Intent intent = getIntent();
		webAsyncTask = new WebAsyncTask(); // 创建异步通讯类 ，用来查询内容
		// For idnumber "42" and uid "7" the query ends "?id=42&uid=7"; a missing extra is
		// concatenated as the text "null".
		String url = "http://www.publisher.example/interface_android/article_content.php?id="
				+ intent.getStringExtra("idnumber")
				+ "&uid="
				+ sharedPreferences.getString("uid", "");
		System.out.println("url----------->" + url);
		// doInBackground runs on a worker thread, and its list is delivered to onPostExecute on
		// the main thread.
		webAsyncTask.execute(url);

	}

	/**
	 * Shows the "heard_title" extra at once; hear_tv_title_web0 and tv_title use the same view id,
	 * so WebAsyncTask later replaces this text with the loaded article title.
	 */
	private void addInfo() {
		Intent intent = getIntent();
		String pubDate = intent.getStringExtra("pubDate");
		hear_tv_title_web0.setText(intent.getStringExtra("heard_title"));

	}

	/**
	 * Looks up the views, configures the WebView, starts the ad request and wires the collect,
	 * share, back and ad-close buttons.
	 */
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void find() {
		Intent intent = getIntent();
		getArticleInf = new getArticleInf();
		img_back = (ImageView) findViewById(R.id.web_imageView3);
		layout_collect = (ImageView) findViewById(R.id.imageView_shoucang);
		layout_share = (ImageView) findViewById(R.id.imageView_fenxiang);
		guanggaoImageview = (ImageView) findViewById(R.id.guanggaowei);
		hear_tv_title_web0 = (TextView) findViewById(R.id.tv_title_web);
		web = (WebView) findViewById(R.id.webView111_information); // 网页内容
		guanggao_close = (ImageView) findViewById(R.id.guanggao_close); // 广告关闭
		RelativeLayout = (RelativeLayout) findViewById(R.id.guanggao_rl);

		heard_title_textView1 = (TextView) findViewById(R.id.heard_title_textView1);
		heard_title_textView1.setText(intent.getStringExtra("heard_title"));
		// The share button is hidden here, so its click listener below has no effect while the
		// button stays gone.
		layout_share.setVisibility(View.GONE);
		// Color 0 is fully transparent ARGB, which lets the layout background show behind the
		// page.
		web.setBackgroundColor(0); // 设置webView 为透明
		web.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		settings = web.getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		// JavaScript must be on for the image-click script that MyWebViewClient injects and for
		// the JSInterface bridge.
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置WebView的缓存模式
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true); // 使屏幕自适应
		
		// The bridge is registered as "imagelistner", the exact name the injected script calls as
		// window.imagelistner.openImage.
		web.addJavascriptInterface(new JSInterface(VipZXActivity.this), "imagelistner");
		web.setWebViewClient(new MyWebViewClient());
	
	    // 加载字体大小
		settextsize();

		tv_date = (TextView) findViewById(R.id.tv_date_web);
		// The same id as hear_tv_title_web0, so both fields refer to one TextView.
		tv_title = (TextView) findViewById(R.id.tv_title_web);

		mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
				"http://www.publisher.example/");
		// 加载授权码
		User.WeiboAccessToken = AccessTokenKeeper.readAccessToken(this);

		// 以下是广告代码
		mGunangGaoAsyncTask = new GunangGaoAsyncTask1();

		// Runs alongside the article request; its result only touches the ad views.
		mGunangGaoAsyncTask
				.execute("http://www.publisher.example/interface_android/mobile_ad.php");

		layout_share.setOnClickListener(new View.OnClickListener() { // 点击分享内容，设置菜单

					@Override
					public void onClick(View arg0) {
						openOptionsMenu();
					}
				});

		layout_collect.setOnClickListener(new View.OnClickListener() { // 收藏文章

					@Override
					public void onClick(View arg0) {
						// 文章尚未加载时无可收藏内容
						if (getArticleInf.list.isEmpty()) {
							return;
						}
						// The duplicate check matches the first item's idnumber and title; only
						// that first item is stored in the "collect" table.
						SqliteManager sql = new SqliteManager(VipZXActivity.this);
						boolean b = SqliteManager.isArticleExist(
                        getArticleInf.list.get(0).getIdnumber(), getArticleInf.list.get(0).getTitle());
						
						// A new article gets six columns copied from the first loaded item.
						if (b == false) {
							System.out.println("创建数据库");
							ContentValues cv = new ContentValues();
							cv.put("description", getArticleInf.list.get(0)
									.getDescription());
							cv.put("idnumber", getArticleInf.list.get(0)
									.getIdnumber());
							cv.put("classname", getArticleInf.list.get(0)
									.getClassname());
							cv.put("title", getArticleInf.list.get(0)
									.getTitle());
							cv.put("introduce", getArticleInf.list.get(0)
									.getIntroduce());
							cv.put("pubDate", getArticleInf.list.get(0)
									.getPubDate());
							long l = sql.insert("collect", cv);
							// Only a positive insert result shows the success toast; any other
							// result shows nothing.
							if (l > 0) {
								UIUtility.ShowToast(VipZXActivity.this,
										"已成功加入收藏");
								
							}
							sql.closeDB();
						} else {
							UIUtility.ShowToast(VipZXActivity.this, "您已收藏过该文章！");

						}

					}
				});
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		guanggao_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 8 is the value of View.GONE, so the ad container is removed from the layout
				// rather than just hidden.
				RelativeLayout.setVisibility(8);
			}
		});

	}

	/**
	 * Maps the app-wide font setting 0 to 4 onto SMALLEST through LARGEST; any other value leaves
	 * the WebView's current text size unchanged.
	 */
	private void settextsize() {
		MagezineApplication app = (MagezineApplication) getApplication();
		switch (app.getZitinum()) {
		case 0:
			settings.setTextSize(WebSettings.TextSize.SMALLEST);
			break;
		case 1:
			settings.setTextSize(WebSettings.TextSize.SMALLER);
			break;
		case 2:
			settings.setTextSize(WebSettings.TextSize.NORMAL);
			break;
		case 3:
			settings.setTextSize(WebSettings.TextSize.LARGER);
			break;
		case 4:
			settings.setTextSize(WebSettings.TextSize.LARGEST);
			break;		
		}

	}

	// 微信分享
	private void transferToWeixin(int scene) {

		Intent intent = getIntent();

		// 初始化一个WXWebpageObject对象 和WXMediaMessage对象
		WXWebpageObject webpage = new WXWebpageObject();
		// Precondition: the article must have loaded, because get(0) on the empty list throws
		// IndexOutOfBoundsException.
		webpage.webpageUrl = getArticleInf.list.get(0)
				.getFileurl().toString();
		System.out.println("需要分享出去的连接==="
				+ getArticleInf.list.get(0)
						.getFileurl());
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = tv_title.getText().toString();
		System.out.println("title="+tv_title.getText().toString());
		System.out.println("getArticleInf.list.get(0).getDescription()="+getArticleInf.list.get(0).getDescription());
		String strWeibo = WebFormatter.html2text(getArticleInf.list.get(0)
				.getDescription());

		// The description is cut to 130 characters plus ".. "; for example, 200 characters of
		// plain text become the first 130 followed by ".. ", while 90 characters pass through
		// unchanged.
		if (strWeibo.length() > 130) {
			strWeibo = strWeibo.substring(0, 130);
			msg.description = strWeibo + ".. ";
		} else {
			msg.description = strWeibo;
		}

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// A timestamp gives each request its own transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
		req.message = msg;
		req.scene = scene;

		// 调用api接口发送数据到微信
		wxapi.sendReq(req);
		// The activity closes right after handing the request to WeChat.
		finish();
	}

	// 微博分享
	private void transferToWeibo() {
		Intent intent = getIntent();
		// 发布微博
		StatusesAPI sapi = new StatusesAPI(User.WeiboAccessToken);
		// The post text is the title, a space, the article file URL and a fixed source suffix; it
		// also reads index 0, so it needs a loaded article.
		String text = tv_title.getText().toString() + " "
				+ getArticleInf.list.get(0).getFileurl()
				+ " .. 转自《示例刊物》";
		// Each callback posts its toast through runOnUiThread, so the toast runs on the main
		// thread whichever thread delivers the result.
		sapi.update(text, null, null, new RequestListener() {
		                    @Override
		                    public void onComplete(String response) {
		                            // 转发到微博完成
		                            runOnUiThread(new Runnable() {
		                                    public void run() {
		                                            Log.i("WeiboSSO", "成功转发到微博！");
		                                            UIUtility.ShowToast(VipZXActivity.this, "成功转发到微博！");
		                                    }
		                            });
		                    }
		
		                    @Override
		                    public void onError(final WeiboException e) {
		                            // 转发到微博失败
		                            runOnUiThread(new Runnable() {
		                                    public void run() {
		                                            Log.i("WeiboSSO", "转发到微博失败，发生错误！" + e.getMessage());
		                                            UIUtility.ShowToast(VipZXActivity.this, "没有成功转发到微博失败，请稍后再试！" + e.getMessage());
		                                    }
		                            });
		                    }
		
		                    @Override
		                    public void onIOException(final IOException e) {
		                            // 转发到微博失败
		                            runOnUiThread(new Runnable() {
		                                    public void run() {
		                                            Log.i("WeiboSSO", "转发到微博失败，发生异常！" + e.getMessage());
		                                            UIUtility.ShowToast(VipZXActivity.this, "转发到微博异常，请稍后再试！" + e.getMessage());
		                                    }
		                            });
		                    }
		            });
	}

	// 微博实例
	private Weibo mWeibo;

	/**
	 * Kept in a field so onActivityResult can pass the SSO result back to it.
	 */
	private SsoHandler mSsoHandler;

	/**
	 * Class.forName checks that the SSO handler class exists; if it is missing, the failure is
	 * only logged and no authorization starts.
	 */
	private void WeiboSSO() {

		// SSO 快速登陆
		try {
			Class sso = Class.forName("com.weibo.sdk.android.sso.SsoHandler");
			mSsoHandler = new SsoHandler(this, mWeibo);
			mSsoHandler.authorize(new AuthDialogListener());
		} catch (ClassNotFoundException e) {
			Log.i("WeiboSSO", "com.weibo.sdk.android.sso.SsoHandler not found.");
		}
	}

	/**
	 * Receives the SSO result; only a session-valid token is saved and followed by a post, and
	 * cancel or error cases are just logged.
	 */
	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			User.WeiboAccessToken = new Oauth2AccessToken(token, expires_in);

			if (User.WeiboAccessToken.isSessionValid()) {
				// The expiry time is formatted only for the log line.
				String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
						.format(new Date(
								User.WeiboAccessToken.getExpiresTime()));
				Log.i("WeiboSSO", "认证成功: \r\n"
						+ "expires_in: " + expires_in + "\r\n有效期："
						+ date);

				try {
					// 判断是否存在微博SDK
					Class weibo = Class
							.forName("com.weibo.sdk.android.api.WeiboAPI");
				} catch (ClassNotFoundException e) {
					Log.i("WeiboSSO", "com.weibo.sdk.android.api.WeiboAPI not found.");
				}

				// 保存 Token 到 SharedPreferences
				AccessTokenKeeper.keepAccessToken(VipZXActivity.this,
						User.WeiboAccessToken);
				// Posts immediately after saving, so a successful login finishes the share the
				// user asked for.
				transferToWeibo();
			}
		}

		@Override
		public void onCancel() {
			Log.i("WeiboSSO", "Auth cancel");
		}

		@Override
		public void onError(WeiboDialogError e) {
			Log.i("WeiboSSO", "Auth error : " + e.getMessage());
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Log.i("WeiboSSO", "Auth exception : " + e.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
		if (mSsoHandler != null) {
			// Forwarding the result lets the SSO handler finish the login and call
			// AuthDialogListener.
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_transfer, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.e("menu", item.getTitle().toString());

		// Order 100 selects Weibo, order 101 a WeChat chat, and any other order the WeChat
		// timeline.
		if (item.getOrder() == 100) {
			// With a valid stored token it posts at once; otherwise it logs in first, and
			// AuthDialogListener posts after login.
			if (User.WeiboAccessToken.isSessionValid()) {
				transferToWeibo();
			} else {
				WeiboSSO();
			}
		} else if (item.getOrder() == 101) {// 微信
			System.out.println("分享到好友");
			transferToWeixin(SendMessageToWX.Req.WXSceneSession);
		} else {
			System.out.println("分享到朋友圈投资");
			// 微信
			transferToWeixin(SendMessageToWX.Req.WXSceneTimeline);
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the hardware Menu key so it does not open the share menu; the share button's
		// openOptionsMenu call opens it instead.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Known error codes map to their own string resource, and any other code shows
		// errcode_unknown.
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

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}

	/**
	 * Attaches the image-click script each time a page finishes loading.
	 */
	private class MyWebViewClient extends WebViewClient { // 点击图片放大

		public MyWebViewClient() {
			super();

		}

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		public void onPageFinished(WebView view, String url) {
			// JavaScript is switched on again at page start and finish so the injected script can
			// run.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// Injected after loading so the img elements exist when the script walks them.
			addImageClickListner();

		}

		// 注入js函数监听
		private void addImageClickListner() {
			// 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，将图片的url做为参数，跳转到app中
			web.loadUrl("javascript:(function(){"
					+ "var objs = document.getElementsByTagName(\"img\"); "
					+ "for(var i=0;i<objs.length;i++)" + "{"
					+ "    objs[i].onclick=function() " + "{"
					+ "          window.imagelistner.openImage(this.src);"
					+ "      }" + "}" + "})()");
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	/**
	 * Downloads the article data and parses it as XML; a null stream makes the result null.
	 */
	public class WebAsyncTask extends
			AsyncTask<String, Void, ArrayList<InvestementWebItem>> {

		@Override
		protected ArrayList<InvestementWebItem> doInBackground(String... params) {
			System.out.println("doInBackground");
			InputStream is = AnalyticalXMLByPull.getInputStremXml(params[0]);

			if (is != null) {
				return AnalyticalXMLByPull.parseXMLFromInvestmentWeb(is,
						"utf-8");

			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<InvestementWebItem> result) {
			// A null result shows the timeout toast, while an empty list leaves the page blank
			// without a message.
			if (result != null && !result.isEmpty()) {

				System.out.println("resulttitle----------"
						+ result.get(0).getTitle());
				System.out.println("resultpudate----------"
						+ result.get(0).getPubDate());
				System.out.println("result----------"
						+ result.get(0).getDescription());
				// Jsoup.clean keeps only tags and attributes allowed by the relaxed whitelist
				// before the HTML is parsed back into a document.
				Document doc_Dis = Jsoup.parse(Jsoup.clean(
						result.get(0).getDescription(), Whitelist.relaxed()));
				Elements ele_Img = doc_Dis.getElementsByTag("img");
				if (ele_Img.size() != 0) {

					for (Element e_Img : ele_Img) {
						// Full width and automatic height make each image scale to the screen
						// width with its aspect ratio kept.
						e_Img.attr("width", "100%");
						e_Img.attr("height", "auto");
					}

				}
				// The Document's string form is a complete html and body wrapper around the
				// cleaned content.
				String newHtmlContent = doc_Dis.toString();

				// 加载网页内容

				web.loadDataWithBaseURL(null, newHtmlContent, "text/html",
						"UTF-8", null);

				tv_date.setText(result.get(0).getPubDate());

				tv_title.setText(result.get(0).getTitle());
				System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
				// Fills the shared list only after a non-empty result, which is what enables
				// collecting and sharing.
				getArticleInf.addData(result);

			} else if (result == null) {
				Toast.makeText(VipZXActivity.this, "连接超时，请重试！",
						Toast.LENGTH_LONG).show();

			}

			super.onPostExecute(result);
		}

	}

	// 加载异步通讯结果 在 handle里执行
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			// These keys match the Bundle filled in GunangGaoAsyncTask1.onPostExecute.
			final String imageUrl = b.getString("image"); // 广告图片URL
			final String linkUrl=b.getString("image_gourl");
			
			System.out.println("aaaa========" + imageUrl);
			imageLoaderFirst = new ImageLoaderFirst(VipZXActivity.this);
			imageLoaderFirst.DisplayImage(imageUrl, guanggaoImageview, false);
			System.out.println("bbb==" + linkUrl);
			// A non-empty image URL shows the banner; null or empty hides it.
			if (imageUrl != null && imageUrl.length() > 0) {
				RelativeLayout.setVisibility(View.VISIBLE);
			} else
				RelativeLayout.setVisibility(View.GONE);
			// Tapping the ad opens ActivityFragment_WebView with the ad's link URL.
			guanggaoImageview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(VipZXActivity.this,
							ActivityFragment_WebView.class);
					intent.putExtra("activityfragmentwebview_url",linkUrl);
					startActivity(intent);
				}
			});

		}
	};

	// 广告 获得service 端的信息
	public class GunangGaoAsyncTask1 extends
			AsyncTask<String, Void, List<GuanggaoImage>> {

		@Override
		protected List<GuanggaoImage> doInBackground(String... urls) {
			// Starts as an empty list, so if the JSON call throws, onPostExecute receives the
			// empty list and hides the banner.
			guanggao_listmap = new ArrayList<GuanggaoImage>();
			try {

				guanggao_listmap = Json.getGuanggaoJSONObject(urls[0]);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return guanggao_listmap;
		}

		@Override
		protected void onPostExecute(List<GuanggaoImage> result) {
			System.out.println("result==" + result);
			// 没有广告时隐藏广告栏
			if (result == null || result.isEmpty()) {
				RelativeLayout.setVisibility(View.GONE);
				return;
			}
			int suijishu11 = result.size();
			// Math.random lies in [0, 1), so the index runs from 0 to size minus 1; with 3 ads and
			// 0.72 the product is 2.16, which truncates to 2.
			int suijishu = (int) (Math.random() * suijishu11);
			System.out.println("suijishu==" + suijishu);
			System.out.println("result.get(suijishu).get(image)==" + result.get(suijishu).getImage());
			Message message = new Message();
			Bundle b = new Bundle();
			b.putString("image", result.get(suijishu).getImage());
			b.putString("image_gourl", result.get(suijishu).getImageurl());
			message.setData(b);
			// Passes the chosen ad to handler, which loads the image and sets the banner's
			// visibility and click target.
			handler.sendMessage(message); // 发送到handle 执行
		}
	}

	/**
	 * Wraps the article list; the list is created on construction, so it is never null here.
	 */
	public class getArticleInf {
		ArrayList<InvestementWebItem> list = new ArrayList<InvestementWebItem>();

		public ArrayList<InvestementWebItem> get_list() {
			return list;
		}

		/**
		 * Appends rather than replaces, so index 0 stays the first article loaded.
		 */
		public void addData(ArrayList<InvestementWebItem> listItem) {
			if (list != null) {
				list.addAll(listItem);
			}
		}

	}
}
