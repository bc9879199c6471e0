/*
 * Shows one article in a WebView, with a random ad banner and actions to save or share the
 * article. onCreate calls find() to bind views, set up the WebView and start the ad task, then
 * calls addInfo(), then starts WebAsyncTask with the intent's article id and the saved uid.
 * WebAsyncTask parses the reply, cleans the HTML with Jsoup, loads it into the WebView and stores
 * the items in getArticleInf, which the collect and share handlers later read. GunangGaoAsyncTask1
 * picks one ad at random and hands it to handler, which shows the banner and opens the ad link.
 * The share menu posts to Weibo, signing in through SSO first when the token is not valid, or
 * sends the article to a WeChat chat or timeline.
 */
package com.torvaro.activity;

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

public class WebFragmentForInvestment extends Activity  implements IWXAPIEventHandler{

	/**
	 * Started once, at the end of onCreate, after find() has bound the views that its
	 * onPostExecute writes to.
	 */
	private WebAsyncTask webAsyncTask;
	private WebView web;
	private WebSettings settings;
	/**
	 * Holds the items parsed by WebAsyncTask. The collect and WeChat share handlers read element 0
	 * and return early while it is still empty.
	 */
	private getArticleInf getArticleInf;
	private TextView tv_date;
	private TextView tv_title;//文章标题
	private TextView hear_tv_title_web0;
	private TextView heard_title_textView1;
	private Weibo mWeibo;
	private SsoHandler mSsoHandler;
	private ImageView img_back;
	private ImageView layout_collect;
	private ImageView layout_share;
	private IWXAPI wxapi;
	private ImageView guanggaoImageview;
	/**
	 * Written on the background thread by GunangGaoAsyncTask1.doInBackground. The same list is
	 * then passed to onPostExecute as its result.
	 */
	private List<GuanggaoImage> guanggao_listmap;
	private GunangGaoAsyncTask1 mGunangGaoAsyncTask;
	private ImageLoaderFirst imageLoaderFirst;
	
	private ImageView guanggao_close;
	/**
	 * Holds the ad container. The field shares its name with the widget class: in the cast in
	 * find() the name resolves to the type, and everywhere else to this field.
	 */
	private RelativeLayout RelativeLayout;
	private Context context;
	private SharedPreferences sharedPreferences = null; //uID		 
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage runs on the UI thread and may touch views. It gets the "image" and
	 * "image_gourl" values posted by GunangGaoAsyncTask1.onPostExecute.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			
			Bundle b = msg.getData();
			final String imageUrl = b.getString("image");
			final String linkUrl = b.getString("image_gourl");
			
			System.out.println("aaaa========"+ imageUrl);
			
			// The image is handed to the loader before the visibility check. A null or empty image
			// URL then hides the whole banner container.
			imageLoaderFirst = new ImageLoaderFirst(context);
			imageLoaderFirst.DisplayImage(imageUrl, guanggaoImageview, false);
			if (imageUrl != null && imageUrl.length()>0){
				RelativeLayout.setVisibility(View.VISIBLE);
				}else{
					System.out.println("广告位隐藏执行");
					RelativeLayout.setVisibility(View.GONE);
				}
			
			//给图片添加点击事件
			guanggaoImageview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(WebFragmentForInvestment.this, ActivityFragment_WebView.class);
					intent.putExtra("activityfragmentwebview_url", linkUrl); //点击后文章URL
					intent.putExtra("guanggaotital", "投资专享");
					startActivity(intent);
					
				}
			});
			
		};
		
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The database is opened and closed at once, only for the side effect of opening it.
		new DBFactoryHelper(this).getReadableDatabase().close();//创建数据库
		new JSInterface(this);
		
		// Any exception thrown during setup is only printed, so onCreate goes on to build the URL
		// and start the article task even if find() stopped partway.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.fragment_web);
			find();
			addInfo();
			wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		} catch (Exception e) {
			
			e.printStackTrace();
			
		}
		
		// The "uid" from this preferences file goes into the request. If none is saved, the uid
		// parameter is sent empty.
		sharedPreferences = getSharedPreferences("saveUserNamePwd",MODE_PRIVATE);
		
		Intent intent = getIntent();
		webAsyncTask = new WebAsyncTask();
		// The idnumber extra is concatenated as is. If the extra is missing, string concatenation
		// inserts the text "null" as the id.
		String url = "http://www.weekly.example/interface_android/article_content.php?id=" + (intent.getStringExtra("idnumber"))
				+ "&uid=" + sharedPreferences.getString("uid", "");
		System.out.println("url----------->"+url);
		webAsyncTask.execute(url);
	}

	/**
	 * Copies the "heard_title" extra into the header text view. That view has the same id as
	 * tv_title, so the article title overwrites it once WebAsyncTask finishes.
	 */
	private void addInfo() {

		Intent intent = getIntent();
		intent.getStringExtra("pubDate");
		hear_tv_title_web0.setText(intent.getStringExtra("heard_title"));
	}

	/**
	 * Binds the views and configures the WebView. It must run before addInfo() and before either
	 * async task finishes, because both write to the views bound here.
	 */
	private void find() {

		Intent intent = getIntent();
		
		getArticleInf = new getArticleInf();
		img_back = (ImageView) findViewById(R.id.web_imageView3);
		layout_collect = (ImageView) findViewById(R.id.imageView_shoucang);//收藏
		layout_share = (ImageView) findViewById(R.id.imageView_fenxiang); //分享
		guanggaoImageview = (ImageView) findViewById(R.id.guanggaowei);
		hear_tv_title_web0 = (TextView) findViewById(R.id.tv_title_web);
		web = (WebView) findViewById(R.id.webView111_information);
		
		guanggao_close = (ImageView) findViewById(R.id.guanggao_close);
		RelativeLayout = (RelativeLayout) findViewById(R.id.guanggao_rl);
		
		heard_title_textView1 = (TextView) findViewById(R.id.heard_title_textView1);
		heard_title_textView1.setText(intent.getStringExtra("heard_title"));

		// Colour 0 makes the WebView background fully transparent.
		web.setBackgroundColor(0);
		web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		settings = web.getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		settings.setJavaScriptEnabled(true);//支持JavaScript脚本
		// With LOAD_NO_CACHE, every load of the WebView fetches fresh content rather than using
		// the cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);
		// Exposes JSInterface under the name "imagelistner". The script injected by
		// MyWebViewClient calls openImage on this object when an image is tapped.
		web.addJavascriptInterface(new JSInterface(this), "imagelistner");
		web.setWebViewClient(new MyWebViewClient());
		
		// Must follow the assignment of settings, because settextsize() writes through that field.
		settextsize();
		
		tv_date = (TextView) findViewById(R.id.tv_date_web);
		// Looks up the same id as hear_tv_title_web0, so both fields point at one TextView.
		tv_title = (TextView) findViewById(R.id.tv_title_web);

		mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
				"http://www.weekly.example/");
		// Loads the saved token into the static User.WeiboAccessToken. onOptionsItemSelected
		// checks that token to decide between posting at once and signing in through SSO.
		User.WeiboAccessToken = AccessTokenKeeper.readAccessToken(this);
		
		mGunangGaoAsyncTask = new GunangGaoAsyncTask1();
		// Runs at the same time as the article task. Nothing in the code orders the two
		// completions.
		mGunangGaoAsyncTask.execute("http://www.weekly.example/interface_android/mobile_ad.php");
		
		layout_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The hardware menu key is swallowed in onKeyDown, so this button is the only way
				// shown here to open the share menu.
				openOptionsMenu();
			}
		});

		layout_collect.setOnClickListener(new View.OnClickListener() { //收藏监听

			@Override
			public void onClick(View arg0) {
				
				if (getArticleInf.list.isEmpty()) {
					return;
				}
				SqliteManager manager = new SqliteManager(WebFragmentForInvestment.this);
				// Duplicates are detected by id and title together. An article that is already
				// saved only gets a notice.
				if (!SqliteManager.isArticleExist(getArticleInf.list.get(0).getIdnumber(), getArticleInf.list.get(0).getTitle())) {
					System.out.println("创建数据库");
					ContentValues values = new ContentValues();
					values.put("description", getArticleInf.list.get(0).getDescription());
					values.put("idnumber", getArticleInf.list.get(0).getIdnumber());
					values.put("classname", getArticleInf.list.get(0).getClassname());
					values.put("title", getArticleInf.list.get(0).getTitle());
					values.put("introduce", getArticleInf.list.get(0).getIntroduce());
					values.put("pubDate", getArticleInf.list.get(0).getPubDate());
					// A success toast appears only when insert returns a positive value. On zero
					// or a negative value the handler stays silent.
					if( manager.insert("collect", values)   > 0 ){
						UIUtility.ShowToast(WebFragmentForInvestment.this, "已成功加入收藏");
						
					}
					manager.closeDB();
				}else{
					UIUtility.ShowToast(WebFragmentForInvestment.this, "您已收藏过该文章！");
				}
			}
		});

		img_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		
		guanggao_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				RelativeLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Maps the app-wide font index 0 to 4 onto TextSize SMALLEST through LARGEST, so an index of 3
	 * gives LARGER. Any other value leaves the WebView's default size.
	 */
	private void settextsize(){
		MagezineApplication app = (MagezineApplication) this.getApplication();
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

		default:
			break;
		}
	}
	// 微信
	private void transferToWeixin(int scene) {

		getIntent();

		if (getArticleInf.list.isEmpty()) {
			return;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = getArticleInf.list.get(0).getFileurl().toString();
		System.out.println("需要分享出去的连接==="+getArticleInf.list.get(0).getFileurl());

		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = tv_title.getText().toString();
		System.out.println("title="+ tv_title.getText().toString());
		System.out.println("getArticleInf.list.get(0).getDescription()="+ getArticleInf.list.get(0).getDescription());
		String strWeibo = WebFormatter.html2text(getArticleInf.list.get(0).getDescription());

		// The plain-text description is capped at 130 characters. A 200-character text becomes its
		// first 130 characters plus ".. ", 133 in all, while 130 characters or fewer pass
		// unchanged.
		if (strWeibo.length() > 130) {
			msg.description = strWeibo.substring(0, 130) + ".. ";
		} else {
			msg.description = strWeibo;
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds gives each request its own transaction tag.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		wxapi.sendReq(req);
		// The activity closes right after sendReq returns.
		finish();
	}
	
	//新浪微博
	private void transferToWeibo() {

		getIntent();
		StatusesAPI sapi;
		sapi = new StatusesAPI(User.WeiboAccessToken);
		String strWeibo = tv_title.getText().toString() + " "+ getArticleInf.list.get(0).getFileurl() + " .. 转自《示例杂志》";
		sapi.update(strWeibo, null, null, new RequestListener() {

					@Override
					public void onIOException(IOException arg0) {
						final IOException e = arg0;
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Log.i("WeiboSSO", "转发到微博失败，发生异常！" + e.getMessage());
								UIUtility.ShowToast(WebFragmentForInvestment.this,"转发到微博异常，请稍后再试！" + e.getMessage());
							}
						});

					}

					@Override
					public void onError(WeiboException arg0) {

						final WeiboException e = arg0;

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Log.i("WeiboSSO", "转发到微博失败，发生错误！" + e.getMessage());
								UIUtility.ShowToast(WebFragmentForInvestment.this,"没有成功转发到微博失败，请稍后再试！" + e.getMessage());
							}
						});
					}

					@Override
					public void onComplete(String arg0) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Log.i("WeiboSSO", "成功转发到微博！");
								UIUtility.ShowToast(WebFragmentForInvestment.this, "成功转发到微博！");
							}
						});
					}
				});
	}

	/**
	 * 通过 SSO 认证微博帐号，认证结果回调 AuthDialogListener
	 */
	private void WeiboSSO() {

		try {
			Class.forName("com.weibo.sdk.android.sso.SsoHandler");
			mSsoHandler = new SsoHandler(this, mWeibo);
			mSsoHandler.authorize(new AuthDialogListener());
		} catch (ClassNotFoundException e) {
			Log.i("WeiboSSO",
					"com.weibo.sdk.android.sso.SsoHandler not found.");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only forwards the result when an SSO login was started in this activity.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * On a completed login it builds a token from the returned bundle. Only a valid session is
	 * saved and then passed to transferToWeibo, so the share that started the login goes on by
	 * itself.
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
			Log.i("WeiboSSO", "access_token received");
			if (User.WeiboAccessToken.isSessionValid()) {
				// The expiry time is formatted only for the log message.
				String date = new SimpleDateFormat(
						"yyyy/MM/dd HH:mm:ss").format(new Date(
						User.WeiboAccessToken.getExpiresTime()));
				Log.i("WeiboSSO", "认证成功: \r\n"
						+ "expires_in: " + expires_in + "\r\n有效期："
						+ date);
				try {
					Class.forName("com.weibo.sdk.android.api.WeiboAPI");
				} catch (ClassNotFoundException e) {
					Log.i("WeiboSSO",
							"com.weibo.sdk.android.api.WeiboAPI not found.");
				}
				AccessTokenKeeper.keepAccessToken(WebFragmentForInvestment.this,
						User.WeiboAccessToken);
				transferToWeibo();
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_transfer, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.e("menu", item.getTitle().toString());
		// Chooses the action by the item's order value, not its id. Order 100 means Weibo, 101
		// means a WeChat chat, and any other order means the WeChat timeline.
		if (item.getOrder() == 100) {
			if (User.WeiboAccessToken.isSessionValid()) {
				transferToWeibo();
			} else {
				WeiboSSO();
			}
		} else if (item.getOrder() == 101) {
			System.out.println("分享到好友");
			transferToWeixin(SendMessageToWX.Req.WXSceneSession);
		} else {
			System.out.println("分享到朋友圈投资");
			transferToWeixin(SendMessageToWX.Req.WXSceneTimeline);
		}
		return true;
	}

	/**
	 * Fetches and parses the article off the UI thread. If no input stream can be opened, it
	 * returns null, which onPostExecute reports as a timeout toast.
	 */
	public class WebAsyncTask extends AsyncTask<String, Void, ArrayList<InvestementWebItem>> {

		@Override
		protected ArrayList<InvestementWebItem> doInBackground(String... params) {
			String url = params[0];
			InputStream is = null;
			System.out.println("doInBackground");
			ArrayList<InvestementWebItem> items1 = null;
			is = AnalyticalXMLByPull.getInputStremXml(url);
			if (is != null) {
				items1 = AnalyticalXMLByPull.parseXMLFromInvestmentWeb(is, "utf-8");
			}
			return items1;
		}

		@Override
		protected void onPostExecute(ArrayList<InvestementWebItem> result) {
			if (result != null) {
				System.out.println("resulttitle----------"+result.get(0).getTitle());
				System.out.println("resultpudate----------"+result.get(0).getPubDate());
				System.out.println("result----------"+result.get(0).getDescription());
				// Jsoup.clean keeps only tags on the relaxed whitelist, plus style attributes on
				// all elements. Every img then gets width 100% and height auto so it fits the
				// single-column layout.
				Document doc_Dis = Jsoup.parse(Jsoup.clean(result.get(0).getDescription(),
						Whitelist.relaxed().addAttributes(":all", "style")));
				Elements ele_Img = doc_Dis.getElementsByTag("img");
				if (ele_Img.size() != 0) {
					for (Element e_Img : ele_Img) {
						e_Img.attr("width", "100%");
						e_Img.attr("height", "auto");
					}
				}
				String newHtmlContent = doc_Dis.toString();
				web.loadDataWithBaseURL(null, newHtmlContent, "text/html", "UTF-8", null);
				tv_date.setText(result.get(0).getPubDate());
				tv_title.setText(result.get(0).getTitle());
				System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
				// addData appends rather than replaces. Because this task runs once per onCreate,
				// element 0 is this article.
				getArticleInf.addData(result);	
			}else if (result == null){
				Toast.makeText(WebFragmentForInvestment.this, "连接超时，请重试！", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * After each page finishes loading, injects a script that gives every img an onclick calling
	 * imagelistner.openImage with the image's src.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {//主要用于监听图片
            // Turns JavaScript on again before the injected javascript: URL runs.
            view.getSettings().setJavaScriptEnabled(true);  
            super.onPageFinished(view, url);
            addImageClickListner() ;
		}
		
        // 注入js函数监听  
		private void addImageClickListner() {
			// 遍历所有的img节点并添加onclick函数，点击时调用本地接口传递图片url
	        web.loadUrl("javascript:(function(){" +  
	                "var objs = document.getElementsByTagName(\"img\"); " +  
	                "for(var i=0;i<objs.length;i++)" +  
	                "{"  
	                    + "    objs[i].onclick=function() " +  
	                    "{"  
	                    + "          window.imagelistner.openImage(this.src);  " +  
	                    "    }" +  
	                    "}" +  
	                    "})()");  
			
		}



		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}
	
	/**
	 * Wraps the list shared by WebAsyncTask.onPostExecute and the click handlers, all of which run
	 * on the UI thread. The constructor creates the list, so it is never null.
	 */
	public class getArticleInf {

		ArrayList<InvestementWebItem> list;
		public ArrayList<InvestementWebItem> get_list() {
			return this.list;
		}

		public getArticleInf() {

			list = new ArrayList<InvestementWebItem>();
		}

		public void addData(ArrayList<InvestementWebItem> listItem) {
			
			if (list != null) {
				list.addAll(listItem);
			}
		}
	}
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // Swallowing MENU here leaves the share button as the way to open the options menu.
	    if(keyCode == KeyEvent.KEYCODE_MENU) {  
	       //屏蔽菜单键
	        return true;  
	    }  
	    return super.onKeyDown(keyCode, event);  
	}
	// 取消或成功分享到朋友和朋友圈回调
	@Override
	public void onResp(BaseResp resp) {
		int result = 0;
		// Maps a WeChat response code to a string resource, with errcode_unknown for any code not
		// listed, and shows it as a long toast.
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

	@Override
	public void onReq(BaseReq arg0) {
		
	}
	

	  /**
	   * Loads the ad list from a JSON endpoint. If the load throws, doInBackground returns the
	   * empty list it created first, and onPostExecute then does nothing.
	   */
	  public class GunangGaoAsyncTask1 extends AsyncTask<String, Void, List<GuanggaoImage>> {

	      @Override
	      protected List<GuanggaoImage> doInBackground(String... arg0) {

	    	  guanggao_listmap = new ArrayList<GuanggaoImage>();
	          try {
	              guanggao_listmap = Json.getGuanggaoJSONObject(arg0[0]);
	          } catch (Exception e) {
	            e.printStackTrace();
	          }
	          return guanggao_listmap;
	      }


	      @Override
	      protected void onPostExecute(List<GuanggaoImage> result) {

	          System.out.println("result==" + result);
	          // 没有广告数据时不做处理
	          if (result == null || result.isEmpty()) {
	              return;
	          }
	          
	              Integer suijishu11 = result.size();
	              // Math.random() is in [0,1), so the truncated product lies between 0 and size
	              // minus 1. With 3 ads and 0.72 drawn, the product is 2.16 and the index is 2.
	              int suijishu = (int)(( Math.random())*(suijishu11));
	              System.out.println("suijishu==" + suijishu);
	              System.out.println("result.get(suijishu).get(image)==" + result.get(suijishu).getImage());
	              
	              // The chosen ad's image and link go through a Bundle to handler, which applies
	              // them on the UI thread.
	              Message message = new Message();
	              Bundle b = new Bundle();
	              b.putString("image", result.get(suijishu).getImage());
	              b.putString("image_gourl", result.get(suijishu).getImageurl());
	              message.setData(b);
	              handler.sendMessage(message);

	      }
	  }
}
