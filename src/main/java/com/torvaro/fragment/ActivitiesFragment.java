/*
 * Shows a list of activity images loaded from one XML address that is fetched twice, once by a
 * task that reads a flag choosing between the list and a placeholder text, and once by a task that
 * parses the list rows. onCreateView finds the views, starts both tasks and installs the adapter;
 * the tasks' results reach the views in onPostExecute on the main thread. The list task shows a
 * progress dialog before it fetches and dismisses it when done. Tapping a row opens a web-view
 * screen with that row's url, a title and the stored uid.
 */
package com.torvaro.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.activity.ActivityFragment_WebView;
import com.torvaro.cache.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.jiexi.AnalyticalXMLByPull;
import com.torvaro.model.ActivityFragment;
import com.torvaro.model.TouziHead;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.io.InputStream;
import java.util.ArrayList;

public class ActivitiesFragment extends BaseFragment {

	private TextView activity_fragment_textview;
	private ListView activity_id;
	private gettzzxOpenidAsynctask openidAsynctask;
	private ArrayList<TouziHead> channelmodel;
	private listViewAsynctask listViewAsynctask;
	private SharedPreferences sp;
	private listViewAdapter listViewAdapter;
	private CustomProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activityfragment_layout, null);
		sp = getActivity().getSharedPreferences("saveUserNamePwd",
				getActivity().MODE_PRIVATE);
		System.out.println("活动也～～～～");
		// find must run first, because setAdapter uses activity_id and the tasks later toggle both
		// views it stores.
		find(view);
		setAdapter();
		init();
		return view;
	}

	/**
	 * Creates the dialog only when none exists; stopProgressDialog clears the field, so each show
	 * after a stop gets a new dialog.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private void find(View view) {
		activity_fragment_textview = (TextView) view
				.findViewById(R.id.activity_fragment_textview);
		activity_id = (ListView) view.findViewById(R.id.activity_id);
	}

	private void init() {

	}

	private void setAdapter() {
		// Both tasks are started before listViewAdapter is assigned; this holds up because their
		// onPostExecute runs on the main thread after onCreateView returns, by which time the
		// adapter field is set.
		openidAsynctask = new gettzzxOpenidAsynctask();
		listViewAsynctask = new listViewAsynctask();
		sp.getString("uid", "");
		openidAsynctask.execute("http://www.weekly-news.example/interface_android/mobile_activity.xml");
		listViewAsynctask.execute("http://www.weekly-news.example/interface_android/mobile_activity.xml");
		// The adapter begins with an empty list, so the ListView shows no rows until the list task
		// delivers data.
		listViewAdapter = new listViewAdapter(500, getActivity());
		activity_id.setAdapter(listViewAdapter);
		activity_id.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				System.out.println("222222222222222222222222222222");
				SharedPreferences preferences = getActivity()
						.getSharedPreferences("saveUserNamePwd",
								getActivity().MODE_PRIVATE);
				String usernameresult = preferences.getString("uid", "");
				Intent intent = new Intent();
				intent.setClass(getActivity(),
						ActivityFragment_WebView.class);
				System.out.println("arg2===========" + arg2);
				// arg2 is the tapped row's position, used as an index into the same list that
				// getView reads by position, so the url matches the row shown.
				intent.putExtra("activityfragmentwebview_url",
						listViewAdapter.list.get(arg2).url);
				intent.putExtra("heard", "活动");
				intent.putExtra("usernameresult", usernameresult);
				startActivity(intent);
			}
		});
	}

	/**
	 * Returns null when the XML stream can't be opened, which onPostExecute reports as a timeout;
	 * otherwise it returns the parsed entries, whose first entry's activityvalue decides
	 * visibility.
	 */
	private class gettzzxOpenidAsynctask extends
			AsyncTask<String, Void, ArrayList<TouziHead>> {

		@Override
		protected ArrayList<TouziHead> doInBackground(String... arg0) {
			ArrayList<TouziHead> re = null;
			InputStream is = AnalyticalXMLByPull.getInputStremXml(arg0[0]);

			if (is != null) {
				System.out.println("11111111111111111111111111111111111111");
				channelmodel = AnalyticalXMLByPull
						.parseXMLActivityFragmentOpenid(is, "UTF-8");
				System.out.println("channelmodel=="
						+ channelmodel.get(0).activityvalue);
				re = channelmodel;
			}
			return re;
		}

		@Override
		protected void onPostExecute(ArrayList<TouziHead> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG)
						.show();
			} else {
				// "0" 表示当前没有活动，显示提示文字
				boolean openid = channelmodel.get(0).activityvalue
						.equals("0");
				if (openid) {
					activity_id.setVisibility(View.GONE);
					activity_fragment_textview.setVisibility(View.VISIBLE);
				} else {
					activity_id.setVisibility(View.VISIBLE);
					activity_fragment_textview.setVisibility(View.GONE);
				}
			}

		}

	}
	
	/**
	 * Row count comes from list.size(); each row shows one image loaded from its item's image url.
	 */
	private class listViewAdapter extends BaseAdapter{
		public listViewAdapter(int i, Context context) {
			this.mCount = i;
			this.mContext = context;
			this.mImageLoader = new ImageLoader(context);
			list = new ArrayList<ActivityFragment>();
			System.out.println("活动adapter");
		}

		private int mCount;
		private Context mContext;
		ArrayList<ActivityFragment> list = null;

		private ImageLoader mImageLoader;

		private boolean busy_huodong = false;

		private void setFlagBusy(boolean f) {
			busy_huodong = f;
		}

		public ArrayList<ActivityFragment> get_list() {
			return list;
		}

		/**
		 * Clears before adding, so each delivery replaces the rows instead of appending and a
		 * repeated load never doubles them.
		 */
		public void addData(ArrayList<ActivityFragment> result) {
			if (list == null) {
				list.addAll(result);
			} else {
				list.clear();
				list.addAll(result);
			}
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
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder holder;
			// A new row is inflated and its ImageView cached in a ViewHolder tag only when no
			// recycled view is offered; recycled rows reuse the cached holder.
			if (arg1 == null) {
				holder = new ViewHolder();
				arg1 = LayoutInflater.from(getActivity()).inflate(
						R.layout.activityfragment_layout_item, arg2, false);
				holder.image = (ImageView) arg1
						.findViewById(R.id.activity_image_id);
				arg1.setTag(holder);
			} else {
				holder = (ViewHolder) arg1.getTag();
			}
			if (listViewAdapter.list != null) {
				String urlpath = listViewAdapter.list.get(arg0).getImageurl();
				if (!busy_huodong) {
					System.out.println("000000000000000000000000=" + urlpath);
					mImageLoader.DisplayImage(urlpath, holder.image, false);
				} else {
					mImageLoader.DisplayImage(urlpath, holder.image, false);
					System.out.println("2222222222222222222222222222222");
				}
			} else {
				System.out.println("连接超时");
			}
			return arg1;
		}
	} 
	
	/**
	 * onPreExecute and onPostExecute run on the main thread, so the dialog and adapter are touched
	 * there, while the download and parse run in doInBackground.
	 */
	private class listViewAsynctask extends
			AsyncTask<String, Void, ArrayList<ActivityFragment>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected ArrayList<ActivityFragment> doInBackground(String... params) {
			ArrayList<ActivityFragment> ht = null;
			InputStream is = AnalyticalXMLByPull.getInputStremXml(params[0]);
			if (is != null) {
				ht = AnalyticalXMLByPull.parseXMLFromActivity(is, "utf-8");
			}
			return ht;
		}

		@Override
		protected void onPostExecute(ArrayList<ActivityFragment> re) {
			if (re != null) {
				System.out.println("re==" + re);
				listViewAdapter.addData(re);
			}
			// Notifies even when re is null so the list redraws, and dismisses the dialog on both
			// paths before the timeout toast.
			listViewAdapter.notifyDataSetChanged();
			stopProgressDialog();
			if (re == null) {
				Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG)
						.show();
			}
			super.onPostExecute(re);
		}
	}

}
