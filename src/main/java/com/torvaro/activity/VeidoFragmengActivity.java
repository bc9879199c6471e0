/*
 * Shows one article and lets the user save it. onCreate builds a request URL from the "idnumber"
 * intent extra and the stored "uid", then runs WebDJZXAsyncTask, which fetches and parses XML on a
 * worker thread. Its onPostExecute rescales the images in the description HTML, loads that HTML
 * into the WebView, fills the title and date, and hands the items to getArticleInf. The collect
 * button saves the first of those items into the "collect" table unless it is already there. The
 * back key cancels the task, tears down the WebView and finishes, and onDestroy tears the WebView
 * down only if it still exists.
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

/**
 * 资讯每篇文章的内容webview网页的具体实现
 */
public class VeidoFragmengActivity extends Activity{
	/**
	 * Holds the parsed article items; it stays empty until a fetch succeeds, and the collect
	 * button reads only its first item.
	 */
	private getArticleInf getArticleInf;
	private WebSettings ws;
	private SharedPreferences sharedPreferences=null;
	private ImageView imageView3,layout_collect,layout_share,tiwen,guanggao_close;
	private TextView txtTitle,tvdate,heard_title_textView1;
	private IWXAPI wxapi;
	private static final  int WXSceneSession = 0;
	private static final int WXSceneTimeline = 1;
	private WebView webView;
	/**
	 * Set in find() from BaseTools.getWindowsWidth; defaults to 0 until then.
	 */
	private int mScreenWidth = 0;
	private View xCustomView;
	private RelativeLayout mRelativeLayout;
	private Context context;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private WebDJZXAsyncTask webAsyncTask;
	private ImageLoaderFirst imageLoaderFirst;
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there. Each
	 * message replaces the tiwen listener set in find() with one that opens
	 * ActivityFragment_WebView at the bundle's "image_gourl" value.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			String imageUrl=b.getString("image");
			final String linkUrl=b.getString("image_gourl");
			System.out.println("aaaa========"+imageUrl);
			tiwen.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent =new Intent();
					intent.setClass(VeidoFragmengActivity.this, ActivityFragment_WebView.class);
					intent.putExtra("activityfragmentwebview_url", linkUrl);
					startActivity(intent);
				}
			});
		}
	};
	
	/**
	 * 微博分享
	 */
	private Weibo mWeibo;
	private SsoHandler mSsoHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The database is opened and at once closed, before the layout exists, so the helper's
		// first open happens here rather than on the first collect.
		DBFactoryHelper dbFactoryHelper=new DBFactoryHelper(this);
		dbFactoryHelper.getReadableDatabase();
		dbFactoryHelper.close();
		// If the layout or view lookup throws, the exception is only printed and onCreate carries
		// on with the code below.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.fragment_web);
			find();
			wxapi= WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sharedPreferences=getSharedPreferences("saveUserNamePwd", MODE_PRIVATE);
		Intent intent=getIntent();
		webAsyncTask=new WebDJZXAsyncTask();
		// Values are appended without encoding; a missing "uid" preference gives an empty uid, and
		// a missing "idnumber" extra turns into the text "null".
		String url="http://www.news-portal.example/interface_android/article_content.php?id="+intent.getStringExtra("idnumber")+"&uid="+sharedPreferences.getString("uid", "");
		heard_title_textView1.setText(intent.getStringExtra("heard"));
		System.out.println("url----------->"+url);
		// doInBackground runs on a worker thread and its result reaches onPostExecute on the main
		// thread.
		webAsyncTask.execute(url);
	}
	
    /**
     * activity销毁
     */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("activity销毁执行");
		// The back-key path already destroyed the WebView and set this field to null, so the check
		// keeps it from being destroyed a second time.
		if (webView != null) {
		webView.clearHistory();
        webView.removeAllViews();
	    webView.destroy();
		}
	}

	/**
	 * Must run after setContentView, because every findViewById here reads the fragment_web
	 * layout; it also configures the WebView, applies the text size and loads the stored Weibo
	 * token.
	 */
	private void find() {
		mScreenWidth = BaseTools.getWindowsWidth(this);
		getArticleInf=new getArticleInf();
		imageView3=(ImageView) findViewById(R.id.web_imageView3);
		layout_collect=(ImageView) findViewById(R.id.imageView_shoucang);
		layout_share=(ImageView) findViewById(R.id.imageView_fenxiang);
		tiwen=(ImageView) findViewById(R.id.guanggaowei);
		txtTitle = (TextView) findViewById(R.id.tv_title_web);
		tvdate = (TextView) findViewById(R.id.tv_date_web);
		webView = (WebView) findViewById(R.id.webView111_information);
		guanggao_close=(ImageView) findViewById(R.id.guanggao_close);
		mRelativeLayout=(RelativeLayout) findViewById(R.id.guanggao_rl);
		heard_title_textView1=(TextView) findViewById(R.id.heard_title_textView1);
		guanggao_close.setVisibility(View.GONE);
		layout_share.setVisibility(View.GONE);
		tiwen.setBackgroundResource(R.drawable.veido_tiwen);
		layout_collect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 文章尚未加载成功时无可收藏的内容
				if (getArticleInf.get_list().isEmpty()) {
					return;
				}
				SqliteManager manager =new SqliteManager(VeidoFragmengActivity.this);
				// Existence is checked by id number and title, so a second collect shows the
				// "already collected" toast instead of adding a duplicate row.
				if(!SqliteManager.isArticleExist(getArticleInf.get_list().get(0).getIdnumber(), getArticleInf.get_list().get(0).getTitle()))//判断文档是否存在
				{
					System.out.println("创建数据库");
					ContentValues infor = new ContentValues();
					infor.put("description",getArticleInf.get_list().get(0).getDescription());
					infor.put("idnumber",getArticleInf.get_list().get(0).getIdnumber());
					infor.put("classname",getArticleInf.get_list().get(0).getClassname());
					infor.put("title",getArticleInf.get_list().get(0).getTitle());
					infor.put("introduce",getArticleInf.get_list().get(0).getIntroduce());
					infor.put("pubDate",getArticleInf.get_list().get(0).getPubDate());
					// The success toast appears only when insert returns a positive row id; on
					// failure nothing is shown, but the database is still closed.
					if(manager.insert("collect", infor)>0){
						UIUtility.ShowToast(VeidoFragmengActivity.this, "已成功加入收藏");}
					manager.closeDB();
				}
				else{
					UIUtility.ShowToast(VeidoFragmengActivity.this, "您已收藏过该文章！");
					manager.closeDB();
				}
			}
		});
		// This question action stays in place until the handler receives a message and replaces
		// it.
		tiwen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				intent.putExtra("yijianfankui_title", "提问");
				intent.setClass(VeidoFragmengActivity.this, Vipzx_findback.class);
				startActivity(intent);
			}
		});
		imageView3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.clearHistory();
				VeidoFragmengActivity.this.finish();
			}
		});
		guanggao_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mRelativeLayout.setVisibility(View.GONE);
			}
		});
		// 允许使用javascript
		ws = webView.getSettings();
		// JavaScript, DOM storage, database and app cache are on; file access and saving form data
		// are off.
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(false);
		ws.setDatabaseEnabled(true);
		ws.setDomStorageEnabled(true);
		ws.setSaveFormData(false);
		ws.setAppCacheEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		ws.setDefaultTextEncodingName("UTF-8");
		// 0 is a fully transparent ARGB colour, so the layout behind the WebView shows through.
		webView.setBackgroundColor(0);// 设置背景
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setWebViewClient(new MyWebViewClient());

		// Needs ws, so it can only run after getSettings above.
		settextsize();
		// 微博分享
		mWeibo = Weibo.getInstance("WEIBO_APP_KEY",
				"http://www.news-portal.example/");
		// The static token is reloaded from storage each time the page is set up, so other screens
		// see the saved login.
		User.WeiboAccessToken=AccessTokenKeeper.readAccessToken(this);
	}
	private void settextsize(){
		System.out.println("33333333333333");
		MagezineApplication app=(MagezineApplication) getApplication();
		// Application setting 0 to 4 maps from smallest to largest; any other value leaves the
		// WebView's default size.
		switch (app.getZitinum()) {
		case 0:
			ws.setTextSize(WebSettings.TextSize.SMALLEST);// 最小
			break;
		case 1:
			ws.setTextSize(WebSettings.TextSize.SMALLER);// 字体比较小
			break;
		case 2:
			ws.setTextSize(WebSettings.TextSize.NORMAL);// 正常大小
			break;
		case 3:
			ws.setTextSize(WebSettings.TextSize.LARGER);// 字体比较大
			break;
		case 4:
			ws.setTextSize(WebSettings.TextSize.LARGEST);// 最大
			break;
		}
	}
	private void WeiboSSO()
	{
		try
		{
			// Checks that the SSO class is on the classpath; if it is missing, only a log line is
			// written and no authorization starts.
			Class.forName("com.weibo.sdk.android.sso.SsoHandler");
			
			mSsoHandler = new SsoHandler(this, mWeibo);
			mSsoHandler.authorize(new AuthDialogListener());
		}
		catch (ClassNotFoundException e)
		{
			Log.i("WeiboSSO", "com.weibo.sdk.android.sso.SsoHandler not found.");
		}
	}
private class MyWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets this WebView load each clicked link itself instead of
				// handing it to another app.
				return false;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}
	/**
	 * 微博授权回调
	 */
	@SuppressWarnings("deprecation")
	class AuthDialogListener implements WeiboAuthListener {
		@Override
		public void onCancel() {
			Log.i("WeiboSSO", "Auth cancel");
		}
		@Override
		public void onComplete(Bundle values) {
			// The token is assigned to the shared field even when it is not valid, but only a
			// valid one is logged with its expiry and persisted.
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			User.WeiboAccessToken = new Oauth2AccessToken(token, expires_in);
			Log.i("WeiboSSO", token);
			if (User.WeiboAccessToken.isSessionValid()) {
				// Expiry milliseconds are shown in local time, for example 2024/01/05 13:20:00.
				String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
						.format(new Date(User.WeiboAccessToken.getExpiresTime()));
				Log.i("WeiboSSO", "认证成功: \r\n access_token: " + token + "\r\n"
						+ "expires_in: " + expires_in + "\r\n有效期："
						+ date);
				try {
					// Only logs when the API class is missing; the token is saved either way.
					Class.forName("com.weibo.sdk.android.api.WeiboAPI");
					
				} catch (ClassNotFoundException e) {

					Log.i("WeiboSSO",
							"com.weibo.sdk.android.api.WeiboAPI"+ " not found.");
				}

				AccessTokenKeeper.keepAccessToken(VeidoFragmengActivity.this, User.WeiboAccessToken);		
			}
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

	/**
	 * 菜单键不做处理，返回键销毁网页并关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for both keys stops the system's default handling, so back does not also
		// run its own finish.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// After cancel, AsyncTask skips onPostExecute, so a late result cannot touch the
			// destroyed WebView.
			webAsyncTask.cancel(true);
			webView.goBack();
			webView.clearHistory();
			webView.removeAllViews();
		    webView.destroy();
		    webView = null;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 讯DJZXAsyncTask加载咨询类别数据解析
	 */
	public class WebDJZXAsyncTask extends AsyncTask<String, Void, ArrayList<InvestementWebItem>> {

		@Override
		protected ArrayList<InvestementWebItem> doInBackground(String... params) {
			System.out.println("doInBackground");
			// A null stream means the download failed; returning null makes onPostExecute show the
			// timeout toast.
			InputStream inputStream = AnalyticalXMLByPull.getInputStremXml(params[0]);
			if (inputStream != null) {
				ArrayList<InvestementWebItem> inv = AnalyticalXMLByPull.parseXMLFromInvestmentWeb(inputStream, "utf-8");
				return inv;
			} else {
				return null;
			}

		}

		@Override
		protected void onPostExecute(ArrayList<InvestementWebItem> result) {
			if (result != null) {
				System.out.println("resulttitle----------" + result.get(0).getTitle());
				System.out.println("resultpudate----------" + result.get(0).getPubDate());
				System.out.println("result----------" + result.get(0).getDescription());
				// Jsoup wraps the description fragment in html, head and body, so toString below
				// yields a full document.
				Document doc_Dis = Jsoup.parse(result.get(0).getDescription());
				Elements ele_Img = doc_Dis.getElementsByTag("img");
				if (ele_Img.size() != 0) {
					for (Element e_Img : ele_Img) {
						// Every image is stretched to the WebView width, with its height following
						// the aspect ratio.
						e_Img.attr("width", "100%");
						e_Img.attr("height", "auto");						
					}
				}
				String newHtmlContent = doc_Dis.toString();
				
							
				
				// Cache and history are cleared first, so back navigation and cached pages do not
				// mix with the new content.
				webView.clearCache(true);
				webView.clearHistory();
				// A null base URL means relative links in the HTML have no site to resolve
				// against.
				webView.loadDataWithBaseURL(null, newHtmlContent, "text/html",
						"UTF-8", null);
				tvdate.setText(result.get(0).getPubDate());
				txtTitle.setText(result.get(0).getTitle());
				System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
				// Adding the items enables the collect button, which does nothing while the list
				// is empty.
				getArticleInf.addData(result);	

			} else if (result == null) {
				// The only failure path: any null result, whether from the download or the parser,
				// shows this message.
				Toast.makeText(VeidoFragmengActivity.this, "连接超时，请重试！", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}
		
	}
	/**
	 * 获取网页地址标题信息
	 */
	public class getArticleInf
	{
		ArrayList<InvestementWebItem> list = new ArrayList<InvestementWebItem>();
		
		public ArrayList<InvestementWebItem> get_list()
		{
			return list;
		}
		
		public void addData(ArrayList<InvestementWebItem> listItem)
		{
			if (list != null)
			{	
				// Items are appended, not replaced, so index 0 stays the first article loaded.
				list.addAll(listItem);
			}
		}
		
	}
}
