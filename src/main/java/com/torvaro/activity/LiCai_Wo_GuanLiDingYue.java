/*
 * Shows the signed-in user's followed accounts in a pull-to-refresh grid and lets the user open or
 * unfollow each one. On creation an AsyncTask fetches the list for the uid stored in shared
 * preferences, then fills the adapter and attaches it to the grid. Tapping a cell opens LiCai_Ta
 * for that account. Tapping a cell's delete image sends an update request with type=2 from a plain
 * thread, which stores the reply in mGuanZhu_ID and posts message 0. The handler then shows a
 * dialog whose confirm button runs a fresh fetch.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torvaro.cache.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.jiexi.Json;
import com.torvaro.model.GuanZhu_ID;
import com.torvaro.model.LiCai_Wo_main;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.util.ArrayList;

public class LiCai_Wo_GuanLiDingYue extends Activity {
	private PullToRefreshGridView guanlidingyue_pull_refresh_grid;
	private LiCai_Wo_GuanLiDingYueAdapter adapter;
	private ImageView licai_wo_guanlidingyue_imageView3;
	private ArrayList<LiCai_Wo_main> licai_wo_list;
	/**
	 * Always false when passed to addData, so each fetch replaces the grid contents instead of
	 * appending.
	 */
	private boolean ListviewType = false;
	private CustomProgressDialog progressDialog = null;
	private LiCai_GuanZhuGuanLi_Async mLiCai_GuanZhuGuanLi_Async;
	/**
	 * The uid is read from here for every request, and an empty string is sent when none is
	 * stored.
	 */
	private SharedPreferences sp;

	private TextView outtv;
	/**
	 * Written by the unfollow worker thread and read by the handler on the main thread once
	 * message 0 arrives.
	 */
	private ArrayList<GuanZhu_ID> mGuanZhu_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.licai_wo_guanlidingyuelanmu);
		sp = getSharedPreferences("saveUserNamePwd", MODE_PRIVATE);

		licai_wo_guanlidingyue_imageView3 = (ImageView) findViewById(R.id.licai_wo_guanlidingyue_imageView3);
		licai_wo_guanlidingyue_imageView3
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		guanlidingyue_pull_refresh_grid = (PullToRefreshGridView) findViewById(R.id.guanlidingyue_pull_refresh_grid);

		// 异步获得数据
		mLiCai_GuanZhuGuanLi_Async = new LiCai_GuanZhuGuanLi_Async();
		// Created before the task starts so onPostExecute can fill it. The list itself starts
		// empty.
		adapter = new LiCai_Wo_GuanLiDingYueAdapter(500, this);
		mLiCai_GuanZhuGuanLi_Async
				.execute("http://www.finance-weekly.example/interface_android/licai/my_attention_user.php?uid="
						+ sp.getString("uid", ""));

		guanlidingyue_pull_refresh_grid
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						System.out.println("~~~~~~~==" + id);
						Intent intent = new Intent();

						// getItemId returns the position, so id indexes straight into alist. For
						// example, the third cell gives id 2 and alist.get(2).
						intent.putExtra("ta_uid", adapter.alist.get((int) id)
								.getLiCai_Wo_uid());
						intent.setClass(LiCai_Wo_GuanLiDingYue.this,
								LiCai_Ta.class);
						startActivity(intent);

					}
				});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 删除时已返回，本页已关闭，不再弹框
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 0:
				// The custom layout is set on the window after show(), replacing the dialog's
				// default content. setLayout(-1, -2) makes the dialog full width and as tall as
				// its content.
				final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
						LiCai_Wo_GuanLiDingYue.this).create();
				zidongbofangDialog.show();
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
				zidongbofangDialog.getWindow().setLayout(-1, -2);
				zidongbofangDialog.getWindow().setContentView(
						R.layout.dialog_layout_failure);
				outtv = (TextView) zidongbofangDialog.getWindow()
						.findViewById(R.id.failure_dialog);
				// Safe to read index 0 because the worker only posts this message when the list is
				// non-empty.
				outtv.setText(mGuanZhu_ID.get(0).getGuanzhu_black_state());
				zidongbofangDialog.getWindow()
						.findViewById(R.id.tv_alterdialog_buy_1)
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// A new task is built because an AsyncTask instance can be
								// executed only once.
								mLiCai_GuanZhuGuanLi_Async = new LiCai_GuanZhuGuanLi_Async();

								mLiCai_GuanZhuGuanLi_Async
										.execute("http://www.finance-weekly.example/interface_android/licai/my_attention_user.php?uid="
												+ sp.getString("uid", ""));
								adapter.notifyDataSetChanged();
								zidongbofangDialog.dismiss();
							}
						});
				zidongbofangDialog.getWindow()
						.findViewById(R.id.tv_alterdialog_close)
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								zidongbofangDialog.dismiss();
							}
						});
				break;

			default:
				break;
			}

		}
	};

	private class LiCai_GuanZhuGuanLi_Async extends
			AsyncTask<String, Void, ArrayList<LiCai_Wo_main>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 显示进度圈
			startProgressDialog();
		}

		@Override
		protected ArrayList<LiCai_Wo_main> doInBackground(String... params) {
			try {
				// The result goes into the activity field. If parsing throws, the field keeps its
				// earlier value, so a failed reload returns the previous list and a failed first
				// load returns null.
				licai_wo_list = Json
						.get_LiCai_Wo_GuanLiGuanZhu_JSONObject(params[0]);
				System.out.println("licai_wo_list==" + licai_wo_list);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return licai_wo_list;
		}

		@Override
		protected void onPostExecute(ArrayList<LiCai_Wo_main> result) {
			System.out.println("~~~~~~~~~~~~~~result==" + result);
			// A non-null result replaces the adapter data, reattaches the adapter and ends the
			// pull-to-refresh state. A null result only shows a timeout toast.
			if (result != null) {
				ListviewType = false;
				System.out.println("result==" + result.size());
				adapter.addData(result, ListviewType);
				guanlidingyue_pull_refresh_grid.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				guanlidingyue_pull_refresh_grid.onRefreshComplete();
			} else if (result == null) {
				Toast.makeText(LiCai_Wo_GuanLiDingYue.this, "连接超时，请重试！",
						Toast.LENGTH_LONG).show();
			}
			// Runs in both branches, so the spinner from onPreExecute is always dismissed.
			stopProgressDialog();
			super.onPostExecute(result);
		}
	}

	private class LiCai_Wo_GuanLiDingYueAdapter extends BaseAdapter {

		ArrayList<LiCai_Wo_main> alist;
		private int mCount;
		// 我们自己实现了ImageLoader类
		private ImageLoader mImageLoader;
		private boolean mBusy = false;

		private Context mContext;

		public LiCai_Wo_GuanLiDingYueAdapter(int count, Context context) {
			super();
			mCount = count;
			mContext = context;
			mImageLoader = new ImageLoader(context);
			alist = new ArrayList<LiCai_Wo_main>();
		}

		private void setFlagBusy(boolean busy) {
			mBusy = busy;
		}

		public ArrayList<LiCai_Wo_main> get_list() {
			return alist;
		}

		/**
		 * true appends to the current items. false clears them first, so the grid shows exactly
		 * the latest response.
		 */
		public void addData(ArrayList<LiCai_Wo_main> result,
				boolean listviewtype) {
			if (listviewtype) {
				this.alist.addAll(result);
			} else {
				alist.clear();
				this.alist.addAll(result);
			}
		}

		@Override
		public int getCount() {
			return alist.size();
		}

		@Override
		public Object getItem(int position) {
			return alist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, which the item click listener relies on.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final ViewHolder viewHolder;
			// Recycled views reuse their holder, but the child views are looked up again on every
			// call below.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				System.out.println("222222222222222~~~~");
				System.out.println("alist==" + alist.get(position).getLiCai_Wo_icon());
				convertView = LayoutInflater.from(LiCai_Wo_GuanLiDingYue.this)
						.inflate(R.layout.guanliguanzhu_gridview_item, null);

				convertView.setTag(viewHolder);
			} else {

				viewHolder = (ViewHolder) convertView.getTag();

			}
			viewHolder.image1 = (ImageView) convertView
					.findViewById(R.id.guanliguanzhi_herad);
			viewHolder.image2 = (ImageView) convertView
					.findViewById(R.id.guanliguanzhi_shanchu);
			viewHolder.tv_info = (TextView) convertView
					.findViewById(R.id.guanliguanzhi_textview);

			System.out.println("alist.get(position).getLiCai_Wo_icon()=="
					+ alist.get(position).getLiCai_Wo_icon());
			System.out.println("alist.get(position).getLiCai_Wo_nickname()=="
					+ alist.get(position).getLiCai_Wo_nickname());
			mImageLoader.DisplayImage(alist.get(position).getLiCai_Wo_icon(),
					viewHolder.image1, false);
			viewHolder.tv_info.setText(alist.get(position)
					.getLiCai_Wo_nickname());
			// The position is captured here so the click handler unfollows the account this cell
			// was bound for.
			final int guanzhuid = position;
			viewHolder.image2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					System.out.println("22222222222222");
					new Thread() {

						@Override
						public void run() {
							try {
								// Runs off the main thread. The reply is kept in the activity
								// field rather than touching views here, because only the handler
								// may update the UI.
								mGuanZhu_ID = Json
										.getGuanZhu_Black_JSONObject("http://www.finance-weekly.example/interface_android/licai/update_user_attention.php?uid="
												+ sp.getString("uid", "")
												+ "&toid="
												+ alist.get(guanzhuid)
														.getLiCai_Wo_uid()
												+ "&type=2");

								// An empty or null reply posts nothing, so the user then sees no
								// dialog and the grid is not reloaded.
								if (mGuanZhu_ID != null && mGuanZhu_ID.size() > 0) {
									Message msg = handler.obtainMessage();
									msg.what = 0;
									handler.sendMessage(msg);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}.start();
				}
			});

			return convertView;
		}

	}

	/** 自定义加载进度的dialog */
	private void startProgressDialog() {
		// Created lazily. stopProgressDialog clears the reference, so each later fetch builds a
		// new dialog.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();

	}

	/** 停止进度Dialog */
	private void stopProgressDialog() {
		// The null check lets this be called even when no dialog was started.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

	}
}
