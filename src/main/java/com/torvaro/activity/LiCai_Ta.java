/*
 * Displays another user's profile, chosen by the ta_uid intent extra, with tabs for that user's
 * articles and follows and a button to follow or unfollow them. onCreate wires the back button and
 * calls setAdapter, which starts LiCai_Ta_Async. That task copies the first record of its result
 * into a Bundle and posts it to handler as message 1. The first message 1 inflates the ViewStub
 * and wires the inner views before filling them, so those views exist only once data has arrived.
 * The follow button calls the server on a plain thread and posts message 0, whose dialog can
 * reload the profile through setAdapter.
 */
package com.torvaro.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.cache.ImageLoaderFirst;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.fragment.LiCaiFragment;
import com.torvaro.fragment.LiCai_TuiJianDingYue;
import com.torvaro.fragment.LiCai_WoDeDingYue;
import com.torvaro.fragment.LiCai_ta_guanzhu_fragment;
import com.torvaro.fragment.LiCai_ta_wenzhang_fragement;
import com.torvaro.jiexi.Json;
import com.torvaro.model.GuanZhu_ID;
import com.torvaro.model.LiCai_Article;
import com.torvaro.model.LiCai_Wo_main;
import com.torvaro.model.LiCai_ta_main;
import com.solvavik.R;

import java.util.ArrayList;

public class LiCai_Ta extends FragmentActivity{
	private TextView  licai_ta_textView_name;//昵称
	private TextView  LiCai_Wo_author_level;//星级
	private TextView licai_ta_textView3;//心币
	private TextView dingyue_textView1;
	private TextView dingyue_textView2;
	private ImageView licai_ta_imageView1;//头像
	private ImageView web_imageView3;//退出框架
	private ImageView licai_ta_goback_imageView3;//退出框架
	private LinearLayout dingyue_touziBt1;
	private LinearLayout dingyue_touziBt2;
	private ListView ta__ListView1;
	private ListView ta__ListView2;
	private TextView   licai_ta_wenzhangshu;//文章数
	private TextView   licai_ta_shoucangshu;//关注
	private TextView   licai_ta_renqishu;//人气
	private TextView  licai_ta_guanzhu;//+关注
	private TextView	licai_ta_hongbishu;//使用红币数
	private LiCaiFragment.NewAsyncTask asyncTask;
	private ViewStub viewStub;
	private CustomProgressDialog progressDialog;
	private LiCaiFragment.NewListViewAdapter adapter;
	private ArrayList<LiCai_Article> mLiCai_Article;
	private ArrayList<LiCai_ta_main> licai_ta_list;
	private ArrayList<LiCai_Wo_main> licai_ta_list2;
	private ImageLoaderFirst imageLoaderFirst;
	private Context context;
	/**
	 * Raw follow flag from the last profile load; stored here, while the follow button decides
	 * from guanzhutype.
	 */
	private String guanzhu_type=null;
	public String ta_uid = null;
	/**
	 * True when the last profile load said the current user already follows this one; the follow
	 * button turns it into request type 2 instead of 1.
	 */
	private Boolean guanzhutype = false;
	private Boolean guanzhutype2 = false;
	public SharedPreferences sharedPreferences;
	private ArrayList<GuanZhu_ID> mGuanZhu_ID;
	private boolean ListviewType = false;//listview特殊标识判断(刷新/加载)
	/**
	 * Changes from "1" to "2" after the first inflate, because a ViewStub can be inflated only
	 * once and later reloads must reuse the views it produced.
	 */
	private String state = "1";//viewstub的初始状态
	//初始化fragement
	private FragmentTransaction transaction;
	private FragmentManager manager;
	private LiCai_Ta.LiCai_Ta_Async mLiCai_Ta_Async;
	private LiCai_TuiJianDingYue mLiCai_TuiJianDingYue;
	private LiCai_WoDeDingYue mCai_WoDeDingYue;
	private LiCai_ta_wenzhang_fragement liCai_ta_wenzhang_fragement;
	private FrameLayout frameLayout;
	private LiCai_ta_guanzhu_fragment licai_ta_guanzhu_fragement;
	private FragmentManager fragemanage;
	
	/**
	 * Built while the activity is constructed on the main thread, so messages from the follow
	 * thread and from the task are both handled where views may be touched.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// 关注时已返回，本页已关闭，不再弹框
				if (isFinishing()) {
					break;
				}
				// show() comes first, then the window's content is replaced by the custom layout
				// and its views are looked up from that window.
				final AlertDialog zidongbofangDialog = new AlertDialog.Builder(LiCai_Ta.this).create();
				zidongbofangDialog.show();
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
				zidongbofangDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
				TextView outtv = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
				// Shows the text of the first entry only; the follow thread posts this message
				// only when the list is non-empty.
				outtv.setText(mGuanZhu_ID.get(0).getGuanzhu_black_state());
				zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								zidongbofangDialog.dismiss();
								// Reloads the profile so the label and counts reflect the change;
								// the new message 1 skips inflation because state is already "2".
								setAdapter();
							}
						});
				zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								zidongbofangDialog.dismiss();
							}
						});

				break;
			case 1:
				Bundle bundle = msg.getData();
				if (state.equals("1")) {
					// Must run before initStubView, because the views it looks up live in the
					// stub's layout.
					viewStub.inflate();
					initStubView();
					state = "2";
				}
				if (bundle != null) {
					System.out.println("LiCai_Wo_nickname==" + bundle.getString("LiCai_ta_nickname"));
					licai_ta_textView_name.setText(bundle.getString("LiCai_ta_nickname"));
					LiCai_Wo_author_level.setText(bundle.getString("LiCai_ta_author_levelname"));
					licai_ta_textView3.setText(bundle.getString("LiCai_ta_heart"));
					licai_ta_renqishu.setText("人 气  " + bundle.getString("LiCai_ta_visitednum"));
					licai_ta_wenzhangshu.setText("文章数 " + bundle.getString("LiCai_ta_articlenum"));
					licai_ta_shoucangshu.setText("关 注 " + bundle.getString("LiCai_ta_tonum"));
					imageLoaderFirst = new ImageLoaderFirst(context);
					imageLoaderFirst.DisplayImage(bundle.getString("LiCai_ta_icon"), licai_ta_imageView1, false);
					guanzhu_type= bundle.getString("LiCai_TA_value");
					// "0" means not following: the label shows + and the next tap sends type 1;
					// any other value shows - and the next tap sends type 2.
					if (bundle.getString("LiCai_TA_value").equals("0")) {
						licai_ta_guanzhu.setText("+关注");
						guanzhutype = false;
					}else {
						licai_ta_guanzhu.setText("-关注");
						guanzhutype = true;
					}
					
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since a window feature cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.licai_ta);
		sharedPreferences = getSharedPreferences("saveUserNamePwd", MODE_PRIVATE);
		initView();
		// Starts the profile request at once; apart from the back button, nothing on screen is
		// wired until the reply arrives.
		setAdapter();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Puts the articles tab in the frame; the fragment is kept in a field and reused when the
	 * articles tab is clicked.
	 */
	private void setDefaultFragement() {
		fragemanage = getSupportFragmentManager();
		if (liCai_ta_wenzhang_fragement == null) {
			liCai_ta_wenzhang_fragement = new LiCai_ta_wenzhang_fragement();
		}
		transaction = fragemanage.beginTransaction();
		transaction.replace(R.id.framelayout_licai_ta, liCai_ta_wenzhang_fragement);
		transaction.commit();
	}
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(LiCai_Ta.this);
			// Touches outside the dialog do not close it, so it stays up until stopProgressDialog
			// runs.
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private void initView() {
		viewStub = (ViewStub) findViewById(R.id.viewstub_licai_ta);
		web_imageView3 = (ImageView) findViewById(R.id.licai_ta_goback_imageView3);
		web_imageView3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	private void initStubView(){
		licai_ta_textView_name = (TextView) findViewById(R.id.licai_ta_textView_name);//名字
		LiCai_Wo_author_level = (TextView) findViewById(R.id.licai_ta_textview_level);//星级
		licai_ta_textView3 = (TextView) findViewById(R.id.licai_ta_textView3);//心币
		licai_ta_imageView1 = (ImageView) findViewById(R.id.licai_ta_imageView1);//头像
		licai_ta_wenzhangshu = (TextView) findViewById(R.id.licai_ta_wenzhangshu);//文章数
		licai_ta_shoucangshu = (TextView) findViewById(R.id.licai_ta_shoucangshu);//关注数
		licai_ta_renqishu = (TextView) findViewById(R.id.licai_ta_renqishu);//人气
		licai_ta_guanzhu = (TextView) findViewById(R.id.licai_ta_guanzhu);//关注按钮
		dingyue_textView1 = (TextView) findViewById(R.id.licai_ta_textView1);//文章
		dingyue_textView2 = (TextView) findViewById(R.id.licai_ta_textView2);//关注
		frameLayout = (FrameLayout) findViewById(R.id.framelayout_licai_ta);
		setDefaultFragement();
		// onPostExecute normally dismisses the dialog first, because this code runs from a queued
		// message; the null check in stopProgressDialog turns this second call into a no-op.
		stopProgressDialog();
		dingyue_textView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0){
				// Highlights the articles tab and dims the follows tab before swapping the
				// fragment shown in the frame.
				dingyue_textView1.setTextColor(getResources().getColor(R.color.red));
				dingyue_textView2.setTextColor(getResources().getColor(R.color.huide));
				dingyue_textView1.setBackgroundResource(R.drawable.ql_vido_background);
				dingyue_textView2.setBackgroundResource(R.drawable.white1);
				Log.i("wg", "1");
				if (liCai_ta_wenzhang_fragement == null) {
					liCai_ta_wenzhang_fragement = new LiCai_ta_wenzhang_fragement();
				}
				transaction = fragemanage.beginTransaction();
				transaction.replace(R.id.framelayout_licai_ta, liCai_ta_wenzhang_fragement);
				transaction.commit();
			}
		});
		dingyue_textView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dingyue_textView2.setTextColor(getResources().getColor(R.color.red));
				dingyue_textView1.setTextColor(getResources().getColor(R.color.huide));
				dingyue_textView2.setBackgroundResource(R.drawable.ql_vido_background);
				dingyue_textView1.setBackgroundResource(R.drawable.white1);
				Log.i("wg", "2");
				// The follows fragment is created on first selection and reused after that, like
				// the articles fragment.
				if (licai_ta_guanzhu_fragement == null) {
					licai_ta_guanzhu_fragement = new LiCai_ta_guanzhu_fragment();
				}
				transaction = fragemanage.beginTransaction();
				transaction.replace(R.id.framelayout_licai_ta, licai_ta_guanzhu_fragement);
				transaction.commit();
			}
		});
		licai_ta_guanzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// The request runs off the main thread; its result reaches the screen only through
				// message 0 on handler.
				new Thread() {
					@Override
					public void run() {
						int type ;
						// Uses the flag from the last profile load; e.g. after LiCai_TA_value "0",
						// guanzhutype is false and a tap sends type 1.
						if (guanzhutype) {
							type = 2;
						}else {
							type = 1;
						}
						try {
							System.out.println("http://www.weekly-portal.example/"+
									"interface_android/licai/update_user_attention.php?uid="+sharedPreferences.getString("uid", "")+"&toid="+ta_uid+"&type="+type);
							mGuanZhu_ID = Json.getGuanZhu_Black_JSONObject("http://www.weekly-portal.example/"+
									"interface_android/licai/update_user_attention.php?uid="+sharedPreferences.getString("uid", "")+"&toid="+ta_uid+"&type="+type);
							// A null or empty reply posts nothing, so no dialog opens and the
							// label stays as it was; exceptions are only printed.
							if (mGuanZhu_ID != null && mGuanZhu_ID.size() > 0) {
								Message msg = handler.obtainMessage();
								msg.what = 0;
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					};
				}.start();
			}
		});
	}
	private void setAdapter() {
		// Read again on every call, so a reload after following targets the same user given by the
		// launching intent.
		ta_uid = getIntent().getStringExtra("ta_uid");
		mLiCai_Ta_Async = new LiCai_Ta_Async();
		mLiCai_Ta_Async.execute("http://www.weekly-portal.example/"+
				"interface_android/licai/they_info.php?uid="+sharedPreferences.getString("uid", "")+"&theyid="+ta_uid);
		Log.i("wg","licai_ta"+"http://www.weekly-portal.example/"+
				"interface_android/licai/they_info.php?uid="+sharedPreferences.getString("uid", "")+"&theyid="+ta_uid);
	}
	
	private void hideFragments(FragmentTransaction transaction) {
		// 处理如果有fragment存在未被实例化，这些fragment直接使用null隐藏会出现空指针。
		// 所以在这里判断了一下是否被实例化，实例化了的就隐藏
		System.out.println("执行到隐藏fragment");
		if (mLiCai_TuiJianDingYue != null) {
			transaction.hide(mLiCai_TuiJianDingYue);
		}
		if (mCai_WoDeDingYue != null) {
			transaction.hide(mCai_WoDeDingYue);
		}
	}

	private class LiCai_Ta_Async extends AsyncTask<String, Void, ArrayList<LiCai_ta_main>> {
		@Override
		protected void onPreExecute() {
			startProgressDialog();
			super.onPreExecute();
		}

		@Override
		protected ArrayList<LiCai_ta_main> doInBackground(String... params) {
			try {
				// Stored in the shared field; after an exception the field keeps its previous
				// value, which may be a list from an earlier load.
				licai_ta_list = Json.get_LiCai_Ta_JSONObject(params[0]);
				System.out.println("hongrenlist==" + licai_ta_list + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return licai_ta_list;
		}

		@Override
		protected void onPostExecute(ArrayList<LiCai_ta_main> result) {
			System.out.println("~~~~~~~~~~~~~~result==" + result);
			Log.i("wg", "licai_ta"+result);
			// Only the first record of the list is read, so the reply is expected to hold at least
			// one entry.
			if (result != null) {
				Message message = new Message();
				Bundle b = new Bundle();
				b.putString("LiCai_TA_value", result.get(0).getLiCai_TA_value());
				b.putString("LiCai_ta_nickname", result.get(0).getLiCai_ta_nickname());
				b.putString("LiCai_ta_author_level", result.get(0).getLiCai_ta_author_level());
				b.putString("LiCai_ta_author_levelname", result.get(0).getLiCai_ta_author_levelname());
				b.putString("LiCai_ta_heart", result.get(0).getLiCai_ta_heart());
				b.putString("LiCai_ta_icon", result.get(0).getLiCai_ta_icon());
				b.putString("LiCai_ta_visitednum", result.get(0).getLiCai_ta_visitednum());
				b.putString("LiCai_ta_articlenum", result.get(0).getLiCai_ta_articlenum());
				b.putString("LiCai_ta_tonum", result.get(0).getLiCai_ta_tonum());
				// Packed with the rest, though handler case 1 does not display it.
				b.putString("LiCai_ta_hb", result.get(0).getLiCai_ta_hb());
				message.setData(b);
				message.what = 1;
				// Views are filled in handler case 1, which also inflates the stub on the first
				// load, so every reload goes through the same path.
				handler.sendMessage(message);
			} else if (result == null) {
				Toast.makeText(LiCai_Ta.this, "连接超时，请重试！", Toast.LENGTH_LONG).show();
			}
			// Runs on both paths; because message 1 is only queued, this dismissal happens before
			// initStubView's own call.
			stopProgressDialog();
			super.onPostExecute(result);
		}
	}
}
