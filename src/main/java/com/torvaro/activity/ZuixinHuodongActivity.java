/*
 * Shows a list of activity images parsed from a remote XML feed and opens a web view for the
 * tapped item. setAdapter starts two background tasks on the same feed. One parses a switch value
 * that decides whether the list or a fallback text view is visible. The other parses the items
 * into the adapter while a progress dialog is shown. Tapping a row passes that item's url, a
 * heading and the stored uid to ActivityFragment_WebView. Each task shows its own timeout toast
 * when it gets null, so a failed load can produce two toasts.
 */
package com.torvaro.activity;

import android.app.Activity;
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

import com.torvaro.cache.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.jiexi.AnalyticalXMLByPull;
import com.torvaro.model.ActivityFragment;
import com.torvaro.model.TouziHead;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.io.InputStream;
import java.util.ArrayList;

public class ZuixinHuodongActivity extends Activity{

	private ImageView huodong_imageView3; 
	private ListView activity_id;
	private TextView activity_fragment_textview;
	private listViewAdapter listViewAdapter;//活动适配器
	private listViewAsynctask listViewAsynctask;//活动异步
	private gettzzxOpenidAsynctask openidAsynctask;
	private ArrayList<TouziHead> channelmodel;
	private CustomProgressDialog progressDialog;
	private SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodong_layout);
		// The same preferences file is opened again in the item click handler, which reads the uid
		// at tap time.
		sp = getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
		System.out.println("活动也～～～～");
		find();
		setAdapter();
		init();
	}

	/**
	 * dialog动画*/
	private void startProgressDialog() {
		// The dialog is reused until stopProgressDialog clears the field.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
	}

	/**
	 * dialog停止*/
	private void stopProgressDialog() {
		if (progressDialog != null) {
			// Nulling the field after dismiss makes a second stop a no-op and forces a fresh
			// dialog on the next start.
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 找到组件*/
	private void find() {
		activity_fragment_textview = (TextView) findViewById(R.id.huodong_textview);
		activity_id = (ListView) findViewById(R.id.huodong_activity_id);
		huodong_imageView3=(ImageView) findViewById(R.id.huodong_imageView3);
		huodong_imageView3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back image simply closes this activity.
				finish();				
			}
		});
	}

	/**
	 * 初始化设置*/
	private void init() {
		
	}

	/**
	 * 设置listView适配器*/
	private void setAdapter() {
		openidAsynctask = new gettzzxOpenidAsynctask();
		listViewAsynctask = new listViewAsynctask();
		// Both tasks read the same feed, and only listViewAsynctask shows the progress dialog.
		// Creating the adapter after execute works because both onPostExecute calls are posted to
		// the UI thread and run after onCreate returns.
		openidAsynctask.execute("http://www.weekly-portal.example/interface_android/mobile_activity.xml");
		listViewAsynctask.execute("http://www.weekly-portal.example/interface_android/mobile_activity.xml");		
		 listViewAdapter = new listViewAdapter(500, this);
		activity_id.setAdapter(listViewAdapter);
		//item点击事件
		activity_id.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				System.out.println("222222222222222222222222222222");
				SharedPreferences sp = getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
				// An empty string is passed on when no uid has been stored.
				String usernameresult = sp.getString("uid", "");
				
				Intent intent = new Intent();
				intent.setClass(ZuixinHuodongActivity.this, ActivityFragment_WebView.class);
				System.out.println("arg2==========="+arg2);
				// arg2 is the clicked position and indexes the adapter's list directly.
				intent.putExtra("activityfragmentwebview_url", listViewAdapter.list.get(arg2).url);
				intent.putExtra("heard", "活动");
				intent.putExtra("usernameresult", usernameresult);
				startActivity(intent);
			}
		});
	}
	/**
	 * 读取活动开关，决定显示列表还是提示文字*/
	private class gettzzxOpenidAsynctask extends AsyncTask<String, Void, ArrayList<TouziHead>>
	{

		@Override
		protected ArrayList<TouziHead> doInBackground(String... params) {
			// A null stream skips parsing and returns null, which onPostExecute reports with a
			// toast.
			InputStream is = AnalyticalXMLByPull.getInputStremXml(params[0]);
			if (is != null) {
				System.out.println("11111111111111111111111111111111111111");
				 // The parsed list is kept in the activity field channelmodel as well as being
				 // returned, so onPostExecute can read either.
				 channelmodel = AnalyticalXMLByPull
						.parseXMLActivityFragmentOpenid(is, "UTF-8");
				System.out.println("channelmodel==" + channelmodel);
				return channelmodel;
			}
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<TouziHead> result) {
			super.onPostExecute(result);
			if(result==null)
			{
				Toast.makeText(ZuixinHuodongActivity.this, "连接超时，请重试！", Toast.LENGTH_LONG).show();
			}else{
				// Only the first entry is read, so a non-null result needs at least one element.
				// An activityvalue of "0" hides the list and shows the text view, and any other
				// value shows the list.
				if(channelmodel.get(0).activityvalue.equals("0")){
					activity_id.setVisibility(View.GONE);
					activity_fragment_textview.setVisibility(View.VISIBLE);
				}else{
					activity_id.setVisibility(View.VISIBLE);
					activity_fragment_textview.setVisibility(View.GONE);
				}
			}
		}
		
		
	}
	// --------------------------------活动适配器
	private class listViewAdapter extends BaseAdapter {
		
		/**
		 * Filled by addData; getView reads it through the outer listViewAdapter field, which
		 * refers to this same instance.
		 */
		ArrayList<ActivityFragment> list=null;
	
		private boolean busy_huodong=false;
		private int mCount;
		private Context mContext;
		private ImageLoader mImageLoader;

		public listViewAdapter(int count, Context context) {
			mCount = count;
			mContext = context;
			mImageLoader = new ImageLoader(context);
			list=new ArrayList<ActivityFragment>();
			System.out.println("活动adapter");
			

		}
		private void setFlagBusy(boolean busy_huodong) {
			this.busy_huodong = busy_huodong;
		}
		public ArrayList<ActivityFragment> get_list() {
			return list;
		}
		/**
		 * list is set in the constructor and never reassigned, so each call takes the else branch
		 * and replaces the rows. For example, 4 old rows and a result of 2 leave 2.
		 */
		public void addData(ArrayList<ActivityFragment> result) {
			if(list==null) {
				list.addAll(result);
			}
			else{
				list.clear();
				list.addAll(result);
			}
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
			ViewHolder holder;
			// Without a recycled row, the item layout is inflated against parent without attaching
			// it, and the image view is cached in a ViewHolder tag for later reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ZuixinHuodongActivity.this)
						.inflate(R.layout.activityfragment_layout_item, parent, false);
				holder.image = (ImageView) convertView
						.findViewById(R.id.activity_image_id);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if(listViewAdapter.list!=null){
				
				// Each row shows only the item's image, loaded from its URL through ImageLoader.
				String urlpath = listViewAdapter.list.get(position).getImageurl();
				if(busy_huodong==false){
					System.out.println("000000000000000000000000="+urlpath);
					mImageLoader.DisplayImage(urlpath, holder.image, false);		
				}else{
					mImageLoader.DisplayImage(urlpath, holder.image, false);
					System.out.println("2222222222222222222222222222222");
				}
			}else{				
				System.out.println("连接超时");
			}
			return convertView;
		}
	}
	/**
	 * 活动listview异步进程*/
	private class listViewAsynctask extends AsyncTask<String, Void, ArrayList<ActivityFragment>> {	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog shown here is dismissed in onPostExecute whatever the result.
			startProgressDialog();
		}
		@Override
		protected ArrayList<ActivityFragment> doInBackground(String... params) {
			InputStream is = AnalyticalXMLByPull.getInputStremXml(params[0]);	
			if(is!=null)
			{
				// A null stream skips parsing, and the null result is reported by onPostExecute
				// with a toast.
				return AnalyticalXMLByPull.parseXMLFromActivity(is, "utf-8");
			}
			else{
				return null;
			}			
			
			
		}

		@Override
		protected void onPostExecute(ArrayList<ActivityFragment> result2) {
			if (result2 != null) {
				System.out.println("re=="+result2);
				// A non-null result replaces the adapter's rows; on null the old rows stay.
				listViewAdapter.addData(result2);
			}
			// Notifying on a null result is harmless because the rows are unchanged.
			listViewAdapter.notifyDataSetChanged();
			stopProgressDialog();	
			if(result2==null)
			{
				Toast.makeText(ZuixinHuodongActivity.this, "连接超时，请重试！", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result2);
		}
		
	}
	// --------------------------------活动适配器结束
	
	
}
