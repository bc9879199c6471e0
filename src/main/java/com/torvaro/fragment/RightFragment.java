/*
 * Builds the right-hand menu: it reads the saved user state from the saveUserNamePwd preferences
 * to show either a login entry or the account name, nickname, score, sign-in and recharge
 * controls, and wires each menu row to an activity or to MainActivity.JumpToOtherFragment. Network
 * work runs off the main thread: the sign-in click and onResume fetch scores through LoginUtil on
 * plain threads, while MyTask downloads the avatar through getHttpBitmap and toRoundBitmap and
 * sets it on heard_image. mHandler, created in onCreateView, brings results back to the UI thread:
 * right_num 1 shows the sign-in result and right_num 2 redraws the logged-in or logged-out layout.
 * The views sit in public static fields so static helpers such as getZScore can reach them, so
 * they point at the views of the latest onCreateView and find() must have run before any of them
 * is used.
 */
package com.torvaro.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.MagezineApplication;
import com.torvaro.activity.AboutActivity;
import com.torvaro.activity.BangdingShoujihao;
import com.torvaro.activity.LiCai_Wo_SettingActivity;
import com.torvaro.activity.LoginActivity;
import com.torvaro.activity.MainActivity;
import com.torvaro.activity.RechargeActivity;
import com.torvaro.httputil.LoginUtil;
import com.solvavik.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressLint("NewApi")
public class RightFragment extends Fragment {
	// 登录入口
	public static RelativeLayout right_menu_login;
	//头像
	public static ImageView heard_image;
	// 用户名
	public static TextView right_username; 
	// 积分
	public static TextView right_score;
	//签到
	public static LinearLayout right_qiandao;
	
	//昵称
	public static TextView right_nick_name;
	
	//积分盒子
	public static LinearLayout right_score_linear;
	/**
	 * Recharge row; it is visible only in the logged-in layout, and a click opens
	 * RechargeActivity.
	 */
	public static LinearLayout right_chongzhi_1;
	
	
	//象形图标
	private ImageView im1, im2, im3, im4, ly_im4, im6, ly_im6,im7,ly_im7;
	private ImageView ly_im1, ly_im2, ly_im3;
	private TextView tv1, tv2, tv3, tv4, tv6,tv7;
	/**
	 * The saveUserNamePwd preferences; this class reads username_dengluming, nickname, totalscore,
	 * check_in, icon and uid from them, and writes totalscore and check_in.
	 */
	private SharedPreferences sp;
	//菜单项
	private RelativeLayout right_menu_01,right_menu_02,right_menu_03,right_menu_04,right_menu_05,right_menu_06,right_menu_07;
    /**
     * Holds the most recently started avatar download; every start creates a new task because an
     * AsyncTask instance can be executed only once.
     */
    private MyTask myTask;//异步任务处理者
    
    /**
     * Created in onCreateView on the main thread, so it is bound to the main looper and
     * handleMessage runs on the UI thread even when the sign-in thread sends to it; onResume and
     * the sign-in click both rely on it existing.
     */
    private Handler mHandler;
    private boolean qiandaotype = false;//签到类型，true已签到，false未签到

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_right, null);
		sp = getActivity().getSharedPreferences("saveUserNamePwd",
				getActivity().MODE_PRIVATE);
		// find() reads sp, so sp has to be set first; mHandler is created afterwards, which works
		// because find() only touches it inside click listeners that run later.
		find(view);

		
		//签到回调处理函数
				mHandler = new Handler() {
					@SuppressLint("ResourceAsColor")
					@Override
					public void handleMessage(android.os.Message msg) {
						super.handleMessage(msg);
						Bundle b = msg.getData();
						// For right_num 1 this is the reply of LoginUtil.loginGetJianagliScore; a
						// right_num 2 message carries no logtype, so getString returns null there.
						String color = b.getString("logtype");
						int rightNum = b.getInt("right_num");
						System.out.println("cccc======" + rightNum);
						System.out.println("logtype==" + color);
						System.out.println("~~~~~~~~+++++++++++++++++++++++++++++++++++");
						// right_num picks the job: 1 is the sign-in result from the sign-in
						// thread, 2 is the login-state refresh posted by onResume, and any other
						// value does nothing.
						switch (rightNum) {
						case 1:
							// Set before the activity check so the score updates even when no
							// dialog can be built; the sign-in thread commits totalscore before it
							// sends the message, so this reads the new value.
							right_score.setText(sp.getString("totalscore", ""));
							// A detached fragment has no activity to build a dialog from, so
							// handling stops after the score update.
							if (getActivity() == null) {
								break;
							}
							// A non-empty reply becomes the dialog text; null or empty is treated
							// as already signed in today and gets the fixed message in the else
							// branch.
							if (color != null && !color.equals("")) {
								
								Dialog alertDialog = new AlertDialog.Builder(
										getActivity())
										.setTitle("提示！")
										.setMessage(color)
										.setIcon(R.drawable.ic_launcher)
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Only the confirm button records the sign-in;
														// closing the dialog with the back key skips this
														// listener and leaves check_in and the red
														// background as they were.
														qiandaotype = true;
														// 记下今天已签到，菜单再打开时按钮仍是灰色
														sp.edit().putString("check_in", "1").commit();
														right_qiandao.setBackgroundResource(R.color.huide);
														dialog.dismiss();
													}
												}).create();
								alertDialog.show();
							} else {
								// Same dialog layout, but its button only closes it and stores
								// nothing.
								Dialog alertDialog = new AlertDialog.Builder(
										getActivity())
										.setTitle("提示！")
										.setMessage("今日已签到！")
										.setIcon(R.drawable.ic_launcher)
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												}).create();
								alertDialog.show();
								System.out.println("~~~~~~~~+++++++++++++++++++++++++++++++++++");
							}
							break;
						case 2:
							System.out.println("右侧fragment的handler执行了～～～～～～～～～～～");
							// yidenglu selects the logged-in layout; any other login type shows
							// the login entry and hides the account rows. find() makes the same
							// choice on first draw, so the two blocks have to stay in step.
							if (MagezineApplication.loginType
									.equals("yidenglu")) {
								right_menu_login
										.setVisibility(View.GONE);
								right_username
										.setVisibility(View.VISIBLE);
								right_nick_name
								.setVisibility(View.VISIBLE);
								right_score_linear
								.setVisibility(View.VISIBLE);
								right_qiandao
								.setVisibility(View.VISIBLE);
								right_chongzhi_1
								.setVisibility(View.VISIBLE);
								
								// Texts are reloaded from sp because the login may have changed
								// since find() ran.
								right_username
										.setText("账号："+sp.getString("username_dengluming", ""));
								right_nick_name.setText(shownNickname(sp));
								right_score.setText(sp.getString("totalscore", ""));
								
								if(sp.getString("icon", "")!=null){
								// Each refresh starts a fresh task; its result replaces whatever
								// bitmap heard_image held.
								myTask = new MyTask();//异步开辟线程获取头像
								myTask.execute(sp.getString("icon", ""));
								}
							} else {
								right_menu_login
										.setVisibility(View.VISIBLE);
								right_username
										.setVisibility(View.GONE);
								right_nick_name
								.setVisibility(View.GONE);
								right_score_linear
								.setVisibility(View.GONE);
								right_qiandao
								.setVisibility(View.GONE);
								right_chongzhi_1
								.setVisibility(View.GONE);
							}
							break;
						default:
							break;
						}
						
						

					}
				};
		return view;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs only while MagezineApplication.login_right is set; it queues a right_num 2 redraw,
		// starts a score fetch and then calls getLogin_right with false.
		if(MagezineApplication.login_right){
			System.out.println("右侧fragment恢复状态～～～～～～～～～～～～～～111111111");
			// Posted rather than handled inline, so the redraw runs on the main looper after
			// onResume returns.
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putInt("right_num", 2);
			msg.setData(b);
			mHandler.sendMessage(msg);
			System.out.println("右侧fragment恢复状态～～～～～～～～～～～～～～22222222222");
			// userjifenByGet does network I/O, so it runs on its own thread; the thread only
			// stores the score in totalscore and touches no views, which may only be changed on
			// the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					String score = LoginUtil.userjifenByGet(sp.getString("uid", ""));
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("totalscore", score);
					editor.commit();
					System.out.println("score=="+score);
					System.out.println("name="+sp.getString("name", ""));
					System.out.println("sp.getString="+sp.getString("totalscore", ""));
				}
			}).start();
			
			MagezineApplication.getLogin_right(false);
		}
		System.out.println("logtype=====~~~~~~~~~");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		System.out.println("fragment暂停状态");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("onDestroyView状态");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		System.out.println("fragmentOnStart状态");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		System.out.println("fragmentOnStop状态");
	}
	
	// 实例化控件
	private void find(View view) {
		System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~");
		// Avatar view; MyTask.onPostExecute sets the rounded bitmap on it.
		heard_image = (ImageView) view
				.findViewById(R.id.right_fragment_heard_image);
		right_username = (TextView) view.findViewById(R.id.right_username);
		// Texts are filled from sp before visibility is decided, so hidden rows already hold
		// current values if a later refresh shows them.
		right_username.setText("账号："+sp.getString("username_dengluming", ""));
		right_score = (TextView) view.findViewById(R.id.right_score);
		right_score.setText(sp.getString("totalscore", ""));
		right_nick_name = (TextView) view.findViewById(R.id.right_nick_name);
		right_nick_name.setText(shownNickname(sp));
		
		right_nick_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The nickname row only reacts while no nickname is saved, the same case in which
				// shownNickname shows the setting prompt.
				if(sp.getString("nickname", "").equals("")){
					Intent intent=new Intent(getActivity(),LiCai_Wo_SettingActivity.class);
					startActivity(intent);
				}
			}
		});
		right_score_linear = (LinearLayout) view.findViewById(R.id.right_score_linear);
		
		//签到
		right_qiandao = (LinearLayout) view.findViewById(R.id.right_qiandao_1);
		
		// check_in "1" gives the huide background; any other value, including a missing key read
		// as "", gives red.
		if(sp.getString("check_in", "").equals("1")){
			System.out.println("签到00000000000");
			right_qiandao.setBackgroundResource(R.color.huide);
		}else{
			System.out.println("签到111111111111");
			right_qiandao.setBackgroundResource(R.color.red);
		}
		//充值
		right_chongzhi_1 = (LinearLayout) view.findViewById(R.id.right_chongzhi_1);
		// 象形图
		im1 = (ImageView) view.findViewById(R.id.right_imageView1);
		im2 = (ImageView) view.findViewById(R.id.right_imageView2);
		im3 = (ImageView) view.findViewById(R.id.right_imageView3);
		im4 = (ImageView) view.findViewById(R.id.right_imageView4);
		im6 = (ImageView) view.findViewById(R.id.right_imageView6);
		im7 = (ImageView) view.findViewById(R.id.right_imageView7);
		ly_im1 = (ImageView) view.findViewById(R.id.right_menu_imageView1);
		ly_im2 = (ImageView) view.findViewById(R.id.right_menu_imageView2);
		ly_im3 = (ImageView) view.findViewById(R.id.right_menu_imageView3);
		ly_im4 = (ImageView) view.findViewById(R.id.right_menu_imageView4);
		ly_im6 = (ImageView) view.findViewById(R.id.right_menu_imageView6);
		ly_im7 = (ImageView) view.findViewById(R.id.right_menu_imageView7);
		// 文字
		tv1 = (TextView) view.findViewById(R.id.right_textView1);
		tv2 = (TextView) view.findViewById(R.id.right_textView2);
		tv3 = (TextView) view.findViewById(R.id.right_textView3);
		tv4 = (TextView) view.findViewById(R.id.right_textView4);
		tv6 = (TextView) view.findViewById(R.id.right_textView6);
		tv7 = (TextView) view.findViewById(R.id.right_textView7);
		

			right_menu_login = (RelativeLayout) view
					.findViewById(R.id.right_menu_login);
		
		//分类
		right_menu_01=(RelativeLayout) view.findViewById(R.id.right_menu_01);
		right_menu_02=(RelativeLayout) view.findViewById(R.id.right_menu_02);
		right_menu_03=(RelativeLayout) view.findViewById(R.id.right_menu_03);
		right_menu_04=(RelativeLayout) view.findViewById(R.id.right_menu_04);
		right_menu_05=(RelativeLayout) view.findViewById(R.id.right_menu_05);
		right_menu_06=(RelativeLayout) view.findViewById(R.id.right_menu_06);
		right_menu_07=(RelativeLayout) view.findViewById(R.id.right_menu_07);
		// The avatar download is started only in the logged-in case; the address comes from the
		// icon key.
		if (MagezineApplication.loginType.equals("yidenglu")&&sp.getString("icon", "")!=null) {
				myTask = new MyTask();//异步开辟线程获取头像
				myTask.execute(sp.getString("icon", ""));		
		}
			right_score.setText(sp.getString("totalscore", ""));
			// First draw of the layout that the handler's right_num 2 branch redraws later.
			if (MagezineApplication.loginType.equals("yidenglu")) {
				System.out.println("已经登录");
				right_menu_login.setVisibility(View.GONE);
				right_username.setVisibility(View.VISIBLE);
				right_nick_name
				.setVisibility(View.VISIBLE);
				right_score_linear
				.setVisibility(View.VISIBLE);
				right_qiandao
				.setVisibility(View.VISIBLE);
				right_chongzhi_1
				.setVisibility(View.VISIBLE);
			} else {
				System.out.println("未登录");
				right_menu_login.setVisibility(View.VISIBLE);
				right_username.setVisibility(View.GONE);
				right_nick_name
				.setVisibility(View.GONE);
				right_score_linear
				.setVisibility(View.GONE);
				right_qiandao
				.setVisibility(View.GONE);
				right_chongzhi_1
				.setVisibility(View.GONE);
			}
			
		right_chongzhi_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), RechargeActivity.class);
				startActivity(intent);
			}
		});
		right_qiandao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Both LoginUtil calls hit the network, so they run on a new thread. The fetched
				// total score is stored as totalscore; the handler shows it with the reward result.
				new Thread(new Runnable() {

					@Override
					public void run() {
						// uid is read on the background thread; a missing uid is passed on as an
						// empty string.
						String usernameresult=sp.getString("uid", "");

						// Both calls block on the network; the reply of the first becomes the
						// dialog text, and its null or empty check happens in the handler.
						String logtype = LoginUtil.loginGetJianagliScore(usernameresult); 
						String score = LoginUtil.userjifenByGet(usernameresult); 
						System.out.println("登录奖励积分="+logtype);
						System.out.println("总积分=="+score);
						System.out.println("logtype=====" + logtype);
						sp.edit().putString("totalscore", score).commit();

						// Only the data Bundle carries information; what stays 0 and the handler
						// never reads it.
						Message msg = new Message();
						Bundle b = new Bundle();
						b.putString("logtype", logtype);
						b.putInt("right_num", 1);
						msg.setData(b);
						mHandler.sendMessage(msg);

					}
				}).start();
			}
		});
		

		// formpage tells LoginActivity which entry opened it: "login" here and "change_login" from
		// row 05.
		right_menu_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("formpage", "login");
				startActivity(intent);
			}
		});
		
		right_menu_01.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// getActivity() is cast to MainActivity, so this fragment must be hosted by it or
				// the click throws ClassCastException; the number passed to JumpToOtherFragment is
				// interpreted there.
				System.out.println("2222222222222222");
					((MainActivity) getActivity())
							.JumpToOtherFragment(5);
					// Selects row 01 with the shared highlight pattern; rows 02, 03, 04, 06 and 07
					// repeat it and differ only in which pair and text are selected.
					im1.setVisibility(View.GONE);
					ly_im1.setVisibility(View.VISIBLE);
					im2.setVisibility(View.VISIBLE);
					ly_im2.setVisibility(View.GONE);
					im3.setVisibility(View.VISIBLE);
					ly_im3.setVisibility(View.GONE);
					im4.setVisibility(View.VISIBLE);
					ly_im4.setVisibility(View.GONE);
					im6.setVisibility(View.VISIBLE);
					ly_im6.setVisibility(View.GONE);
					im7.setVisibility(View.VISIBLE);
					ly_im7.setVisibility(View.GONE);
					tv1.setTextColor(tv1.getResources().getColor(R.color.red));
					tv2.setTextColor(tv2.getResources().getColor(R.color.huide));
					tv3.setTextColor(tv3.getResources().getColor(R.color.huide));
					tv4.setTextColor(tv4.getResources().getColor(R.color.huide));
					tv6.setTextColor(tv6.getResources().getColor(R.color.huide));
					tv7.setTextColor(tv7.getResources().getColor(R.color.huide));
					
					tv1.setTextSize(22);
					tv2.setTextSize(18);
					tv3.setTextSize(18);
					tv4.setTextSize(18);
					tv6.setTextSize(18);
					tv7.setTextSize(18);
				
			}
		});
		
		
		right_menu_02.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				System.out.println("2222222222222222");
				((MainActivity) getActivity())
				.JumpToOtherFragment(9);
				im1.setVisibility(View.VISIBLE);
				ly_im1.setVisibility(View.GONE);
				im2.setVisibility(View.GONE);
				ly_im2.setVisibility(View.VISIBLE);
				im3.setVisibility(View.VISIBLE);
				ly_im3.setVisibility(View.GONE);
				im4.setVisibility(View.VISIBLE);
				ly_im4.setVisibility(View.GONE);
				im6.setVisibility(View.VISIBLE);
				ly_im6.setVisibility(View.GONE);
				im7.setVisibility(View.VISIBLE);
				ly_im7.setVisibility(View.GONE);
				tv1.setTextColor(tv1.getResources().getColor(R.color.huide));
				tv2.setTextColor(tv2.getResources().getColor(R.color.red));
				tv3.setTextColor(tv3.getResources().getColor(R.color.huide));
				tv4.setTextColor(tv4.getResources().getColor(R.color.huide));
				tv6.setTextColor(tv6.getResources().getColor(R.color.huide));
				tv7.setTextColor(tv7.getResources().getColor(R.color.huide));
				tv1.setTextSize(18);
				tv2.setTextSize(22);
				tv3.setTextSize(18);
				tv4.setTextSize(18);
				tv6.setTextSize(18);
				tv7.setTextSize(18);
			}
		});
		
		
		right_menu_03.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				System.out.println("2222222222222222");
				((MainActivity) getActivity())
				.JumpToOtherFragment(11);
				im1.setVisibility(View.VISIBLE);
				ly_im1.setVisibility(View.GONE);
				im2.setVisibility(View.VISIBLE);
				ly_im2.setVisibility(View.GONE);
				im3.setVisibility(View.GONE);
				ly_im3.setVisibility(View.VISIBLE);
				im4.setVisibility(View.VISIBLE);
				ly_im4.setVisibility(View.GONE);
				im6.setVisibility(View.VISIBLE);
				ly_im6.setVisibility(View.GONE);
				im7.setVisibility(View.VISIBLE);
				ly_im7.setVisibility(View.GONE);
				tv1.setTextColor(tv1.getResources().getColor(R.color.huide));
				tv2.setTextColor(tv2.getResources().getColor(R.color.huide));
				tv3.setTextColor(tv3.getResources().getColor(R.color.red));
				tv4.setTextColor(tv4.getResources().getColor(R.color.huide));
				tv6.setTextColor(tv6.getResources().getColor(R.color.huide));
				tv7.setTextColor(tv7.getResources().getColor(R.color.huide));
				tv1.setTextSize(18);
				tv2.setTextSize(18);
				tv3.setTextSize(22);
				tv4.setTextSize(18);
				tv6.setTextSize(18);
				tv7.setTextSize(18);
			}
		});
		
		
		right_menu_04.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				System.out.println("2222222222222222");
				((MainActivity) getActivity())
				.JumpToOtherFragment(18);
				im1.setVisibility(View.VISIBLE);
				ly_im1.setVisibility(View.GONE);
				im2.setVisibility(View.VISIBLE);
				ly_im2.setVisibility(View.GONE);
				im3.setVisibility(View.VISIBLE);
				ly_im3.setVisibility(View.GONE);
				im4.setVisibility(View.GONE);
				ly_im4.setVisibility(View.VISIBLE);
				im6.setVisibility(View.VISIBLE);
				ly_im6.setVisibility(View.GONE);
				im7.setVisibility(View.VISIBLE);
				ly_im7.setVisibility(View.GONE);
				tv1.setTextColor(tv1.getResources().getColor(R.color.huide));
				tv2.setTextColor(tv2.getResources().getColor(R.color.huide));
				tv3.setTextColor(tv3.getResources().getColor(R.color.huide));
				tv4.setTextColor(tv4.getResources().getColor(R.color.red));
				tv6.setTextColor(tv6.getResources().getColor(R.color.huide));
				tv7.setTextColor(tv7.getResources().getColor(R.color.huide));
				tv1.setTextSize(18);
				tv2.setTextSize(18);
				tv3.setTextSize(18);
				tv4.setTextSize(22);
				tv6.setTextSize(18);
				tv7.setTextSize(18);
			}
		});
		
		
		
		right_menu_06.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				System.out.println("2222222222222222");
				
				Intent intent=new Intent(getActivity(),BangdingShoujihao.class);
				startActivity(intent);
				// overridePendingTransition has to follow startActivity directly for the
				// animations to apply to this transition.
				getActivity().overridePendingTransition(R.anim.push_to_left, R.anim.push_to_right_close);
				
				im1.setVisibility(View.VISIBLE);
				ly_im1.setVisibility(View.GONE);
				im2.setVisibility(View.VISIBLE);
				ly_im2.setVisibility(View.GONE);
				im3.setVisibility(View.VISIBLE);
				ly_im3.setVisibility(View.GONE);
				im4.setVisibility(View.VISIBLE);
				ly_im4.setVisibility(View.GONE);
				im6.setVisibility(View.GONE);
				ly_im6.setVisibility(View.VISIBLE);
				im7.setVisibility(View.VISIBLE);
				ly_im7.setVisibility(View.GONE);
				tv1.setTextColor(tv1.getResources().getColor(R.color.huide));
				tv2.setTextColor(tv2.getResources().getColor(R.color.huide));
				tv3.setTextColor(tv3.getResources().getColor(R.color.huide));
				tv4.setTextColor(tv4.getResources().getColor(R.color.huide));
				tv6.setTextColor(tv6.getResources().getColor(R.color.red));
				tv7.setTextColor(tv7.getResources().getColor(R.color.huide));
				tv1.setTextSize(18);
				tv2.setTextSize(18);
				tv3.setTextSize(18);
				tv4.setTextSize(18);
				tv6.setTextSize(22);
				tv7.setTextSize(18);
			}
		});
		
		
		right_menu_07.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				System.out.println("2222222222222222");
				
					// Row 07 updates its highlight first and then starts AboutActivity.
					im1.setVisibility(View.VISIBLE);
					ly_im1.setVisibility(View.GONE);
					im2.setVisibility(View.VISIBLE);
					ly_im2.setVisibility(View.GONE);
					im3.setVisibility(View.VISIBLE);
					ly_im3.setVisibility(View.GONE);
					im4.setVisibility(View.VISIBLE);
					ly_im4.setVisibility(View.GONE);
					im6.setVisibility(View.VISIBLE);
					ly_im6.setVisibility(View.GONE);
					im7.setVisibility(View.GONE);
					ly_im7.setVisibility(View.VISIBLE);
					tv1.setTextColor(tv1.getResources().getColor(R.color.huide));
					tv2.setTextColor(tv2.getResources().getColor(R.color.huide));
					tv3.setTextColor(tv3.getResources().getColor(R.color.huide));
					tv4.setTextColor(tv4.getResources().getColor(R.color.huide));
					tv6.setTextColor(tv6.getResources().getColor(R.color.huide));
					tv7.setTextColor(tv7.getResources().getColor(R.color.red));
					tv1.setTextSize(18);
					tv2.setTextSize(18);
					tv3.setTextSize(18);
					tv4.setTextSize(18);
					tv6.setTextSize(18);
					tv7.setTextSize(22);
				
				Intent intent=new Intent(getActivity(),AboutActivity.class);
				startActivity(intent);
				
			}
		});
		
		
		
		
		// Row 05 reopens LoginActivity with change_login and changes no highlight.
		right_menu_05.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("formpage", "change_login");
				startActivity(intent);
			}
		});
	}

	/**
	 * Static so callers without a fragment instance can set the score; it writes to the view of
	 * the latest onCreateView and needs find() to have run, or right_score is still null.
	 */
	public static void getZScore(String num) {
		right_score.setText(num);
	}

	// 提示
	public void toast(String content) {
		// Needs an attached fragment, because getActivity() supplies the context for the toast.
		Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
	}
	
	
 
    /** 菜单显示的昵称：没有昵称时是设置昵称的提示（点它打开资料设置） */
    public static String shownNickname(SharedPreferences sp) {
        // Example: a saved nickname "abc" is returned as is, while "" or a missing key gives the
        // prompt text.
        String nickname = sp.getString("nickname", "");
        return nickname.equals("") ? "点击设置昵称！" : nickname;
    }

    /**
     * 根据url返回bitmap
     * @param url
     * @return
     */
    public Bitmap getHttpBitmap(String url){
         Bitmap bitmap=null;
         HttpURLConnection conn = null;
         InputStream is = null;
         try {
             // A malformed address throws MalformedURLException, which is printed and leaves
             // bitmap null.
             URL myUrl = new URL(url);
             conn = (HttpURLConnection) myUrl.openConnection();
             // 5000 ms bounds only the connect step; reading the body is not limited here.
             conn.setConnectTimeout(5000);
             conn.connect();
             is = conn.getInputStream();
             // decodeStream returns null for data it cannot decode, so only a decoded image is
             // rounded.
             bitmap = BitmapFactory.decodeStream(is);
             if (bitmap != null) {
                 bitmap=toRoundBitmap(bitmap);//转成圆图
             }
         } catch (MalformedURLException e) {
             e.printStackTrace();
         } catch (IOException e) {
             e.printStackTrace();
         } finally {
             // The stream and then the connection are released on every path, including after an
             // exception.
             if (is != null) {
                 try {
                     is.close();
                 } catch (IOException e) {
                     e.printStackTrace();
                 }
             }
             if (conn != null) {
                 conn.disconnect();
             }
         }
         // Null after any failure; onPostExecute hands it to heard_image unchanged.
         return bitmap;
    }

    /**
     * 取图片居中、以短边为边长的正方形，裁成圆形
     *
     * @param bitmap
     * @return
     */
    public  Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int r;
        // r is the shorter side, so the square fits inside the image: 200x100 gives r = 100.
        if (width < height) {
            r = width;
        } else {
            r = height;
        }
        // ARGB_8888 keeps an alpha channel, so the area outside the circle stays transparent.
        Bitmap backgroundBm = Bitmap.createBitmap(r, r, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backgroundBm);
        Paint p = new Paint();
        p.setAntiAlias(true);
        // The centred r x r square of the source is drawn into this square, so a non-square
        // image is cropped rather than squeezed.
        RectF rect = new RectF(0, 0, r, r);
        // r / 2 is integer division, so an odd side such as 101 gives radius 50.
        canvas.drawRoundRect(rect, r / 2, r / 2, p);//半径为边长一半，画出圆形
        // SRC_IN keeps the source pixels only where the circle was drawn, so the image takes the
        // circle's shape.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Centres the crop: for 200x100, left = 50 and top = 0, giving the source rect (50, 0,
        // 150, 100).
        int left = (width - r) / 2;
        int top = (height - r) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + r, top + r), rect, p);
        return backgroundBm;
    }
	
	/**
	 * Runs getHttpBitmap off the main thread and delivers the bitmap to heard_image on the main
	 * thread; execute must get the avatar address as its first argument.
	 */
	class MyTask extends AsyncTask<String,String,Bitmap> {
         //线程处理耗时任务方法
		@Override
		//arg0  execute传入的头像地址
		protected Bitmap doInBackground(String... arg0) {
		    // Only the first argument is read; both calls in this class pass exactly one.
		    String url = arg0[0];
		    Bitmap bm = getHttpBitmap(url);
			return bm;
		}
		
		//处理完耗时任务后，在主线程中更新UI
		//result         doInBackground中的返回值
		@Override
		protected void onPostExecute(Bitmap result) {//此方法在主线程中初始化imageview 
			   // heard_image is static, so the bitmap lands on the view of the latest onCreateView
			   // even if this task began for an earlier one.
			   heard_image.setImageBitmap(result);
		}
	}
}
