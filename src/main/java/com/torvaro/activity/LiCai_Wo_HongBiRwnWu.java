/*
 * Shows a user's red-coin screen with three switchable lists: daily red-coin tasks, score spending
 * records and score earning records. onCreate reads the saved uid from the "saveUserNamePwd"
 * preferences, binds the views, and starts three AsyncTasks. Each task fetches data for one list
 * and feeds that list's adapter. It then wires the tab headers and list clicks. The tabs only
 * toggle visibility and highlight, so all three lists load up front. Tapping the sign-in task runs
 * two LoginUtil calls on a worker thread and posts the result to a main-thread Handler that shows
 * a dialog, while tapping an unfinished phone task opens BangdingShoujihao.
 */
package com.torvaro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.cache.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.httputil.LoginUtil;
import com.torvaro.jiexi.AnalyticalXMLByPull;
import com.torvaro.jiexi.Json;
import com.torvaro.model.GuanZhu_ID;
import com.torvaro.model.MyScoreMX;
import com.torvaro.model.RenWuItem;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 红币
 */
public class LiCai_Wo_HongBiRwnWu extends Activity {
	/** 失败对话框的文字 */
	private TextView outtv;
	private ImageView hongbirenwu_goback;
	private ListView hongbirenwu_listview;
	private TextView hongbixiaohao, hongbijiangli, hongbirenwu_tv;
	/**
	 * Written by the task list's background thread and returned to its onPostExecute; if parsing
	 * throws, whatever this already held is returned, which is null on the first load.
	 */
	private ArrayList<RenWuItem> hongbirenwu;
	private GuanZhuHongRenAsynctask asyncTask;
	private GuanZhuHongRenListView adapter;
	/**
	 * Passed to addData as the append flag; it is set false before each load, so each result
	 * replaces the task rows instead of extending them.
	 */
	private boolean ListviewType = false;
	private RelativeLayout guanzhu_all;
	private ListView hongren_listview;
	/**
	 * One dialog shared by all three loading tasks: the first onPreExecute creates it and later
	 * ones show the same instance. The first task to finish dismisses it and clears the field, so
	 * it does not wait for the other two.
	 */
	private CustomProgressDialog progressDialog = null;
	private TextView hongren_head_tiaoguo;
	private ArrayList<GuanZhu_ID> mGuanZhu_ID;
	/**
	 * Holds the logged-in uid under the key "uid"; when it is absent, an empty uid is sent in
	 * every request URL and to LoginUtil.
	 */
	private SharedPreferences sharedPreferences = null;

	private RelativeLayout my_score_pay;
	private RelativeLayout my_score_get;
	private RelativeLayout renwu;
	private ListView myscorepay_ListView1;
	private ListView myscorepay_ListView2;
	/**
	 * The spending and earning lists each get their own task and adapter; both tasks query the
	 * same pay_score_usr endpoint and differ only in which pull parser reads the response.
	 */
	private MyScoreAsyncTask myScoreAsyncTask;
	private MyListView1Adapter myListView1Adapter;
	private MyScoreAsyncTask2 myScoreAsyncTask2;
	private MyListView2Adapter mygetscoreListView2Adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hongbirenwu_layout);
		sharedPreferences = getSharedPreferences("saveUserNamePwd",
				Context.MODE_PRIVATE);
		// find has to run before setAdapter and init, since both use the views and the task
		// adapter it creates.
		find();
		setAdapter();
		init();
	}

	/**
	 * 显示进度对话框
	 */
	private void startProgressDialog() {
		// Reuses the existing instance if one exists, so three tasks starting together show a
		// single dialog.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
	}

	/**
	 * 结束进度对话框显示
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the reference makes the next startProgressDialog build a fresh dialog
			// instead of reusing a dismissed one.
			progressDialog = null;
		}
	}

	private void find() {
		hongbirenwu_goback = (ImageView) findViewById(R.id.hongbirenwu_goback);
		hongbirenwu_listview = (ListView) findViewById(R.id.hongbirenwu_listview);
		my_score_pay = (RelativeLayout) findViewById(R.id.hongbirenwu_my_score_pay);
		my_score_get = (RelativeLayout) findViewById(R.id.hongbirenwu_my_score_get);
		renwu = (RelativeLayout) findViewById(R.id.hongbirenwu_my_score_renwu);
		myscorepay_ListView1 = (ListView) findViewById(R.id.hongbirenwu_myscoreyap_ListView1);
		myscorepay_ListView2 = (ListView) findViewById(R.id.hongbirenwu_myscorepay_ListView2);
		hongbixiaohao = (TextView) findViewById(R.id.hongbirenwu_hongbixiaohao);
		hongbijiangli = (TextView) findViewById(R.id.hongbirenwu_hongbijiangli);
		hongbirenwu_tv = (TextView) findViewById(R.id.hongbirenwu_tv);
		// The count of 500 is only kept in the adapter; the row count comes from the size of its
		// list.
		adapter = new GuanZhuHongRenListView(500, this);
	}

	private void setAdapter() {
		asyncTask = new GuanZhuHongRenAsynctask();
		// Results come back through onPostExecute on the main thread after this method returns, so
		// the list is attached empty and filled later.
		asyncTask
				.execute("http://api.example/interface_android/licai/lc_hb_day_mission.php"
						+ "?uid="
						+ sharedPreferences.getString("uid",
								""));
		hongbirenwu_listview.setAdapter(adapter);

		myScoreAsyncTask = new MyScoreAsyncTask();
		myListView1Adapter = new MyListView1Adapter();
		// This URL and the one below are the same; each task parses the same response with a
		// different parser to fill its own list.
		myScoreAsyncTask.execute("http://api.example/interface_android/pay_score_usr.php"
				+ "?uid="
				+ sharedPreferences.getString("uid",
						""));
		myscorepay_ListView1.setAdapter(myListView1Adapter);
		myScoreAsyncTask2 = new MyScoreAsyncTask2();
		mygetscoreListView2Adapter = new MyListView2Adapter();
		myScoreAsyncTask2.execute("http://api.example/interface_android/pay_score_usr.php"
				+ "?uid="
				+ sharedPreferences.getString("uid",
						""));
		myscorepay_ListView2.setAdapter(mygetscoreListView2Adapter);
	}

	private void init() {
		// The three tab handlers follow one pattern. Each shows one list and hides the other two,
		// turns the chosen tab's label red and the others black, and gives the chosen tab the
		// highlighted background.
		my_score_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				myscorepay_ListView1.setVisibility(View.VISIBLE);
				myscorepay_ListView2.setVisibility(View.GONE);
				hongbirenwu_listview.setVisibility(View.GONE);
				hongbixiaohao.setTextColor(getResources().getColor(R.color.red));
				hongbijiangli.setTextColor(getResources().getColor(
						R.color.black));
				hongbirenwu_tv.setTextColor(getResources().getColor(
						R.color.black));
				my_score_pay.setBackgroundResource(R.drawable.ql_vido_background);
				my_score_get.setBackgroundResource(R.drawable.white1);
				renwu.setBackgroundResource(R.drawable.white1);
			}
		});
		my_score_get.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				myscorepay_ListView1.setVisibility(View.GONE);
				myscorepay_ListView2.setVisibility(View.VISIBLE);
				hongbirenwu_listview.setVisibility(View.GONE);
				hongbixiaohao
						.setTextColor(getResources().getColor(R.color.black));
				hongbijiangli.setTextColor(getResources().getColor(R.color.red));
				hongbirenwu_tv.setTextColor(getResources()
						.getColor(R.color.black));
				my_score_pay.setBackgroundResource(R.drawable.white1);
				my_score_get.setBackgroundResource(R.drawable.ql_vido_background);
				renwu.setBackgroundResource(R.drawable.white1);
			}
		});
		// The task tab listens on its label text view, while the highlight background is applied
		// to the surrounding renwu layout.
		hongbirenwu_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				myscorepay_ListView1.setVisibility(View.GONE);
				myscorepay_ListView2.setVisibility(View.GONE);
				hongbirenwu_listview.setVisibility(View.VISIBLE);
				hongbixiaohao
						.setTextColor(getResources().getColor(R.color.black));
				hongbijiangli.setTextColor(getResources().getColor(R.color.black));
				hongbirenwu_tv.setTextColor(getResources().getColor(R.color.red));
				my_score_pay.setBackgroundResource(R.drawable.white1);
				my_score_get.setBackgroundResource(R.drawable.white1);
				renwu.setBackgroundResource(R.drawable.ql_vido_background);
			}
		});

		hongbirenwu_goback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		hongbirenwu_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									final int position, final long id) {
				// id is the value of the adapter's getItemId, which returns the position, so it
				// indexes alist directly. Task names are matched against exact Chinese labels in
				// the parsed data.
				if (adapter.alist.get((int) id).getName().equals("签到")) {
					// The LoginUtil network calls run on a plain thread, and the result goes back
					// through the handler so that the dialog is created on the main thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							String usernameresult = sharedPreferences.getString(
									"uid", "");
							String logtype = LoginUtil
									.loginGetJianagliScore(usernameresult);
							String score = LoginUtil
									.userjifenByGet(usernameresult);
							System.out.println("登录奖励积分=" + logtype);
							System.out.println("总积分==" + score);
							System.out.println("logtype=====" + logtype);
							Message msg = new Message();
							Bundle b = new Bundle();// 存放数据
							b.putString("logtype", logtype);
							// right_num selects the handler branch; 2 is the sign-in result
							// branch.
							b.putInt("right_num", 2);
							msg.setData(b);
							handler.sendMessage(msg);
						}
					}).start();
				} else if (adapter.alist.get((int) id).getName()
						.equals("完善手机号")
						&& adapter.alist.get((int) id).finish.equals("0")) {
					// Only a phone task whose finish flag is "0" opens the binding screen; a
					// finished one, or any other task that is not sign-in, does nothing on tap.
					Intent intent = new Intent(LiCai_Wo_HongBiRwnWu.this,
							BangdingShoujihao.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_to_left,
							R.anim.push_to_right_close);
				}
			}
		});
	}

	/**
	 * Set true when the user confirms a sign-in reward message.
	 */
	private boolean qiandaotype = false;
	/** handle机制 **/
	private Handler handler = new Handler() {
		// The handler is built with the no-argument constructor while the activity is created on
		// the main thread, so messages from the sign-in thread are handled there and can safely
		// show dialogs.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Bundle b = msg.getData();
			// logtype carries the sign-in reward text from LoginUtil; a null or empty value is
			// taken to mean the user already signed in today.
			String color = b.getString("logtype");
			int rightNum = b.getInt("right_num");
			switch (rightNum) {
				// Shows the custom failure layout with text from the first entry of mGuanZhu_ID;
				// both of its buttons only close the dialog.
				case 0:
					final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
							LiCai_Wo_HongBiRwnWu.this).create();
					zidongbofangDialog.show();
					// The window is sized and given the custom layout after show(), because
					// AlertDialog installs its own content when first shown and would otherwise
					// replace it.
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
					zidongbofangDialog.getWindow().setLayout(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					zidongbofangDialog.getWindow().setContentView(
							R.layout.dialog_layout_failure);
					outtv = (TextView) zidongbofangDialog
							.getWindow().findViewById(R.id.failure_dialog);
					outtv.setText(mGuanZhu_ID.get(0).getGuanzhu_black_state());
					zidongbofangDialog.getWindow()
							.findViewById(R.id.tv_alterdialog_buy_1)
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									zidongbofangDialog.dismiss();
								}
							});

					zidongbofangDialog.getWindow()
							.findViewById(R.id.tv_alterdialog_close)
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									zidongbofangDialog.dismiss();
								}
							});
					break;
				case 2:// 每日签到
					// For example, logtype "" shows the fixed already-signed-in message, while any
					// non-empty string is shown as-is and confirming it sets qiandaotype.
					if (color == null || color.equals("")) {
						Dialog alertDialog = new AlertDialog.Builder(
								LiCai_Wo_HongBiRwnWu.this)
								.setTitle("提示！")
								.setMessage("今日已签到！")
								.setIcon(R.drawable.ic_launcher)
								.setPositiveButton("确定",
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
					} else {
						Dialog alertDialog = new AlertDialog.Builder(
								LiCai_Wo_HongBiRwnWu.this)
								.setTitle("提示！")
								.setMessage(color)
								.setIcon(R.drawable.ic_launcher)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												qiandaotype = true;
												dialog.dismiss();
											}
										}).create();
						alertDialog.show();
					}
					break;
			}
		};
	};


	/**
	 * 异步任务 获取信息
	 */
	private class GuanZhuHongRenAsynctask extends
			AsyncTask<String, Void, ArrayList<RenWuItem>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 显示加载进度对话框
			startProgressDialog();
		}

		@Override
		protected ArrayList<RenWuItem> doInBackground(String... params) {
			try {
				// 请求并解析数据
				hongbirenwu = Json.getHongBiRenWuJSONObject(params[0]);
				System.out.println("hongrenlist==" + hongbirenwu);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return hongbirenwu;
		}

		@Override
		protected void onPostExecute(ArrayList<RenWuItem> result) {
			System.out.println("~~~~~~~~~~~~~~result==" + result);
			// A null result leaves the current rows untouched, while a non-null one replaces them.
			if (null != result) {
				ListviewType = false;
				adapter.addData(result, ListviewType);
				adapter.notifyDataSetChanged();
			}
			// The progress dialog is closed on both success and failure, before the timeout toast
			// is shown.
			stopProgressDialog();
			if (result == null) {
				System.out.println("解析空不刷新");
				Toast.makeText(LiCai_Wo_HongBiRwnWu.this, "连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 红币任务列表适配器
	 */
	private class GuanZhuHongRenListView extends BaseAdapter {
		private int mCount;
		private Context mContext;
		private boolean mBusy = false;
		private ImageLoader mImageLoader;
		/**
		 * Package-visible so that the activity's item click listener and getView read rows from it
		 * directly.
		 */
		ArrayList<RenWuItem> alist;

		public GuanZhuHongRenListView(int count, Context context) {
			this.mCount = count;
			this.mContext = context;
			this.mImageLoader = new ImageLoader(context);
			alist = new ArrayList<>();
		}

		private void setFlagBusy(boolean busy) {
			this.mBusy = busy;
		}

		public ArrayList<RenWuItem> get_list() {
			return alist;
		}

		/**
		 * listtype true appends; false clears first. For example, reloading 3 items over 5
		 * existing rows leaves 3 rows.
		 */
		public void addData(ArrayList<RenWuItem> caidanitem, boolean listtype) {
			if (listtype) {
				alist.addAll(caidanitem);
			} else {
				alist.clear();
				alist.addAll(caidanitem);
			}
		}

		@Override
		public int getCount() {
			return alist.size();
		}

		@Override
		public Object getItem(int paramInt) {
			return alist.get(paramInt);
		}

		@Override
		public long getItemId(int paramInt) {
			// The position doubles as the id that the item click listener uses to index alist.
			return paramInt;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String urlpath = null;
			ViewHolder holder = null;
			// Rows are inflated once and their child views are cached in a ViewHolder tag;
			// recycled rows reuse the cached views without further lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(LiCai_Wo_HongBiRwnWu.this)
						.inflate(R.layout.hongbirenwu_item, null);
				holder.tv_info = (TextView) convertView
						.findViewById(R.id.hongbirenwu_textView1);
				holder.image2 = (ImageView) convertView
						.findViewById(R.id.imageView1);
				holder.image = (ImageView) convertView
						.findViewById(R.id.imageView3);
				holder.tv_ql_1 = (TextView) convertView
						.findViewById(R.id.renwu_textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows are read through the activity's adapter field, which refers to this same
			// instance.
			if (adapter.alist != null) {
				urlpath = adapter.alist.get(position).getIcon_url();
				// finish "1" marks a completed task, so the count and name use the completed
				// colour and the alternate coin icon. Any other value uses red for the name and
				// the normal coin icon. Both branches load the task icon from its URL into image2.
				if (adapter.alist.get(position).getFinish().equals("1")) {
					holder.tv_info.setText(adapter.alist.get(position).getNum());
					holder.tv_info.setTextColor(getResources().getColor(R.color.wanchengrenwu));
					holder.image.setImageDrawable(getResources().getDrawable(
							R.drawable.licai_ic_0_hongbi));
					mImageLoader.DisplayImage(urlpath, holder.image2, false);
					holder.tv_ql_1.setText(adapter.alist.get(position).name);
					holder.tv_ql_1.setTextColor(getResources().getColor(R.color.wanchengrenwu));
				} else {
					holder.tv_info.setText(adapter.alist.get(position).getNum());
					holder.image.setImageDrawable(getResources().getDrawable(
							R.drawable.licai_hongbi));
					mImageLoader.DisplayImage(urlpath, holder.image2, false);
					holder.tv_ql_1.setText(adapter.alist.get(position).name);
					holder.tv_ql_1.setTextColor(getResources().getColor(R.color.red));
				}
			} else {
				System.out.println("连接超时请重试");
			}
			return convertView;
		}
	}

	/**
	 * 积分消耗
	 */
	public class MyListView1Adapter extends BaseAdapter {
		private List<MyScoreMX> list = null;

		public MyListView1Adapter() {
			list = new ArrayList<>();
		}

		/**
		 * Appends without clearing, so each call adds to the rows already shown.
		 */
		public void addData(ArrayList<MyScoreMX> result) {
			list.addAll(result);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Only the holder is created on inflation; the three text views are looked up again on
			// every bind below.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(LiCai_Wo_HongBiRwnWu.this)
						.inflate(R.layout.mypayscore_item, null);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (list != null) {
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.mypayscore_item1);
				holder.tv_date = (TextView) convertView
						.findViewById(R.id.mypayscore_item2);
				holder.tv_info = (TextView) convertView
						.findViewById(R.id.mypayscore_item3);
				System.out.println("list.fet(0)="+String.valueOf(list.get(0)));
				// A spending row shows the purchase prefix with the item name, and the score shown
				// as negative; for example, a score of 20 displays as -20.
				holder.tv_title.setText("购买" + list.get(position).getHk_ezinename());
				holder.tv_date.setText("-"+list.get(position).getScore());
				holder.tv_info.setText(list.get(position).getCreatetime());
			}
			return convertView;
		}
	}

	/**
	 * 积分充值，登录， 写一个adapter
	 */
	public class MyListView2Adapter extends BaseAdapter {
		private List<MyScoreMX> list = null;

		public MyListView2Adapter() {
			list = new ArrayList<>();
		}
		/**
		 * Appends without clearing, like the spending adapter.
		 */
		public void addData(List<MyScoreMX> result) {
			list.addAll(result);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(LiCai_Wo_HongBiRwnWu.this)
						.inflate(R.layout.mypayscore_item, null);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (list != null) {
				System.out.println("hahahahahahahahahahhahahah");
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.mypayscore_item1);
				holder.tv_date = (TextView) convertView
						.findViewById(R.id.mypayscore_item2);
				holder.tv_info = (TextView) convertView
						.findViewById(R.id.mypayscore_item3);
				System.out
						.println("list.get(position).getGet_typeid()===" + list.get(position).getGet_typeid());
				// get_typeid "1" labels the row as a login reward, and every other value is
				// labelled as a top-up. The score is shown with a plus sign; for example, 5
				// displays as +5.
				if (list.get(position).getGet_typeid().equals("1")) {
					holder.tv_title.setText("登录");
				} else {
					holder.tv_title.setText("充值");
				}
				holder.tv_date.setText("+" + list.get(position).getScore());
				holder.tv_info.setText(list.get(position).getCreatetime());
			}
			return convertView;
		}
	}

	/**
	 * 显示积分消耗，异步任务
	 */
	public class MyScoreAsyncTask extends AsyncTask<String, Void, ArrayList<MyScoreMX>> {

		@Override
		protected void onPreExecute() {
			System.out.println("11111111111111111");
			super.onPreExecute();
			// 显示加载进度对话框
			startProgressDialog();
		}
		@Override
		protected ArrayList<MyScoreMX> doInBackground(String... params) {
			System.out.println(params[0]);
			// A null stream means the request failed; null is then returned, and onPostExecute
			// shows the timeout toast.
			InputStream is = AnalyticalXMLByPull.getInputStremXml(params[0]);
			return (is != null) ? AnalyticalXMLByPull.MyScoreMXPullXML(is,
					"utf_8") : null;
		}

		@Override
		protected void onPostExecute(ArrayList<MyScoreMX> result) {
			if (null != result) {
				// On null the adapter is still refreshed, so the rows already shown stay as they
				// were.
				myListView1Adapter.addData(result);
			}
			// 刷新adapter
			myListView1Adapter.notifyDataSetChanged();
			super.onPostExecute(result);
			// 关闭进度对话框
			stopProgressDialog();
			if (result == null) {
				Toast.makeText(LiCai_Wo_HongBiRwnWu.this, "连接超时，请重试！", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 显示积分充值，登录辊动栏 ，异步任务
	 */
	public class MyScoreAsyncTask2 extends AsyncTask<String, Void, ArrayList<MyScoreMX>> {

		@Override
		protected void onPreExecute() {
			System.out.println("hahahahaaaaaaaaaaaaaaaaaaaaaaa");
			super.onPreExecute();
			// 显示加载进度对话框
			startProgressDialog();
		}
		@Override
		protected ArrayList<MyScoreMX> doInBackground(String... params) {
			System.out.println(params[0]);
			InputStream is = AnalyticalXMLByPull
					.getInputStremXml(params[0]);
			// Uses the same endpoint as the spending task but the second parser, so this list
			// receives the earning records.
			return (is != null) ? AnalyticalXMLByPull.MyScoreMXPullXML2(is,
					"utf_8") : null;
		}
		@Override
		protected void onPostExecute(ArrayList<MyScoreMX> result) {
			System.out.println("lietview的result=" + result);
			if (null != result) {
				// Like the spending task, a null result only triggers the refresh, the dialog
				// close and the toast.
				mygetscoreListView2Adapter.addData(result);
			}
			// 刷新adapter
			mygetscoreListView2Adapter.notifyDataSetChanged();
			super.onPostExecute(result);
			// 关闭进度对话框
			stopProgressDialog();
			if (result == null) {
				Toast.makeText(LiCai_Wo_HongBiRwnWu.this, "连接超时，请重试！",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
