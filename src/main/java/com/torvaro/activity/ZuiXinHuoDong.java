/*
 * Shows a ranked list fetched from a remote JSON endpoint in a ListView, each row showing four
 * counts and an icon. onCreate binds the views, then starts a background task that parses the
 * response while a progress dialog is shown. The task hands the parsed list to an inner
 * BaseAdapter on the UI thread. A non-null result replaces the adapter's rows, while a null result
 * keeps the existing rows and shows a timeout toast.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.cache.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.jiexi.Json;
import com.torvaro.model.HongrenListview;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.util.ArrayList;

public class ZuiXinHuoDong extends Activity {
	private ListView zuire_listview;
	private LinearLayout licai_dingyue,licai_addwenzhang,licai_wo;
	private GuanZhuHongRenAsynctask asyncTask;
	private GuanZhuHongRenListView adapter;
	/**
	 * Passed to addData as the append flag; false makes each load replace the rows instead of
	 * appending.
	 */
	private boolean ListviewType = false;// 是否刷新listView集合
	private CustomProgressDialog progressDialog;
	private RelativeLayout guanzhu_all;
	private ArrayList<HongrenListview> hongrenlist;
	private ImageView imageView_goback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_zuirewenzhang);
		// find must run before setAdapter, since setAdapter uses the list view and the adapter
		// created in find; init then attaches listeners to the views found there.
		find();
		setAdapter();
		init();
	}

	private void startProgressDialog() {
		// The dialog is created lazily and reused until stopProgressDialog clears the field, so
		// after a stop the next start builds a new one.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Nulling the field makes a repeated stop a no-op.
			progressDialog = null;
		}
	}

	private void find() {
		zuire_listview=(ListView) findViewById(R.id.zuirewenzhang_listview);
		imageView_goback=(ImageView) findViewById(R.id.web_imageView3);
		// The adapter starts with an empty list, so the view shows no rows until the task delivers
		// data.
		adapter = new GuanZhuHongRenListView(500, this);//初始化适配器
		licai_dingyue=(LinearLayout) findViewById(R.id.licai_dingyue);
		licai_addwenzhang=(LinearLayout) findViewById(R.id.licai_addwenzhang);
		licai_wo=(LinearLayout) findViewById(R.id.licai_wo);
		
	}

	private void setAdapter() {	

		asyncTask = new GuanZhuHongRenAsynctask();
		// execute runs onPreExecute at once, showing the dialog, but onPostExecute is posted to
		// the UI thread, so the adapter set on the next line is attached before any data arrives.
		asyncTask.execute("http://www.weekly-portal.example/interface_android/licai/lc_pop_rank.php");
		zuire_listview.setAdapter(adapter);

	}

	private void init() {
		// 返回
		imageView_goback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {			
			}
		});
		// list条目
		zuire_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		//我订阅的鸿人
		licai_dingyue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		//添加文章
		licai_addwenzhang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		//我
		licai_wo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
	}

	private class GuanZhuHongRenAsynctask extends AsyncTask<String, Void, ArrayList<HongrenListview>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}
		@Override
		protected ArrayList<HongrenListview> doInBackground(String... params) {
			try {
				// Runs on a background thread and also stores the list in the activity field
				// hongrenlist.
				hongrenlist = Json.getRenQiPaiHangJSONObject(params[0]);
				System.out.println("hongrenlist==" + hongrenlist);
			} catch (Exception e) {
				e.printStackTrace();		
			}
			return hongrenlist;
		}
			@Override
			protected void onPostExecute(ArrayList<HongrenListview> result) {
				System.out.println("~~~~~~~~~~~~~~result==" + result);
				if (result != null) {
					// false selects replace mode in addData, so the old rows are cleared before
					// the new ones are added.
					ListviewType = false;
					adapter.addData(result, ListviewType);
					adapter.notifyDataSetChanged();
				}
				// The dialog is dismissed on both the success and the failure path.
				stopProgressDialog();
				if (result == null)// 解析数据后显示且不刷新集合数据，防止刷新空把集合覆盖掉
				{
					System.out.println("解析空不刷新");
						Toast.makeText(ZuiXinHuoDong.this,
								"连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG)
								.show();				
				}
				super.onPostExecute(result);

			}
		}

	/**
	 * Backs the list with alist and reuses row views through a ViewHolder stored as the view tag.
	 */
	private class GuanZhuHongRenListView extends BaseAdapter {// 鸿人适配器
		private boolean mBusy = false;
		private int mCount;
		private Context mContext;
		ArrayList<HongrenListview> alist;
		private ImageLoader mImageLoader;
		public GuanZhuHongRenListView(int count, Context context) {
			mCount = count;
			mContext = context;
			mImageLoader = new ImageLoader(context);
			alist = new ArrayList<HongrenListview>();
		}

		private void setFlagBusy(boolean busy) {
			mBusy = busy;
		}

		public ArrayList<HongrenListview> get_list() {
			return alist;
		}

		/**
		 * With listtype true, result is appended; otherwise it replaces the list. For example,
		 * with 3 rows held and 2 in result, true leaves 5 rows and false leaves 2. result must be
		 * non-null, and the only caller checks this.
		 */
		public void addData(ArrayList<HongrenListview> result, boolean listtype) {
			if (listtype) {// 根据listtype类型刷新/添加数据,true为添加数据，false为刷新数据
				alist.addAll(result);
			} else {
				alist.clear();
				alist.addAll(result);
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
			// Row ids are plain positions, so the same id can point to a different item after a
			// reload.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means no recycled row, so the layout is inflated and its views
			// are looked up once and cached in the holder; later calls read them back from the
			// tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ZuiXinHuoDong.this)
						.inflate(R.layout.hongren_rank_item, null);
				holder.image2 = (ImageView) convertView
						.findViewById(R.id.imageView2);
				holder.image1 = (ImageView) convertView
						.findViewById(R.id.imageView1);
				holder.image3 = (ImageView) convertView
						.findViewById(R.id.imageView3);
				holder.tv_ql_1 = (TextView) convertView
						.findViewById(R.id.textView1);
				holder.tv_ql_2 = (TextView) convertView
						.findViewById(R.id.textView2);
				holder.tv_ql_3 = (TextView) convertView
						.findViewById(R.id.textView3);
				holder.tv_ql_4 = (TextView) convertView
						.findViewById(R.id.textView4);
				holder.tv_ql_5 = (TextView) convertView
						.findViewById(R.id.textView5);
				holder.tv_ql_6 = (TextView) convertView
						.findViewById(R.id.textView6);

				holder.tv_ql_7 = (TextView) convertView
						.findViewById(R.id.textView7);
				// 内部类的自定义组件的控件的设置
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			// adapter is the outer field holding this same instance, so adapter.alist is this
			// adapter's own list.
			if (adapter.alist != null) {
				holder.tv_ql_3.setText("关注 "
						+ adapter.alist.get(position).getHongrentonum());
				holder.tv_ql_4.setText("人气  "
						+ adapter.alist.get(position).getHongrentotlerednum());
				holder.tv_ql_5.setText("人气 "
						+ adapter.alist.get(position).getHongrenfromnum());
				holder.tv_ql_6.setText("订阅 "
				+ adapter.alist.get(position).getHongrenheart());
				
				String urlpath = adapter.alist.get(position).getHongrenicon();
				if (mBusy == false) {
					System.out.println("000000000000000000000000");
					mImageLoader.DisplayImage(urlpath, holder.image2, false);

				} else {
					mImageLoader.DisplayImage(urlpath, holder.image2, false);
				}
			} else {
				System.out.println("连接超时请重试");
			}
			return convertView;
		}

	}

}
