/*
 * Shows one magazine article in a WebView, lets the reader save it to a local favourites table,
 * shares it to WeChat or Weibo, and shows one randomly picked advertisement banner. onCreate
 * builds the views through find(), then starts WebDJZXAsyncTask, which fetches the article by id
 * and uid, cleans its HTML with jsoup, loads it into the WebView and appends the parsed items to
 * the getArticleInf holder. The collect button and both share paths read the first item in that
 * holder, so they only have data once the article task has finished. find() also starts
 * GunangGaoAsyncTask, whose chosen ad is passed through a Handler message that sets the banner
 * image, its visibility and its click target. The share menu picks Weibo (logging in through SSO
 * first when the stored token is not valid) or a WeChat chat or timeline by menu item order.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.renvebex.androidutil.BaseTools;
import com.renvebex.androidutil.SqliteManager;
import com.torvaro.MagezineApplication;
import com.torvaro.cache.ImageLoaderFirst;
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
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/**
 * Implements IWXAPIEventHandler so that onReq and onResp can take WeChat callbacks; onResp turns
 * the response code into a toast.
 */
public class WebFragmentActivity extends Activity implements IWXAPIEventHandler{
	/**
	 * Container of the whole ad banner, named the same as its type: in expressions such as
	 * RelativeLayout.setVisibility the name means this field, while the cast in find() still means
	 * the widget class.
	 */
	private RelativeLayout RelativeLayout;
	private Context context;
	private ImageLoaderFirst imageLoaderFirst;
	private List<GuanggaoImage> guanggao_listmap;
	private ImageView imageView3 ;
	private WebView webView;
	private TextView txtTitle;
	private TextView tvdate;
	private ImageView layout_collect;
	private ImageView layout_share;
	private ImageView guanggaowei;
	private Weibo mWeibo;
	private SsoHandler mSsoHandler;
	
	//获取文章内容，并ulr拼接
	private getArticleInf getArticleInf;
	/** 微信分享 **/
	private IWXAPI wxapi;
	/**
	 * Values for SendMessageToWX.Req.scene, 0 for a single chat and 1 for the timeline;
	 * onOptionsItemSelected passes the same numbers as literals.
	 */
	private static final int WXSceneSession = 0;
	private static final int WXSceneTimeline = 1;

	/** WebFragmentAsyncTask **/
	private WebDJZXAsyncTask webAsyncTask;
	/** GunangGaoAsyncTask **/
	private GunangGaoAsyncTask mGunangGaoAsyncTask;
	// 屏幕宽度
	private int mScreenWidth = 0;
//SharedPreferences获取uid
SharedPreferences sharedPreferences=null;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DBFactoryHelper dbFactory = new DBFactoryHelper(WebFragmentActivity.this);
		dbFactory.getReadableDatabase();// 创建或打开一个存在的数据库
		// Closed straight away after the open; the collect handler later opens its own
		// SqliteManager for the insert.
		dbFactory.close();

		// An exception from the layout, find() or the WeChat API setup is only printed, and
		// onCreate still goes on to read preferences and start the article task.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.fragment_web);
			/**初始化控件**/
			find();

			/** 调用微信api **/
			wxapi = WXAPIFactory.createWXAPI(this,"YOUR_WEIXIN_APP_ID", true);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		 // The uid falls back to an empty string, so a reader with no stored uid still requests
		 // the article, with an empty uid parameter.
		 sharedPreferences=getSharedPreferences("saveUserNamePwd", MODE_PRIVATE);//读取uid
		//从启动该Fragment的intent得到该文章的id
		Intent intent = getIntent();
		webAsyncTask = new WebDJZXAsyncTask();
		// The id comes from the "idnumber" extra; if the extra is missing, string concatenation
		// puts the text "null" into the query. For example, id 42 and uid 7 end in "?id=42&uid=7".
		String url = "http://www.magazine.example/interface_android/article_content.php?id="+ intent.getStringExtra("idnumber")  + "&uid="+ sharedPreferences.getString("uid", "");
		System.out.println("sharedPreferences.getStringuid`````````````````"+sharedPreferences.getString("uid", ""));
		
		System.out.println("url----------->"+url);
		// doInBackground runs off the UI thread, and onPostExecute then fills the title, date and
		// WebView on the UI thread.
		webAsyncTask.execute(url);
	}

	/**初始化控件**/
	private void find() {
		mScreenWidth = BaseTools.getWindowsWidth(this);
		// Created before any listener below can run, because the collect and share handlers call
		// get_list on it and would throw if it were still null.
		getArticleInf = new getArticleInf();
		imageView3 = (ImageView) findViewById(R.id.web_imageView3);//返回按钮
		layout_collect = (ImageView) findViewById(R.id.imageView_shoucang);//收藏按钮
		layout_share = (ImageView) findViewById(R.id.imageView_fenxiang);//分享按钮
		guanggaowei = (ImageView)findViewById(R.id.guanggaowei);//广告位
		txtTitle = (TextView) findViewById(R.id.tv_title_web);//标题
		tvdate = (TextView) findViewById(R.id.tv_date_web);//日期
		webView = (WebView) findViewById(R.id.webView111_information);//web
		guanggao_close = (ImageView)findViewById(R.id.guanggao_close);//广告位关闭点击事件
		RelativeLayout = (RelativeLayout)findViewById(R.id.guanggao_rl);//整个广告组件
		
		// 分享按钮弹出菜单
		layout_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the menu built in onCreateOptionsMenu; the choice is handled in
				// onOptionsItemSelected, since onKeyDown swallows the hardware menu key.
				openOptionsMenu();
			}
		});

		// 收藏新闻
		layout_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The list is filled only in the article task's onPostExecute, so a tap before the
				// article arrives does nothing.
				if (getArticleInf.get_list().isEmpty()) {
					return;
				}
				//创建SqliteManager对象
				SqliteManager sqliteManager = new SqliteManager(WebFragmentActivity.this);
				// 如果这篇文章未收藏
				if(!SqliteManager.isArticleExist(getArticleInf.get_list().get(0).getIdnumber(),getArticleInf.get_list().get(0).getTitle()))
				{
					// Reached only when isArticleExist reports no saved row for this idnumber and
					// title pair, so the same article is not stored twice.
					System.out.println("创建数据库");
					// 用ContentValues对象来存储要插入的数据
					ContentValues contentValues = new ContentValues();
					// 插入数据
					contentValues.put("description", getArticleInf.get_list().get(0).getDescription());
					contentValues.put("idnumber", getArticleInf.get_list().get(0).getIdnumber());
					contentValues.put("classname", getArticleInf.get_list().get(0).getClassname());
					contentValues.put("title", getArticleInf.get_list().get(0).getTitle());
					contentValues.put("introduce", getArticleInf.get_list().get(0).getIntroduce());
					// Only these six fields of the first item are saved, and the "collect" table
					// must have columns with these names for the insert to succeed.
					contentValues.put("pubDate", getArticleInf.get_list().get(0).getPubDate());
					// 插入contentValues对象中的数据，如果长度>0意味着插入成功
					if (sqliteManager.insert("collect", contentValues) > 0) {
						// 收藏成功，显示Toast
						UIUtility.ShowToast(WebFragmentActivity.this,"已成功加入收藏");
					}
					//关闭数据库
					sqliteManager.closeDB();
				}
				//收藏过
				else
				{
					// Shown when the idnumber and title pair is already saved; nothing is written.
					UIUtility.ShowToast(WebFragmentActivity.this,"您已收藏过该文章！");
				}
			}
		});

		// 点击头标题关闭该fragement
		imageView3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// finish() closes the activity straight after goBack(), so the back button always
				// leaves the screen and does not step through WebView history.
				webView.goBack();
				finish();
			}
		});
		
		//广告位叉掉
				guanggao_close.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						    // Hides the whole banner container, including this close button, for
						    // as long as the activity lives unless the ad handler shows it again.
						    RelativeLayout.setVisibility(View.GONE);	
					}
				});

				// 获取WebSettings
				ws = webView.getSettings();

				// 开启JavaScript
				ws.setJavaScriptEnabled(true);
				// 禁止访问文件
				ws.setAllowFileAccess(false);
				// 开启数据库存储
				ws.setDatabaseEnabled(true);
				// 开启DOM storage API
				ws.setDomStorageEnabled(true);
				// 不保存表单数据
				ws.setSaveFormData(false);
				// 开启应用缓存
				ws.setAppCacheEnabled(true);
				// 使用默认缓存模式
				ws.setCacheMode(WebSettings.LOAD_DEFAULT);
				// Used for content that does not declare its own charset; onPostExecute also
				// passes UTF-8 to loadDataWithBaseURL.
				ws.setDefaultTextEncodingName("UTF-8");

				// 背景透明
				webView.setBackgroundColor(0);
				// 解决了在加载内容时跳转浏览器问题
				webView.setWebViewClient(new MyWebViewClient());
				// 设置web字体大小
				settextsize();
				
				
				  // 创建微博实例
				 mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.magazine.example/");
				 
				// 获取已经保存的Token
		       User.WeiboAccessToken = AccessTokenKeeper.readAccessToken(this);
		     
		       //广告一部
		       mGunangGaoAsyncTask = new GunangGaoAsyncTask();
		       // Started at the end of find(), before onCreate starts the article task. With
		       // execute(), both tasks share AsyncTask's default executor, which on Android 3.0
		       // and later runs them one after another, so the ad request is queued first.
		       mGunangGaoAsyncTask.execute("http://www.magazine.example/interface_android/mobile_ad.php");
	}
	// 设置web字体大小
	private void settextsize() {
		System.out.println("33333333333333");
		//从applicaiton中取出编号，然后进行设置
		MagezineApplication app = (MagezineApplication)getApplication();
		
		// Maps the stored font index 0 to 4 from smallest to largest (for example, 2 gives
		// NORMAL); any other value leaves the WebView's default size. It relies on ws being set
		// earlier in find().
		switch (app.getZitinum()) {
		case 0:
			ws.setTextSize(WebSettings.TextSize.SMALLEST);
			break;
		case 1:
			ws.setTextSize(WebSettings.TextSize.SMALLER);
			break;
		case 2:
			ws.setTextSize(WebSettings.TextSize.NORMAL);
			break;
		case 3:
			ws.setTextSize(WebSettings.TextSize.LARGER);
			break;
		case 4:
			ws.setTextSize(WebSettings.TextSize.LARGEST);
			break;
		default:
			break;
		}
	}

	/**
	 * 分享至微信
	 * 
	 * @param flag
	 *            微信好友还是朋友圈
	 */
	private void transferToWeixin(int flag) {
		Intent intent = this.getIntent();
		// Sharing needs the loaded article for the page URL and description, so nothing is sent
		// before it arrives.
		if (getArticleInf.get_list().isEmpty()) {
			return;
		}
		// 初始化一个WXWebpageObject，填充网页url
		WXWebpageObject webpage = new WXWebpageObject();
		// The shared web page is the article's fileurl, not the HTML shown in the WebView.
		webpage.webpageUrl = getArticleInf.get_list().get(0).getFileurl().toString();

		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// 填充消息标题
		msg.title = txtTitle.getText().toString();
		System.out.println("title="+txtTitle.getText().toString());
		System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		// 正文
		String strWeibo = WebFormatter.html2text(getArticleInf.get_list().get(0).getDescription());
		
		// Long text is cut for the WeChat card: a 150-character plain-text description becomes its
		// first 110 characters plus ".. ", 113 characters in all.
		if (strWeibo.length() > 110)
			msg.description = strWeibo.substring(0, 110)+ ".. ";
		else
			msg.description = strWeibo;

		SendMessageToWX.Req req = new SendMessageToWX.Req();

		// The current time in milliseconds serves as the transaction id that tags this request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// flag comes from onOptionsItemSelected, 0 for a friend chat and 1 for the timeline.
		req.scene=flag;

		wxapi.sendReq(req);
		// The activity closes as soon as the request has been handed to the WeChat API.
		finish();

	}

	/**
	 * 转发到微博
	 */
	private void transferToWeibo() {
		Intent intent = this.getIntent();

		// Uses the shared static token that find() loads from AccessTokenKeeper or that
		// AuthDialogListener sets after login.
		StatusesAPI sapi = new StatusesAPI(User.WeiboAccessToken);
		// The status text is the title, a space, the article's fileurl and a fixed suffix; it
		// reads element 0 of the article list, so it expects the article to be loaded.
		sapi.update(
				txtTitle.getText().toString() + " "
						+ getArticleInf.get_list().get(0).getFileurl()
						+ " .. 转自《示例杂志》", null, null, new RequestListener() {
					@Override
					public void onComplete(String response) {

						// Each callback posts its log and toast through runOnUiThread, so the
						// toast is shown on the main thread whichever thread the listener is
						// called on.
						runOnUiThread(new Runnable() {
							public void run() {
								Log.i("WeiboSSO", "成功转发到微博！");
								UIUtility.ShowToast(WebFragmentActivity.this ,"成功转发到微博！");
							}
						});
					}

					@Override
					public void onError(final WeiboException error) {
						runOnUiThread(new Runnable() {
							public void run() {
								Log.i("WeiboSSO", "转发到微博失败，发生错误！"
										+ error.getMessage());
								UIUtility.ShowToast(WebFragmentActivity.this ,"没有成功转发到微博失败，请稍后再试！"+error.getMessage());
							}
						});
					}

					@Override
					public void onIOException(final IOException error) {
						runOnUiThread(new Runnable() {
							public void run() {
								Log.i("WeiboSSO", "转发到微博失败，发生异常！"
										+ error.getMessage());
								UIUtility.ShowToast(WebFragmentActivity.this ,"转发到微博异常，请稍后再试！"+error.getMessage());
								
							}
						});
					}
				});
	}

	/**
	 * 微博登录
	 */
	private void WeiboSSO() {
		try {
			// Checks that the SSO class can be loaded; if it can't, the method only logs and no
			// login starts.
			Class.forName("com.weibo.sdk.android.sso.SsoHandler");
			mSsoHandler = new SsoHandler(this, mWeibo);
			// The login result comes back through onActivityResult, which passes it to
			// authorizeCallBack and from there to AuthDialogListener.
			mSsoHandler.authorize(new AuthDialogListener());

		} catch (ClassNotFoundException e) {
			Log.i("WeiboSSO", "com.weibo.sdk.android.sso.SsoHandler not found.");
		}
	}

	// 微博认证授权回调类，需要实现 WeiboAuthListener
	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			User.WeiboAccessToken = new Oauth2AccessToken(token, expires_in);
			// Only a valid session goes on to be saved and used for posting; an invalid one stays
			// in User.WeiboAccessToken, but nothing else happens.
			if (User.WeiboAccessToken.isSessionValid()) {
				// The expiry date is formatted only for the log line below.
				String date = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
						.format(new java.util.Date(User.WeiboAccessToken
								.getExpiresTime()));
				Log.i("WeiboSSO", "认证成功: \r\n"
						+ "expires_in: " + expires_in + "\r\n有效期："
						+ date);

				// A missing API class is only logged; the method still saves the token and posts.
				try {
					Class.forName("com.weibo.sdk.android.api.WeiboAPI");
				} catch (ClassNotFoundException e) {
					Log.i("WeiboSSO", "com.weibo.sdk.android.api.WeiboAPI not found.");
				}

				// 保存Token
				AccessTokenKeeper.keepAccessToken(WebFragmentActivity.this,
						User.WeiboAccessToken);

				// 登陆后直接转微博
				transferToWeibo();

			}
		}

		@Override
		public void onError(WeiboDialogError dialogError) {
			Log.i("WeiboSSO", "Auth error : " + dialogError.getMessage());
		}

		@Override
		public void onCancel() {
			Log.i("WeiboSSO", "Auth cancel");
		}

		@Override
		public void onWeiboException(WeiboException exception) {
			Log.i("WeiboSSO", "Auth exception : " + exception.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 将SSO授权结果交给SsoHandler处理
		if (mSsoHandler != null) {
			// Without this forwarding the SSO login started in WeiboSSO would never complete,
			// because its result arrives here as an activity result.
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	/**
	 * 微信、微博分享按钮
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_transfer, menu);
		return true;
	}

	// 分享按钮点击后响应事件
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Log.e("menu", item.getTitle().toString());

		// Routing is by menu item order from menu_transfer: 100 goes to Weibo, 101 to a WeChat
		// friend, and any other order to the WeChat timeline.
		if (item.getOrder() == 100) {
			// 转发到微博，未登录则先登录
			if (User.WeiboAccessToken.isSessionValid()) {
				transferToWeibo();
			} else {
				WeiboSSO();
			}
		} else if (item.getOrder() == 101) {
			// 分享到微信好友
			System.out.println("分享到好友");
			transferToWeixin(0);
		} else {
			// 分享到朋友圈
			System.out.println("分享到朋友圈独家");
			transferToWeixin(1);
		}

		return true;
	}

	// 换数据的异步加载类
	public class WebDJZXAsyncTask extends
			AsyncTask<String, Void, ArrayList<InvestementWebItem>> {
		@Override
		protected ArrayList<InvestementWebItem> doInBackground(String... params) {
			System.out.println("doInBackground");
			InputStream is = null;
			is = AnalyticalXMLByPull.getInputStremXml(params[0]);
			// A null stream gives a null result, which onPostExecute reports with the timeout
			// toast.
			return is != null ? AnalyticalXMLByPull.parseXMLFromInvestmentWeb(is,
					"utf-8") : null;
		}

		@Override
		protected void onPostExecute(ArrayList<InvestementWebItem> result) {
			if (result != null) {

				System.out.println("resulttitle----------" + result.get(0).getTitle());
				System.out.println("resultpudate----------" + result.get(0).getPubDate());
				System.out.println("result----------" + result.get(0).getDescription());
				// Jsoup.clean with the relaxed whitelist keeps only allowed tags and attributes.
				// Each remaining img then gets width 100% and height auto, so an 800-pixel image
				// is scaled to the WebView width.
				Document doc_Dis = Jsoup.parse(Jsoup.clean(result.get(0).getDescription(), Whitelist.relaxed())); // 修改img标签的宽高，使图片适应WebView宽度
				Elements ele_Img = doc_Dis.getElementsByTag("img");
				if (ele_Img.size() != 0) {
					for (Element e_Img : ele_Img) {
						e_Img.attr("width", "100%");
						e_Img.attr("height", "auto");
					}
				}
				String newHtmlContent = doc_Dis.toString();
				// A null base URL loads the cleaned HTML as a string rather than from an address.
				webView.loadDataWithBaseURL(null, newHtmlContent, "text/html",
						"UTF-8", null);
				tvdate.setText(result.get(0).getPubDate());
				// The holder is filled after the views are set. addData appends, so element 0,
				// which the collect and share handlers use, stays the first article loaded into
				// this holder.
				txtTitle.setText(result.get(0).getTitle());
			
				// 将解析到的文章内容存入数组链表
				System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
				
				//调用数据文章内容的get和set方法，添加数据并getter()，以便解析网址
				getArticleInf.addData(result);
			} else if (result == null) {
				// Covers both a failed fetch and a parse that returned null.
				Toast.makeText(WebFragmentActivity.this ,
						"连接超时，请重试！", Toast.LENGTH_LONG)
						.show();
			}
			super.onPostExecute(result);
		}

	}

	public class getArticleInf {
		//用于存放文章信息的集合
		ArrayList<InvestementWebItem> list = new ArrayList<InvestementWebItem>();

		public ArrayList<InvestementWebItem> get_list() {
			return list;
		}

		/**
		 * 添加文章类
		 * 
		 * @param listItem
		 */
		public void addData(ArrayList<InvestementWebItem> listItem) {
			// list is set when it is declared, so this check always passes; a null listItem would
			// make addAll throw.
			if (list != null) {
				list.addAll(listItem);
			}

		}
	}

	/**
	 * 键盘监听事件整合
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back leaves the activity at once. The menu key is consumed, so the share menu can only
		// be opened with the share button.
		switch (keyCode) {

		// 监听键盘的返回事件
		case KeyEvent.KEYCODE_BACK:
			webView.goBack();
			WebFragmentActivity.this.finish();// 返回键关退出当前Activity
			return true;
		
		case KeyEvent.KEYCODE_MENU:
			return true;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);

	}

	// WebView设置
	private WebSettings ws;

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			System.out.println("url==" + url);

			// Wide viewport and overview mode are switched on only when a link is followed, so
			// linked pages are scaled to fit the screen, while the first article relies on the img
			// width rewrite.
			ws = webView.getSettings();
			// 将图片调整到合适webview的大小
			ws.setUseWideViewPort(true);
			// 缩放至屏幕的大小
			ws.setLoadWithOverviewMode(true);
			view.loadUrl(url);
			return false; // do not override url, leave it to webview.
		}

		@Override

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		}

	}
	// 微信分享提示
	@Override
	public void onReq(BaseReq arg0) {

	}

	// 微信的回调
	@Override
	public void onResp(BaseResp resp) {
		int result = 0;

		// Each known WeChat error code maps to a string resource shown in a long toast; any other
		// code shows errcode_unknown.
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

	// 广告位关闭按钮
	private ImageView guanggao_close;
	/**
	 * Created on the thread that builds the activity, which is the main thread, so handleMessage
	 * can touch the banner views. The ad task delivers its chosen image and link in the message
	 * Bundle.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			String imageUrl = b.getString("image");
			final String linkUrl = b.getString("image_gourl");
			System.out.println("aaaa========" + linkUrl);
			// A new loader is made for each message. The banner becomes visible only when the
			// image URL is non-empty; otherwise the container is hidden.
			imageLoaderFirst = new ImageLoaderFirst(context);
			// 异步获取图片
			imageLoaderFirst.DisplayImage(imageUrl, guanggaowei, false);
			//获取到广告的图片后  就调用显示的方法
			if (imageUrl!=null && imageUrl.length()>0) {
				RelativeLayout.setVisibility(View.VISIBLE);
			}else
				{
				System.out.println("执行到隐藏广告位");
				RelativeLayout.setVisibility(View.GONE);
				}
			// A tap opens ActivityFragment_WebView with the ad's link URL and a fixed heading
			// extra.
			guanggaowei.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(WebFragmentActivity.this , ActivityFragment_WebView.class);
					intent.putExtra("activityfragmentwebview_url",linkUrl);
					intent.putExtra("heard", "独家资讯");
					startActivity(intent);
				}
			});
		}
	};

	public class GunangGaoAsyncTask extends
			AsyncTask<String, Void, List<GuanggaoImage>> {
		@Override
		protected List<GuanggaoImage> doInBackground(String... params) {

			System.out.println("广告一部获取图片");
			guanggao_listmap = new ArrayList<GuanggaoImage>();
			// If the JSON call throws, the fresh empty list from the line above is returned, so
			// onPostExecute shows neither a banner nor a toast; only a null result leads to the
			// timeout toast.
			try {
				guanggao_listmap = Json.getGuanggaoJSONObject(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return guanggao_listmap;
		}

		@Override
		protected void onPostExecute(List<GuanggaoImage> result) {
			if (result != null && !result.isEmpty()) {
				
				
				// One ad is picked at random from the list: with 3 ads and Math.random() at 0.72,
				// 0.72 × 3 = 2.16 truncates to index 2. The index is always below the size,
				// because Math.random() is below 1.
				int suijishu11 = result.size();
				System.out.println("suijishu11=="+suijishu11);
						// 从数组中获取一个随机数
						int suijishu = (int) (Math.random() * suijishu11);
						System.out.println("suijishu=="+suijishu);
						System.out.println("result.get(suijishu).get(image)=="+result.get(suijishu).getImage());
						Message message = new Message();
						Bundle b = new Bundle();// 存放数据
						b.putString("image", result.get(suijishu).getImage());
						b.putString("image_gourl", result.get(suijishu).getImageurl());
						message.setData(b);
						// The Handler processes the message on the main thread after onPostExecute
						// returns.
						handler.sendMessage(message);
				
				
				
			} else if (result == null) {
				Toast.makeText(WebFragmentActivity.this ,
						"连接超时，请重试！", Toast.LENGTH_LONG)
						.show();
			}
			System.out.println("result==" + result);
		}

	}
}
