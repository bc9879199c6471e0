/*
 * Shows one article, fetched by the id in the Intent's "idnumber" extra, and lets the user save it
 * to a local "collect" table or share it to Weibo or WeChat. onCreate builds the views through
 * find, which starts ArticleAsyncTask. That task's onPostExecute fills the title, date and web
 * view and stores articlePullItem, which the collect and WeChat share paths later read. Sharing
 * goes through the options menu, which the share layout opens. The Weibo path runs SSO
 * authorization first when the shared User.WeiboAccessToken is not valid; onActivityResult
 * forwards the SSO result, and AccessTokenKeeper persists the token between launches.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvebex.androidutil.SqliteManager;
import com.renvebex.androidutil.ToastUtil;
import com.torvaro.MagezineApplication;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.common.UIUtility;
import com.torvaro.common.WebFormatter;
import com.torvaro.constant.User;
import com.torvaro.jiexi.AnalyticalXMLByPull;
import com.torvaro.keep.AccessTokenKeeper;
import com.torvaro.model.ArticlePullItem;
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
import java.util.Date;

/**
 * Implements the WeChat event handler so that onResp can turn a WeChat response code into a toast.
 */
public class ArticleItem extends Activity implements IWXAPIEventHandler {
	private ImageView imageView3;
	private WebView webView;
	private TextView tv_title;
	private TextView tv_date;
	private LinearLayout layout_share;
	private LinearLayout layout_collect;
	private Context context;
	/**
	 * Stays null until ArticleAsyncTask finishes; both the collect listener and the WeChat share
	 * read fields from it.
	 */
	private ArticlePullItem articlePullItem;
	/**
	 * Held so that settextsize can change the WebView text size; find must assign it before
	 * calling settextsize.
	 */
	private WebSettings settings;
	
	/**
	 * Weibo 
	 */
	private Weibo mWeibo;
	/**
	 * Created only when SSO authorization starts; onActivityResult forwards results to it only
	 * when it is non-null.
	 */
	private SsoHandler mSsoHandler;
	
	/**
	 * WeiXin
	 */
    // IWXAPI是第三方app和微信通信的openapi接口
    private IWXAPI wxapi;
	/**
	 * Created lazily and set back to null on stop, so each start after a stop builds a new dialog.
	 */
	private CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The whole setup is wrapped, so any exception is only logged and the activity stays open
		// with whatever views were set up before the failure.
		try{
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);  // 加这行代码，程序取消title  
			setContentView(R.layout.article_item);  // 读取布局文件显示详细信息
			// Must run before setClickListener, because the listeners attach to views that find
			// looks up.
			find();  // 初始化控件，以备使用
			setClickListener();  // 控件添加事件监听器
			
			// The WeChat client is created and registered here so that transferToWeixinarticle can
			// send requests through it.
			wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
			wxapi.registerApp("YOUR_WX_APP_ID");  // 初始化微信Open API
			
		}catch(Exception e ){
			e.printStackTrace();
			Log.e("RssDetailActivity.onCreate", e.getMessage());
		}

	}
	
	private void startProgressDialog(){
		if (progressDialog == null){
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
	}
	private void stopProgressDialog(){
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Besides looking up views, this reads the stored Weibo token into the shared User field and
	 * starts the article download. Because find runs inside onCreate, the network task begins as
	 * soon as the layout exists.
	 */
	private void find(){
		// Weibo SSO 初始化  
		mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
				"http://www.weekly.example/");
		
		//获取用户之前此应用的授权信息
		User.WeiboAccessToken = AccessTokenKeeper.readAccessToken(this);
		
		//按键控件
		imageView3=(ImageView)findViewById(R.id.imageView3);
		
		//网页显示控件
		webView = (WebView)findViewById(R.id.webView1_information);
		settings=webView.getSettings();
		
		// Placed after settings is assigned, since settextsize writes to it.
		settextsize();//系统字体大小设置
		tv_title = (TextView)findViewById(R.id.tv_title_web);
		tv_date = (TextView)findViewById(R.id.tv_date_web);
		//分享
		layout_share = (LinearLayout)findViewById(R.id.layout_share_web);
		//收藏
		layout_collect = (LinearLayout)findViewById(R.id.layout_collect_web);
		
		Intent intent = getIntent();
		String articleid = intent.getStringExtra("idnumber");
			
		ArticleAsyncTask aat = new ArticleAsyncTask();
		// The id from the Intent is appended by string concatenation; if the extra is absent, the
		// text "null" ends up in the query.
		aat.execute(new String[] { "http://www.weekly.example/interface_android/article_content.php?id="+articleid});
		
	}
		
		
		  
		/**
		 * Maps the application's stored font level to a WebView text size: 0 is SMALLEST and 4 is
		 * LARGEST, so a stored 2 gives NORMAL. Any other value leaves the WebView's current size
		 * unchanged.
		 */
		private void settextsize(){
			MagezineApplication ma=(MagezineApplication)getApplication();
	         int f=ma.getZitinum();
	        
	         switch (f) {
			case 0:
				settings.setTextSize(WebSettings.TextSize.SMALLEST);  // 显示WebView控件中字体的大小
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
		
		private void setClickListener(){
		//分享按钮监听器
		layout_share.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The share button has no action of its own; it opens the options menu, which
				// onCreateOptionsMenu fills from menu_transfer and onOptionsItemSelected handles.
				ArticleItem.this.openOptionsMenu();
			}
			
		});
		
		//收藏按钮监听器
		layout_collect.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				System.out.println("articlePullItem="+articlePullItem);
				// The id is read again from the Intent rather than from articlePullItem, and the
				// title is passed as null to the existence check.
				Intent intent = getIntent();
				String idnum = intent.getStringExtra("idnumber");
				String Web_title=null;

				SqliteManager sqliteManager = new SqliteManager(ArticleItem.this);
				// The row is inserted only when isArticleExist reports false; otherwise the user
				// is told the article is already saved.
				if(!SqliteManager.isArticleExist(idnum, Web_title)){//初始默认收藏文章不存在
				ContentValues values = new ContentValues();
				values.put("idnumber", articlePullItem.idnumber);
				values.put("classname", articlePullItem.classname);
				values.put("title", articlePullItem.title);	//标题
				values.put("introduce", articlePullItem.introduce);
				values.put("pubDate", articlePullItem.pubDate);
				values.put("description", articlePullItem.getDescription());	//内容

				
				// insert returns the new row id, and a success toast is shown only for a positive
				// id. The database is closed only in this insert branch.
				long id = sqliteManager.insert("collect", values);
				if (id > 0){
					UIUtility.ShowToast(ArticleItem.this, "已成功加入收藏");
				}
				sqliteManager.closeDB();
				}else{
					UIUtility.ShowToast(ArticleItem.this, "您已收藏过该文章！");
				}
			}
			
		});

		/** 
		 * 左上方按键代码
		 */
		imageView3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				ArticleItem.this.finish(); 
			}
		}); 

	}
	
	/**
	 * 转发到微信
	 */
	private void transferToWeixinarticle(int scene) {
		// 初始化一个WXWebpageObject对象
	    WXWebpageObject webpage = new WXWebpageObject();
	    // The shared link is a fixed download page, not the article itself; the message title
	    // comes from the title view filled by ArticleAsyncTask.
	    webpage.webpageUrl = "http://www.weekly.example/freedown.html";

	    // 用WXWebpageObject对象初始化一个WXMediaMessage对象
	    WXMediaMessage msg = new WXMediaMessage(webpage);
	    msg.title = tv_title.getText().toString();
	    System.out.println("我的订阅分享～～～～～～～");
	    System.out.println("articlePullItem.getDescription()="+articlePullItem.getDescription());
	    String strWeibo = WebFormatter.html2text(articlePullItem.getDescription());
	    // Strips HTML, keeps at most 110 characters and appends ".. ". For example, 300 characters
	    // of text become the first 110 plus ".. ", while 40 characters are kept whole with ".. "
	    // added.
	    msg.description = strWeibo.substring(0, Math.min(110, strWeibo.length()))+".. "; // 去掉html标签,且只显示前110个字
	    // 构造一个Req
	    SendMessageToWX.Req req = new SendMessageToWX.Req();
	    // The current time in milliseconds serves as the request's transaction id.
	    req.transaction = String.valueOf(System.currentTimeMillis()); //transaction字段用于唯一标识一个请求
	    req.message = msg;
	    req.scene = scene;
	    
		  // 调用api接口发送数据到微信
	    wxapi.sendReq(req);
	    // The activity closes right after the request is handed to WeChat.
	    this.finish();
	}
	
	private void transferToWeibo(){
		    getIntent();	
		    
		    // Uses the shared token as it stands; callers reach this only after checking that the
		    // session is valid or after successful authorization.
		    StatusesAPI sapi = new StatusesAPI(User.WeiboAccessToken);
		    String strWeibo = "转自《示例杂志》";
		    // The posted status is the title, a space, the download link, " .. " and the source
		    // note, with no image or location.
		    sapi.update(tv_title.getText().toString()+" "+"http://www.weekly.example/freedown.html"+" .. "+strWeibo, null, null, new RequestListener(){

				@Override
				public void onComplete(final String result) {
					// Each callback posts its log and toast to the UI thread with runOnUiThread,
					// so the toast works whichever thread the SDK calls the listener on.
					runOnUiThread(new Runnable() { 
			            public void run() { 
			           	 Log.i("WeiboSSO", "成功转发到微博！");
			           	 UIUtility.ShowToast(ArticleItem.this, "成功转发到微博！");
			            } 
			       }); 					
				}

				@Override
				public void onError(final WeiboException e) {
					runOnUiThread(new Runnable() { 
		            public void run() { 
		           	 Log.i("WeiboSSO", "转发到微博失败，发生错误！" + e.getMessage());
		           	 UIUtility.ShowToast(ArticleItem.this, "没有成功转发到微博失败，请稍后再试！" + e.getMessage());
		            } 
		       }); 	
					
				}

				@Override
				public void onIOException(final IOException e) {
					runOnUiThread(new Runnable() { 
		            public void run() { 
		           	 Log.i("WeiboSSO", "转发到微博失败，发生异常！" + e.getMessage());
		           	 UIUtility.ShowToast(ArticleItem.this, "转发到微博异常，请稍后再试！" + e.getMessage());
		            } 
		       }); 	
					
				}
		    	
		    });
	   }

    private void WeiboSSO(){
		try {   	
			// Checks that the SSO handler class can be loaded; if it cannot, authorization is
			// skipped and only a log line is written.
			Class.forName( "com.weibo.sdk.android.sso.SsoHandler" ); 

			// Kept in a field so that onActivityResult can pass the SSO result back to it.
			mSsoHandler = new SsoHandler(this, mWeibo);
			mSsoHandler.authorize(new AuthDialogListener());   

		} catch (ClassNotFoundException e) {   
			Log.i("WeiboSSO", "com.weibo.sdk.android.sso.SsoHandler not found.");   
		} 
	}
    
    class AuthDialogListener implements WeiboAuthListener {

    	@Override
    	public void onComplete(Bundle values) {
    		String token = values.getString("access_token");
    		String expires_in = values.getString("expires_in");
    		// Builds the token from the bundle values. Only a valid session is saved and followed
    		// by a post; an invalid one ends the flow silently.
    		User.WeiboAccessToken = new Oauth2AccessToken(token, expires_in);
    		if (User.WeiboAccessToken.isSessionValid()) {
    			String date = 
    					new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
    							.format(new Date(User.WeiboAccessToken
    									.getExpiresTime()));
    			Log.i("WeiboSSO", "认证成功: \r\n"
    					+ "expires_in: " + expires_in + "\r\n有效期：" + date);

    			try { 
    				Class.forName("com.weibo.sdk.android.api.WeiboAPI"); 

    			} catch (ClassNotFoundException e) {   
    				Log.i("WeiboSSO", "com.weibo.sdk.android.api.WeiboAPI not found.");   
    			} 
    			//保存本次授权的相关信息，待下次重用
    			AccessTokenKeeper.keepAccessToken(ArticleItem.this, User.WeiboAccessToken);
    			
    			// Posts straight away, so the share the user chose completes once authorization
    			// finishes.
    			transferToWeibo();
    		}
    	}

    	@Override
    	public void onError(WeiboDialogError e) {
    		Log.i("WeiboSSO", "Auth error : " + e.getMessage());
    	}

    	@Override
    	public void onCancel() {
    		Log.i("WeiboSSO", "Auth cancel");
    	}

    	@Override
    	public void onWeiboException(WeiboException e) {
    		Log.i("WeiboSSO", "Auth exception : " + e.getMessage());
    	}

    	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
		// SSO 授权回调
		// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResults
		if (mSsoHandler != null) {
			// The SSO flow returns through an activity result, so authorization cannot complete
			// without this forwarding.
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		getMenuInflater().inflate(R.menu.menu_transfer, menu);
		return true;
	}

	public boolean onOptionsItemSelected(final MenuItem item){
		Log.e("menu", item.getTitle().toString());
	    // Menu items are told apart by their order value: 100 shares to Weibo, 101 shares to a
	    // WeChat chat, and any other value shares to the WeChat timeline.
	    if(item.getOrder()==100){
		    // With a valid session the post is sent at once; otherwise SSO starts, and
		    // AuthDialogListener.onComplete sends the post after authorization.
		    if (User.WeiboAccessToken.isSessionValid()) {
		    	transferToWeibo();
    	} else {
    		WeiboSSO();
    	}
    	} else if (item.getOrder() == 101){  	//点击“分享到好友”
    		System.out.println("分享到好友");
    		//转发到微信好友    		
    		transferToWeixinarticle(SendMessageToWX.Req.WXSceneSession);
    	}else{
    		System.out.println("分享到朋友圈订阅～～～～～～～～～～～");
    		//转发到微信朋友圈
	   		transferToWeixinarticle(SendMessageToWX.Req.WXSceneTimeline);
	    }
		return true;
	}
	public boolean onKeyDown(int keyCode, KeyEvent event){
    	        switch (keyCode) {
    	        // Consuming the menu key stops the default menu from opening, so the share menu
    	        // appears only through the share layout.
    	        case  KeyEvent.KEYCODE_MENU:  //第一步：判断是否按MENU按键
    	            return true;
    	        default:
    	            return super.onKeyDown(keyCode, event);
    	        }
}
	@Override
	public void onReq(BaseReq resp) {
		// 微信发送请求到第三方应用时，会回调到该方法
		
		
	}
	@Override
	public void onResp(BaseResp resp) {
		// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
        int result = 0;
		
		// Success, cancel and denied each map to their own string resource; every other error code
		// shows the unknown-error text.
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
	/**
	 * Downloads the article XML from the single URL parameter and parses it into an
	 * ArticlePullItem off the main thread, then fills the views on the UI thread.
	 */
	public class ArticleAsyncTask extends AsyncTask<String, Void, ArticlePullItem> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}
		@Override
		protected ArticlePullItem doInBackground(String... params) {
			InputStream is = null;
			ArticlePullItem item_pullData = null;
			// This encoding name is passed to the parser for reading the stream.
			String encode_str = "utf_8"; // default
			is = AnalyticalXMLByPull.getInputStremXml(params[0]);
			item_pullData = AnalyticalXMLByPull.parseArticleItemXML(is, encode_str);
			return item_pullData;
		}
		@Override
		protected void onPostExecute(ArticlePullItem result) {
			System.out.println("tv_title="+result.getTitle());
			tv_title.setText(result.getTitle());
			tv_date.setText(result.getPubDate());
			
			// The description is HTML and is rendered directly; a null base URL makes the WebView
			// use about:blank as the page origin.
			webView.loadDataWithBaseURL(null, result.getDescription(), "text/html", "UTF-8", null);  // 解析HTML数据
			stopProgressDialog();
			// Assigned only here, so the collect and share paths see the loaded article only after
			// this point.
			articlePullItem = result;
			super.onPostExecute(result);
		}
	}
	/**
	 * 点击webview中的图片可以放大
	 *
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// JavaScript is turned on before the script injection below, which needs it to run.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// Each img element gets a click handler that passes the image's src to openImage on a
			// page object named imagelistner.
			addImageClickListner();
		}

		// 2.点击放大图片的监听  
		private void addImageClickListner() {
		    // This call injects JavaScript into the page which just finished loading.
			webView.loadUrl("javascript:(function(){"
					+ "var objs = document.getElementsByTagName(\"img\"); "
					+ "for(var i=0;i<objs.length;i++)" 
					+ "{"
					+ "    objs[i].onclick=function() " 
					+ "{"
					+ "          window.imagelistner.openImage(this.src);"
					+ "      }" 
					+ "}" 
					+ "})()");
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Enabling JavaScript as loading starts lets the page's own scripts run as well.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
}
