/*
 * Shows a paged list of articles fetched from a hot-article endpoint, with pull-to-refresh and
 * load-more on a custom list view. onCreate binds the views, starts the first request for page 1,
 * then wires the listeners. Each request runs in an AsyncTask that parses the response off the UI
 * thread. Back on the UI thread, it hands the list to one adapter, which replaces or appends
 * depending on the shared ListviewType flag. The page number for the next load-more is kept in the
 * saveUserNamePwd preferences under "page", copied from the first article of the latest non-empty
 * result, and the adapter picks one of four row layouts per article.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.cache.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.jiexi.Json;
import com.torvaro.listView.MyListView;
import com.torvaro.model.LiCai_Article;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.util.ArrayList;

public class ZuiRewenzhang extends Activity{
	private ImageView imageView_goback;
	private MyListView zuire_listview; 
	private GuanZhuHongRenListView adapter;
	private GuanZhuHongRenAsynctask asyncTask;
	private NewLoadAsyncTask asyncTask2;
	/**
	 * Written by the refresh task on its background thread and returned from it; reset to null
	 * when parsing throws.
	 */
	private ArrayList<LiCai_Article> zuirewenzhanglist;
	/**
	 * Result of the last load-more request, kept apart from the refresh result; null after a
	 * failed parse.
	 */
	private ArrayList<LiCai_Article> zuirewenzhanglist2;
	/**
	 * Tells adapter.addData whether to append (true) or replace (false); each task sets it just
	 * before calling addData, so its value only matters at that call.
	 */
	private boolean ListviewType = false;
	/**
	 * Opened in onCreate; supplies the uid for every request URL and stores the next page number
	 * under "page".
	 */
	private SharedPreferences sharedPreferences = null;
	/**
	 * Created lazily and dropped on dismiss, so the next show after a stop builds a new dialog.
	 */
	private CustomProgressDialog progressDialog;
	private LinearLayout licai_dingyue;//我的订阅
	private LinearLayout licai_addwenzhang;//添加
	private LinearLayout licai_wo;//我
	private RelativeLayout guanzhu_all;	
    private TextView zuirewenzhang_head_title;//标题显示
	/**
	 * The order matters: sharedPreferences must be set before setAdapter builds the URL, and find
	 * must run first because setAdapter and init use the list view and adapter it creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_zuirewenzhang);
		sharedPreferences = getSharedPreferences("saveUserNamePwd", MODE_PRIVATE);
		find();
		setAdapter();
	   init();
	}
	//进度框开始出现
	private void startProgressDialog(){
		// Reuses the dialog that is still held, so two overlapping tasks show the same instance
		// instead of stacking two.
		if (progressDialog == null){
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
	}
	//进度框停止
	
	private void stopProgressDialog(){
		if (progressDialog != null){
			progressDialog.dismiss();
			// Clearing the reference makes any further stop call a no-op until start creates a new
			// dialog.
			progressDialog = null; 
		}
	}
	private void find(){
		//接收传给的值
		Intent intent = getIntent();
		
		zuire_listview = (MyListView) this.findViewById(R.id.zuirewenzhang_listview);
		imageView_goback = (ImageView) this.findViewById(R.id.web_imageView3);
		adapter = new GuanZhuHongRenListView(500, this);//传值500只是为创建listView时候有个值，可忽略
		
		licai_dingyue = (LinearLayout) this.findViewById(R.id.licai_dingyue);
		licai_addwenzhang = (LinearLayout) this.findViewById(R.id.licai_addwenzhang);
		licai_wo = (LinearLayout) this.findViewById(R.id.licai_wo);
		zuirewenzhang_head_title =(TextView) this.findViewById(R.id.zuirewenzhang_head_title);
		//赋值传给的值
		zuirewenzhang_head_title.setText(intent.getStringExtra("licai_wenzhang_titel"));
	}
	private void setAdapter(){
		//接收传给的值
		Intent intent = getIntent();
		//执行请求数据
		asyncTask = new GuanZhuHongRenAsynctask();
		// The uid falls back to an empty string when none is stored, and page is fixed at 1, so
		// this first load always replaces the list contents.
		asyncTask.execute("http://api.sample-news.example/interface_android/licai/hot_article.php?uid=" + sharedPreferences.getString("uid", "")+"&page=1&type="+intent.getStringExtra("type"));
		
		// The adapter is attached while still empty; rows appear once onPostExecute fills it and
		// calls notifyDataSetChanged.
		zuire_listview.setAdapter(adapter);
		
		
	}
	private void init(){
	
		//返回键的点击事件
		imageView_goback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                ZuiRewenzhang.this.finish();
			}
		});
	
		zuire_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id comes from getItemId, which returns the position itself, so it indexes
				// alist directly.
				LiCai_Article mLiCai_Article = adapter.alist.get((int) id);
		         Intent intent = new Intent();
		         intent.setClass(ZuiRewenzhang.this, WoDeDingYue_Artucle.class);
					
					intent.putExtra("idnumber", mLiCai_Article.getLiCai_Article_aid());
					// The source marker and both header strings are fixed values; only the article
					// id, title and create time vary per row.
					intent.putExtra("from_tiaozhuan", "licai_shouye");
					intent.putExtra("title", mLiCai_Article.getLiCai_Article_title());
					intent.putExtra("pubDate", mLiCai_Article.getLiCai_Article_createtime());
					intent.putExtra("heard_title", "红k线");// 显示标题
					intent.putExtra("heard", "红k线");// 显示标标志
					startActivity(intent);
					// Called right after startActivity so the custom slide animations replace the
					// default transition for this switch.
					ZuiRewenzhang.this.overridePendingTransition(
							R.anim.push_to_left, R.anim.push_to_right_close);
			}
		});
		zuire_listview.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				//接收传给的值
				Intent intent = getIntent();
				//重新执行请求
				asyncTask = new GuanZhuHongRenAsynctask();
				// A refresh repeats the page 1 request, so its result replaces the list rather
				// than appending.
				asyncTask.execute("http://api.sample-news.example/interface_android/licai/hot_article.php?uid=" + sharedPreferences.getString("uid", "")+"&page=1&type="+intent.getStringExtra("type"));
				// These run immediately with the current contents; the fresh data arrives later
				// through the task's onPostExecute, and the refresh header is closed here without
				// waiting for it.
				zuire_listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
                zuire_listview.onRefreshComplete();
			}
		});	
		zuire_listview.setOnLoadMoreListener(new MyListView.IOnLoadMoreListener() {
			
			@Override
			public void OnLoadMore() {
				//加载更多
				asyncTask2 = new NewLoadAsyncTask();
				Intent intent = getIntent();
				// The page comes from the value the last successful load saved; if none was stored
				// yet the parameter is sent empty.
				asyncTask2.execute("http://api.sample-news.example/interface_android/licai/hot_article.php?uid=" + sharedPreferences.getString("uid", "")+"&page="+sharedPreferences.getString("page", "")+"&type="+intent.getStringExtra("type"));
				adapter.notifyDataSetChanged();
			}
		});
		//我的订阅
		licai_dingyue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		//添加
		licai_addwenzhang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		//我
		licai_wo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		
	}
	
	/**
	 * Loads page 1 and replaces the adapter's data; also used by pull-to-refresh.
	 */
	private class GuanZhuHongRenAsynctask extends AsyncTask<String, Void, ArrayList<LiCai_Article>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}
		@Override
		protected ArrayList<LiCai_Article> doInBackground(String... params) {
			try {
				// On any exception the field is cleared, so null is returned.
				zuirewenzhanglist = Json.getZuiRenwenzhang_JSONObject(params[0]);
				System.out.println("zuirewenzhanglist=="+zuirewenzhanglist);
			} catch (Exception e) {
				e.printStackTrace();
				zuirewenzhanglist = null;
			}
			return zuirewenzhanglist;
		}
		protected void onPostExecute(ArrayList<LiCai_Article> result) {
			System.out.println("~~~~~~~~~~~~~~result=="+result);
			if(result!=null){
				SharedPreferences.Editor edit = sharedPreferences.edit();
				// An empty result still replaces the list, leaving it empty, but keeps the
				// previously stored page number.
				if (!result.isEmpty()) {
					edit.putString("page", result.get(0).getPage());
				}
				edit.commit();
				// False makes addData clear the old rows before adding these.
				ListviewType = false;
				adapter.addData(result, ListviewType);
				adapter.notifyDataSetChanged();
			}
			// The dialog closes on every outcome; only a null result, from a failed request or
			// parse, adds the timeout toast.
			stopProgressDialog();
			if (result == null) {
				System.out.println("解析空不刷新");
				Toast.makeText(ZuiRewenzhang.this, "连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * Holds the article list and builds rows from it; the activity and both tasks reach its alist
	 * directly.
	 */
	private class GuanZhuHongRenListView extends BaseAdapter {
		private Context mContext;
		private int mCount;
		private ImageLoader mImageLoader;
		private boolean mBusy = false;
		ArrayList<LiCai_Article> alist;
		public GuanZhuHongRenListView(int count, Context context) {
			this.mCount = count;
			this.mContext = context;
			this.mImageLoader = new ImageLoader(context);
			alist = new ArrayList<LiCai_Article>();
		}
		private void setFlagBusy(boolean busy) {
			this.mBusy = busy;
		}
		public ArrayList<LiCai_Article> get_list() {
			return alist;
		}
		/**
		 * With listtype true the new articles follow the existing ones; with false the list is
		 * cleared first, e.g. 10 rows plus 5 new gives 15 when appending and 5 when replacing.
		 */
		public void addData(ArrayList<LiCai_Article> result, boolean listtype) {
			if (listtype) {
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
			// Positions double as ids, which the item click handler relies on.
			return position;
		}
		@Override
		public int getViewTypeCount() {
			// Matches the four layouts that getItemViewType maps articles to, so the list view
			// keeps a separate recycle pool per layout.
			return 4;
		}
		@Override
		public int getItemViewType(int position) {
			// Type starts as the position and is overwritten by the checks below. A non-null name
			// wins first, giving 0; otherwise title_num "1", "0" and "3" give 1, 2 and 3. Any
			// other title_num returns the position unchanged.
			int type = position;
			if(adapter.alist.get(position).getLiCai_Article_name()!=null){
				type = 0;
			}
			else if (adapter.alist.get(position).getLiCai_Article_title_num().equals("1")){
				type  =1;
			}
			else if (adapter.alist.get(position).getLiCai_Article_title_num().equals("0")){
				type  =2;
			}
			else if (adapter.alist.get(position).getLiCai_Article_title_num().equals("3")){
				type  =3;
			}
			return type;
		}
		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			// 判断标题数量
			final int type = getItemViewType(arg0);
			// 纯文字
			ViewHolder LiCaiholder1 = null;
			// 左1右3
			ViewHolder LiCaiholder2 = null;
			// 大图
			ViewHolder LiCaiholder3 = null;
			// 三联图
			ViewHolder LiCaiholder4 = null;
			// A fresh row inflates the layout for its type and stores the matching ViewHolder as
			// the view's tag for later reuse.
			if (arg1 == null) {
				if (adapter.alist != null) {
					
					
					System.out.println("adapter.alist.get(arg0).getLiCai_Article_name()=="+adapter.alist.get(arg0).getLiCai_Article_name());
					if(type == 0){
						
						System.out.println("2222222222222");
						 LiCaiholder1 = new ViewHolder();
						arg1 = LayoutInflater.from(ZuiRewenzhang.this).inflate(R.layout.licaifragment_item_2, null);
						 LiCaiholder1.tv_title = (TextView) arg1
								.findViewById(R.id.licaifragment_item_2_name);
						arg1.setTag(LiCaiholder1);
					}
					
					else if (type == 1) {
						System.out.println("111111111111111");
						LiCaiholder2 = new ViewHolder();
						arg1 = LayoutInflater.from(ZuiRewenzhang.this).inflate(R.layout.licaifragment_item_1, null);
						LiCaiholder2.image = (ImageView) arg1.findViewById(R.id.licaifragment_item_1_imageview);
						LiCaiholder2.tv_ql_1 = (TextView) arg1.findViewById(R.id.licaifragment_item_1_title);
						LiCaiholder2.tv_ql_2 = (TextView) arg1.findViewById(R.id.licaifragment_item_1_hongbishu);
						LiCaiholder2.tv_ql_3 = (TextView) arg1.findViewById(R.id.licaifragment_item_1_zanshu);
						LiCaiholder2.tv_ql_4 = (TextView) arg1.findViewById(R.id.licaifragment_item_1_);
						LiCaiholder2.tv_ql_5 = (TextView) arg1.findViewById(R.id.licaifragment_item_1_createtime);
						arg1.setTag(LiCaiholder2);

					} else if (type == 2) {
						LiCaiholder3 = new ViewHolder();
						System.out.println("1111111111111");
						arg1 = LayoutInflater.from(ZuiRewenzhang.this).inflate(R.layout.licaifragment_item_4, null);
						LiCaiholder3.image = (ImageView) arg1.findViewById(R.id.img_exclusive_news_list_item);
						LiCaiholder3.tv_ql_1 = (TextView) arg1.findViewById(R.id.licaifragment_item_4_title);
						LiCaiholder3.tv_ql_2 = (TextView) arg1.findViewById(R.id.licaifragment_item_4_hongbishu);
						LiCaiholder3.tv_ql_3 = (TextView) arg1.findViewById(R.id.licaifragment_item_4_zanshu);
						LiCaiholder3.tv_ql_4 = (TextView) arg1.findViewById(R.id.licaifragment_item_4_);
						LiCaiholder3.tv_ql_5 = (TextView) arg1.findViewById(R.id.licaifragment_item_4_createtime);
						LiCaiholder3.tv_ql_6 = (TextView) arg1.findViewById(R.id.licaifragment_item_4_content);
						arg1.setTag(LiCaiholder3);

					} else if (type == 3) {
						System.out.println("333333333333333333333333");
						LiCaiholder4 = new ViewHolder();
						System.out.println("1111111111111");
						arg1 = LayoutInflater.from(ZuiRewenzhang.this).inflate(R.layout.licaifregment_item_3, null);
						LiCaiholder4.image1 = (ImageView) arg1.findViewById(R.id.licaifragment_item_3_imageview1);
						LiCaiholder4.image2 = (ImageView) arg1.findViewById(R.id.licaifragment_item_3_imageview2);
						LiCaiholder4.image3 = (ImageView) arg1.findViewById(R.id.licaifragment_item_3_imageview3);
						LiCaiholder4.tv_ql_1 = (TextView) arg1.findViewById(R.id.licaifragment_item_3_title);
						LiCaiholder4.tv_ql_2 = (TextView) arg1.findViewById(R.id.licaifragment_item_3_hongbishu);
						LiCaiholder4.tv_ql_3 = (TextView) arg1.findViewById(R.id.licaifragment_item_3_zanshu);
						LiCaiholder4.tv_ql_4 = (TextView) arg1.findViewById(R.id.licaifragment_item_3_);
						LiCaiholder4.tv_ql_5 = (TextView) arg1.findViewById(R.id.licaifragment_item_3_createtime);
						arg1.setTag(LiCaiholder4);
					}

				}

			} else {
				System.out.println("``````````````````");
				// For a recycled row the same test order as getItemViewType picks which holder
				// variable receives the tag, so it lines up with the branch that bound it.
				if(adapter.alist.get(arg0).getLiCai_Article_name()!=null){
					 LiCaiholder1 = (ViewHolder) arg1.getTag();
				}
				else if (adapter.alist.get(arg0).getLiCai_Article_title_num().equals("1")){
					 LiCaiholder2 = (ViewHolder) arg1.getTag();
				}
				else if (adapter.alist.get(arg0).getLiCai_Article_title_num().equals("0")){
					 LiCaiholder3 = (ViewHolder) arg1.getTag();
				}
				else if (adapter.alist.get(arg0).getLiCai_Article_title_num().equals("3")){
					 LiCaiholder4 = (ViewHolder) arg1.getTag();
				}
				
				
			}
			// Binding repeats the same order of checks, so the holder filled above is the one used
			// here.
			final int headpostion = arg0;
			System.out.println("adapter.alist.get(arg0).getLiCai_Article_name()=="+adapter.alist.get(arg0).getLiCai_Article_name());
			if(adapter.alist.get(headpostion).getLiCai_Article_name()!=null){
				
				System.out.println("2222222222222adapter.alist.get(headpostion).getLiCai_Article_name()=="+adapter.alist.get(headpostion).getLiCai_Article_name());
				LiCaiholder1.tv_title.setText(adapter.alist.get(headpostion).getLiCai_Article_name());
				System.out.println("2222222222~~~~~~~~~~~~~~~~~~~~");
				
			}
			
			else if (adapter.alist.get(headpostion).getLiCai_Article_title_num().equals("1")) {
				System.out.println("111111111111111");
				LiCaiholder2.tv_ql_1.setText(adapter.alist.get(headpostion).getLiCai_Article_title());
				// The coin count gets a text suffix, so a value of "12" shows as "12红币".
				LiCaiholder2.tv_ql_2.setText(adapter.alist.get(headpostion).getLiCai_Article_readcoinnum() + "红币");
				LiCaiholder2.tv_ql_3.setText(adapter.alist.get(headpostion).getLiCai_Article_praisenum());
				LiCaiholder2.tv_ql_5.setText(adapter.alist.get(headpostion).getLiCai_Article_createtime());
				String urlpath = adapter.alist.get(headpostion).getLiCai_Article_titleimg1();
				// Both branches make the same calls, so the busy flag does not change which images
				// load.
				if (!mBusy) {
					System.out.println("000000000000000000000000");
					mImageLoader.DisplayImage(urlpath, LiCaiholder2.image, false);
				} else {
					mImageLoader.DisplayImage(urlpath, LiCaiholder2.image, false);
				}

			} 
			else if (adapter.alist.get(headpostion).getLiCai_Article_title_num().equals("0")) {

				LiCaiholder3.tv_ql_1.setText(adapter.alist.get(headpostion).getLiCai_Article_title());
				LiCaiholder3.tv_ql_2.setText(adapter.alist.get(headpostion).getLiCai_Article_readcoinnum() + "红币");
				LiCaiholder3.tv_ql_3.setText(adapter.alist.get(headpostion).getLiCai_Article_praisenum());
				LiCaiholder3.tv_ql_5.setText(adapter.alist.get(headpostion).getLiCai_Article_createtime());
				// This layout gets the content text as well; no image is requested for it here.
				LiCaiholder3.tv_ql_6.setText(adapter.alist.get(headpostion).getLiCai_Article_content());

			} 
			else if (adapter.alist.get(headpostion).getLiCai_Article_title_num().equals("3")) {
				System.out.println("000000000000000000000000~~~~~~~~~");
				LiCaiholder4.tv_ql_1.setText(adapter.alist.get(headpostion).getLiCai_Article_title());
				LiCaiholder4.tv_ql_2.setText(adapter.alist.get(headpostion).getLiCai_Article_readcoinnum() + "红币");
				LiCaiholder4.tv_ql_3.setText(adapter.alist.get(headpostion).getLiCai_Article_praisenum());
				LiCaiholder4.tv_ql_5.setText(adapter.alist.get(headpostion).getLiCai_Article_createtime());
				// The three-image layout loads one URL into each of its three image views.
				String urlpath1 = adapter.alist.get(headpostion).getLiCai_Article_titleimg1();
				String urlpath2 = adapter.alist.get(headpostion).getLiCai_Article_titleimg2();
				String urlpath3 = adapter.alist.get(headpostion).getLiCai_Article_titleimg3();
				if (!mBusy) {
					System.out.println("000000000000000000000000````````````");
					mImageLoader.DisplayImage(urlpath1, LiCaiholder4.image1, false);
					mImageLoader.DisplayImage(urlpath2, LiCaiholder4.image2, false);
					mImageLoader.DisplayImage(urlpath3, LiCaiholder4.image3, false);
				} else {
					mImageLoader.DisplayImage(urlpath1, LiCaiholder4.image1, false);
					mImageLoader.DisplayImage(urlpath2, LiCaiholder4.image2, false);
					mImageLoader.DisplayImage(urlpath3, LiCaiholder4.image3, false);

				}

			}
			
			return arg1;
		}
	}
	/**
	 * Fetches the next page with the stored page number and appends its articles to the list.
	 */
	public class NewLoadAsyncTask extends AsyncTask<String, Void, ArrayList<LiCai_Article>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}
		@Override
		protected ArrayList<LiCai_Article> doInBackground(String... params) {
			try {
				// params[0]是http地址
				System.out.println("imagePath=="+params[0]);
				// Kept in a separate field from the refresh task's result. As there, an exception
				// clears it so null is returned.
				zuirewenzhanglist2 = Json.getZuiRenwenzhang_JSONObject(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				zuirewenzhanglist2 = null;
			}
			return zuirewenzhanglist2;
		}
		protected void onPostExecute(ArrayList<LiCai_Article> result) {
			// Three outcomes: a non-empty page is appended, an empty page means nothing is left to
			// load, and null means the request or parse failed.
			if (result != null && result.size() > 0) {
				// True makes addData append after the rows already shown.
				ListviewType = true;
				adapter.addData(result, ListviewType);
				
				adapter.notifyDataSetChanged();
				// 结束加载更多。并通知界面自动刷新
				zuire_listview.onLoadMoreComplete(false);
				// 更新加载页码
				SharedPreferences.Editor edit = sharedPreferences.edit();
				// Saves the page reported by the first article, so the next load-more asks for
				// that page.
				edit.putString("page", result.get(0).getPage());
				edit.commit();

			} else if (result != null) {
				// Passing true signals that loading has reached the end, paired with the
				// all-loaded toast.
				zuire_listview.onLoadMoreComplete(true);
				Toast.makeText(ZuiRewenzhang.this, "已加载全部！", Toast.LENGTH_LONG).show();
				stopProgressDialog();
			}
			// Runs on every outcome; after the empty-page branch has already stopped it, this call
			// does nothing because the dialog reference is null.
			stopProgressDialog();
			if (result == null) {
				Toast.makeText(ZuiRewenzhang.this, "连接超时，请重试！", Toast.LENGTH_LONG).show();
			}
			String logtype = sharedPreferences.getString("logtype", "");
			super.onPostExecute(result);
		}
	}
}
