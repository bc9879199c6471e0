/*
 * Runs the app's main screen: a sliding layout with a left menu, a right account menu and a centre
 * container, frame_center, whose screens are swapped by fragment transactions. onCreate registers
 * for push messages and connectivity broadcasts, starts a background auto-login from saved
 * preferences, builds the views and both menus, then starts a version check whose result returns
 * through the main-thread handler as an update dialog. JumpToOtherFragment, the three tab buttons
 * and gotoWebFragment each open a transaction and call hideFragments so only one centre screen
 * shows, then add a new fragment or show the kept one. Login state is shared through the
 * "saveUserNamePwd" preferences and the static loginType of the application class, which
 * showRightViewToogle reads to pick the account views.
 */
package com.torvaro.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drawer.DrawerGarment;
import com.renvebex.androidutil.BaseTools;
import com.renvebex.androidutil.SqliteManager;
import com.torvaro.MagezineApplication;
import com.torvaro.common.Tools;
import com.torvaro.fragment.ActivitiesFragment;
import com.torvaro.fragment.HongcaopanFragment;
import com.torvaro.fragment.InformationFragment;
import com.torvaro.fragment.InvestmentFragment01;
import com.torvaro.fragment.InvestmentFragment02;
import com.torvaro.fragment.InvestmentMainFragment;
import com.torvaro.fragment.LeftFragment;
import com.torvaro.fragment.LiCaiFragment;
import com.torvaro.fragment.Myself_InormatingFragment;
import com.torvaro.fragment.QinlongtongdaoFragment;
import com.torvaro.fragment.RechargeFragment;
import com.torvaro.fragment.RightFragment;
import com.torvaro.fragment.SettingActivity;
import com.torvaro.fragment.SubscribeFragment;
import com.torvaro.fragment.VideosFragment;
import com.torvaro.fragment.WebFragment;
import com.torvaro.fragment.Youhuidaima;
import com.torvaro.httputil.LoginUtil;
import com.torvaro.jiexi.AnalyticalXMLByPull;
import com.torvaro.model.ExclusiveInformationItem;
import com.torvaro.model.GetVersionid;
import com.torvaro.model.LiCai_Wo_main;
import com.solvavik.R;
import com.receiver.InternetReceiver;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.tencent.android.tpush.XGPushManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * SlidingFragmentActivity supplies the left behind view, the secondary right menu and toggle();
 * both initView and initRightMenu set the behind layout during onCreate.
 */
public class MainActivity extends SlidingFragmentActivity {
	private MagezineApplication app;
	private SqliteManager sqlmanager;
	private final String DBName = "hongpan.db";
	private InformationFragment mInformationFragment;
	private LeftFragment mLeftFragment;
	private LiCaiFragment mLiCaiFragment;
	private RightFragment mRightFragment;
	private RechargeFragment mRechargeFragment;
	private SubscribeFragment mSubscribeFragment;
	private InvestmentFragment01 mInvestmentFragment01;
	private InvestmentMainFragment mInvestmentMainFragment;
	private InvestmentFragment02 mInvestmentFragment02;
	private ActivitiesFragment mActivitiesFragment;
	private Youhuidaima mYouhuidaima;
	private HongcaopanFragment mHongcaopanFragment;
	private VideosFragment mVideosFragment;
	private QinlongtongdaoFragment mQinlongtongdaoFragment;
	private MySubscribeFragment mMySubscribeFragment;
	/**
	 * Every switching method reassigns manager and transaction before use, so a transaction begun
	 * by an earlier call is never reused.
	 */
	private FragmentManager manager;
	private FragmentTransaction transaction;
	private ImageView main_img_menu_invertment_frag;
	private RelativeLayout main_relativeLayout1;
	private TextView main_textView_title;
	private LinearLayout main_relativeLayout2;
	private ImageView img_menu_touzizhuanxiang_right;
	private Handler handler;
	/**
	 * The three tab buttons of main_relativeLayout2; the selected one gets red text and the
	 * ql_vido_background backdrop, the other two get huide text and white1.
	 */
	private LinearLayout main_touziBt1, main_touziBt2, main_touziBt3;
	private TextView main_textView1, main_textView2, main_textView3;
	private DrawerGarment mDrawerGarment;
	private ArrayList<LiCai_Wo_main> licai_wo_list;
	private SettingActivity settingActivity;
	private Myself_InormatingFragment myself_InormatingFragment;
	/**
	 * Set in onCreate before zidongdenglu and initView run; showRightViewToogle and the back-key
	 * dialog read it later, so it must not be used before onCreate.
	 */
	private android.content.SharedPreferences sharedPreferences = null;
	private CollectActivity mCollectActivity;
	private MyScoreMxActivity myScoreMxActivity;
	/**
	 * The field has the same name as its class, so inside this class the bare name
	 * InternetReceiver means this instance; it is registered in getBroadcastReceiver and
	 * unregistered in onDestroy.
	 */
	InternetReceiver InternetReceiver = new InternetReceiver();
	private ImageView ql_vedio;
	private SlidingMenu menu;
	private int mScreenWidth = 0;
	/**
	 * Two fifths of the screen width, the part of the main view left showing while a menu is open;
	 * 1080 px gives 2160 / 5 = 432, and integer division drops the remainder, so 1081 px also
	 * gives 432.
	 */
	private int mItemWidth = 0;
	private long mExitTime;
	/**
	 * Holds the latest avatar download; each opening of the right menu while logged in replaces it
	 * with a new task.
	 */
	private MyTask mMyTask;
	private TextView outtv;
	/**
	 * Read and written only through getItem and setItem; gotoWebFragment uses its own parameter,
	 * not this field.
	 */
	private ExclusiveInformationItem item;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, since the framework throws once
		// content has been added to the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		Tools.setGuidImage(this, R.id.main_activity_ll, R.drawable.shoushiyindao1, "FirstLogin");

		Context context = getApplicationContext();
		XGPushManager.registerPush(context);

		mScreenWidth = BaseTools.getWindowsWidth(this);
		// mItemWidth must be ready before initRightMenu passes it to setBehindOffset.
		mItemWidth = mScreenWidth * 2 / 5;

		app=(MagezineApplication) getApplication();
		
		// "yindaotype" is reset to false in this preferences file on every creation of the
		// activity; commit writes it synchronously.
		sharedPreferences = getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean("yindaotype", false);
		edit.commit();
		// The order matters: the preferences are loaded above, zidongdenglu starts the login in
		// the background, initView looks up views in the content view set earlier, and
		// initRightMenu needs mItemWidth.
		getBroadcastReceiver();
		zidongdenglu();
		initView();
		initRightMenu();
		Version();
		
		sqlmanager=new SqliteManager(this);
	}
	
	/**
	 * Listens for CONNECTIVITY_ACTION broadcasts for as long as the activity lives; it is
	 * registered once per onCreate and paired with the unregisterReceiver call in onDestroy.
	 */
	private void getBroadcastReceiver() {
		System.out.println("2~~~~~~~~~~~~~~");
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(InternetReceiver, intentFilter);
	}

	/**
	 * Compares the installed versionCode with the one published in an XML file. The network read
	 * runs on a new thread, and dialogs are built only on the main thread through handler messages
	 * 0 (optional) and 1 (forced).
	 */
	private void Version() {
		PackageManager pm = getPackageManager();

		try {
			// If the package lookup throws, currentVersionCode stays 0, so any positive published
			// version counts as newer; a published "12" then gives 12 > 0 and a dialog.
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			String appName = pi.versionName;
			currentVersionCode = pi.versionCode;
			System.out.println(currentVersionCode + " " + appName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				String urlStr = "http://www.magazine-app.example/interface_android/apk_verson.xml";
				InputStream inputStream = AnalyticalXMLByPull.getInputStremXml(urlStr);
				if (inputStream != null) {
					// The stream is parsed as XML in UTF-8, giving the published version id and
					// the isneed flag.
					GetVersionid getversion = AnalyticalXMLByPull.GetVersion(inputStream, "utf_8");
					String versionid = getversion.getVersionid();
					String isneed = getversion.getIsneed();
					System.out.println("versionid=" + versionid);
					try {
						// Example: versionid "15" against installed code 14 with isneed "1" sends
						// message 1, the forced dialog; a versionid that is not a whole number
						// throws NumberFormatException, which is caught, so no dialog appears.
						int verid = Integer.parseInt(versionid);
						System.out.println("verid=" + verid);
						if (verid > currentVersionCode) {
							// 版本更新提示框
							System.out.println("版本更新提示框");
							// isneed "0" asks for the optional dialog and "1" for the forced one;
							// any other value shows nothing.
							if (isneed.equals("0")) {
								// Dialogs need the main thread, and the handler was built there,
								// so sendMessage moves the work off this worker thread.
								Message msg = handler.obtainMessage();
								msg.what = 0;
								handler.sendMessage(msg);
							} else if (isneed.equals("1")) {
								Message msg = handler.obtainMessage();
								msg.what = 1;
								handler.sendMessage(msg);
							}
						}
					} catch (NumberFormatException e) {
					}
				} else {
					// Toast.makeText needs a Looper on the calling thread, so one is prepared for
					// this worker thread before the toast is built.
					Looper.prepare();
					Toast.makeText(MainActivity.this, "连接超时，请重试！", Toast.LENGTH_LONG).show();
				}

			}
		}).start();
	}

	/**
	 * Written by Version on the main thread before the worker thread that reads it is started, so
	 * that thread sees the value already set.
	 */
	private int currentVersionCode;

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds it, and the framework
	 * constructs activities on the main thread, so handleMessage runs there and may touch views.
	 * Creating it in the constructor means it exists before onCreate starts the version thread.
	 */
	public MainActivity() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Message 0 shows the optional update dialog and 1 the forced one; any other what
				// value is ignored.
				switch (msg.what) {
				case 0:
					showUpdateDialog();
					break;
				case 1:
					showUpdateDialog_qiangzhi();
					break;
				}
			}
		};
	}

	/**
	 * Optional update prompt: the confirm button opens NotificationUpdateActivity and sets the
	 * download flag on the application object, while the close button only dismisses the dialog.
	 */
	private void showUpdateDialog() {

		final AlertDialog zidongbofangDialog = new AlertDialog.Builder(this).create();
		// show() comes first so the dialog window exists; the custom layout then replaces its
		// content, and the text and buttons are looked up by id in that layout.
		zidongbofangDialog.show();
		zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
		zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
		((TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog)).setText("检测到新版本,是否下载更新?");
		zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(MainActivity.this, NotificationUpdateActivity.class);
				startActivity(it);
				System.out.println("~!!!!!!!!!!!!!!!!!!!!!!");
				app.setDownload(true);
				zidongbofangDialog.dismiss();
			}
		});
		zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				zidongbofangDialog.dismiss();
			}
		});
		
	}

	/**
	 * Forced update prompt: it uses the same layout as showUpdateDialog, but the back key and
	 * outside touches can't cancel it, and closing it ends the app.
	 */
	private void showUpdateDialog_qiangzhi() {

		final AlertDialog zidongbofangDialog = new AlertDialog.Builder(this).create();
		zidongbofangDialog.show();
		zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
		zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// With cancelling off, the two buttons are the only way to leave the dialog.
		zidongbofangDialog.setCancelable(false);
		zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
		((TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog)).setText("检测到重大更新，请更新至新版本！");
		zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(MainActivity.this, NotificationUpdateActivity.class);
				startActivity(it);
				System.out.println("~!!!!!!!!!!!!!!!!!!!!!!");
				app.setDownload(true);
				zidongbofangDialog.dismiss();
			}
		});
		zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				zidongbofangDialog.dismiss();
				// finish() followed by System.exit(0) ends the whole process, not just this
				// activity, so the app can't be used without updating.
				MainActivity.this.finish();
				System.exit(0);
			}
		});
	}

	/**
	 * Runs only when the "AUTO_ISCHECK" preference is true. The login and its follow-up fetches
	 * run on a new thread, and the results go into the same preferences file and into the
	 * application's static login type. showRightViewToogle reads both, so what the right menu
	 * shows depends on whether this thread has finished.
	 */
	private void zidongdenglu() {
		System.out.println("~~~~~~~~~~~~~~~~~~~~~~");
		sharedPreferences = getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			final String spusername = sharedPreferences.getString("name", "");
			System.out.println("spusername=" + spusername);
			Boolean auto_check = sharedPreferences.getBoolean("AUTO_ISCHECK", false);
			System.out.println("auto_check=" + auto_check);
			if (auto_check) {
				// 开始自动登陆
				new Thread(new Runnable() {
					public void run() {
						// Sends the stored "name" and "jiamipassward" values; a missing key is
						// sent as an empty string.
						String usernameresult = LoginUtil.loginByGet(sharedPreferences.getString("name", ""), sharedPreferences.getString("jiamipassward", ""));
						System.out.println("usernameresult=" + usernameresult);
						sharedPreferences = getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = sharedPreferences.edit();
						// "uid" is stored whatever the result, so after a failed login it holds
						// null or "0".
						edit.putString("uid", usernameresult);
						System.out.println("username==" + usernameresult);
						// A null or "0" result counts as failure: "auto_check_result" becomes
						// false and the login type "weidenglu"; any other value is taken as the
						// user id for the follow-up calls.
						if (usernameresult == null || usernameresult.equals("0")) {
							edit.putBoolean("auto_check_result", false);
							edit.commit();
							MagezineApplication.getloginType("weidenglu");
							System.out.println("自动登录以失败");
						} else {
							// Both follow-up calls block on the network before the commit, so
							// "logtype", "totalscore" and the success flag are written together in
							// one commit.
							String logtype = LoginUtil.loginGetJianagliScore(usernameresult);
							edit.putString("logtype", logtype);	
							String score = LoginUtil.userjifenByGet(usernameresult);
							System.out.println("LoginUtil.userjifenByGet(usernameresult)=="+score);
							edit.putString("totalscore", score);
							edit.putBoolean("auto_check_result", true);
							edit.commit();
							MagezineApplication.getloginType("yidenglu");
							System.out.println("自动登录以实现");
						}
					}
				}).start();
			}
		}
	}

	/**
	 * Looks up the views, wires the two menu buttons and the three tab buttons, installs the left
	 * menu fragment and picks the first centre screen from the "frompage" extra; onCreate calls it
	 * once, after setContentView.
	 */
	private void initView() {

		main_img_menu_invertment_frag = (ImageView) findViewById(R.id.main_img_menu_invertment_frag);
		img_menu_touzizhuanxiang_right = (ImageView) findViewById(R.id.img_menu_touzizhuanxiang_right);
		main_relativeLayout1 = (RelativeLayout) findViewById(R.id.main_relativeLayout1);
		main_relativeLayout2 = (LinearLayout) findViewById(R.id.main_relativeLayout2);
		main_touziBt1 = (LinearLayout) findViewById(R.id.main_touziBt1);
		main_touziBt2 = (LinearLayout) findViewById(R.id.main_touziBt2);
		main_touziBt3 = (LinearLayout) findViewById(R.id.main_touziBt3);

		main_textView1 = (TextView) findViewById(R.id.main_textView1);
		main_textView2 = (TextView) findViewById(R.id.main_textView2);
		main_textView3 = (TextView) findViewById(R.id.main_textView3);
		ql_vedio = (ImageView) findViewById(R.id.ql_vido);
		main_textView_title = (TextView) findViewById(R.id.main_textView_title);

		// The top-left image toggles the left menu and the top-right image toggles the right one.
		main_img_menu_invertment_frag.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showLeftViewToogle();
			}
		});
		img_menu_touzizhuanxiang_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showRightViewToogle();
			}
		});
		// Each tab button hides every centre screen, marks itself selected, then puts a fresh
		// fragment in frame_center and removes the old instance in the same transaction, so the
		// tab's content is rebuilt on every tap rather than kept.
		main_touziBt1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				hideFragments(transaction);
				main_textView1.setTextColor(getResources().getColor(R.color.red));
				main_textView2.setTextColor(getResources().getColor(R.color.huide));
				main_textView3.setTextColor(getResources().getColor(R.color.huide));
				main_touziBt1.setBackgroundResource(R.drawable.ql_vido_background);
				main_touziBt2.setBackgroundResource(R.drawable.white1);
				main_touziBt3.setBackgroundResource(R.drawable.white1);
				// ql_vido_1 is the tab-strip image for the first two tabs; tab three sets
				// ql_vido_2.
				ql_vedio.setBackgroundResource(R.drawable.ql_vido_1);
				
				if (mHongcaopanFragment == null) {
					System.out.println("~~~~~~~~~~~~~~~~~~11111111111111111");
					mHongcaopanFragment = new HongcaopanFragment();
					transaction.add(R.id.frame_center, mHongcaopanFragment);
				} else {
					transaction.remove(mHongcaopanFragment);
					mHongcaopanFragment = new HongcaopanFragment();
					transaction.add(R.id.frame_center, mHongcaopanFragment);
					transaction.show(mHongcaopanFragment);
				}
				transaction.commit();
			}
		});
		main_touziBt2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				hideFragments(transaction);
				main_textView1.setTextColor(getResources().getColor(R.color.huide));
				main_textView2.setTextColor(getResources().getColor(R.color.red));
				main_textView3.setTextColor(getResources().getColor(R.color.huide));
				main_touziBt1.setBackgroundResource(R.drawable.white1);
				main_touziBt2.setBackgroundResource(R.drawable.ql_vido_background);
				main_touziBt3.setBackgroundResource(R.drawable.white1);
				ql_vedio.setBackgroundResource(R.drawable.ql_vido_1);
				// When YouhuiDaima is "2" the fragment is re-created without the explicit show;
				// otherwise it is re-created and shown. Both branches add the new instance to
				// frame_center.
				if (MagezineApplication.YouhuiDaima.equals("2")) {
					if (mQinlongtongdaoFragment == null) {
						mQinlongtongdaoFragment = new QinlongtongdaoFragment();
						transaction.add(R.id.frame_center, mQinlongtongdaoFragment);
					} else {
						transaction.remove(mQinlongtongdaoFragment);
						mQinlongtongdaoFragment = new QinlongtongdaoFragment();
						transaction.add(R.id.frame_center, mQinlongtongdaoFragment);
					}
				} else {
					if (mQinlongtongdaoFragment == null) {
						System.out.println("~~~~~~~~~~~~~~~~~~");
						mQinlongtongdaoFragment = new QinlongtongdaoFragment();
						transaction.add(R.id.frame_center, mQinlongtongdaoFragment);
					} else {
						transaction.remove(mQinlongtongdaoFragment);
						mQinlongtongdaoFragment = new QinlongtongdaoFragment();
						transaction.add(R.id.frame_center, mQinlongtongdaoFragment);
						transaction.show(mQinlongtongdaoFragment);
					}
				}
				transaction.commit();
			}
		});
		main_touziBt3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				hideFragments(transaction);
				main_textView1.setTextColor(getResources().getColor(R.color.huide));
				main_textView2.setTextColor(getResources().getColor(R.color.huide));
				main_textView3.setTextColor(getResources().getColor(R.color.red));
				main_touziBt1.setBackgroundResource(R.drawable.white1);

				main_touziBt2.setBackgroundResource(R.drawable.white1);

				main_touziBt3.setBackgroundResource(R.drawable.ql_vido_background);

				ql_vedio.setBackgroundResource(R.drawable.ql_vido_2);

				if (mVideosFragment == null) {
					System.out.println("~~~~~~~~~~~~~~~~~~11111111111111111");
					mVideosFragment = new VideosFragment();
					transaction.add(R.id.frame_center, mVideosFragment);
				} else {
					transaction.remove(mVideosFragment);
					mVideosFragment = new VideosFragment();
					transaction.add(R.id.frame_center, mVideosFragment);
					transaction.show(mVideosFragment);
				}
				transaction.commit();
			}
		});
		// frame_left becomes the left menu's layout here; its frame_left_id container must exist
		// before a fragment is added to it.
		setBehindContentView(R.layout.frame_left);
		manager = getSupportFragmentManager();
		transaction = manager.beginTransaction();
		// initRightMenu later puts a new LeftFragment into the same container with replace.
		if (mLeftFragment == null) {
			mLeftFragment = new LeftFragment();
			transaction.add(R.id.frame_left_id, mLeftFragment);
		} else {
			transaction.remove(mLeftFragment);
			mLeftFragment = new LeftFragment();
			transaction.add(R.id.frame_left_id, mLeftFragment);
		}
		// The frompage extra chooses the first center screen. null, "LeftFragment" and "login" (the
		// right menu's login row) give InformationFragment. An unknown value leaves frame_center empty.
		Intent intent = getIntent();
		System.out.println("ffffffffffffffffffff");
		String frompage = intent.getStringExtra("frompage");
		System.out.println("切换账号跳转到首页～～～～～frompage=" + frompage);
		if (frompage == null) {
			System.out.println("MainActivity~~~~~~~~~~~~~~22222222222222");
			mInformationFragment = new InformationFragment();
			// replace clears whatever is already in frame_center before adding, unlike add.
			transaction.replace(R.id.frame_center, mInformationFragment);
		} else if (frompage.equals("LeftFragment") || frompage.equals("login")) {
			mInformationFragment = new InformationFragment();
			transaction.replace(R.id.frame_center, mInformationFragment);
		} else if (frompage.equals("SubscribeFragment")) {
			main_textView_title.setText("订阅中心");
			mSubscribeFragment = new SubscribeFragment();
			transaction.replace(R.id.frame_center, mSubscribeFragment);
		} else if (frompage.equals("InvestmentFragment")) {
			main_textView_title.setText("投资专享");
			mInvestmentMainFragment = new InvestmentMainFragment();
			transaction.replace(R.id.frame_center, mInvestmentMainFragment);
		} else if (frompage.equals("MyScoreMxActivity")) {
			main_textView_title.setText("我的红币");
			myScoreMxActivity = new MyScoreMxActivity();
			// MyScoreMxActivity is a fragment here despite its name, and it goes into frame_center
			// like the other screens.
			transaction.add(R.id.frame_center, myScoreMxActivity);
		} else if (frompage.equals("change_login")) {
			System.out.println("切换账号跳转到首页");
			// "change_login" opens the left menu at start; mInformationFragment is still null
			// during onCreate, so the add branch runs.
			showLeftViewToogle();
			if (mInformationFragment == null) {
				mInformationFragment = new InformationFragment();
				transaction.add(R.id.frame_center, mInformationFragment);
			} else {
				transaction.show(mInformationFragment);
			}
		} else if (frompage.equals("LiCai")) {
			main_textView_title.setText("红k线");
			mLiCaiFragment = new LiCaiFragment();
			transaction.replace(R.id.frame_center, mLiCaiFragment);
		}
		System.out.println("hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
		// One commit applies the left menu and the first centre screen together.
		transaction.commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("执行到OnStart方法～～～～～～～～～～");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("执行到onRestart方法～～～～～～～～～～～～～～");
	}

	/**
	 * A null app.fromwhere opens the right menu and then hands "login_wancheng" to
	 * app.getFromwhere. "change_login" brings back the information screen and toggles the left
	 * menu, as JumpToOtherFragment case 1 does. Any other value leaves the screen as it is.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("执行到onResume方法～～～～～～～～～～～～～～");
		if (app.fromwhere == null) {
			showRightViewToogle();
			app.getFromwhere("login_wancheng");
		} else if (app.fromwhere.equals("change_login")) {
			manager = getSupportFragmentManager();
			transaction = manager.beginTransaction();
			hideFragments(transaction);
			System.out.println("切换账号～～～～～～～～～～～～～～～");
			app.getFromwhere("login_wancheng");
			main_textView_title.setText("独家资讯");
			main_relativeLayout2.setVisibility(View.GONE);
			showLeftViewToogle();
			if (mInformationFragment == null) {
				mInformationFragment = new InformationFragment();
				transaction.add(R.id.frame_center, mInformationFragment);
			} else {
				transaction.show(mInformationFragment);
			}
			transaction.commit();
		}
	}

	/**
	 * Installs the left menu fragment in frame_left_id and the right one in id_right_menu_frame,
	 * then sets up the sliding behaviour. LEFT_RIGHT enables both menus, and TOUCHMODE_MARGIN lets
	 * a swipe open a menu only from the screen edge.
	 */
	private void initRightMenu() {

		mLeftFragment = new LeftFragment();// 自定义的左侧抽屉fragment
		setBehindContentView(R.layout.frame_left);
		this.getSupportFragmentManager().beginTransaction().replace(R.id.frame_left_id, mLeftFragment).commit();

		menu = getSlidingMenu();
		menu.setMode(SlidingMenu.LEFT_RIGHT);// 设置抽屉的位置
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);// 设置滑动菜单拉出的触摸范围
		// Shadow width in pixels at the edge of the main view; the left side uses shadow and the
		// right side shadow_right.
		menu.setShadowWidth(10);

		menu.setShadowDrawable(R.drawable.shadow);
		// On a 1080 px screen the open menu covers 648 px and leaves 432 px of the main view
		// showing.
		menu.setBehindOffset(mItemWidth);// 菜单展开后主界面留出的宽度
		menu.setFadeDegree(0.35f);
		menu.setSecondaryShadowDrawable(R.drawable.shadow_right);

		// right_menu_frame must be set as the secondary menu before RightFragment is placed in its
		// id_right_menu_frame container.
		menu.setSecondaryMenu(R.layout.right_menu_frame);
		mRightFragment = new RightFragment();
		this.getSupportFragmentManager().beginTransaction().replace(R.id.id_right_menu_frame, mRightFragment).commit();

	}

	/**
	 * toggle() opens the left menu when it is closed and closes it when it is open. The same call
	 * opens the menu from the button and closes it after a left menu item is chosen.
	 */
	public void showLeftViewToogle() {
		toggle();
		System.out.println("show左侧菜单");
	}

	/**
	 * If the right menu is open, this resyncs the account views to the login state and closes it.
	 * Otherwise it fills them from the preferences, starts the avatar download when logged in, and
	 * opens it. It writes RightFragment's static view fields directly, so those must be set before
	 * the first call.
	 */
	public void showRightViewToogle() {

		if (menu.isSecondaryMenuShowing()) {
			// Logged in ("yidenglu"): the login row is hidden and the name, nickname, score,
			// check-in and recharge views are shown; any other login type gives the reverse.
			if (MagezineApplication.loginType.equals("yidenglu")) {
				RightFragment.right_menu_login.setVisibility(View.GONE);
				RightFragment.right_username.setVisibility(View.VISIBLE);
				RightFragment.right_nick_name.setVisibility(View.VISIBLE);
				RightFragment.right_score_linear.setVisibility(View.VISIBLE);
				RightFragment.right_qiandao.setVisibility(View.VISIBLE);
				RightFragment.right_chongzhi_1.setVisibility(View.VISIBLE);

			} else {
				RightFragment.right_menu_login.setVisibility(View.VISIBLE);
				RightFragment.right_username.setVisibility(View.GONE);
				RightFragment.right_nick_name.setVisibility(View.GONE);
				RightFragment.right_score_linear.setVisibility(View.GONE);
				RightFragment.right_qiandao.setVisibility(View.GONE);
				RightFragment.right_chongzhi_1.setVisibility(View.GONE);
			}
			System.out.println("show右侧菜单1");
			menu.showContent();
		} else {
			System.out.println("show右侧菜单2");
			// Missing preferences show as empty strings; when "username_dengluming" is unset, the
			// account line shows only its prefix.
			RightFragment.right_username.setText("账号：" + sharedPreferences.getString("username_dengluming", ""));
			RightFragment.right_nick_name.setText(RightFragment.shownNickname(sharedPreferences));
			RightFragment.right_score.setText(sharedPreferences.getString("totalscore", ""));
			if(MagezineApplication.loginType.equals("yidenglu")){
				// MyTask fetches the avatar URL stored under "icon" off the main thread, so the
				// image appears when the task finishes, after the menu has opened.
				if(sharedPreferences.getString("icon","")!=null){
					mMyTask=new MyTask();
					mMyTask.execute(sharedPreferences.getString("icon", ""));	
				}
			}
			// A "check_in" value of "0" paints the check-in view red; any other value, a missing
			// key included, paints it huide.
			if (sharedPreferences.getString("check_in", "").equals("0")) {
				RightFragment.right_qiandao.setBackgroundResource(R.color.red);
			} else {
				RightFragment.right_qiandao.setBackgroundResource(R.color.huide);
			}
			if (MagezineApplication.loginType.equals("yidenglu")) {
				RightFragment.right_menu_login.setVisibility(View.GONE);
				RightFragment.right_username.setVisibility(View.VISIBLE);
				RightFragment.right_nick_name.setVisibility(View.VISIBLE);
				RightFragment.right_score_linear.setVisibility(View.VISIBLE);
				RightFragment.right_qiandao.setVisibility(View.VISIBLE);
				RightFragment.right_chongzhi_1.setVisibility(View.VISIBLE);

			} else {
				RightFragment.right_menu_login.setVisibility(View.VISIBLE);
				RightFragment.right_username.setVisibility(View.GONE);
				RightFragment.right_nick_name.setVisibility(View.GONE);
				RightFragment.right_score_linear.setVisibility(View.GONE);
				RightFragment.right_qiandao.setVisibility(View.GONE);
				RightFragment.right_chongzhi_1.setVisibility(View.GONE);
			}
			menu.showSecondaryMenu();
		}

	}

	/**
	 * Switches the centre screen by a numeric id. Every case runs hideFragments in the same
	 * transaction, sets the title and tab strip, and adds the screen on first use or shows the
	 * kept instance before committing. An id with no case still begins a transaction and queues
	 * the hides, but nothing commits it, so the screen stays as it was.
	 */
	public void JumpToOtherFragment(int id) {
		manager = getSupportFragmentManager();
		transaction = manager.beginTransaction();
		hideFragments(transaction);
		// commit() throws IllegalStateException when called after the activity has saved its
		// state, so these switches must run while the activity is in the foreground.
		switch (id) {
		case 1:
			main_textView_title.setText("独家资讯");
			main_relativeLayout2.setVisibility(View.GONE);
			// Cases reached from the left menu call showLeftViewToogle, which closes that menu.
			showLeftViewToogle();
			if (mInformationFragment == null) {
				mInformationFragment = new InformationFragment();
				transaction.add(R.id.frame_center, mInformationFragment);
			} else {
				transaction.show(mInformationFragment);
			}
			transaction.commit();
			break;
		case 3:
			main_textView_title.setText("订阅中心");
			main_relativeLayout2.setVisibility(View.GONE);
			showLeftViewToogle();
			// YouhuiDaima "3" rebuilds the subscription screen as a new fragment; any other value
			// keeps the old instance and shows it.
			if (MagezineApplication.YouhuiDaima.equals("3")) {
				if (mSubscribeFragment == null) {
					mSubscribeFragment = new SubscribeFragment();
					transaction.add(R.id.frame_center, mSubscribeFragment);
				} else {
					transaction.remove(mSubscribeFragment);
					mSubscribeFragment = new SubscribeFragment();
					transaction.add(R.id.frame_center, mSubscribeFragment);
				}
			} else {
				if (mSubscribeFragment == null) {
					mSubscribeFragment = new SubscribeFragment();
					transaction.add(R.id.frame_center, mSubscribeFragment);
				} else {
					transaction.show(mSubscribeFragment);
				}
			}

			transaction.commit();
			break;
		case 19:
			main_textView_title.setText("红k线");
			main_relativeLayout2.setVisibility(View.GONE);
			System.out.println("sharedPreferences.getBoolean(dajiaguanzhudehongren, true)=="
					+ sharedPreferences.getBoolean("dajiaguanzhudehongren", true));
			// The preference defaults to true, so until "dajiaguanzhudehongren" is stored as false
			// this case also starts RenQiPaiHang with rank "1" on top of the switched screen.
			if (sharedPreferences.getBoolean("dajiaguanzhudehongren", true)) {
				System.out.println("大家关注的红人");
				Intent intent = new Intent();
				intent.putExtra("paiming_num", "1");// 排名一
				intent.putExtra("head", "大家关注的红人");
				intent.setClass(this, RenQiPaiHang.class);
				startActivity(intent);
			}
			showLeftViewToogle();
			System.out.println("红k线");
			if (mLiCaiFragment == null) {
				mLiCaiFragment = new LiCaiFragment();
				transaction.add(R.id.frame_center, mLiCaiFragment);
			} else {
				System.out.println("活动隐藏后也显示");
				transaction.show(mLiCaiFragment);
			}
			transaction.commit();
			break;
		case 20:
			System.out.println("执行到投资专享跳转页");
			main_textView_title.setText("投资专享");
			main_relativeLayout2.setVisibility(View.GONE);
			showLeftViewToogle();
			if (mInvestmentMainFragment == null) {
				mInvestmentMainFragment = new InvestmentMainFragment();
				transaction.add(R.id.frame_center, mInvestmentMainFragment);
			} else {
				transaction.show(mInvestmentMainFragment);
			}
			transaction.commit();
			break;
		case 22:
				main_textView_title.setText("投资专享");
				main_relativeLayout2.setVisibility(View.GONE);
				// Cases 22 to 26 and 32 slide the new screen in with the push_left_1 animations
				// and leave the menus as they are. The animations apply only to operations queued
				// after this call, so the hides already queued by hideFragments are not animated.
				transaction.setCustomAnimations(R.anim.push_left_1_in, R.anim.push_left_1_out);
				if (mInvestmentFragment01 == null) {
					mInvestmentFragment01 = new InvestmentFragment01();
					transaction.add(R.id.frame_center, mInvestmentFragment01);
				} else {
					transaction.show(mInvestmentFragment01);
				}
				transaction.commit();
			break;

		case 23:
			transaction.setCustomAnimations(R.anim.push_left_1_in, R.anim.push_left_1_out);
			main_textView_title.setText("投资专享");
			main_relativeLayout2.setVisibility(View.GONE);
			if (mInvestmentFragment02 == null) {
				mInvestmentFragment02 = new InvestmentFragment02();
				transaction.add(R.id.frame_center, mInvestmentFragment02);
			} else {
				transaction.show(mInvestmentFragment02);
			}
			transaction.commit();
			break;
		case 17:
			main_textView_title.setText("活动");
			main_relativeLayout2.setVisibility(View.GONE);
			showLeftViewToogle();
			if (mActivitiesFragment == null) {
				mActivitiesFragment = new ActivitiesFragment();
				transaction.add(R.id.frame_center, mActivitiesFragment);
			} else {
				System.out.println("活动隐藏后也显示");
				transaction.show(mActivitiesFragment);
			}
			transaction.commit();
			break;
		// Case 6 leaves the title unchanged and rebuilds its fragment on every visit.
		case 6:
			main_relativeLayout2.setVisibility(View.GONE);
			showLeftViewToogle();
			if (myself_InormatingFragment == null) {
				myself_InormatingFragment = new Myself_InormatingFragment();
				transaction.add(R.id.frame_center, myself_InormatingFragment);
			} else {
				transaction.remove(myself_InormatingFragment);
				myself_InormatingFragment = new Myself_InormatingFragment();
				transaction.add(R.id.frame_center, myself_InormatingFragment);
			}
			transaction.commit();
			break;
		case 7:
			main_textView_title.setText("设置");
			main_relativeLayout2.setVisibility(View.GONE);
			showLeftViewToogle();
			if (settingActivity == null) {
				settingActivity = new SettingActivity();
				transaction.add(R.id.frame_center, settingActivity);
			} else {
				transaction.show(settingActivity);
			}
			transaction.commit();
			break;
		case 18:
			main_textView_title.setText("优惠代码");
			main_relativeLayout2.setVisibility(View.GONE);
			// Cases 18, 9, 11, 5 and 31 are entered from the right menu, so showRightViewToogle
			// closes it.
			showRightViewToogle();

			if (mYouhuidaima == null) {
				mYouhuidaima = new Youhuidaima();
				transaction.add(R.id.frame_center, mYouhuidaima);
			} else {
				transaction.show(mYouhuidaima);
			}
			transaction.commit();
			break;

		case 9:

			main_textView_title.setText("我的收藏");
			main_relativeLayout2.setVisibility(View.GONE);
			showRightViewToogle();

			if (mCollectActivity == null) {
				mCollectActivity = new CollectActivity();
				transaction.add(R.id.frame_center, mCollectActivity);
			} else {
				// The collection and score screens are rebuilt on each visit, while cases 18, 5
				// and 31 keep and show the old instance.
				transaction.remove(mCollectActivity);
				mCollectActivity = new CollectActivity();
				transaction.add(R.id.frame_center, mCollectActivity);
			}
			transaction.commit();
			break;

		case 11:

			main_textView_title.setText("我的红币");
			main_relativeLayout2.setVisibility(View.GONE);
			showRightViewToogle();

			if (myScoreMxActivity == null) {
				myScoreMxActivity = new MyScoreMxActivity();
				transaction.add(R.id.frame_center, myScoreMxActivity);
			} else {
				transaction.remove(myScoreMxActivity);
				myScoreMxActivity = new MyScoreMxActivity();
				transaction.add(R.id.frame_center, myScoreMxActivity);
			}
			transaction.commit();
			break;
		case 5:

			main_textView_title.setText("我的订阅");
			main_relativeLayout2.setVisibility(View.GONE);
			showRightViewToogle();

			if (mMySubscribeFragment == null) {
				mMySubscribeFragment = new MySubscribeFragment();
				transaction.add(R.id.frame_center, mMySubscribeFragment);
			} else {
				transaction.show(mMySubscribeFragment);
			}
			transaction.commit();
			break;
		case 31:
			main_textView_title.setText("擒龙通道");
			main_relativeLayout2.setVisibility(View.GONE);
			showRightViewToogle();
			
			if (mQinlongtongdaoFragment == null) {
				mQinlongtongdaoFragment = new QinlongtongdaoFragment();
				transaction.add(R.id.frame_center, mQinlongtongdaoFragment);
			} else {
				transaction.show(mQinlongtongdaoFragment);
			}
			transaction.commit();
			break;
		case 24:
			transaction.setCustomAnimations(R.anim.push_left_1_in, R.anim.push_left_1_out);
			main_textView_title.setText("投资专享");
			// Cases 24, 25, 26 and 32 show the tab strip again; 24 to 26 select the first tab and
			// show HongcaopanFragment, while 32 shows VideosFragment without recolouring the tabs.
			main_relativeLayout2.setVisibility(View.VISIBLE);
			main_textView1.setTextColor(getResources().getColor(R.color.red));
			main_textView2.setTextColor(getResources().getColor(R.color.huide));
			main_textView3.setTextColor(getResources().getColor(R.color.huide));
			main_touziBt1.setBackgroundResource(R.drawable.ql_vido_background);
			main_touziBt2.setBackgroundResource(R.drawable.white1);
			main_touziBt3.setBackgroundResource(R.drawable.white1);
			ql_vedio.setBackgroundResource(R.drawable.ql_vido_1);
			Message msg=handler.obtainMessage();
			msg.what=1;
			handler.sendMessage(msg);
			if (mHongcaopanFragment == null) {
				System.out.println("红操盘显示111111111111111111111111");
				mHongcaopanFragment = new HongcaopanFragment();
				transaction.add(R.id.frame_center, mHongcaopanFragment);
			} else {
				System.out.println("红操盘222222222222222222222");
				transaction.show(mHongcaopanFragment);
			}
			transaction.commit();
			break;
		case 25:
			transaction.setCustomAnimations(R.anim.push_left_1_in, R.anim.push_left_1_out);
			main_textView_title.setText("投资专享");
			main_relativeLayout2.setVisibility(View.VISIBLE);
			main_textView1.setTextColor(getResources().getColor(R.color.red));
			main_textView2.setTextColor(getResources().getColor(R.color.huide));
			main_textView3.setTextColor(getResources().getColor(R.color.huide));
			main_touziBt1.setBackgroundResource(R.drawable.ql_vido_background);
			main_touziBt2.setBackgroundResource(R.drawable.white1);
			main_touziBt3.setBackgroundResource(R.drawable.white1);
			ql_vedio.setBackgroundResource(R.drawable.ql_vido_1);
			Message msg_1=handler.obtainMessage();
			msg_1.what=2;
			handler.sendMessage(msg_1);
			if (mHongcaopanFragment == null) {
				System.out.println("红操盘显示111111111111111111111111");
				mHongcaopanFragment = new HongcaopanFragment();
				transaction.add(R.id.frame_center, mHongcaopanFragment);
			} else {
				System.out.println("红操盘222222222222222222222");
				transaction.show(mHongcaopanFragment);
			}
			transaction.commit();
			break;
		case 32:
			transaction.setCustomAnimations(R.anim.push_left_1_in, R.anim.push_left_1_out);
			main_textView_title.setText("投资专享");
			main_relativeLayout2.setVisibility(View.VISIBLE);
			if (mVideosFragment == null) {
				mVideosFragment = new VideosFragment();
				transaction.add(R.id.frame_center, mVideosFragment);
			} else {
				transaction.show(mVideosFragment);
			}
			transaction.commit();
			break;
		case 26:
			transaction.setCustomAnimations(R.anim.push_left_1_in, R.anim.push_left_1_out);
			main_textView_title.setText("投资专享");
			main_relativeLayout2.setVisibility(View.VISIBLE);
			main_textView1.setTextColor(getResources().getColor(R.color.red));
			main_textView2.setTextColor(getResources().getColor(R.color.huide));
			main_textView3.setTextColor(getResources().getColor(R.color.huide));
			main_touziBt1.setBackgroundResource(R.drawable.ql_vido_background);
			main_touziBt2.setBackgroundResource(R.drawable.white1);
			main_touziBt3.setBackgroundResource(R.drawable.white1);
			ql_vedio.setBackgroundResource(R.drawable.ql_vido_1);
			Message msg_2=handler.obtainMessage();
			msg_2.what=3;
			handler.sendMessage(msg_2);
			if (mHongcaopanFragment == null) {
				System.out.println("红操盘显示111111111111111111111111");
				mHongcaopanFragment = new HongcaopanFragment();
				transaction.add(R.id.frame_center, mHongcaopanFragment);
			} else {
				System.out.println("红操盘222222222222222222222");
				transaction.show(mHongcaopanFragment);
			}
			transaction.commit();
			break;
		}
	}
	
	/**
	 * Opens an article over the centre screen by passing the item's title, pubDate and description
	 * to a new WebFragment as arguments. item must not be null, since its getters are called
	 * before the fragment is built.
	 */
	public void  gotoWebFragment(ExclusiveInformationItem item){
		manager = getSupportFragmentManager();
		transaction = manager.beginTransaction();
		WebFragment webFragment=new WebFragment();
		Bundle bundle=new Bundle();
		bundle.putString("title", item.getTitle());
		bundle.putString("pubDate", item.getPubDate());
		bundle.putString("description", item.getDescription());
		System.out.println("111111111111111111item.getDescription()="+item.getDescription());
		System.out.println("222222222222222222item.getTitle()="+item.getTitle());
		System.out.println("33333333333333333333333item.getPubDate()="+item.getPubDate());
		webFragment.setArguments(bundle);
		// The screens in the fields stay in frame_center, hidden, so the menus can show them
		// again. The tag marks the article for hideFragments.
		hideFragments(transaction);
		// Only one article is kept: hideFragments, just above, removes the one already in place by
		// this tag in the same transaction.
		transaction.add(R.id.frame_center, webFragment,"mInformationFragment");
		transaction.commit();
	}

	public ExclusiveInformationItem getItem() {
		return item;
	}

	public void setItem(ExclusiveInformationItem item) {
		this.item = item;
	}
	

	/**
	 * Unregisters the receiver registered in onCreate. The two calls must stay paired, since
	 * unregistering a receiver that isn't registered throws IllegalArgumentException.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(InternetReceiver);
	}

	/**
	 * The back key is consumed by returning true, so the default finish doesn't happen and a
	 * confirm dialog appears instead; other keys go to the base class.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			final AlertDialog zidongbofangDialog = new AlertDialog.Builder(this).create();
			zidongbofangDialog.show();
			zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
			zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
			outtv = ((TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog));
			outtv.setText("您确定要退出红周刊么？");
			zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					zidongbofangDialog.dismiss();
					// Without auto-login the login type is set back to "weidenglu" before the
					// process ends; with auto-login it is left as it is.
					Boolean auto_check = sharedPreferences.getBoolean("AUTO_ISCHECK", false);
					if (!auto_check) {
						MagezineApplication.getloginType("weidenglu");
					}
					MainActivity.this.finish();
					// System.exit(0) ends the whole process after finish(), not just this
					// activity.
					System.exit(0);
				}
			});
			zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					zidongbofangDialog.dismiss();
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Every fragment that the switch methods add to frame_center must be listed here. An unlisted
	 * one would stay visible under the next screen. The left and right menu fragments live in
	 * other containers and are not touched. The article that gotoWebFragment added is removed.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		System.out.println("执行到隐藏fragment");
		// findFragmentByTag finds only fragments already in the manager, so an article whose
		// transaction hasn't run yet isn't found here.
		Fragment webFragment = getSupportFragmentManager().findFragmentByTag("mInformationFragment");
		if (webFragment != null) {
			transaction.remove(webFragment);
		}
		// hide keeps each fragment and its views, so a later show brings the screen back as it
		// was.
		if (settingActivity != null) {
			transaction.hide(settingActivity);
		}
		if (myself_InormatingFragment != null) {
			transaction.hide(myself_InormatingFragment);
		}
		if (mInformationFragment != null) {
			transaction.hide(mInformationFragment);
		}
		if (mSubscribeFragment != null) {
			transaction.hide(mSubscribeFragment);
		}
		if (mInvestmentFragment01 != null) {
			transaction.hide(mInvestmentFragment01);
		}
		if (mMySubscribeFragment != null) {
			transaction.hide(mMySubscribeFragment);
		}
		if (mCollectActivity != null) {
			transaction.hide(mCollectActivity);
		}
		if (myScoreMxActivity != null) {
			transaction.hide(myScoreMxActivity);
		}

		if (mActivitiesFragment != null) {
			transaction.hide(mActivitiesFragment);
		}
		if (mYouhuidaima != null) {
			transaction.hide(mYouhuidaima);
		}
		if (mInvestmentMainFragment != null) {
			transaction.hide(mInvestmentMainFragment);
		}
		if (mInvestmentFragment02 != null) {
			transaction.hide(mInvestmentFragment02);
		}
		if (mQinlongtongdaoFragment != null) {
			transaction.hide(mQinlongtongdaoFragment);
		}
		if (mHongcaopanFragment != null) {
			System.out.println("红操盘隐藏操作");
			transaction.hide(mHongcaopanFragment);
		}
		if (mVideosFragment != null) {
			transaction.hide(mVideosFragment);
		}
		if (mLiCaiFragment != null) {
			transaction.hide(mLiCaiFragment);
		}
	}
	/**
	 * This blocks on the network, so it must run off the main thread, as it does in MyTask. It
	 * returns null on a malformed URL, an I/O error or data that is not a picture.
	 */
	public Bitmap getHttpBitmap(String url) {
		URL myUrl = null;
		Bitmap bitmap = null;
		try {
			myUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
			conn.setConnectTimeout(5000);
			conn.connect();
			InputStream is = conn.getInputStream();
			// decodeStream returns null when the data is not an image; rounding is skipped then
			// and the null reaches the caller.
			bitmap = BitmapFactory.decodeStream(is);
			if (bitmap != null) {
				bitmap=toRoundBitmap(bitmap);
			}
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	/**
	 * doInBackground runs getHttpBitmap on a worker thread, and onPostExecute runs on the main
	 * thread, where it may set the image view; only the first URL passed in is read.
	 */
	class MyTask extends AsyncTask<String,String,Bitmap>{

		@Override
		protected Bitmap doInBackground(String... arg0) {
			String url=arg0[0];
			Bitmap bm=getHttpBitmap(url);
			return bm;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A null result clears the header image instead of keeping the old one.
			RightFragment.heard_image.setImageBitmap(result);
		}
		
	}
	
	/**
	 * Crops the bitmap to a circle whose diameter is the shorter side, cut from the centre. The
	 * output is r x r, and everything outside the circle stays transparent. For example, a 200x100
	 * source gives r = 100: the output is 100x100, cut from x 50 to 150.
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) { 
        int width = bitmap.getWidth();   
        int height = bitmap.getHeight();   
        // A 100x200 source gives r = 100; when width equals height, the height is taken, which is
        // the same value.
        int r = 0;   
        //取最短边做边长   
        if(width < height) {   
            r = width;   
        } else {   
            r = height;   
        }   
        //构建一个bitmap   
        Bitmap backgroundBm = Bitmap.createBitmap(r, r, Bitmap.Config.ARGB_8888);   
        //new一个Canvas，在backgroundBmp上画图   
        Canvas canvas = new Canvas(backgroundBm);   
        // The centred r x r square of the source is drawn, so a non-square image is cropped
        // rather than squeezed.
        Paint p = new Paint();   
        //设置边缘光滑，去掉锯齿   
        p.setAntiAlias(true);   
        //宽高相等，即正方形   
        RectF rect = new RectF(0, 0, r, r);   
        //通过制定的rect画一个圆角矩形，当圆角X轴方向的半径等于Y轴方向的半径时，   
        //且都等于r/2时，画出来的圆角矩形就是圆形   
        canvas.drawRoundRect(rect, r/2, r/2, p);   
        //设置当两个图形相交时的模式，SRC_IN为取SRC图形相交的部分，多余的将被去掉   
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));   
        //canvas将bitmap画在backgroundBmp上   
        int left = (width - r) / 2;
        // A 100x200 source gives left 0 and top 50, so rows 50 to 150 of the source are used.
        int top = (height - r) / 2;
        // With SRC_IN set, the bitmap keeps only the pixels where the circle drawn earlier is
        // opaque, so the circle has to be drawn first, before the mode is set.
        canvas.drawBitmap(bitmap, new Rect(left, top, left + r, top + r), rect, p);   
        // The source bitmap is not changed, and the caller gets a new r x r bitmap.
        return backgroundBm;   
	} 
}
