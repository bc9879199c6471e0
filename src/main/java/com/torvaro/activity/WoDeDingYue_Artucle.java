/*
 * Shows one article with its author's profile, a like button, a follow button, a related-articles
 * list, and sharing to WeChat and Weibo. onCreate pings an update endpoint and starts two
 * AsyncTasks on the same user_article URL. Artivle_xgtj_AsyncTask fills the related-list adapter.
 * WebDJZXAsyncTask copies the first article record into a Bundle, and the handler's case 1
 * inflates the ViewStub once and fills the views. The like and follow clicks run on raw threads
 * and post results to case 0, which shows a dialog and can reload the article; both clicks, and
 * both share paths, read mArticleAndUsers, so they depend on a finished article load.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvebex.androidutil.BaseTools;
import com.torvaro.cache.ImageLoader;
import com.torvaro.cache.ImageLoaderFirst;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.common.UIUtility;
import com.torvaro.common.WebFormatter;
import com.torvaro.constant.User;
import com.torvaro.jiexi.Json;
import com.torvaro.keep.AccessTokenKeeper;
import com.torvaro.listView.InnerListView;
import com.torvaro.model.ArticleAndUser;
import com.torvaro.model.Article_xgtj;
import com.torvaro.model.GuanZhu_ID;
import com.torvaro.model.GuanggaoImage;
import com.torvaro.viewholder.ViewHolder;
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
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements IWXAPIEventHandler so that WeChat request results can be reported through onResp as a
 * toast.
 */
public class WoDeDingYue_Artucle extends Activity implements
		IWXAPIEventHandler {
	private WebSettings ws;
	/**
	 * WebView that renders the article body as HTML; it is bound in initViewStub, so it stays null
	 * until the stub has been inflated.
	 */
	private WebView wodedingyue_item_activity_textview_1;
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private ImageLoaderFirst imageLoaderFirst;
	private ImageView wodedingyue_item_activity_imageview,
			wodedingyue_item_imageView2, wodedingyue_item_imageView4,
			layout_collect, layout_share, wodedingyue_item_web_imageView3,
			wodedingyue_item_im_zan, licai_xiangguantuijian;
	private TextView wodedingyue_item_textView1, wodedingyue_item_activity_textview 
	, wodedingyue_item_textView_zan_1,
			wodedingyue_item_textView_zan_2, wodedingyue_item_textView2,
			wodedingyue_item_textView3, wodedingyue_item_textView4,
			wodedingyue_item_textView5, wodedingyue_item_textView6,
			txtTitle, wodedingyue_item_tv_date, wodedingyue_item_heard_title_textView1,
			heard_title_textView1, tvdate, outtv;
	private InnerListView wodedingyue_item_list;

	// 微信分享
	private IWXAPI wxapi;
	/**
	 * Scene codes copied into SendMessageToWX.Req.scene: 0 sends to a single chat and 1 posts to
	 * the timeline, as the javadoc on transferToWeixin says.
	 */
	private static final int WXSceneSession = 0;
	private static final int WXSceneTimeline = 1;

	// 微博分享使用参数
	private Weibo mWeibo;
	/**
	 * Kept as a field so that onActivityResult can hand the authorization result back to the
	 * handler that started it.
	 */
	private SsoHandler mSsoHandler;

	/**
	 * Created in onCreate before either task runs, but attached to the list only in handler case
	 * 1, after the stub is inflated. Related items that arrive earlier wait in the adapter until
	 * then.
	 */
	private XGTJ_ListViewAdapter adapter;
	private Artivle_xgtj_AsyncTask asyncTask;

	private CustomProgressDialog progressDialog;

	/**
	 * Written by Artivle_xgtj_AsyncTask on its worker thread. If the fetch throws, the field keeps
	 * its previous value (null on the first run), which onPostExecute then skips.
	 */
	private ArrayList<Article_xgtj> mArticle_xgtj;
	/**
	 * Always false when handed to addData, so each related-list result replaces the list instead
	 * of appending to it.
	 */
	private boolean ListviewType = false;
	private RelativeLayout RelativeLayout;
	private WebDJZXAsyncTask webAsyncTask;
	/**
	 * "1" until the ViewStub has been inflated and "2" afterwards, so repeat loads of the article
	 * reuse the views that already exist.
	 */
	private String state = "1";
	private Context context;
	private ViewStub viewStub;
	private int mScreenWidth = 0;
	private SharedPreferences sharedPreferences = null;
	/**
	 * Author uid taken from the last article load; the avatar click passes it to LiCai_Ta, and it
	 * is null until case 1 has run.
	 */
	private String ta_uid = null;
	/**
	 * Filled on a worker thread by WebDJZXAsyncTask. The follow click and both share methods read
	 * element 0, so they need a completed load.
	 */
	private ArrayList<ArticleAndUser> mArticleAndUsers;
	private ArrayList<GuanZhu_ID> mGuanZhu_ID;
	/**
	 * Follow state from the article's attention flag: false when the flag is "0", otherwise true.
	 * It picks the type sent by the follow click.
	 */
	private Boolean guanzhutype = false;
	/**
	 * Result of the like request; only the first element's state string is used.
	 */
	private ArrayList<GuanZhu_ID> mGuanZhu_ID_2;
	private GunangGaoAsyncTask mGunangGaoAsyncTask;
	private List<GuanggaoImage> guanggao_listmap;

	private WebFragmentActivity.getArticleInf getArticleInf;
    private WebView webView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wodedingyue_item_activity);
		find();

		// If WeChat API creation throws, the error is printed and onCreate carries on.
		try {
			// 微信分享 APP注册
			wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The uid comes from private preferences; when none is stored it is the empty string, so
		// requests are sent with "uid=" and no value.
		sharedPreferences = this.getSharedPreferences("saveUserNamePwd",
				Context.MODE_PRIVATE);
		String uid = sharedPreferences.getString("uid", "");
		// Sends the visit update on its own thread before the article is loaded; its result is
		// ignored.
		lcb_login(uid);
		
		final Intent intent = getIntent();
		System.out.println("1111111111");
        
		
		webAsyncTask = new WebDJZXAsyncTask();
		System.out.println("sharedPreferences.getStringuid`````````````````"
				+ sharedPreferences.getString("uid", ""));
		// Example: uid "7" and extra idnumber "42" give ".../user_article.php?uid=7&aid=42". The
		// same URL feeds both tasks below.
		String url = "http://news.example/interface_android/licai/" + "user_article.php?uid="
				+ sharedPreferences.getString("uid", "") + "&aid="
				+ intent.getStringExtra("idnumber");
		// 500 is stored as mCount, but getCount reports the real list size.
		adapter = new XGTJ_ListViewAdapter(500, this);
		asyncTask = new Artivle_xgtj_AsyncTask();
		// An AsyncTask instance can execute only once, so every later reload makes a new
		// WebDJZXAsyncTask instead of reusing this one.
		asyncTask.execute(url);

		System.out.println("url----------->" + url);

		webAsyncTask.execute(url);
	}
    
	  
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Fires a GET to update_article_info for this user and article on a new thread, because
	 * network access cannot run on the UI thread.
	 */
	private void lcb_login(final String wo_uid) {
		new Thread() {
			public void run() {
				try {
					final Intent intent = getIntent();
					URL url = new URL("http://news.example/interface_android/licai/"
							+ "update_article_info.php?uid=" + wo_uid
							+ "&aid=" + intent.getStringExtra("idnumber"));
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					try {
						// The connect timeout is 6000 ms. getResponseCode is what actually sends
						// the request; the body is never read, and disconnect in finally frees the
						// connection on success or failure.
						conn.setConnectTimeout(6000);
						conn.getResponseCode();
					} finally {
						conn.disconnect();
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Builds the dialog once and reuses it on later calls, until stopProgressDialog discards it.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog
					.createDialog(WoDeDingYue_Artucle.this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}

	// 停止显示加载进度条
	private void stopProgressDialog() {
		// Setting the field to null after dismissing means the next startProgressDialog builds a
		// new dialog, and repeat calls do nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Binds only the header views that exist in the base layout, before the ViewStub inflates; it
	 * also loads the stored Weibo token into User.WeiboAccessToken, which onOptionsItemSelected
	 * checks.
	 */
	private void find() {
		mScreenWidth = BaseTools.getWindowsWidth(this);
		wodedingyue_item_web_imageView3 = (ImageView) findViewById(R.id.wodedingyue_item_web_imageView3);
		wodedingyue_item_heard_title_textView1 = (TextView) findViewById(R.id.wodedingyue_item_heard_title_textView1);
		viewStub = (ViewStub) findViewById(R.id.viewStub_wodedingyue); // 获取到ViewStub
		layout_share = (ImageView) findViewById(R.id.wodedingyue_item_imageView_fenxiang);
		txtTitle = (TextView) findViewById(R.id.wodedingyue_item_tv_title_web);
		tvdate = (TextView) findViewById(R.id.wodedingyue_item_textView7);
		wodedingyue_item_tv_date = (TextView) findViewById(R.id.wodedingyue_item_tv_date);

		wodedingyue_item_web_imageView3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// overridePendingTransition is called right after finish so that the custom exit
				// animation replaces the default one.
				finish();
				WoDeDingYue_Artucle.this.overridePendingTransition(
						R.anim.push_to_left, R.anim.push_to_right_close);
			}
		});
		layout_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the options menu built in onCreateOptionsMenu. This is the only way to
				// reach it, because onKeyDown finishes the activity on the menu key.
				openOptionsMenu();
			}
		});

		// 实例化微博Weibo
		mWeibo = Weibo
				.getInstance("YOUR_WEIBO_APP_KEY", "http://news.example/");
		// 读取本地保存的令牌
		User.WeiboAccessToken = AccessTokenKeeper.readAccessToken(this);

	}

	// 文章页面
	private void initViewStub() {
		// Binds the views from the inflated stub layout; handler case 1 calls this once, right
		// after viewStub.inflate.
		wodedingyue_item_im_zan = (ImageView) findViewById(R.id.wodedingyue_item_im_zan);
		licai_xiangguantuijian = (ImageView) findViewById(R.id.licai_xiangguantuijian);
		wodedingyue_item_activity_textview_1 =( WebView )findViewById(R.id.wodedingyue_item_activity_textview_1);
		wodedingyue_item_activity_textview = (TextView) findViewById(R.id.wodedingyue_item_activity_textview);
		wodedingyue_item_textView_zan_1 = (TextView) findViewById(R.id.wodedingyue_item_textView_zan_1);
		wodedingyue_item_textView_zan_2 = (TextView) findViewById(R.id.wodedingyue_item_textView_zan_2);
		wodedingyue_item_imageView2 = (ImageView) findViewById(R.id.wodedingyue_item_imageView2);
		wodedingyue_item_textView1 = (TextView) findViewById(R.id.wodedingyue_item_textView1);
		wodedingyue_item_textView2 = (TextView) findViewById(R.id.wodedingyue_item_textView2);
		wodedingyue_item_textView3 = (TextView) findViewById(R.id.wodedingyue_item_textView3);
		wodedingyue_item_textView4 = (TextView) findViewById(R.id.wodedingyue_item_textView4);
		wodedingyue_item_textView5 = (TextView) findViewById(R.id.wodedingyue_item_textView5);
		wodedingyue_item_textView6 = (TextView) findViewById(R.id.wodedingyue_item_textView6);
		wodedingyue_item_imageView4 = (ImageView) findViewById(R.id.wodedingyue_item_imageView4);
		wodedingyue_item_list = (InnerListView) findViewById(R.id.wodedingyue_item_list);
		wodedingyue_item_activity_imageview = (ImageView) findViewById(R.id.wodedingyue_item_activity_imageview);
		// Scrolls the freshly inflated page to the top.
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		scrollView.smoothScrollTo(0, 0);

		wodedingyue_item_list.setDivider(new ColorDrawable(Color.GRAY));// 设置颜色
		wodedingyue_item_list.setDividerHeight(1);// 设置高度

		// 设置监听
		wodedingyue_item_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Opens this same activity for the chosen related article and finishes the
						// current one, so the back stack does not grow. arg3 equals the position
						// because getItemId returns the position.
						Intent intent = new Intent();
						intent.putExtra("from_tiaozhuan", "wenzhangye");
						intent.putExtra("idnumber",
								adapter.alist.get((int) arg3).getXgid());
						Log.i("wg",
								"idnumber"
										+ adapter.alist.get((int) arg3)
												.getXgid());
						intent.setClass(WoDeDingYue_Artucle.this,
								WoDeDingYue_Artucle.class);
						startActivity(intent);
						WoDeDingYue_Artucle.this.overridePendingTransition(
								R.anim.push_to_left, R.anim.push_to_right_close);
						finish();
					}
				});

		// Like button: the progress dialog stays up until handler case 0 or the catch below stops
		// it.
		wodedingyue_item_im_zan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				System.out.println("~~~~~~~~~~~~~~~~~~~~~~```````````");
				startProgressDialog();
				/** 点赞 **/
				new Thread() {
					public void run() {
						try {
							final Intent intent = getIntent();
							System.out
									.println("http://news.example/interface_android/licai/"
											+ "praise_article.php?uid="
											+ sharedPreferences.getString("uid",
													"")
											+ "&aid="
											+ intent.getStringExtra("idnumber"));

							Log.i("wg",
									"uid="
											+ sharedPreferences.getString(
													"uid", ""));
							// The request runs on this worker thread. Json is given the
							// praise_article URL and returns the parsed state list.
							mGuanZhu_ID_2 = Json
									.getZan_Black_JSONObject("http://news.example/interface_android/licai/"
											+ "praise_article.php?uid="
											+ sharedPreferences.getString("uid",
													"")
											+ "&aid="
											+ intent.getStringExtra("idnumber"));

							Message msg = new Message();
							Bundle b = new Bundle();// 存放数据
							// Only the first element's state string goes to the UI. An empty or
							// null result throws here and ends in the timeout toast below.
							b.putString("GuanZhu_ID",
									mGuanZhu_ID_2.get(0)
											.getGuanzhu_black_state());
							msg.setData(b);
							// arg1 = 1 marks the message as a like, so case 0 can switch the like
							// icon after confirmation; follow messages leave arg1 at 0.
							msg.arg1 = 1;
							// A new Message has what = 0, so this message goes to handler case 0.
							handler.sendMessage(msg);
							msg.what = 0;
						} catch (Exception e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								public void run() {
									stopProgressDialog();
									Toast.makeText(WoDeDingYue_Artucle.this, "连接超时，请重试！",
											Toast.LENGTH_LONG).show();
								}
							});
						}
					};
				}.start();
			}
		});

		// Follow button: it sends no progress dialog, and failures are only printed.
		wodedingyue_item_imageView4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				System.out.println("~~~~~~~~~~~~~~~~~~~~~~```````````");
				/** 关注 / 取消关注 **/
				new Thread() {
					public void run() {
						System.out.println("mArticleAndUsers.get(0)."
								+ "getArticleAndUser_uid()=="
								+ mArticleAndUsers.get(0)
										.getArticleAndUser_uid());
						// The followed user is the author of the loaded article, read from element
						// 0.
						String guanzhu_id = mArticleAndUsers.get(0)
								.getArticleAndUser_uid();
						// Example: guanzhutype true (attention was not "0") sends type=2; false
						// sends type=1.
						int type = 0;
						if (guanzhutype == true) {
							type = 2;
						} else {
							type = 1;
						}
						try {
							System.out
									.println("http://news.example/interface_android/licai/"
											+ "update_user_attention.php?uid="
											+ sharedPreferences.getString("uid",
													"") + "&toid="
											+ guanzhu_id + "&type=" + type);

							mGuanZhu_ID = Json
									.getGuanZhu_Black_JSONObject("http://news.example/interface_android/licai/"
											+ "update_user_attention.php?uid="
											+ sharedPreferences.getString("uid",
													"") + "&toid="
											+ guanzhu_id + "&type=" + type);

							Message msg = new Message();
							Bundle b = new Bundle();// 存放数据
							b.putString("GuanZhu_ID",
									mGuanZhu_ID.get(0)
											.getGuanzhu_black_state());
							msg.setData(b);
							handler.sendMessage(msg);
							msg.what = 0;
						} catch (Exception e) {
							e.printStackTrace();
						}
					};
				}.start();
			}
		});

		// Opens the author page with ta_uid and finishes this activity.
		wodedingyue_item_imageView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent1 = new Intent();
				System.out.println("ta_uid==" + ta_uid);
				intent1.putExtra("ta_uid", ta_uid);
				intent1.setClass(WoDeDingYue_Artucle.this, LiCai_Ta.class);
				startActivity(intent1);
				finish();
			}
		});

	}

	private ScrollView scrollView;

	/**
	 * @param scene
	 *            WXSceneSession 对应朋友 WXSceneTimeline 对应朋友圈
	 */
	private void transferToWeixin(int scene) {
		final Intent intent = getIntent();
		// 初始化一个WXWebpageObject，填写url
		WXWebpageObject webpage = new WXWebpageObject();
		// The shared link is the share field of the loaded article record.
		webpage.webpageUrl = mArticleAndUsers.get(0)
				.getArticleAndUser_share().toString();

		// 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = txtTitle.getText().toString();
		System.out.println("title=" + txtTitle.getText().toString());

		System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		// Example: a 150-character plain-text body becomes its first 110 characters plus ".. ",
		// 113 in all; 110 characters or fewer are used as is.
		String strWeibo = WebFormatter.html2text(mArticleAndUsers.get(0)
				.getArticleAndUser_content());
		if (strWeibo.length() > 110) {
			msg.description = strWeibo.substring(0, 110) + ".. ";
		} else
			msg.description = strWeibo;

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as this request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		// 调用api接口发送数据到微信
		wxapi.sendReq(req);
		// The activity finishes as soon as the request is handed to WeChat.
		finish();
	}


	private void transferToWeibo() {
		final Intent intent = getIntent();
		// Uses the static token, which is either read from storage in find or replaced by
		// AuthDialogListener before this is called.
		StatusesAPI sapi = new StatusesAPI(User.WeiboAccessToken);
		// Status text is the title, a space, the share link, then the fixed suffix.
		sapi.update(txtTitle.getText().toString() + " "
				+ mArticleAndUsers.get(0).getArticleAndUser_share() + " .. 转自《示例资讯》", null, null,
				new RequestListener() {

					@Override
					public void onComplete(String arg0) {
						// Each callback posts its log and toast through runOnUiThread so that the
						// toast is shown on the main thread.
						runOnUiThread(new Runnable() {
							public void run() {
								Log.i("WeiboSSO", "成功转发到微博！");
								UIUtility.ShowToast(
										WoDeDingYue_Artucle.this, "成功转发到微博！");
							}
						});
					}

					@Override
					public void onError(WeiboException arg0) {
						final WeiboException e = arg0;
						runOnUiThread(new Runnable() {
							public void run() {
								Log.i("WeiboSSO", "转发到微博失败，发生错误！"
										+ e.getMessage());
								UIUtility.ShowToast(
										WoDeDingYue_Artucle.this,
										"没有成功转发到微博失败，请稍后再试！" + e.getMessage());
							}
						});
					}

					@Override
					public void onIOException(IOException arg0) {
						final IOException e = arg0;
						runOnUiThread(new Runnable() {
							public void run() {
								Log.i("WeiboSSO", "转发到微博失败，发生异常！"
										+ e.getMessage());
								UIUtility.ShowToast(
										WoDeDingYue_Artucle.this,
										"转发到微博异常，请稍后再试！" + e.getMessage());
							}
						});
					}
				});
	}

	/**
	 * The Class.forName probe turns a missing SDK class into a ClassNotFoundException that is
	 * caught and logged instead of crashing; on success, authorization results go to
	 * AuthDialogListener.
	 */
	private void WeiboSSO() {
		try {
			Class sso = Class.forName("com.weibo.sdk.android.sso.SsoHandler");
			mSsoHandler = new SsoHandler(WoDeDingYue_Artucle.this, mWeibo);
			mSsoHandler.authorize(new AuthDialogListener());
		} catch (ClassNotFoundException e) {
			Log.i("WeiboSSO", "com.weibo.sdk.android.sso.SsoHandler not found.");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result of the authorization activity to the SSO handler, if one was
		// started; without this, AuthDialogListener would not be called back.
		if (mSsoHandler != null) {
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
		// Dispatches on menu item order: 100 posts to Weibo, going through SSO first when the
		// token is not valid; 101 sends to a WeChat chat; any other order posts to the WeChat
		// timeline.
		if (item.getOrder() == 100) {
			if (User.WeiboAccessToken.isSessionValid()) {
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


	/**
	 * Handles the result of WeiboSSO.
	 */
	class AuthDialogListener implements WeiboAuthListener {
		@Override
		public void onCancel() {
			Log.i("WeiboSSO", "Auth cancel");
		}

		@Override
		public void onComplete(Bundle arg0) {
			// Builds a token from the access_token and expires_in strings in the result bundle.
			String token = arg0.getString("access_token");
			String expires_in = arg0.getString("expires_in");
			User.WeiboAccessToken = new Oauth2AccessToken(token, expires_in);

			Log.i("WeiboSSO", "access_token received");
			// Only a valid token is logged with its expiry time, saved, and used to post; an
			// invalid one ends the flow with nothing shown.
			if (User.WeiboAccessToken.isSessionValid()) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    			String date = sdf.format(new java.util.Date(User.WeiboAccessToken.getExpiresTime()));
    			Log.i("WeiboSSO", "认证成功: \r\n" + "expires_in: " + expires_in    + "\r\n有效期：" + date);
    			try {
    				Class sso = Class.forName("com.weibo.sdk.android.api.WeiboAPI");
    			} catch (ClassNotFoundException e) {
    				Log.i("WeiboSSO", "com.weibo.sdk.android.api.WeiboAPI not found.");
    			}
    			
    			// Saving the token lets find read it on the next launch, so later shares can skip
    			// SSO while it stays valid.
    			AccessTokenKeeper.keepAccessToken(WoDeDingYue_Artucle.this,  User.WeiboAccessToken);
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

	/**
	 * Incoming WeChat requests are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
		
	}
	@Override
	public void onResp(BaseResp resp) {
		int result;
		
		// Maps the response code to a string resource; any code other than the three listed shows
		// the unknown-error text.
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

	// 结束Loadding
		@Override
		public void onBackPressed() {
			// 结束Loadding
			stopProgressDialog();
			// 结束Activity
			finish();
		}
	
	/**
	 * Loads the related-articles list from the article URL and hands it to the adapter.
	 */
	public class Artivle_xgtj_AsyncTask extends
			AsyncTask<String, Void, ArrayList<Article_xgtj>> {
		@Override
		protected ArrayList<Article_xgtj> doInBackground(String... params) {

			try {
				mArticle_xgtj = Json.get_Article_xgtj_JSONObject(params[0]);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return mArticle_xgtj;
		}

		@Override
		protected void onPostExecute(ArrayList<Article_xgtj> result) {
			System.out.println("~~~~~~~~~~~~~~result==" + result);
			ListviewType = false;
			// A null result (failed fetch or parse) leaves the list as it was.
			if (result == null) {
				System.out.println("解析空不刷新");
			} else {
				adapter.addData(result, ListviewType);
				adapter.notifyDataSetChanged();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * List adapter for related articles; it keeps its own item list, which the activity's item
	 * click also reads.
	 */
	public class XGTJ_ListViewAdapter extends BaseAdapter {

		private int mCount;
		private ImageLoader mImageLoader;
		private boolean mBusy = false;
		private Context mContext;
		ArrayList<Article_xgtj> alist;

		public XGTJ_ListViewAdapter(int count, Context context) {

			mCount = count;

			// 保存上下文的引用
			mContext = context;

			// 准备了一个下载图片 并显示在ImageView上的引擎
			mImageLoader = new ImageLoader(context);
			// Starts empty, so getCount is 0 until addData runs.
			alist = new ArrayList<Article_xgtj>();
		}

		private void setFlagBusy(boolean busy) {
			mBusy = busy;
		}

		public ArrayList<Article_xgtj> get_list() {
			return alist;
		}

		/**
		 * true appends to the current items; false clears them first. Example: with 3 items and a
		 * 4-item result, true gives 7 and false gives 4.
		 */
		public void addData(ArrayList<Article_xgtj> result, boolean listtype) {
			if (listtype == true) {
				System.out.println("1111111111~~~~~~~~~~~~~~~~~~~~~~");
				alist.addAll(result);
			} else {
				System.out.println("2222222222~~~~~~~~~~~~~~~~~~~~~~");
				alist.clear();
				Log.i("wg", result.toString());
				alist.addAll(result);
			}

		}

		@Override
		public int getCount() {
			return alist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return alist.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Returns the position as the id, which the item click relies on when it indexes alist
			// with arg3.
			return arg0;
		}

		@Override
		public View getView(final int arg0, View convertView, ViewGroup arg2) {

			ViewHolder holder;
			// Inflates a row and caches its three text views in a ViewHolder only when no recycled
			// view is offered; recycled rows reuse the holder from their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(WoDeDingYue_Artucle.this)
						.inflate(R.layout.xgtj_item, null);

				holder.tv_title = (TextView) convertView
						.findViewById(R.id.xgtj_textView1);
				holder.tv_info = (TextView) convertView
						.findViewById(R.id.xgtj_textView3);
				holder.tv_date = (TextView) convertView
						.findViewById(R.id.xgtj_textView2);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reads item data through the activity's adapter field, which is this adapter
			// instance.
			if (adapter.alist != null) {
				System.out.println("adapter.alist.get(arg0).getTitle()=="
						+ adapter.alist.get(arg0).getTitle());
				System.out
						.println("adapter.alist.get(arg0).getReadcoinnum()=="
								+ adapter.alist.get(arg0).getReadcoinnum());
				System.out.println("adapter.alist.get(arg0).getUpdatetime())=="
						+ adapter.alist.get(arg0).getUpdatetime());
				holder.tv_title.setText(adapter.alist.get(arg0).getTitle());
				holder.tv_info
						.setText(adapter.alist.get(arg0).getReadcoinnum());
				holder.tv_date
						.setText(adapter.alist.get(arg0).getUpdatetime());
			} else {
				licai_xiangguantuijian.setVisibility(View.GONE);
			}
			System.out.println("22222222222222222222222");
			return convertView;
		}

	}

	/**
	 * Loads the article and author record and passes its fields to the handler for display.
	 */
	public class WebDJZXAsyncTask extends
			AsyncTask<String, Void, ArrayList<ArticleAndUser>> {
		
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the fetch. The dialog is stopped in handler case 1, or
			// below when the result is null.
			startProgressDialog();
			super.onPreExecute();
		}

		@Override
		protected ArrayList<ArticleAndUser> doInBackground(String... params) {
			
			try {
				mArticleAndUsers = Json
						.ge_user_article_JSONObject(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mArticleAndUsers;
		}

		@Override
		protected void onPostExecute(ArrayList<ArticleAndUser> result) {
			// Copies each field of the first record into a Bundle under the keys that handler case
			// 1 reads. A non-null but empty result throws at get(0).
			if (result != null) {
				Message message = new Message();
				Bundle b = new Bundle();
				b.putString("ArticleAndUser_id", result.get(0)
						.getArticleAndUser_id());
				b.putString("ArticleAndUser_title", result.get(0)
						.getArticleAndUser_title());
				b.putString("ArticleAndUser_content", result.get(0)
						.getArticleAndUser_content());
				b.putString("ArticleAndUser_nickname", result.get(0)
						.getArticleAndUser_nickname());
				b.putString("ArticleAndUser_praisenum", result.get(0)
						.getArticleAndUser_praisenum());
				b.putString("ArticleAndUser_ispraise", result.get(0)
						.getArticleAndUser_ispraise());
				b.putString("ArticleAndUser_titleimage", result.get(0)
						.getArticleAndUser_titleimage());
				b.putString("ArticleAndUser_updatetime", result.get(0)
						.getArticleAndUser_updatetime());
				b.putString("ArticleAndUser_uid", result.get(0)
						.getArticleAndUser_uid());
				b.putString("ArticleAndUser_heart", result.get(0)
						.getArticleAndUser_heart());
				b.putString("ArticleAndUser_icon", result.get(0)
						.getArticleAndUser_icon());
				b.putString("ArticleAndUser_visitednum", result.get(0)
						.getArticleAndUser_visitednum());
				b.putString("ArticleAndUser_articlenum", result.get(0)
						.getArticleAndUser_articlenum());
				b.putString("ArticleAndUser_fromnum", result.get(0)
						.getArticleAndUser_fromnum());
				b.putString("ArticleAndUser_tonum", result.get(0)
						.getArticleAndUser_tonum());
				b.putString("ArticleAndUser_author_introduction", result.get(0)
						.getArticleAndUser_author_introduction());
				b.putString("ArticleAndUser_author_level", result.get(0)
						.getArticleAndUser_author_level());
				b.putString("ArticleAndUser_realname", result.get(0)
						.getArticleAndUser_realname());
				b.putString("ArticleAndUser_id_card", result.get(0)
						.getArticleAndUser_id_card());
				b.putString("ArticleAndUser_attention", result.get(0)
						.getArticleAndUser_attention());

				message.setData(b);
				// The handler runs on the main looper, and onPostExecute does too, so the message
				// is not handled until this method returns; by then what has been set to 1 and
				// case 1 receives it.
				handler.sendMessage(message);

				/**
				 * 更新UI
				 */
				message.what = 1;

			} else if (result == null) {
				// A null result shows the timeout toast and closes the progress dialog opened in
				// onPreExecute.
				Toast.makeText(WoDeDingYue_Artucle.this, "连接超时，请重试！",
						Toast.LENGTH_LONG).show();
				stopProgressDialog();
			}

			super.onPostExecute(result);
		}

	}

	// 更新文章详细情况
	private Handler handler = new Handler() {
		// Created while the activity is constructed on the main thread, so all of its messages are
		// handled on the UI thread.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// 点赞 / 关注结果
			case 0:
				// Case 0: result of a like or follow request; the progress dialog is closed and
				// the server's state text is shown in a dialog.
				Bundle bundle1 = msg.getData();
				final boolean isZan = msg.arg1 == 1;
				stopProgressDialog();
				final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
						WoDeDingYue_Artucle.this).create();
				zidongbofangDialog.show();
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
				// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, which give a
				// full-width dialog as tall as its content.
				zidongbofangDialog.getWindow().setLayout(-1, -2);

				zidongbofangDialog.getWindow().setContentView(
						R.layout.dialog_layout_failure);

				outtv = (TextView) zidongbofangDialog.getWindow()
						.findViewById(R.id.failure_dialog);

				outtv.setText(bundle1.getString("GuanZhu_ID"));

				zidongbofangDialog.getWindow()
						.findViewById(R.id.tv_alterdialog_buy_1)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								zidongbofangDialog.dismiss();

								// After a confirmed like, the like icon is switched. Both kinds of
								// result then reload the article, so counts and follow state come
								// from the server again.
								if (isZan)
									wodedingyue_item_im_zan.setImageResource(R.drawable.hongren_rank_zan_black);
								// A new task is needed because each AsyncTask executes only once;
								// case 1 runs again but skips inflation because state is now "2".
								webAsyncTask = new WebDJZXAsyncTask();
								final Intent intent = getIntent();
								System.out.println("sharedPreferences.getStringuid`````````````````"
												+ sharedPreferences.getString("uid", ""));
								String url = "http://news.example/interface_android/licai/" + "user_article.php?uid="+ sharedPreferences.getString("uid","") + "&aid="+ intent.getStringExtra("idnumber");
								
								webAsyncTask.execute(url);
								
							}
						});
				zidongbofangDialog.getWindow()
						.findViewById(R.id.tv_alterdialog_close)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								zidongbofangDialog.dismiss();
							}
						});

				break;

			// Case 1: the article data has arrived. The progress dialog is closed and the views
			// are filled from the Bundle.
			case 1:
				stopProgressDialog();
				Bundle bundle = msg.getData();

				// ViewStub.inflate may be called only once, so the state flag limits inflation,
				// view binding and adapter attachment to the first load.
				if (state.equals("1")) {
					viewStub.inflate(); // 开始加载ViewStub
					initViewStub();
					wodedingyue_item_list.setAdapter(adapter);
					state = "2";
				}			
					 
				if (bundle != null) {
					 
					// Saved so that the avatar click can open this author's page.
					ta_uid = bundle.getString("ArticleAndUser_uid");
					txtTitle.setText(bundle.getString("ArticleAndUser_title"));
					tvdate.setText(bundle.getString("ArticleAndUser_updatetime"));
					wodedingyue_item_tv_date.setText(bundle
							.getString("ArticleAndUser_nickname"));

				      // The body is HTML loaded with no base URL. JavaScript and a WebChromeClient
				      // are set on the same WebView right after loading.
				      wodedingyue_item_activity_textview_1.loadDataWithBaseURL(null, bundle.getString("ArticleAndUser_content"), "text/html", "utf-8", null);
				      //设置WebView属性，能够执行JavaScript脚本  
				      wodedingyue_item_activity_textview_1.getSettings().setJavaScriptEnabled(true);
				      wodedingyue_item_activity_textview_1.setWebChromeClient(new WebChromeClient()); 
			 
					wodedingyue_item_textView_zan_1.setText(bundle
							.getString("ArticleAndUser_praisenum"));

					imageLoaderFirst = new ImageLoaderFirst(WoDeDingYue_Artucle.this);
					// The title image is shown only when its URL is neither null nor empty;
					// otherwise its view is removed from the layout with GONE.
					if (bundle.getString("ArticleAndUser_titleimage") != null
							&& !(bundle.getString("ArticleAndUser_titleimage")
									.equals(""))) {
						wodedingyue_item_activity_imageview
								.setVisibility(View.VISIBLE);
						imageLoaderFirst.DisplayImage(
								bundle.getString("ArticleAndUser_titleimage"),
								wodedingyue_item_activity_imageview, false);
					} else
						wodedingyue_item_activity_imageview
								.setVisibility(View.GONE);

					imageLoaderFirst.DisplayImage(
							bundle.getString("ArticleAndUser_icon"),
							wodedingyue_item_imageView2, false);
					wodedingyue_item_textView1.setText(bundle
							.getString("ArticleAndUser_nickname"));
					wodedingyue_item_textView6.setText(bundle
							.getString("ArticleAndUser_heart"));
					wodedingyue_item_textView3.setText("关注 "
							+ bundle.getString("ArticleAndUser_tonum"));
					wodedingyue_item_textView4.setText("人气 "
							+ bundle.getString("ArticleAndUser_visitednum"));
					wodedingyue_item_textView5.setText("订阅 "
							+ bundle.getString("ArticleAndUser_fromnum"));
					
					wodedingyue_item_activity_textview.setText(bundle.getString("ArticleAndUser_author_introduction"));

					// Attention "0" shows the follow icon and clears guanzhutype; any other value
					// shows the followed icon and sets it, which flips the type of the next follow
					// request.
					if (bundle.getString("ArticleAndUser_attention").equals(
							"0")) {
						wodedingyue_item_imageView4
								.setImageResource(R.drawable.hongren_rank_guanzhu);
						guanzhutype = false;
					} else {
						wodedingyue_item_imageView4
								.setImageResource(R.drawable.hongren_rank_yiguanzhu);
						guanzhutype = true;
					}
				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Fetches a list of images and picks one at random.
	 */
	public class GunangGaoAsyncTask extends
			AsyncTask<String, Void, List<GuanggaoImage>> {

		@Override
		protected List<GuanggaoImage> doInBackground(String... arg0) {
			System.out.println("广告一部获取图片");
			// If the fetch throws, this empty list is returned rather than null.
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

			if (result != null) {
				Message message = new Message();
				int suijishu11 = result.size();
				System.out.println("suijishu11==" + suijishu11);
				// Math.random() is below 1, so the index falls in 0 to size-1. Example: size 3 and
				// 0.7 give 2.1, which casts to 2.
				int suijishu = (int) (Math.random() * suijishu11);
				System.out.println("suijishu==" + suijishu);
				System.out.println("result.get(suijishu).get(image)=="
						+ result.get(suijishu).getImage());
				Bundle b = new Bundle();
				b.putString("image", result.get(suijishu).getImage());
				b.putString("image_gourl", result.get(suijishu).getImageurl());
				message.setData(b);

				// The message keeps what = 0, so the handler processes it under case 0.
				handler.sendMessage(message);
			} else if (result == null) {
				Toast.makeText(WoDeDingYue_Artucle.this, "连接超时，请重试！",
						Toast.LENGTH_LONG).show();
			}
			System.out.println("result==" + result);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both the menu key and the back key finish the activity and report the key as handled;
		// other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			finish();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	 
	/**
	 * On a link, it applies wide-viewport and overview-mode settings to the webView field, loads
	 * the URL in the view that raised the event, and returns false.
	 */
	private class MyWebViewClient extends WebViewClient {  

		@Override  
		public boolean shouldOverrideUrlLoading(WebView view, String url) {  
			System.out.println("url=="+url);
			ws = webView.getSettings();  
			ws.setUseWideViewPort(true);
			ws.setLoadWithOverviewMode(true); 
			view.loadUrl(url);  
		    return false;  
		}  
		  
		@Override  
		public void onPageFinished(WebView view, String url) {  
		      
		    super.onPageFinished(view, url);  
		  
		}  
	}  

}
