/*
 * Shows the current user's own published articles in a list with pull-to-refresh and load-more,
 * and lets a long press delete one of them. Three AsyncTasks do the network work off the main
 * thread: one reloads the first page and replaces the list, one fetches the next page and appends
 * it, and one sends a delete and, if it succeeds, starts a full reload. All three share one
 * progress dialog. They also share the uid from the "saveUserNamePwd" preferences and a "page"
 * value kept there, which a reload resets and each non-empty page fetch advances. The adapter
 * picks one of four row layouts for each article from its name and title_num fields.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.cache.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.jiexi.Json;
import com.torvaro.listView.MyListView;
import com.torvaro.listView.MyListView.IOnLoadMoreListener;
import com.torvaro.listView.MyListView.OnRefreshListener;
import com.torvaro.model.GuanZhu_ID;
import com.torvaro.model.LiCai_Article;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.util.ArrayList;

public class Wo_FaBu_Article extends Activity{
	private ImageView web_imageView3;
	private MyListView licai_wo_fabu_listview;
	private LiCai_Wo_Fabu_AsyncTask asyncTask;
	/**
	 * Result of the latest first-page fetch. It is written on the background thread and set to
	 * null when fetching or parsing throws.
	 */
	private ArrayList<LiCai_Article> mLiCai_Article;
	private NewListViewAdapter adapter;
	/**
	 * Result of the latest load-more fetch, null on failure, handled the same way as
	 * mLiCai_Article.
	 */
	private ArrayList<LiCai_Article> mLiCai_Article2;
	private NewLoadAsyncTask asyncTask2;
	/**
	 * Passed to addData by the fetch tasks: false makes it replace the list, true makes it append.
	 * Each task sets it just before calling addData.
	 */
	private boolean ListviewType = false;
	private SharedPreferences sp;
	private TextView outtv;
	private Delete_AsyncTask mDelete_AsyncTask;
	/**
	 * Parsed response of the latest delete request; onPostExecute reads only its first element.
	 */
	private ArrayList<GuanZhu_ID> mGuanZhu_ID;
	/**
	 * One dialog shared by every task. It is created lazily and set back to null when dismissed,
	 * so the next start builds a new one.
	 */
	private CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.licai_wo_fabu);
		
		// These preferences supply the uid for every request and store the "page" cursor used by
		// load-more.
		sp = this.getSharedPreferences("saveUserNamePwd",MODE_PRIVATE);
		web_imageView3 = (ImageView)findViewById(R.id.web_imageView3);
		licai_wo_fabu_listview = (MyListView)findViewById(R.id.licai_wo_fabu_listview);
		
		web_imageView3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
		
		//第一次进入
		asyncTask = new LiCai_Wo_Fabu_AsyncTask();
		// First load. Its onPostExecute replaces the adapter contents and resets the stored page
		// to "2".
		asyncTask.execute(new String[]{"http://www.newsfeed.example/interface_android/licai/my_info.php?uid="+sp.getString("uid", "")+"&action=article"});
		// getCount reports the size of alist, so the list shows nothing until the first fetch has
		// filled it.
		adapter = new NewListViewAdapter(500,this);
		licai_wo_fabu_listview.setAdapter(adapter);
		 										
		//文章点击事件
		licai_wo_fabu_listview.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Uses the row id arg3 rather than the position arg2. getItemId returns the index
				// in alist, so the id points straight at the data.
				LiCai_Article liCai_Article = adapter.alist.get((int)(arg3));
				Intent intent = new Intent();
				intent.setClass(Wo_FaBu_Article.this, WoDeDingYue_Artucle.class);
				intent.putExtra("idnumber",liCai_Article.getLiCai_Article_aid());
				intent.putExtra("from_tiaozhuan", "licai_shouye");
				intent.putExtra("title", liCai_Article.getLiCai_Article_title());
				intent.putExtra("pubDate", liCai_Article.getLiCai_Article_createtime());		
				intent.putExtra("heard_title","红k线");
				intent.putExtra("heard", "红k线");
				Wo_FaBu_Article.this.startActivity(intent);
				overridePendingTransition(R.anim.push_to_left, R.anim.push_to_right_close);
			}
			
		});
		//下拉加载数据
		licai_wo_fabu_listview.setonRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {			
				// A refresh repeats the first-page fetch. The rows change only when that task's
				// onPostExecute replaces the data, and that method also calls onRefreshComplete.
				asyncTask = new LiCai_Wo_Fabu_AsyncTask();
				asyncTask.execute(new String[]{"http://www.newsfeed.example/interface_android/licai/my_info.php?uid="+sp.getString("uid", "")+"&action=article"});
				licai_wo_fabu_listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		});
		
		//上拉加载数据
		licai_wo_fabu_listview.setOnLoadMoreListener(new IOnLoadMoreListener() {
			
			@Override
			public void OnLoadMore() {
				asyncTask2 = new NewLoadAsyncTask();
				// Requests the page number saved by the previous successful fetch.
				// NewLoadAsyncTask.onPostExecute appends the rows and stores the next page value.
				asyncTask2.execute(new String[]{"http://www.newsfeed.example/interface_android/licai/my_info.php?uid="+sp.getString("uid", "")+"&action=article&page="+sp.getString("page", "")});				
				// The data has not changed yet here. The appended rows appear when
				// NewLoadAsyncTask notifies again after its fetch.
				adapter.notifyDataSetChanged();				
			}
		});
		
		licai_wo_fabu_listview.setOnItemLongClickListener(new OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Captured as final so the confirm listener below deletes the article that was
				// long-pressed.
				final LiCai_Article liCai_Article = adapter.alist.get((int)(arg3));
				final AlertDialog zidongbofangDialog = new AlertDialog.Builder(Wo_FaBu_Article.this).create();
				// The custom layout is set on the window after show(), and the lookups that follow
				// find their views in dialog_layout_failure.
				zidongbofangDialog.show();
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
				// -2 is WRAP_CONTENT for both width and height.
				zidongbofangDialog.getWindow().setLayout(-2, -2);
				zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
				outtv = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
				outtv.setText("您确定要删除这篇文章？");
				zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {	
					@Override
					public void onClick(View arg0) {
						mDelete_AsyncTask = new Delete_AsyncTask();
						// The confirm dialog closes at once. Delete_AsyncTask then shows the
						// shared progress dialog for the duration of the request.
						mDelete_AsyncTask.execute(new String[]{"http://www.newsfeed.example/interface_android/licai/lc_add_article.php?uid="+sp.getString("uid", "")+"&action=del&aid="+liCai_Article.getLiCai_Article_aid()});
						zidongbofangDialog.dismiss();
					}
				});
				zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						zidongbofangDialog.dismiss();
					}
				});
				
				// Returning true consumes the long press, so the item click listener does not also
				// fire.
				return true;
			}
			
		});
	}
	
	/**
	 * If a dialog is still showing it is reused. This lets a reload started from a successful
	 * delete keep the same dialog on screen.
	 */
	private void startProgressDialog() {
        if (progressDialog == null) {
        	progressDialog = CustomProgressDialog.createDialog(this);
        }

        progressDialog.show();
    }

    /**
     * Setting the field to null means a second call does nothing and the next start creates a
     * fresh dialog.
     */
    private void stopProgressDialog() {
        if (progressDialog != null) {
        	progressDialog.dismiss();
        	progressDialog = null;
        }
    }

	@Override
	protected void onDestroy() {
		// A task cancelled here gets onCancelled instead of onPostExecute, so none of the
		// callbacks below touch the adapter, list or dialog of a destroyed activity.
		if (asyncTask != null) asyncTask.cancel(true);
		if (asyncTask2 != null) asyncTask2.cancel(true);
		if (mDelete_AsyncTask != null) mDelete_AsyncTask.cancel(true);
		// The dialog is dismissed before super.onDestroy so its window is not left attached to a
		// finished activity.
		stopProgressDialog();
		super.onDestroy();
	}

//删除
	public class Delete_AsyncTask extends AsyncTask<String, Void, ArrayList<GuanZhu_ID>>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}		
		@Override
		protected ArrayList<GuanZhu_ID> doInBackground(String... arg0) {
			try {
				System.out.println("mGuanZhu_ID`````````]=="+arg0[0]);
				mGuanZhu_ID = Json.getSendArticle_Black_JSONObject(arg0[0]);
			} catch (Exception e) {
				mGuanZhu_ID = null;
				e.printStackTrace();
			}	
			return mGuanZhu_ID;
		}
		
	    @Override  
	    protected void onPostExecute(ArrayList<GuanZhu_ID> result) {  	
			System.out.println("11111111111111```````````````");	
			// There are three outcomes: null gives a timeout toast; a first element whose black
			// value is "1" counts as success and reloads the list; anything else gives a failure
			// toast.
			if (result==null){
				System.out.println("解析空不刷新");
				Toast.makeText(Wo_FaBu_Article.this, "连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG).show();
				stopProgressDialog();
			}else if(result.get(0).getGuanzhu_black_value().equals("1")){
				System.out.println("``````````````````");
				// On success the progress dialog is left open. The reload's onPreExecute reuses it
				// and the reload's onPostExecute dismisses it, so one dialog covers both requests.
				asyncTask = new LiCai_Wo_Fabu_AsyncTask();
				asyncTask.execute(new String[]{"http://www.newsfeed.example/interface_android/licai/my_info.php?uid="+sp.getString("uid", "")+"&action=article"});		
			}else{
				stopProgressDialog();
				Toast.makeText(Wo_FaBu_Article.this, "删除失败，请重试！", Toast.LENGTH_LONG).show();
			}
			sp.getString("logtype","");
			 super.onPostExecute(result); 
		}
	}

	
	public class LiCai_Wo_Fabu_AsyncTask extends AsyncTask<String, Void, ArrayList<LiCai_Article>>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected ArrayList<LiCai_Article> doInBackground(String... arg0) {
			try {
				System.out.println("params[0]=="+arg0[0]);
				mLiCai_Article = Json.getLiCai_Wo_Fabu_ArticleJSONObject(arg0[0]);
			} catch (Exception e) {
				mLiCai_Article = null;
				e.printStackTrace();
			}	
			return mLiCai_Article;
		}
		
	    @Override  
	    protected void onPostExecute(ArrayList<LiCai_Article> result) {  	
			System.out.println("~~~~~~~~~~~~~~result=="+result);
			// First-page results replace the current list instead of adding to it.
			ListviewType = false;
			if (result!=null){
				System.out.println("result.size=="+result.size());
				adapter.addData(result,ListviewType);
				adapter.notifyDataSetChanged();
				// Page 1 is now showing, so the next load-more requests page 2. commit() writes
				// the value before the method continues.
				sp.edit().putString("page", "2").commit();
			}
			// The dialog and the refresh indicator are closed whether the fetch succeeded or
			// failed.
			stopProgressDialog();
			licai_wo_fabu_listview.onRefreshComplete();
			if (result==null){
				System.out.println("解析空不刷新");
						Toast.makeText(Wo_FaBu_Article.this, "连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG).show();
					}
			sp.getString("logtype","");
			 super.onPostExecute(result); 
		}
	}

	//上拉加载数据
	public class NewLoadAsyncTask extends AsyncTask<String, Void, ArrayList<LiCai_Article>>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
			
		}

		@Override
		protected ArrayList<LiCai_Article> doInBackground(String... arg0) {
			try {		
				System.out.println("imagePath=="+arg0[0]);
				mLiCai_Article2 = Json.getLiCai_Wo_Fabu_ArticleJSONObject(arg0[0]);
			} catch (Exception e) {
				mLiCai_Article2 = null;
				e.printStackTrace();
			}	
			return mLiCai_Article2;
		}
		
	    @Override  
	    protected void onPostExecute(ArrayList<LiCai_Article> result) {  	
			// On failure the method returns before changing the list or the stored page, so the
			// next load-more asks for the same page again.
			if (result==null){
				stopProgressDialog();
				Toast.makeText(Wo_FaBu_Article.this, "连接超时，请重试！", Toast.LENGTH_LONG).show();
				sp.getString("logtype","");
				super.onPostExecute(result);
				return;
			}
			// For a non-empty page, the rows are appended and the page field of the first returned
			// article becomes the page parameter of the next request.
			if(result.size()>0){
				System.out.println("result.size()=="+result.size());	
				ListviewType = true;
				adapter.addData(result,ListviewType);
				adapter.notifyDataSetChanged();
				// false is passed after rows were appended; true is passed only below, when the
				// page came back empty.
				licai_wo_fabu_listview.onLoadMoreComplete(false);
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("page", result.get(0).getPage());
				edit.commit();	
			}else{
				licai_wo_fabu_listview.onLoadMoreComplete(true);
				Toast.makeText(Wo_FaBu_Article.this, "已加载全部！", Toast.LENGTH_LONG).show();	
				stopProgressDialog();
			}		
			// In the empty branch the dialog was already dismissed and the field set to null, so
			// this second call does nothing there.
			stopProgressDialog();	
			sp.getString("logtype","");		
			 super.onPostExecute(result); 
		}
}

	/**
	 * Holds the articles in alist and builds a row view for each one. Its row ids are list
	 * indices, and the activity's click handlers depend on that.
	 */
	public class NewListViewAdapter extends BaseAdapter{
		ArrayList<LiCai_Article> alist;
		private int mCount;
		private Context mContext;
		private ImageLoader mImageLoader;
		private boolean mBusy = false;
		
		private void setFlagBusy(boolean busy) {
			this.mBusy = busy;
		}
		
		public ArrayList<LiCai_Article> get_list(){
			return this.alist;	
		}
		/**
		 * true appends, which load-more uses. false clears the list and then adds, which the
		 * first-page reload uses. The callers check result for null before calling.
		 */
		public void addData(ArrayList<LiCai_Article> result, boolean listtype){
			if(listtype){
				alist.addAll(result);
			}else{ 
				alist.clear();
				alist.addAll(result);
			}				
		}
		
		public NewListViewAdapter(int count,Context context) {
			mCount = count;
			mContext = context;
			mImageLoader = new ImageLoader(context);
			alist = new ArrayList<LiCai_Article>();	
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
			// The id is the position in alist, which lets the click listeners use arg3 as an
			// index.
			return arg0;
		}
		
		//获得不同分项的个数
		@Override
		public int getViewTypeCount() {
			// Must match the range of values getItemViewType returns (0 to 3), because ListView
			// recycles views separately for each type.
			return 4;
		}
		
		@Override
		public int getItemViewType(int position) {
			int p = position;	
			if(adapter.alist.get(position).getLiCai_Article_name()!=null){
				p = 0;
			}else{
				if(adapter.alist.get(position).getLiCai_Article_title_num().equals("1")){
					p = 1;
				}else if(adapter.alist.get(position).getLiCai_Article_title_num().equals("0")){
					p = 2;
				}else if(adapter.alist.get(position).getLiCai_Article_title_num().equals("3")){
					p = 3;
				}
			}	
			return p;
		}
		
		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			//取得当前分项类型
			int type = getItemViewType(arg0);
			ViewHolder LiCaiholder1 = null;
			ViewHolder LiCaiholder2 = null;
			ViewHolder LiCaiholder3 = null;
			ViewHolder LiCaiholder4 = null;
			
			if (convertView == null) {			
				if(adapter.alist!=null){
					System.out.println("adapter.alist.get(arg0).getLiCai_Article_name()=="+adapter.alist.get(arg0).getLiCai_Article_name());
					if(type == 0){
						System.out.println("2222222222222");
						LiCaiholder1 = new ViewHolder();
						// Inflated with a null parent, so the layout's root view gets no layout
						// params from the ListView.
						convertView = LayoutInflater.from(Wo_FaBu_Article.this).inflate(R.layout.licaifragment_item_2, null);
						LiCaiholder1.tv_title = (TextView)convertView.findViewById(R.id.licaifragment_item_2_name);						
						convertView.setTag(LiCaiholder1);
					}else if(type == 1){
						System.out.println("111111111111111");
						LiCaiholder2 = new ViewHolder();
						convertView = LayoutInflater.from(Wo_FaBu_Article.this).inflate(R.layout.licaifragment_item_1, null);
						LiCaiholder2.image = (ImageView)convertView.findViewById(R.id.licaifragment_item_1_imageview);
						LiCaiholder2.tv_ql_1 = (TextView)convertView.findViewById(R.id.licaifragment_item_1_title);
						LiCaiholder2.tv_ql_2 = (TextView)convertView.findViewById(R.id.licaifragment_item_1_hongbishu);
						LiCaiholder2.tv_ql_3 = (TextView)convertView.findViewById(R.id.licaifragment_item_1_zanshu);
						LiCaiholder2.tv_ql_4 = (TextView)convertView.findViewById(R.id.licaifragment_item_1_);
						LiCaiholder2.tv_ql_5 = (TextView)convertView.findViewById(R.id.licaifragment_item_1_createtime);
						convertView.setTag(LiCaiholder2);
					
					}else if(type == 2){
						LiCaiholder3 = new ViewHolder();
						System.out.println("1111111111111");
						convertView = LayoutInflater.from(Wo_FaBu_Article.this).inflate(R.layout.licaifragment_item_4, null);
						LiCaiholder3.image = (ImageView)convertView.findViewById(R.id.img_exclusive_news_list_item);
						LiCaiholder3.tv_ql_1 = (TextView)convertView.findViewById(R.id.licaifragment_item_4_title);
						LiCaiholder3.tv_ql_2 = (TextView)convertView.findViewById(R.id.licaifragment_item_4_hongbishu);
						LiCaiholder3.tv_ql_3 = (TextView)convertView.findViewById(R.id.licaifragment_item_4_zanshu);
						LiCaiholder3.tv_ql_4 = (TextView)convertView.findViewById(R.id.licaifragment_item_4_);
						LiCaiholder3.tv_ql_5 = (TextView)convertView.findViewById(R.id.licaifragment_item_4_createtime);
						LiCaiholder3.tv_ql_6 = (TextView)convertView.findViewById(R.id.licaifragment_item_4_content);
						convertView.setTag(LiCaiholder3);	
					
					}else if(type == 3){
						System.out.println("333333333333333333333333");
						LiCaiholder4 = new ViewHolder();
						System.out.println("1111111111111");
						convertView = LayoutInflater.from(Wo_FaBu_Article.this).inflate(R.layout.licaifregment_item_3, null);
						LiCaiholder4.image1 = (ImageView)convertView.findViewById(R.id.licaifragment_item_3_imageview1);
						LiCaiholder4.image2 = (ImageView)convertView.findViewById(R.id.licaifragment_item_3_imageview2);
						LiCaiholder4.image3 = (ImageView)convertView.findViewById(R.id.licaifragment_item_3_imageview3);
						LiCaiholder4.tv_ql_1 = (TextView)convertView.findViewById(R.id.licaifragment_item_3_title);
						LiCaiholder4.tv_ql_2 = (TextView)convertView.findViewById(R.id.licaifragment_item_3_hongbishu);
						LiCaiholder4.tv_ql_3 = (TextView)convertView.findViewById(R.id.licaifragment_item_3_zanshu);
						LiCaiholder4.tv_ql_4 = (TextView)convertView.findViewById(R.id.licaifragment_item_3_);
						LiCaiholder4.tv_ql_5 = (TextView)convertView.findViewById(R.id.licaifragment_item_3_createtime);
						convertView.setTag(LiCaiholder4);
						
					}
					
				}}else {
					
					System.out.println("``````````````````");
					// ListView only passes back a recycled view of the same type as this row.
					// Repeating the getItemViewType tests therefore casts the tag into the holder
					// slot that the binding code below will use.
					if(adapter.alist.get(arg0).getLiCai_Article_name()!=null){
						LiCaiholder1 = (ViewHolder)convertView.getTag();
					}else {
						if(adapter.alist.get(arg0).getLiCai_Article_title_num().equals("1")){
							LiCaiholder2 = (ViewHolder)convertView.getTag();						
						}else if(adapter.alist.get(arg0).getLiCai_Article_title_num().equals("0")){
							LiCaiholder3 = (ViewHolder)convertView.getTag();							
						}else if(adapter.alist.get(arg0).getLiCai_Article_title_num().equals("3")){
							LiCaiholder4 = (ViewHolder)convertView.getTag();							
						}
					}
				}
						
		
				// headpostion is a final copy of arg0. Every lookup below reads the same article
				// through it.
				final int headpostion = arg0;
				System.out.println("adapter.alist.get(arg0).getLiCai_Article_name()=="+adapter.alist.get(arg0).getLiCai_Article_name());

				if(adapter.alist.get(headpostion).getLiCai_Article_name()!=null){
					System.out.println("2222222222222adapter.alist.get(headpostion).getLiCai_Article_name()=="+adapter.alist.get(headpostion).getLiCai_Article_name());
					// Header rows (non-null name) show only the name.
					LiCaiholder1.tv_title.setText(adapter.alist.get(headpostion).getLiCai_Article_name());
					System.out.println("2222222222~~~~~~~~~~~~~~~~~~~~");
				}else{
					if(adapter.alist.get(headpostion).getLiCai_Article_title_num().equals("1")){
						System.out.println("111111111111111");
						LiCaiholder2.tv_ql_1.setText(adapter.alist.get(headpostion).getLiCai_Article_title());
						LiCaiholder2.tv_ql_2.setText(adapter.alist.get(headpostion).getLiCai_Article_readcoinnum());
						LiCaiholder2.tv_ql_3.setText(adapter.alist.get(headpostion).getLiCai_Article_praisenum());
						LiCaiholder2.tv_ql_5.setText(adapter.alist.get(headpostion).getLiCai_Article_createtime());
						
						// The single-image row shows only the first title image.
						// ImageLoader.DisplayImage fills the ImageView from this URL.
						String urlpath = adapter.alist.get(headpostion).getLiCai_Article_titleimg1();
						System.out.println("urlpath=="+urlpath); 
						if(!mBusy){										
							System.out.println("000000000000000000000000");
							mImageLoader.DisplayImage(urlpath, LiCaiholder2.image, false);		
						}else{
							mImageLoader.DisplayImage(urlpath, LiCaiholder2.image, false);		
						}
						
					}else if(adapter.alist.get(headpostion).getLiCai_Article_title_num().equals("0")){
						System.out.println("adapter.alist.get(headpostion).getLiCai_Article_title()=="+adapter.alist.get(headpostion).getLiCai_Article_title());
						System.out.println("~~adapter.alist.get(headpostion).getLiCai_Article_readcoinnum()=="+adapter.alist.get(headpostion).getLiCai_Article_readcoinnum());
						System.out.println("~~~adapter.alist.get(headpostion).getLiCai_Article_praisenum()=="+adapter.alist.get(headpostion).getLiCai_Article_praisenum());
						System.out.println("adapter.alist.get(headpostion).getLiCai_Article_createtime()==="+adapter.alist.get(headpostion).getLiCai_Article_createtime());
						System.out.println("adapter.alist.get(headpostion).getLiCai_Article_content()==="+adapter.alist.get(headpostion).getLiCai_Article_content());

						// The text row loads no images; it is the only layout that shows the
						// article content, in tv_ql_6.
						LiCaiholder3.tv_ql_1.setText(adapter.alist.get(headpostion).getLiCai_Article_title());
						LiCaiholder3.tv_ql_2.setText(adapter.alist.get(headpostion).getLiCai_Article_readcoinnum());
						LiCaiholder3.tv_ql_3.setText(adapter.alist.get(headpostion).getLiCai_Article_praisenum());
						LiCaiholder3.tv_ql_5.setText(adapter.alist.get(headpostion).getLiCai_Article_createtime());
						LiCaiholder3.tv_ql_6.setText(adapter.alist.get(headpostion).getLiCai_Article_content());
						
					}else if(adapter.alist.get(headpostion).getLiCai_Article_title_num().equals("3")){
						System.out.println("000000000000000000000000~~~~~~~~~");
						LiCaiholder4.tv_ql_1.setText(adapter.alist.get(headpostion).getLiCai_Article_title());
						LiCaiholder4.tv_ql_2.setText(adapter.alist.get(headpostion).getLiCai_Article_readcoinnum());
						LiCaiholder4.tv_ql_3.setText(adapter.alist.get(headpostion).getLiCai_Article_praisenum());
						LiCaiholder4.tv_ql_5.setText(adapter.alist.get(headpostion).getLiCai_Article_createtime());
						// The three-image row loads titleimg1 to titleimg3 into three separate
						// ImageViews.
						String urlpath1 = adapter.alist.get(headpostion).getLiCai_Article_titleimg1();
						String urlpath2 = adapter.alist.get(headpostion).getLiCai_Article_titleimg2();
						String urlpath3 = adapter.alist.get(headpostion).getLiCai_Article_titleimg3();

						if(!mBusy){							
							System.out.println("000000000000000000000000````````````");
							mImageLoader.DisplayImage(urlpath1, LiCaiholder4.image1, false);
							mImageLoader.DisplayImage(urlpath2, LiCaiholder4.image2, false);
							mImageLoader.DisplayImage(urlpath3, LiCaiholder4.image3, false);
						}else{
							mImageLoader.DisplayImage(urlpath1, LiCaiholder4.image1, false);
							mImageLoader.DisplayImage(urlpath2, LiCaiholder4.image2, false);
							mImageLoader.DisplayImage(urlpath3, LiCaiholder4.image3, false);
						}
						
					}
				}
		
				// The returned view is either the one inflated above or the recycled view with its
				// content replaced.
				return convertView;
			}
		
		}
}
