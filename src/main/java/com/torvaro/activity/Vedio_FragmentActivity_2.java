/*
 * An article screen that shows web content with options to save it to favourites and to open a
 * question page. onCreate reads the URL, title, date and header text from the launching Intent,
 * appends the stored uid and loads the page into the WebView; find first wires the views,
 * listeners and WebView settings. The collect button saves only what WebDJZXAsyncTask has placed
 * in getArticleInf.list, so it does nothing until that task delivers a result. The handler can
 * later swap the tiwen button's action, and the Weibo listener stores tokens in the shared static
 * User.WeiboAccessToken.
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
import android.view.View;
import android.webkit.WebChromeClient;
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
import com.torvaro.constant.User;
import com.torvaro.jiexi.AnalyticalXMLByPull;
import com.torvaro.keep.AccessTokenKeeper;
import com.torvaro.model.InvestementWebItem;
import com.torvaro.sqlite.DBFactoryHelper;
import com.solvavik.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Vedio_FragmentActivity_2 extends Activity {

	private ImageView layout_share, layout_collect, tiwen;
	private WebSettings ws;
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private WebView webView;
	private WebDJZXAsyncTask webAsyncTask;
	private SharedPreferences sharedPreferences = null;
	// 生成全局Context
	private Context context;
	private ImageView imageView3;
	private TextView txtTitle, tvdate;
	private RelativeLayout mRelativeLayout;
	/**
	 * Shared between WebDJZXAsyncTask.onPostExecute, which fills it, and the collect click
	 * handler, which reads its first item.
	 */
	private getArticleInf getArticleInf;
	private IWXAPI wxapi;
	private ImageLoaderFirst imageLoaderFirst;
	private static final int WXSceneSession = 0;
	private static final int WXSceneTimeline = 1;
	private int mScreenWidth = 0;
	private TextView heard_title_textView1;
	private Weibo mWeibo;
	private SsoHandler mSsoHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		new DBFactoryHelper(this).getReadableDatabase().close();
		// Exceptions from inflating the layout, from find or from creating the WeChat API are only
		// printed; the lines after the block still run and depend on the views find assigned.
		try {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vedio_activity_layout_2);
		find();
		wxapi = WXAPIFactory.createWXAPI(this,
				"YOUR_WEIXIN_APP_ID", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		sharedPreferences = getSharedPreferences("saveUserNamePwd", MODE_PRIVATE);
		Intent intent = getIntent();
			String activityfragmentwebview_url = intent
					.getStringExtra("activityfragmentwebview_url");
			intent.getStringExtra("usernameresult");

			txtTitle.setText(intent.getStringExtra("title"));
			tvdate.setText(intent.getStringExtra("pubDate"));
			webView.loadUrl(activityfragmentwebview_url + "?uid="
					+ sharedPreferences.getString("uid", ""));
			heard_title_textView1.setText(intent.getStringExtra("heard"));
	}

	/**
	 * Calls findViewById, so it must run after setContentView; it also creates getArticleInf
	 * before any click handler can read it.
	 */
	private void find() {
		// 获取手机屏幕的宽
		mScreenWidth = BaseTools.getWindowsWidth(this);
		getArticleInf = new getArticleInf();
		imageView3 = (ImageView) findViewById(R.id.web_imageView3);
		layout_collect = (ImageView) findViewById(R.id.imageView_shoucang);
		layout_share = (ImageView) findViewById(R.id.imageView_fenxiang);
		tiwen = (ImageView) findViewById(R.id.guanggaowei);
		txtTitle = (TextView) findViewById(R.id.tv_title_web);
		tvdate = (TextView) findViewById(R.id.tv_date_web);
		webView = (WebView) findViewById(R.id.webView111_information);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.guanggao_rl);
		heard_title_textView1 = (TextView) findViewById(R.id.heard_title_textView1);
		layout_share.setVisibility(View.GONE);
		tiwen.setBackgroundResource(R.drawable.veido_tiwen);

		layout_collect
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 文章尚未加载时无可收藏内容
						if (getArticleInf.list.isEmpty()) {
							return;
						}
						// -----------------------------使用加入收藏数据库
						SqliteManager s = new SqliteManager(
								Vedio_FragmentActivity_2.this);
						// Duplicates are detected by idnumber plus title, and only the first
						// loaded item is ever stored, whatever the list's length.
						if (!SqliteManager.isArticleExist(getArticleInf.list.get(0)
								.getIdnumber(), getArticleInf.list.get(0)
								.getTitle())) {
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
							// The success toast appears only when insert returns a positive row
							// id; a failed insert gives no message.
							if (s.insert("collect", cv) > 0) {
								UIUtility.ShowToast(
										Vedio_FragmentActivity_2.this,
										"已成功加入收藏");
							}
							s.closeDB();

						} else {
							UIUtility.ShowToast(Vedio_FragmentActivity_2.this,
									"您已收藏过该文章！");
						}

					}
				});

		// This default action opens Vipzx_findback with a "提问" title; a handler message replaces
		// this listener with one that opens a link instead.
		tiwen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// ----------------------------------使用向专家提问界面
				Intent intent = new Intent();
				intent.putExtra("yijianfankui_title", "提问");
				intent.setClass(Vedio_FragmentActivity_2.this, Vipzx_findback.class);
				Vedio_FragmentActivity_2.this.startActivity(intent);
			}
		});
		// As with the back key in onKeyDown, finish follows goBack, so the activity closes instead
		// of stepping back through WebView history.
		imageView3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				webView.goBack();
				finish();
			}
		});
		// JavaScript, DOM storage, database and app cache are enabled so pages that store data in
		// the browser keep working across loads.
		ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);// 设置支持Javascript
		ws.setAllowFileAccess(true);// 设置允许访问文件
		ws.setDatabaseEnabled(true);
		ws.setDomStorageEnabled(true);
		ws.setSaveFormData(false);// 设置不保存表单数据
		ws.setAppCacheEnabled(true);// 启用应用缓冲
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置使用缓存
		ws.setDefaultTextEncodingName("UTF-8");
		// A colour of 0 is fully transparent ARGB, letting the layout background show behind the
		// page.
		webView.setBackgroundColor(0);
		// 列宽适应屏幕
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setWebViewClient(new MyWebViewClient());
		// Must follow the assignment of ws above, since settextsize writes into it.
		settextsize();

		mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.redirect.example/");
		// The token read here is placed in a static field, so other screens see the same Weibo
		// session.
		User.WeiboAccessToken = AccessTokenKeeper.readAccessToken(this);
	}

	/**
	 * Maps the application's zitinum setting from 0 to 4 onto SMALLEST through LARGEST; for
	 * example 2 gives NORMAL, and any other value leaves the WebView's current size unchanged.
	 */
	private void settextsize() {
		System.out.println("33333333333333");
		MagezineApplication magezineApplication = (MagezineApplication) getApplication();
		switch (magezineApplication.getZitinum()) {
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
	 * Receives the result of WeiboSSO's authorize call and saves a new token only when it reports
	 * a valid session.
	 */
	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onCancel() {
			Log.i("WeiboSSO", "Auth cancel");
		}

		@Override
		public void onComplete(Bundle arg0) {
			String token = arg0.getString("access_token");
			String expires_in = arg0.getString("expires_in");
			User.WeiboAccessToken = new Oauth2AccessToken(token, expires_in);
			Log.i("WeiboSSO", "Auth complete");
			if (User.WeiboAccessToken.isSessionValid()) {
				// getExpiresTime is in milliseconds, so it converts directly to a Date; the
				// formatted expiry is used only for the log line.
				String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
						.format(new Date(User.WeiboAccessToken
								.getExpiresTime()));
				Log.i("WeiboSSO", "认证成功: \r\n"
						+ "expires_in: " + expires_in + "\r\n有效期："
						+ date);
				try {
					// This class check only logs when the API class is absent; the token is stored
					// either way.
					Class.forName("com.weibo.sdk.android.api.WeiboAPI");
				} catch (ClassNotFoundException e) {
					Log.i("WeiboSSO",
							"com.weibo.sdk.android.api.WeiboAPI not found.");
				}
				AccessTokenKeeper.keepAccessToken(
						Vedio_FragmentActivity_2.this, User.WeiboAccessToken);
			}
		}

		@Override
		public void onError(WeiboDialogError arg0) {
			Log.i("WeiboSSO", "Auth error : " + arg0.getMessage());
		}

		@Override
		public void onWeiboException(WeiboException arg0) {
			Log.i("WeiboSSO", "Auth exception : " + arg0.getMessage());
		}

	}
	
	/**
	 * If the SsoHandler class is not on the classpath, authorization is skipped and only a log
	 * line is written.
	 */
	private void WeiboSSO() {
		try {
			Class.forName("com.weibo.sdk.android.sso.SsoHandler");
			mSsoHandler = new SsoHandler(this, mWeibo);
			mSsoHandler.authorize(new AuthDialogListener());
		} catch (ClassNotFoundException e) {
			Log.i("WeiboSSO", "com.weibo.sdk.android.sso.SsoHandler not found.");
		}
	}
	@Override
	public boolean onKeyDown(int keyZode, KeyEvent event) {
		// MENU is consumed with no action, BACK closes the screen, and every other key is passed
		// to the default handling.
		switch (keyZode) {
		case KeyEvent.KEYCODE_MENU:
			break;
		case KeyEvent.KEYCODE_BACK:
			webView.goBack();
			finish();
			break;

		default:
			return super.onKeyDown(keyZode, event);
		}

		return true;
	}

	/**
	 * Returning true after loadUrl keeps every clicked link inside this WebView; wide viewport and
	 * overview mode are switched on at the first navigation, so the page loaded in onCreate
	 * renders with the earlier settings.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			System.out.println("url==" + url);
			ws = webView.getSettings();
			ws.setUseWideViewPort(true);
			ws.setLoadWithOverviewMode(true);
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		}

	}

	/**
	 * 在异步线程中去访问数据
	 * 
	 */
	public class WebDJZXAsyncTask extends
			AsyncTask<String, Void, ArrayList<InvestementWebItem>> {
		/**
		 * params[0] is the XML source address; a null stream yields a null result, which
		 * onPostExecute reports as a timeout.
		 */
		@Override
		protected ArrayList<InvestementWebItem> doInBackground(String... params) {
			System.out.println("doInBackground");
			InputStream is = AnalyticalXMLByPull.getInputStremXml(params[0]);
			return is != null ? AnalyticalXMLByPull.parseXMLFromInvestmentWeb(
					is, "utf-8") : null;
		}

		@Override
		protected void onPostExecute(final ArrayList<InvestementWebItem> result) {

			// Only the first parsed item is displayed; the whole list is still handed to
			// getArticleInf.
			if (result != null) {
				System.out.println("resulttitle----------"
						+ result.get(0).getTitle());
				System.out.println("resultpudate----------"
						+ result.get(0).getPubDate());
				System.out.println("result----------"
						+ result.get(0).getDescription());
				
				// 文章内容：图片适应屏幕宽度
				Document doc_Dis = Jsoup.parse(result.get(0).getDescription());
				Elements ele_Img = doc_Dis.getElementsByTag("img");
				if (ele_Img.size() != 0) {
					for (Element e_Img : ele_Img) {
						e_Img.attr("width", "100%");

						e_Img.attr("height", "auto");
					}
				}
				String newHtmlContent = doc_Dis.toString();
				
				webView.loadDataWithBaseURL(null, newHtmlContent, "text/html", "UTF-8", null);
				tvdate.setText(result.get(0).getPubDate());
				txtTitle.setText(result.get(0).getTitle());
				System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
				// Runs after the views are updated; from here on the collect button has an item to
				// save.
				getArticleInf.addData(result);
			} else if (result == null) {
				Toast.makeText(Vedio_FragmentActivity_2.this, "连接超时，请重试！",
						Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}
	}

	// 收藏中使用
	public class getArticleInf {
		/**
		 * Starts empty, which is what the collect handler checks before touching index 0.
		 */
		ArrayList<InvestementWebItem> list = new ArrayList<InvestementWebItem>();

		public getArticleInf() {
		}

		/**
		 * Returns the live list rather than a copy, so callers see and change the same items.
		 */
		public ArrayList<InvestementWebItem> get_list() {
			return list;
		}

		/**
		 * Appends rather than replaces, so repeated task results accumulate while collect keeps
		 * using index 0.
		 */
		public void addData(ArrayList<InvestementWebItem> listItem) {
			if (list != null)
				list.addAll(listItem);
		}
	}

	/**
	 * Created with no Looper argument, so it runs on the thread that built the activity; each
	 * message's "image_gourl" value becomes the target of a new tiwen listener that opens
	 * ActivityFragment_WebView, while "image" is only printed.
	 */
	private Handler handler = new Handler()

	{

		@Override
		public void handleMessage(Message msg)

		{

			Bundle b = msg.getData();// 把用户所需要的资源获取过来

			final String imageUrl = b.getString("image");
			final String linkUrl = b.getString("image_gourl");

			System.out.println("aaaa========" + imageUrl);

			tiwen.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(Vedio_FragmentActivity_2.this,
							ActivityFragment_WebView.class);
					intent.putExtra("activityfragmentwebview_url", linkUrl);
					Vedio_FragmentActivity_2.this.startActivity(intent);

				}
			});

		}

	};

}
