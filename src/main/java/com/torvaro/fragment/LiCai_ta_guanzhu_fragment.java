/*
 * Shows the list of users that the viewed user follows, inside a LiCai_Ta screen, and lets the
 * reader open any of them or toggle following them. Each onResume starts Ta_GuanZhu_AsyncTask,
 * which fetches and parses the list off the main thread and then replaces the adapter's rows.
 * Tapping a row opens a new LiCai_Ta for that user and finishes the current one. Tapping a row's
 * follow icon sends a follow or unfollow request on a plain thread. A non-empty reply goes to
 * handler2, which shows a dialog whose confirm button reloads the list.
 */
package com.torvaro.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvaro.activity.LiCai_Ta;
import com.torvaro.cache.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.jiexi.Json;
import com.torvaro.model.GuanZhu_ID;
import com.torvaro.model.LiCai_ta_guanzhuderen;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.util.ArrayList;

public class LiCai_ta_guanzhu_fragment extends BaseFragment {

	/**
	 * Created once in onCreate and reused when the view is rebuilt; its list is what the click
	 * handlers index by position.
	 */
	private licai_ta_listViewAdapter adapter2;
	private ListView listView;
	/**
	 * Holds the latest parsed result; it is assigned on the background thread in doInBackground.
	 */
	public ArrayList<LiCai_ta_guanzhuderen> licai_ta_list2;
	private CustomProgressDialog progressDialog;

	private Handler handler;
	/**
	 * False makes the next addData replace the rows instead of appending; onPostExecute always
	 * sets it to false.
	 */
	public boolean ListviewType;
	private SharedPreferences sharedPreferences;
	private LiCai_Ta activity;
	private Ta_GuanZhu_AsyncTask mTa_GuanZhu_AsyncTask;
	/**
	 * Written by the follow-toggle thread and later read by handler2 on the handler's thread to
	 * fill the dialog text.
	 */
	private ArrayList<GuanZhu_ID> mGuanZhu_ID;


	/**
	 * The dialog is built lazily; because stopProgressDialog nulls it, every load creates a fresh
	 * dialog.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The cast needs a LiCai_Ta host; handler and sharedPreferences are taken from it, so the
		// host must have set them before this fragment's onCreate runs.
		activity = (LiCai_Ta)getActivity();
		handler = activity.handler;
		sharedPreferences = activity.sharedPreferences;
		super.onCreate(savedInstanceState);
		adapter2 = new licai_ta_listViewAdapter(500, getActivity());

	}

	@Override
	public void onResume() {

		mTa_GuanZhu_AsyncTask = new Ta_GuanZhu_AsyncTask();
		// Reloading on every resume refreshes the list when the user returns; a missing stored uid
		// gives an empty uid parameter.
		mTa_GuanZhu_AsyncTask.execute("http://www.finance-app.example/interface_android/licai/they_info.php?" + "uid=" +  sharedPreferences.getString("uid", "") + "&theyid=" +  activity.ta_uid);
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.licai_ta_guanzhu_fragement, null);

		listView = (ListView) view.findViewById(R.id.listview_guanzhu);

		listView.setAdapter(adapter2);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent();

				
				// The id equals the position because getItemId returns position, so the cast
				// selects the tapped row's entry.
				intent.putExtra("ta_uid", adapter2.list.get((int) id).getLiCai_ta_uid());
				
				intent.setClass(getActivity(), LiCai_Ta.class);
				
				startActivity(intent);
				// Finishing after starting the new LiCai_Ta replaces the profile screen instead of
				// stacking another one.
				getActivity().finish();

			}

		});
		return view;

	}

	/**
	 ***************** 个人信息异步线程 *******************
	 */
	public class Ta_GuanZhu_AsyncTask extends
			AsyncTask<String, Void, ArrayList<LiCai_ta_guanzhuderen>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();

		}

		@Override
		protected ArrayList<LiCai_ta_guanzhuderen> doInBackground(String... params) {

			try {

				// Any exception while fetching or parsing makes this return null, which
				// onPostExecute treats as "keep the current rows".
				licai_ta_list2 = Json.get_LiCai_Ta_GuanZhu_JSONObject(params[0]);
			} catch (Exception e) {

				e.printStackTrace();
				return null;

			}

			return licai_ta_list2;
		}

		@Override
		protected void onPostExecute(ArrayList<LiCai_ta_guanzhuderen> result) {

			System.out.println("~~~~~~~~~~~~~~result==" + result);
			// On null the adapter keeps its previous rows; the progress dialog is dismissed in
			// both cases.
			if (result != null) {
				
				ListviewType = false;
				Log.i("wg", "他關注的人" + result.toString());
				// 将第一页数据填入listViewAdapter
				adapter2.addData(result, ListviewType);
				adapter2.notifyDataSetChanged();

			}

			stopProgressDialog();

			if (result == null) {
				System.out.println("解析空不刷新");

			}
			
			sharedPreferences.getString("logtype", "");

			super.onPostExecute(result);
		}

	}
	
		

	/**
	 ***************** 自定义listViewAdapter *******************
	 */
	private class licai_ta_listViewAdapter extends BaseAdapter {

		ArrayList<LiCai_ta_guanzhuderen> list = null;
		private ImageLoader mImageLoader;
		private int mCount;
		private Context mContext;
		// 滑动标志
		private boolean mBusy = false;
		

		public licai_ta_listViewAdapter(int count, Context context) {
			this.mCount = count;
			this.mContext = context;
			mImageLoader = new ImageLoader(context);

			list = new ArrayList<LiCai_ta_guanzhuderen>();

		}

		/**
		 * 加载时滑动屏幕 mBusy false时为正常加载
		 * 
		 * @param busy
		 */
		public void setFlagBusy(boolean busy) {
			this.mBusy = busy;

		}

		// 得到list数据

		public ArrayList<LiCai_ta_guanzhuderen> get_list() {
			return list;
		}

		// 在listviewAdapter中填充数据
		public void addData(ArrayList<LiCai_ta_guanzhuderen> result1,
				boolean listtype) {

			// True appends and false replaces: with 3 rows held and 2 results, true gives 5 rows
			// and false gives 2.
			if (listtype == true) {

				list.addAll(result1);

			} else {
				list.clear();
				list.addAll(result1);

			}
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			// The position doubles as the row id, which onItemClick relies on.
			return position;
		}
		private boolean guanzhutype2;
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;

			// 判断当前单元格是否有缓存view
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.licai_ta_guanzhu, parent, false);
				holder.image = (ImageView) convertView.findViewById(R.id.ta_guanzhu_touxiang);
				holder.image1 = (ImageView) convertView.findViewById(R.id.ta_guanzhu_type);
				holder.tv_title = (TextView) convertView.findViewById(R.id.ta_guanzhu_name);
				holder.tv_info = (TextView) convertView.findViewById(R.id.ta_guanzhu_xinqing);
				convertView.setTag(holder);
			} else {
				// 如果有缓存使用原有的view
				holder = (ViewHolder) convertView.getTag();
			}				
				
				if (adapter2.list != null) {

				
				holder.tv_title.setText(adapter2.list.get(position).getLiCai_ta_nickname());
				holder.tv_info.setText(adapter2.list.get(position).getLiCai_ta_heart());
				// 加载图片

			
				final String urlpath = adapter2.list.get(position).getLiCai_ta_icon();
				// Both branches call DisplayImage with the same arguments; mBusy only changes
				// which line is printed.
				if (!mBusy) {// 非加载状态时
					System.out.println("000000000000000000000000");

					mImageLoader.DisplayImage(urlpath, holder.image, false);
					System.out.println("1111111111111111111111111111");
				} else {

					mImageLoader.DisplayImage(urlpath, holder.image, false);
					System.out.println("2222222222222222222222222222222");
				}
				// An attention value of "0" shows the not-followed icon; any other value shows the
				// followed icon.
				if (adapter2.list.get(position).getLiCai_TA_attition().equals("0")) {
					holder.image1.setBackgroundResource(R.drawable.ta_weiguanzhu);
					guanzhutype2 = false;
				} else {
					holder.image1.setBackgroundResource(R.drawable.ta_yiguanzhu);
					guanzhutype2 = true;
				}
				Log.i("posi", String.valueOf(position));
			} else {

				System.out.println("连接超时");
			}
			
			// Captures the position for the click listener, which reads the list entry at click
			// time, not at bind time.
			final int guanzhuta_id = position;
			holder.image1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					
					// The request runs off the main thread, and its result is passed back through
					// handler2 so the dialog is built on the handler's thread.
					new Thread(){         //线程方式
						private String guanzhu_type;
						public void run() {
							String guanzhu_id = adapter2.list.get(guanzhuta_id).getLiCai_ta_uid();
							int type ;
							
							// Type 1 is sent for a user with attention "0" and type 2 otherwise;
							// for example, attention "0" with toid 42 sends type=1.
							if (adapter2.list.get(guanzhuta_id).getLiCai_TA_attition().equals("0")) {
								type = 1;
							} else {
								type = 2;
							}
							try {
								System.out.println("http://www.finance-app.example/interface_android/licai/update_user_attention.php?uid=" +  sharedPreferences.getString("uid", "")+"&toid=" + guanzhu_id + "&type=" + type);
								mGuanZhu_ID = Json.getGuanZhu_Black_JSONObject("http://www.finance-app.example/interface_android/licai/update_user_attention.php?uid=" +  sharedPreferences.getString("uid", "")+"&toid=" + guanzhu_id + "&type=" + type);
								// Only a non-empty reply triggers the dialog; an empty reply or an
								// exception leaves the screen unchanged.
								if (mGuanZhu_ID != null && mGuanZhu_ID.size() > 0) {
									Message msg = handler2.obtainMessage();
									msg.what = 1;
									Bundle data = new Bundle();
									data.putString("ta_id", guanzhu_id);
									msg.setData(data);
									handler2.sendMessage(msg);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						};
					}.start();
						  
				}
			});
			
			return convertView;
		}

		

	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment. It
	 * handles the what == 1 messages posted by the follow-toggle thread.
	 */
	Handler handler2 = new Handler() {
		
		public void handleMessage(Message msg) {
			
			Bundle bundle= msg.getData();
			if (bundle != null) {

				bundle.getString("ta_id");
				switch (msg.what) {
				
				case 1:
					
					// The message can arrive after the fragment has left its activity; without an
					// Activity no dialog can be built.
					if (getActivity() == null) {
						break;
					}
					final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
							getActivity()).create();
					zidongbofangDialog.show();
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
					zidongbofangDialog.getWindow().setLayout(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					zidongbofangDialog.getWindow().setContentView(
							R.layout.dialog_layout_failure);

					TextView outtv = (TextView) zidongbofangDialog.getWindow().findViewById(
							R.id.failure_dialog);

					// Shows the state string from the first entry of the follow-toggle reply.
					outtv.setText(mGuanZhu_ID.get(0).getGuanzhu_black_state());

					zidongbofangDialog.getWindow().findViewById(
							R.id.tv_alterdialog_buy_1).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							zidongbofangDialog.dismiss();
							// A new task is created because an AsyncTask instance can be executed
							// only once; the reload refreshes the follow icons.
							mTa_GuanZhu_AsyncTask = new Ta_GuanZhu_AsyncTask();
							mTa_GuanZhu_AsyncTask.execute("http://www.finance-app.example/interface_android/licai/they_info.php?" + "uid=" +  sharedPreferences.getString("uid", "") + "&theyid=" +  activity.ta_uid);

						}

					});

					zidongbofangDialog.getWindow().findViewById(
							R.id.tv_alterdialog_close).setOnClickListener(
							new View.OnClickListener() {

								public void onClick(View v) {

									// Closing only dismisses the dialog, so the icons keep their
									// old state until the next reload.
									zidongbofangDialog.dismiss();

								}
							});
					break;
				}
			}
		};
		
		
	};

}
