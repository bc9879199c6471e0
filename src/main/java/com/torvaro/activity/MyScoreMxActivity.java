/*
 * Shows the user's coin balance and three switchable lists on one fragment screen: spending
 * records, earning records, and daily coin tasks. onCreateView builds two main-thread handlers and
 * then calls find, which binds the views and starts a balance thread plus three AsyncTasks that
 * fill the lists. Background threads write the balance into the "saveUserNamePwd" preferences and
 * post message -1, so the handler re-reads it from there. Tapping the "签到" task runs a second
 * thread whose result reaches mHandler as a Bundle and is shown in a dialog. All three tasks share
 * one progress dialog field.
 */
package com.torvaro.activity;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.MagezineApplication;
import com.torvaro.cache.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.fragment.BaseFragment;
import com.torvaro.httputil.LoginUtil;
import com.torvaro.jiexi.AnalyticalXMLByPull;
import com.torvaro.jiexi.Json;
import com.torvaro.model.MyScoreMX;
import com.torvaro.model.RenWuItem;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @功能说明 红币明细列表以及点击领取红币按钮
 * 
 */
public class MyScoreMxActivity extends BaseFragment {

	private RelativeLayout my_score_pay;
	private GuanZhuHongRenAsynctask asyncTask;
	private GuanZhuHongRenListView adapter;
	private RelativeLayout my_score_get;
	private RelativeLayout renwu_hongbi;
	private TextView my_score_id;
	private ListView myscorepay_ListView1;
	private ListView myscorepay_ListView2;
	private MyScoreAsyncTask myScoreAsyncTask;
	private MyScoreAsyncTask2 myScoreAsyncTask2;
	private MyListView1Adapter myListView1Adapter;
	private MyListView2Adapter mygetscoreListView2Adapter;
	/**
	 * One dialog shared by all three AsyncTasks; startProgressDialog creates it lazily and
	 * stopProgressDialog dismisses it and resets it to null.
	 */
	private CustomProgressDialog progressDialog = null;
	/**
	 * Written by GuanZhuHongRenAsynctask on its background thread and returned as that task's
	 * result, so it holds the last parsed task list or stays unchanged when parsing throws.
	 */
	private ArrayList<RenWuItem> hongbirenwu_2;
	/**
	 * Passed to the task adapter's addData; false makes it clear the list before adding, so a
	 * reload replaces the tasks instead of appending.
	 */
	private boolean ListviewType = false;
	private SharedPreferences sp;
	private ImageView jilu_chongzhi_button;
	private Handler mHandler;
	private Handler mScoreHandler;
	private boolean qiandaotype = false;

	private ImageView hongbi_shutiao_3_2;
	private TextView hongbijiangli;
	private ListView hongbirenwu_listview_2;
	private TextView hongbirenwu;
	private TextView hongbixiaohao;
	private LinearLayout ll_hongbi_shutiao_3_2;
	@Override
	public View onCreateView(LayoutInflater inflaterfagment, ViewGroup container, Bundle savedInstanceState) {
		View view = inflaterfagment.inflate(R.layout.mypayscore_main, null);
		// The same preferences file is read again in find and written by the background threads;
		// "totalscore" is the only key this class writes.
		sp = getActivity().getSharedPreferences("saveUserNamePwd", getActivity().MODE_PRIVATE);

		// 创建一个Handler来接收线程中的数据
		mScoreHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 刷新红币
				case -1:
					// The posting threads commit "totalscore" before sending -1, so this read sees
					// the value they just stored.
					my_score_id.setText(sp.getString("totalscore", ""));	
					
					break;
				}
			}
		};

		// 创建一个Handler来接收线程中的数据
		mHandler = new Handler() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				//签到执行返回
				Bundle b = msg.getData();
				String color = b.getString("logtype");
				int num = b.getInt("right_num");
				System.out.println("cccc======" + num);
				System.out.println("logtype==" + color);
				System.out.println("~~~~~~~~+++++++++++++++++++++++++++++++++++");
				switch (num) {
				case 1:
					
					// Null and empty both fall to the else branch: for null, !"".equals(null) is
					// true but color != null is false, so "今日已签到！" is shown.
					if (!"".equals(color) && color != null) {
						Dialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle("提示！").setMessage(color).setIcon(R.drawable.ic_launcher).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The flag is set only when the user confirms a non-empty sign-in
								// message, not on the "already signed in" dialog.
								qiandaotype = true;
								dialog.dismiss();
							}

						}).create();
						alertDialog.show();
					} else {
						Dialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle("提示！").setMessage("今日已签到！").setIcon(R.drawable.ic_launcher).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}

						}).create();
						alertDialog.show();
						System.out.println("~~~~~~~~+++++++++++++++++++++++++++++++++++");
					}
					break;

				default:
					break;
				}

			}

		};
		// 红币的线程在 find() 里开始，要用上面的 mScoreHandler
		find(view);
		return view;
	}

	// 开始进度条方法
	private void startProgressDialog() {
		// Repeated calls reuse the existing dialog, so when the three tasks start back to back
		// they show the same instance.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
		}

		progressDialog.show();
	}

	// 停止进度条方法
	private void stopProgressDialog() {
		// Resetting to null lets the next start create a fresh dialog. It also makes the first
		// task to finish hide the dialog for all three, and later stops do nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	/**
	 * Must run after both handlers exist, because the balance thread started here posts to
	 * mScoreHandler. It also wires the three tab headers and the task-list click handler.
	 */
	private void find(View view){
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("saveUserNamePwd", getActivity().MODE_PRIVATE);
		String uid = sharedPreferences.getString("uid", "");
		my_score_pay = (RelativeLayout) view.findViewById(R.id.my_score_pay);
		my_score_get = (RelativeLayout) view.findViewById(R.id.my_score_get);
		renwu_hongbi = (RelativeLayout)view.findViewById(R.id.my_score_renwu);
		my_score_id = (TextView) view.findViewById(R.id.my_score_id);
		jilu_chongzhi_button = (ImageView)view.findViewById(R.id.jilu_chongzhi_button_1);
		jilu_chongzhi_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A login state of "yidenglu" opens the recharge screen directly; any other value
				// shows a custom dialog that offers login or closing.
				if(MagezineApplication.loginType.equals("yidenglu")){
					Intent intent = new Intent();
					intent.setClass(getActivity(), RechargeActivity.class);
					intent.putExtra("formpage", "MyScoreMxActivity");
					startActivity(intent);
				}else{
					System.out.println("登录提示");
					// The dialog is shown before its window content is replaced, because
					// setContentView is applied to the window of the already showing AlertDialog.
					final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
					zidongbofangDialog.show();
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
					zidongbofangDialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.WRAP_CONTENT,
							android.view.WindowManager.LayoutParams.WRAP_CONTENT);
					zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
					TextView LoginFailureDialogTitle = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog); 
					LoginFailureDialogTitle.setText("请您先登录");
					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									Intent intent = new Intent();
									intent.putExtra("formpage", "MyScoreMxActivity");
									intent.setClass(getActivity(), LoginActivity.class);
									startActivity(intent);
									// Finishing the host activity after starting LoginActivity
									// removes this screen from the back stack; "formpage" tells
									// the next screen where the user came from.
									getActivity().finish();
									zidongbofangDialog.dismiss();
								}
							});
					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							zidongbofangDialog.dismiss();
						}
					});
				}
			}
		});
		// 新开一根线来获取数据
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the main thread because userjifenByGet is a network call. Its string
				// result is stored as-is, even if empty, and then the label is refreshed through
				// the handler.
				String score = LoginUtil.userjifenByGet(sp.getString("uid", ""));
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("totalscore", score);
				editor.commit();
				System.out.println("score==" + score);
				System.out.println("name="+sp.getString("name", ""));
				System.out.println("sp.getString="+sp.getString("totalscore", ""));
				mScoreHandler.sendEmptyMessage(-1);
			}
		}).start();
		// Shows the cached balance right away; the background thread's handler message overwrites
		// it once the fresh value is stored.
		my_score_id.setText(sp.getString("totalscore", ""));
	
		hongbixiaohao = (TextView) view.findViewById(R.id.hongbixiaohao);
		hongbijiangli = (TextView) view.findViewById(R.id.hongbijiangli);
		hongbirenwu = (TextView) view.findViewById(R.id.hongbirenwu_tv);
		ll_hongbi_shutiao_3_2 = (LinearLayout)view.findViewById(R.id.ll_hongbi_shutiao_3_2);
		
		myscorepay_ListView1 = (ListView) view.findViewById(R.id.myscoreyap_ListView_2_1);
		myscorepay_ListView2 = (ListView) view.findViewById(R.id.myscorepay_ListView_2_2);
		hongbirenwu_listview_2 = (ListView) view.findViewById(R.id.hongbirenwu_listview_2);
	
		hongbi_shutiao_3_2 = (ImageView) view.findViewById(R.id.hongbi_shutiao_3_2);
	
		
		
		// Both record tasks request the same URL. This one parses the response with
		// MyScoreMXPullXML2 for the earning list, and MyScoreAsyncTask uses MyScoreMXPullXML for
		// the spending list.
		myScoreAsyncTask2 = new MyScoreAsyncTask2();
		mygetscoreListView2Adapter = new MyListView2Adapter();
		myScoreAsyncTask2.execute("http://www.app-host.example/interface_android/pay_score_usr.php?uid=" + uid);
		System.out.println("HttpPathConnect.MYSCOREMX_URL===http://www.app-host.example/interface_android/pay_score_usr.php?uid="+uid);
		myscorepay_ListView2.setAdapter(mygetscoreListView2Adapter);

		myScoreAsyncTask = new MyScoreAsyncTask();
		myListView1Adapter = new MyListView1Adapter();
		myScoreAsyncTask.execute("http://www.app-host.example/interface_android/pay_score_usr.php?uid=" + uid);
		myscorepay_ListView1.setAdapter(myListView1Adapter);
		

		// The adapter starts with an empty list. The ListView is attached right after the task
		// starts, and onPostExecute later calls notifyDataSetChanged to fill it.
		adapter = new GuanZhuHongRenListView(500, getActivity());
		asyncTask = new GuanZhuHongRenAsynctask();
		asyncTask.execute("http://www.app-host.example/interface_android/licai/lc_hb_day_mission.php?uid="+sharedPreferences.getString("uid", ""));
		hongbirenwu_listview_2.setAdapter(adapter);
		

		// Each of the three header clicks shows one ListView and hides the other two. It marks its
		// own label red and gives its header the selected background. Only the task tab also shows
		// ll_hongbi_shutiao_3_2.
		renwu_hongbi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				myscorepay_ListView1.setVisibility(View.GONE);
				myscorepay_ListView2.setVisibility(View.GONE);
				hongbirenwu_listview_2.setVisibility(View.VISIBLE);
				ll_hongbi_shutiao_3_2.setVisibility(View.VISIBLE);
				
				hongbixiaohao.setTextColor(getResources().getColor(R.color.black));
				hongbijiangli.setTextColor(getResources().getColor(R.color.black));
				hongbirenwu.setTextColor(getResources().getColor(R.color.red));
				
				my_score_pay.setBackgroundResource(R.drawable.white1);
				my_score_get.setBackgroundResource(R.drawable.white1);
				renwu_hongbi.setBackgroundResource(R.drawable.ql_vido_background);
			}
		});
		my_score_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				myscorepay_ListView1.setVisibility(View.VISIBLE);
				myscorepay_ListView2.setVisibility(View.GONE);
				hongbirenwu_listview_2.setVisibility(View.GONE);
				ll_hongbi_shutiao_3_2.setVisibility(View.GONE);
				
				hongbixiaohao.setTextColor(getResources().getColor(R.color.red));
				hongbijiangli.setTextColor(getResources().getColor(R.color.black));
				hongbirenwu.setTextColor(getResources().getColor(R.color.black));
				
				my_score_pay.setBackgroundResource(R.drawable.ql_vido_background);
				my_score_get.setBackgroundResource(R.drawable.white1);
				renwu_hongbi.setBackgroundResource(R.drawable.white1);
				
			}
		});
		my_score_get.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myscorepay_ListView1.setVisibility(View.GONE);
				myscorepay_ListView2.setVisibility(View.VISIBLE);
				hongbirenwu_listview_2.setVisibility(View.GONE);
				ll_hongbi_shutiao_3_2.setVisibility(View.GONE);
				
				hongbixiaohao.setTextColor(getResources().getColor(R.color.black));
				hongbijiangli.setTextColor(getResources().getColor(R.color.red));
				hongbirenwu.setTextColor(getResources().getColor(R.color.black));
				
				my_score_pay.setBackgroundResource(R.drawable.white1);
				my_score_get.setBackgroundResource(R.drawable.ql_vido_background);
				renwu_hongbi.setBackgroundResource(R.drawable.white1);
			}
		});
		hongbirenwu_listview_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The item id is used as the list index, which works because getItemId returns the
				// position unchanged.
				if (adapter.alist.get((int) arg3).getName().equals("签到")) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							String usernameresult = sp.getString("uid", "");
							String logtype = LoginUtil.loginGetJianagliScore(usernameresult);
							String score = LoginUtil.userjifenByGet(usernameresult);
							System.out.println("登录奖励积分="+logtype);
							System.out.println("总积分=="+ score);
							System.out.println("logtype====="+logtype);
							// The new balance is committed before message -1 is posted, so the
							// handler displays the updated total. The sign-in text follows in a
							// separate message to mHandler.
							sp.edit().putString("totalscore", score).commit();
							mScoreHandler.sendEmptyMessage(-1);
							Message msg = new Message();
							Bundle b = new Bundle();
							b.putString("logtype", logtype);
							b.putInt("right_num", 1);
							msg.setData(b);
							mHandler.sendMessage(msg);
						}
					}).start();
				} else if (adapter.alist.get((int) arg3).getName().equals("完善手机号") && adapter.alist.get((int) arg3).finish.equals("0")) {
					// Reached only when the "完善手机号" task is not finished (finish equals "0"); taps
					// on other tasks, or on a finished phone task, do nothing.
					Intent intent = new Intent(getActivity(),BangdingShoujihao.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_to_left,R.anim.push_to_right_close);
				}
			}
		});
	
		
	}
	/** 
	 * 
	 * @类说明 红币任务的异步加载
	 * 
	 *
	 */
	private class GuanZhuHongRenAsynctask extends AsyncTask<String, Void, ArrayList<RenWuItem>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread when execute is called in find, so the shared dialog appears
			// before any network work starts.
			startProgressDialog();
		}

		@Override
		protected ArrayList<RenWuItem> doInBackground(String... arg0) {

			try {
				// Any exception during fetch or parse returns null, which onPostExecute treats as
				// a timeout and answers with a toast.
				hongbirenwu_2 = Json.getHongBiRenWuJSONObject(arg0[0]);
				System.out.println("hongrenlist==" + hongbirenwu);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return hongbirenwu_2;
		}

		@Override
		protected void onPostExecute(ArrayList<RenWuItem> result) {
			System.out.println("~~~~~~~~~~~~~~result==" + result);
			// 如果执行成功，去刷新数据
			// 否则不作处理，不改变现有状态
			if (result != null) {
				// A successful load replaces the task list rather than appending, so repeated
				// loads never duplicate tasks.
				ListviewType = false;
				adapter.addData(result, ListviewType);
				adapter.notifyDataSetChanged();
			}
			// This dismisses the shared dialog even if the two record tasks are still loading.
			stopProgressDialog();
			// 当数据为空的时候提示

			if (result == null) {
				System.out.println("解析空不刷新");
				Toast.makeText(getActivity(), "连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}

	}
	/** 
	 * 
	 * @类说明 红币任务Adapter
	 * 
	 *
	 */
	private class GuanZhuHongRenListView extends BaseAdapter {

		private boolean mBusy = false;

		private int mCount;

		private Context mContext;

		private ImageLoader mImageLoader;

		private void setFlagBusy(boolean busy) {
			this.mBusy = busy;
		}

		/**
		 * The ImageLoader is built once per adapter and reused for every row's task icon; alist
		 * starts empty so getCount returns 0 before the first load.
		 */
		public GuanZhuHongRenListView(int count, Context context) {
			mCount = count;
			mContext = context;
			mImageLoader = new ImageLoader(context);
			alist = new ArrayList<RenWuItem>();

		}

		ArrayList<RenWuItem> alist;

		public ArrayList<RenWuItem> get_list() {
			return alist;
		}

		/**
		 * true appends result to the current rows; false clears first. A null result would throw
		 * here, which is why onPostExecute checks for null before calling it.
		 */
		public void addData(ArrayList<RenWuItem> result, boolean listtype) {
			if (listtype == true)
				alist.addAll(result);
			else {
				alist.clear();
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
			return arg0;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int arg0, View view, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(getActivity()).inflate(R.layout.hongbirenwu_item, null);
				viewHolder.tv_info = (TextView) view.findViewById(R.id.hongbirenwu_textView1);
				viewHolder.image2 = (ImageView) view.findViewById(R.id.imageView1);
				viewHolder.image = (ImageView) view.findViewById(R.id.imageView3);
				viewHolder.tv_ql_1 = (TextView) view.findViewById(R.id.renwu_textview);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// Reads through the outer adapter field, which refers to this same instance, so alist
			// here is the list this adapter counts.
			if (adapter.alist != null) {

				String urlpath = adapter.alist.get(arg0).getIcon_url();
				// A task whose finish is "1" is drawn in the "wanchengrenwu" colour with the
				// licai_ic_0_hongbi icon. Any other value gets the licai_hongbi icon and a red
				// name, while the coin text keeps whatever colour the view already has.
				if (adapter.alist.get(arg0).getFinish().equals("1")) {
					viewHolder.tv_info.setText(adapter.alist.get(arg0).getNum());
					viewHolder.tv_info.setTextColor(getResources().getColor(R.color.wanchengrenwu));
					viewHolder.image.setImageDrawable(getResources().getDrawable(R.drawable.licai_ic_0_hongbi));
					mImageLoader.DisplayImage(urlpath, viewHolder.image2, false);
					viewHolder.tv_ql_1.setText(adapter.alist.get(arg0).name);
					viewHolder.tv_ql_1.setTextColor(getResources().getColor(R.color.wanchengrenwu));
				} else {
					viewHolder.tv_info.setText(adapter.alist.get(arg0).getNum());
					viewHolder.image.setImageDrawable(getResources().getDrawable(R.drawable.licai_hongbi));
					mImageLoader.DisplayImage(urlpath, viewHolder.image2, false);
					viewHolder.tv_ql_1.setText(adapter.alist.get(arg0).name);
					viewHolder.tv_ql_1.setTextColor(getResources().getColor(R.color.red));
				}
			} else {
				System.out.println("连接超时请重试");
			}

			return view;
		}

	}	
	//第一项
	public class MyScoreAsyncTask extends AsyncTask<String, Void, ArrayList<MyScoreMX>> {
		@Override
		protected void onPreExecute() {
			System.out.println("11111111111111111");
			super.onPreExecute();
			// Shares the progress dialog with the other two tasks; see startProgressDialog.
			startProgressDialog(); 
		}

		@Override
		protected ArrayList<MyScoreMX> doInBackground(String... arg0) {
			
			InputStream is;
			
			System.out.println(arg0[0]);
			is = AnalyticalXMLByPull.getInputStremXml(arg0[0]);
			// A null stream skips parsing and returns null, which onPostExecute reports as a
			// timeout toast.
			if (is != null) 
				 return AnalyticalXMLByPull.MyScoreMXPullXML(is,"utf_8");
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<MyScoreMX> result) {

			// Rows are appended, never cleared, and notifyDataSetChanged runs on null results too,
			// which then leaves the current rows in place.
			if (result != null)
				myListView1Adapter.addData(result);
			myListView1Adapter.notifyDataSetChanged();
			super.onPostExecute(result);
			stopProgressDialog(); 
			if (result == null)
				Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show();
		}

	}
	//第二项
	public class MyScoreAsyncTask2 extends AsyncTask<String, Void, ArrayList<MyScoreMX>> {
		@Override
		protected void onPreExecute() {
			System.out.println("hahahahaaaaaaaaaaaaaaaaaaaaaaa");
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected ArrayList<MyScoreMX> doInBackground(String... arg0) {
			
			InputStream is;
			
			System.out.println(arg0[0]);
			is = AnalyticalXMLByPull.getInputStremXml(arg0[0]);
			// Same request as the spending task, but MyScoreMXPullXML2 picks the earning records
			// out of the response.
			if (is != null)
				return AnalyticalXMLByPull.MyScoreMXPullXML2(is, "utf_8");
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<MyScoreMX> result) {
			System.out.println("lietview的result="+result);
			// Like the spending list, results are appended, so running this task twice would show
			// every record twice.
			if (result != null)
				mygetscoreListView2Adapter.addData(result);
			mygetscoreListView2Adapter.notifyDataSetChanged();
			super.onPostExecute(result);
			stopProgressDialog();
			if (result == null){
				Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show();
			}
		}

	}
	//第一项的adapter和list
	public class MyListView1Adapter extends BaseAdapter{
		
		/**
		 * Starts empty and only grows through addData; nothing in this class removes items.
		 */
		private List<MyScoreMX> list = null;

		public MyListView1Adapter()
		{
			list = new ArrayList<MyScoreMX>();
		}
		
		public void addData(ArrayList<MyScoreMX> result){
			list.addAll(result);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			// The holder is stored as the row's tag but its views are looked up again on every
			// call, so recycled rows still bind the right TextViews.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.mypayscore_item, null);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (list != null) {
				viewHolder.tv_title = (TextView) convertView.findViewById(R.id.mypayscore_item1);
				viewHolder.tv_date = (TextView) convertView.findViewById(R.id.mypayscore_item2);
				viewHolder.tv_info = (TextView) convertView.findViewById(R.id.mypayscore_item3);
				System.out.println("list.fet(0)="+list.get(0));
				// Spending rows read as "购买" plus the item name, with the score shown negative;
				// for example a score of 20 is displayed as "-20".
				viewHolder.tv_title.setText("购买"+ list.get(arg0).getHk_ezinename());
				viewHolder.tv_date.setText("-"+ list.get(arg0).getScore());
				viewHolder.tv_info.setText(list.get(arg0).getCreatetime());
			} 
			return convertView;
		}
		
	}
	//第二项的adapter和list
	public class MyListView2Adapter extends BaseAdapter {

		/**
		 * Filled only by MyScoreAsyncTask2 and, like the spending list, only appended to.
		 */
		private List<MyScoreMX> list = null;

		public MyListView2Adapter() {
			list = new ArrayList<MyScoreMX>();
		}

		public void addData(List<MyScoreMX> result) {
			list.addAll(result);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.mypayscore_item, null);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (list != null) {
				System.out.println("hahahahahahahahahahhahahah");
				viewHolder.tv_title = (TextView) convertView.findViewById(R.id.mypayscore_item1);
				viewHolder.tv_date = (TextView) convertView.findViewById(R.id.mypayscore_item2);
				viewHolder.tv_info = (TextView) convertView.findViewById(R.id.mypayscore_item3);
				System.out.println("list.get(arg0).getGet_typeid()==="+list.get(arg0).getGet_typeid());
				
				// Type id "1" is shown as "登录"; every other id, including an empty one, is
				// labelled "充值". A null id would throw here.
				if (list.get(arg0).getGet_typeid().equals("1")){
					viewHolder.tv_title.setText("登录");
				}else{
					viewHolder.tv_title.setText("充值");
				}
				// Earnings are shown with a leading "+", so a score of 5 reads "+5", matching the
				// "-" prefix of the spending list.
				viewHolder.tv_date.setText("+"+list.get(arg0).getScore());
				viewHolder.tv_info.setText(list.get(arg0).getCreatetime());
				
			}
			return convertView;
		}

	}
}
