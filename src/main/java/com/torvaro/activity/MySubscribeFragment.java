/*
 * Loads a list of items from a remote XML feed on a background task and shows them in a
 * pull-to-refresh grid; tapping an item opens ArticleMessage with that item's url, title and
 * idnumber. onCreateView binds the views and a pull-down listener through find, then setAdapter
 * starts the first GridViewAsyncTask. That task shows a progress dialog, parses the feed, keeps
 * only items whose openid is not "0" in mList, and calls getPhotoAdapter to bind a fresh
 * PhotoWallAdapter02 and a second refresh listener. Every load sends uid 0 when
 * MagezineApplication.loginType is "weidenglu", and otherwise the uid saved in the
 * "saveUserNamePwd" preferences. onResume starts another load whenever
 * MagezineApplication.shaixuanYear differs from the value recorded at the last load.
 */
package com.torvaro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torvaro.MagezineApplication;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.common.PhotoWallAdapter02;
import com.torvaro.fragment.BaseFragment;
import com.torvaro.jiexi.AnalyticalXMLByPull;
import com.torvaro.model.RedWeeklyItem;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;
import com.loopj.android.image.VolleyImageLoder;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 我的订阅页
 */
public class MySubscribeFragment extends BaseFragment {
	private static final String TAG = "MySubscribeFragment.activity"; 
	
	/**
	 * Items currently shown. A new list replaces it on each finished load, and ItemClickListener
	 * reads it by grid position, so it stays null until the first load finishes.
	 */
	private ArrayList<RedWeeklyItem> mList = null;
	private PullToRefreshGridView mPullRefreshListView;
	private ImageView shaixuanbutton01;
	private PhotoWallAdapter02 adapter; 
	/**
	 * Holds the most recent load task; each load creates a new instance because an AsyncTask can
	 * be executed only once.
	 */
	private GridViewAsyncTask gridViewAsyncTask;
	private SharedPreferences sp;
	
	/**
	 * Created lazily by startProgressDialog and set back to null by stopProgressDialog, so each
	 * load builds a new dialog.
	 */
	private CustomProgressDialog progressDialog;  
	//数据是否已选择的判断
	private String shaixuantype = "0";
	public static LinearLayout head;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_subscribe, null);
		find(view);
		setAdapter();
		
		return view;
	} 
	/**
	 * 显示加载
	 */
	private void startProgressDialog(){
		if (progressDialog == null){
			progressDialog = CustomProgressDialog.createDialog(getActivity());
		}

		progressDialog.show();
	}
	/**
	 * 取消加载
	 */
	private void stopProgressDialog(){
		if (progressDialog != null){
			progressDialog.dismiss();
			// Cleared so that the next startProgressDialog call creates a new dialog instead of
			// reusing one that was dismissed.
			progressDialog = null;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("fragment恢复状态");
		//当筛选的值与已确认的值不相同时，就重新加载请求数据
		if(!shaixuantype.equals(MagezineApplication.shaixuanYear)){
			gridViewAsyncTask = new GridViewAsyncTask();
			// When no uid is saved, the default "" produces a query that ends in "uid=" with no
			// value.
			String uid = getActivity().getSharedPreferences("saveUserNamePwd",Context.MODE_PRIVATE).getString("uid", "");
			if(MagezineApplication.loginType.equals("weidenglu")){
				System.out.println("未登录");
				gridViewAsyncTask.execute("http://www.magazine-site.example/interface_android/app_book_list.php?uid="+"0");
			}else{
				System.out.println("已登录");
				gridViewAsyncTask.execute("http://www.magazine-site.example/interface_android/app_book_list.php?uid="+uid);
			}
			//记录已加载的筛选值
			shaixuantype = MagezineApplication.shaixuanYear;
			System.out.println("shaixuantype="+shaixuantype);
		}
	}
	
	/**
	 * 抓布控件
	 */
	private void find(View view){
		//查找控件
		mPullRefreshListView =(PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid); 
		shaixuanbutton01 = (ImageView) view.findViewById(R.id.shaixuan);
		shaixuanbutton01.setVisibility(View.GONE);

        // This listener is in place only until the first load finishes; getPhotoAdapter then
        // installs another one that does not update the last-updated label.
        mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                //下拉
                String label = DateUtils.formatDateTime(getActivity(),System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            	
            	// Each pull builds the same request as setAdapter, choosing uid 0 or the saved uid
            	// by loginType.
            	gridViewAsyncTask = new GridViewAsyncTask();
            	String uid = getActivity().getSharedPreferences("saveUserNamePwd",Context.MODE_PRIVATE).getString("uid", "");
            	if(MagezineApplication.loginType.equals("weidenglu")){
            		System.out.println("未登录");
            		gridViewAsyncTask.execute("http://www.magazine-site.example/interface_android/app_book_list.php?uid="+"0");
            	}else{
            		System.out.println("已登录");
            		gridViewAsyncTask.execute("http://www.magazine-site.example/interface_android/app_book_list.php?uid="+uid);
            	}
            	// Called right after the task starts, so the refresh header closes before the new
            	// data arrives; the progress dialog covers the wait instead.
            	mPullRefreshListView.onRefreshComplete();
            }  
          
            @Override  
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {  
            }  
        }); 
	}
	
	/**
	 * 为下拉、上拉设置文字
	 */
	private void initIndicator(){
		//********************下拉**********************************
        ILoadingLayout startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
        // The proxy fetched just above with (true, false) covers only the pull-down header, so
        // these labels do not touch the footer.
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示  
        startLabels.setRefreshingLabel("正在刷新");// 刷新时  
        startLabels.setReleaseLabel("松开刷新");// 下来达到一定距离时，显示的提示  
        
        //********************上拉**********************************
        ILoadingLayout endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
        // onPullUpToRefresh is empty in both listeners, so a pull up shows these labels but loads
        // nothing.
        endLabels.setPullLabel("你可劲拉，拉2...");// 刚上拉时，显示的提示  
        endLabels.setRefreshingLabel("好嘞，正在刷新2...");// 刷新时  
        endLabels.setReleaseLabel("你敢放，我就敢刷新2...");// 上拉达到一定距离时，显示的提示  
	}
	
	private void setAdapter(){
		
		// Only starts the load; the adapter is bound later, in getPhotoAdapter, once onPostExecute
		// has filled mList.
		gridViewAsyncTask = new GridViewAsyncTask();
		String uid = getActivity().getSharedPreferences("saveUserNamePwd",Context.MODE_PRIVATE).getString("uid", "");
		if(MagezineApplication.loginType.equals("weidenglu")){
			System.out.println("未登录");
			gridViewAsyncTask.execute("http://www.magazine-site.example/interface_android/app_book_list.php?uid="+"0");
		}else{
			System.out.println("已登录");
			gridViewAsyncTask.execute("http://www.magazine-site.example/interface_android/app_book_list.php?uid="+uid);
		}
		
 
	}
	private void getPhotoAdapter(){
		// A new adapter is built over mList on every finished load, so the grid shows the list
		// from the latest load.
		adapter = new PhotoWallAdapter02(getActivity(), 0,mList,mPullRefreshListView); 
		System.out.println("mLits~=="+mList);
		mPullRefreshListView.setOnItemClickListener(new ItemClickListener()); 
		mPullRefreshListView.setAdapter(adapter);
		// Replaces the listener set in find, so from the first completed load on, pulls go through
		// this one.
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2() {

	            @Override
	            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	            	gridViewAsyncTask = new GridViewAsyncTask();
	            	String uid = getActivity().getSharedPreferences("saveUserNamePwd",Context.MODE_PRIVATE).getString("uid", "");
	            	if(MagezineApplication.loginType.equals("weidenglu")){
	            		System.out.println("未登录");
	            		gridViewAsyncTask.execute("http://www.magazine-site.example/interface_android/app_book_list.php?uid="+"0");
	            	}else{
	            		System.out.println("已登录");
	            		gridViewAsyncTask.execute("http://www.magazine-site.example/interface_android/app_book_list.php?uid="+uid);
	            	}
	                
	            	// Re-binds the adapter from the previous load straight away; the new data
	            	// appears only when the task's onPostExecute calls getPhotoAdapter again.
	            	mPullRefreshListView.setAdapter(adapter);
	            	mPullRefreshListView.onRefreshComplete();
	            }  
	          
	            @Override  
	            public void onPullUpToRefresh(PullToRefreshBase refreshView) {  
	                //上拉  
	            	
	            }  
	        }); 
	}
	

	
	/**
	 * GridView 适配器
	 */
	public class GridViewAdapter extends BaseAdapter{
		private ArrayList<RedWeeklyItem> list = null;
		
		public GridViewAdapter() {
			list = new ArrayList<RedWeeklyItem>();
		}
		
		/**
		 * Appends, so repeated calls accumulate items; nothing in this class clears list.
		 */
		public void addData(ArrayList<RedWeeklyItem> result) {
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
			// The position doubles as the row id.
			return arg0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			// A new row inflates gridview_item and stores a new ViewHolder as its tag; a recycled
			// row takes the holder back from its tag.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.gridview_item, null);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			if(list != null){
				// Both views are looked up on every call, not only when the holder is first
				// created.
				holder.image_subscribe = (ImageView) convertView.findViewById(R.id.img_magezine_gridview_item);
				holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date_gridview_item);
				if(!list.get(arg0).getOpenid().equals("0")){
					holder.goumai.setVisibility(View.INVISIBLE);
				}
				holder.tv_date.setText(list.get(arg0).getListtitle());
				
				//使用VolleyImageLoder框架，加载图片
				VolleyImageLoder volley = new VolleyImageLoder();
				ImageLoader imageLoader = volley.getImageLoder(getActivity());				
				// The image request is sized to 250 by 250, and dingyuezhanwei is shown both while
				// loading and on error.
				ImageListener listener = ImageLoader.getImageListener(holder.image_subscribe, 
						R.drawable.dingyuezhanwei, R.drawable.dingyuezhanwei);
				//使用imageLoader加载url地址上的图片，以及适配填充
				imageLoader.get(list.get(arg0).getBigurl(), listener,250 ,250);
				System.out.println("url="+list.get(arg0).getBigurl());
				if(list.get(arg0).getOpenid().equals("0"))
					convertView=null;
			}
			return convertView;
		}
		
		
	}

	/**
	 * 异步加载任务  GridView 
	 */
	public class GridViewAsyncTask extends AsyncTask<String, Void, ArrayList<RedWeeklyItem>>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// sp is assigned here on the main thread, before doInBackground runs and reads it.
			sp = getActivity().getSharedPreferences("saveUserNamePwd",Context.MODE_PRIVATE);
			startProgressDialog();
		}

		@Override
		protected ArrayList<RedWeeklyItem> doInBackground(String... arg0) {
			
			ArrayList<RedWeeklyItem> list = new ArrayList<RedWeeklyItem>();
			// A null stream from getInputStremXml makes the task return null, which onPostExecute
			// reports with a toast.
			InputStream is = AnalyticalXMLByPull.getInputStremXml(arg0[0]);
			String uid = sp.getString("uid", "");
		 	if(is!=null){
		 		list = AnalyticalXMLByPull.parseXMLFromGridViewAsyncTask(is,"UTF-8");
		        return list;
		 	}
			return null;
			
		}

		@Override 
		protected void onPostExecute(ArrayList<RedWeeklyItem> result) {
			// mList is replaced before result is checked, so after a failed load it is an empty
			// list.
			mList = new ArrayList<RedWeeklyItem>();
			if(result!=null){
				ArrayList<RedWeeklyItem> cc = new ArrayList<RedWeeklyItem>();
				// Example: openids "0", "12", "0", "7" leave the two items with "12" and "7", in
				// feed order.
				for(int i = 0;i<result.size();i++){
					if(!result.get(i).openid.equals("0")){
						System.out.println("result="+result.get(i));
						cc.add(result.get(i));
					}
				}
				// mList is empty at this point, so inserting at index 0 has the same effect as
				// appending.
				mList.addAll(0, cc);
				System.out.println("显示全部年的");
				System.out.println("mList="+mList);

				getPhotoAdapter();
			}
			// The dialog is dismissed on both success and failure, before the failure toast is
			// shown.
			stopProgressDialog();
			if(result==null){
				Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show();
		    }
		 
			
			super.onPostExecute(result);
			
		}

	}
	  
	/**
	 * 点击监听器
	 */
	class ItemClickListener implements OnItemClickListener {   
        @Override  
        public void onItemClick(AdapterView<?> parent, View view,   
                int position, long rowid) { 
        	Intent intent = new Intent();
        	intent.setClass(getActivity(), ArticleMessage.class);
        	// position indexes mList, the list the adapter was built from; mList is null only
        	// before the first load finishes.
        	if(mList!=null){
        		intent.putExtra("url",mList.get(position).url);
        		intent.putExtra("listtitle",mList.get(position).listtitle);  
        		intent.putExtra("idnumber",mList.get(position).idnumber);
        		intent.putExtra("titlename","我的订阅");
            	System.out.println("adapter.list.get(position).idnumber="+mList.get(position).idnumber);
            	startActivity(intent);
            }else{
            	Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show();
            }
        	
        } 
	}  

}
