/*
 * Shows a news list, fetched as JSON from a remote endpoint, in a pull-to-refresh list with a
 * banner header. onCreateView finds the list, adds the header and starts a background thread whose
 * result reaches the header through a Handler. It then starts NewAsyncTask, which shows the first
 * item in the header, drops it and replaces the rows with the rest. Load-more runs
 * NewLoadAsyncTask, which appends rows. Both tasks store the next page in the "zixun_page"
 * preference, share one progress dialog and are cancelled in onDestroyView.
 */
package com.torvaro.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.activity.ActivityFragment_WebView;
import com.torvaro.activity.WebFragmentActivity;
import com.torvaro.cache.ImageLoader;
import com.torvaro.cache.ImageLoaderFirst;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.jiexi.Json;
import com.torvaro.jiexi.ListviewAdapter;
import com.torvaro.listView.MyListView;
import com.torvaro.model.DujiazixunMode;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.util.ArrayList;

/**
 * The annotation stops lint from flagging the anonymous Handler kept in the handler field.
 */
@SuppressLint("HandlerLeak")
public class InformationFragment extends BaseFragment {
	/**
	 * Header banner views; addImageView fills them from the chosen header item.
	 */
	private ImageView image;
	private TextView tv_title;
	private LayoutInflater inflater;
	private MyListView list;
	/**
	 * Each refresh or load replaces these references, so onDestroyView can cancel only the latest
	 * task of each kind.
	 */
	private NewAsyncTask asyncTask;
	private NewLoadAsyncTask asyncTask2;
	private NewListViewAdapter adapter;
	private ListviewAdapter listviewAdapter;
	private SharedPreferences sp;
	private ArrayList<DujiazixunMode> djlist=new ArrayList<DujiazixunMode>();
	/**
	 * Shared by both tasks; stopProgressDialog nulls it, so the next start creates a new dialog.
	 */
	private CustomProgressDialog progressDialog = null;
	//ListView 重载是否添加
	private boolean ListviewType=false;
	/**
	 * imagePath is the very list NewAsyncTask returns, so removing item 0 from the result also
	 * removes it here; guanggaoimagePath is written by the header thread.
	 */
	private ArrayList<DujiazixunMode> imagePath, imagePath2, guanggaoimagePath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(getActivity());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_information, null);
		// This preferences file holds uid, zixun_page and logtype.
		sp = getActivity().getSharedPreferences("saveUserNamePwd",
				Context.MODE_PRIVATE);
		// find must run first: setAdapter and init both use the list and adapter it creates.
		find(view);
		setAdapter();
		init();
		return view;
	}
	/**
	 * 加载解析异步
	 */
	private void initData() {
		asyncTask=new NewAsyncTask();
		// The logged URL carries uid and page 1, but the request uses the bare endpoint.
		System.out.println("url================http://www.zixun-news.example/interface_android/app_djzx_list.php&uid="+sp.getString("uid", "")+"&page="+"1");
		asyncTask.execute("http://www.zixun-news.example/interface_android/app_djzx_list.php");
		
	}
	/**
	 * 加载更多解析异步
	 */
	private void loadinitData(){
		asyncTask2=new NewLoadAsyncTask();
		// The page comes from the stored "zixun_page" value, or an empty string if none has been
		// stored yet.
		asyncTask2.execute("http://www.zixun-news.example/interface_android/app_djzx_list.php&uid="+sp.getString("uid", "")+"&page="+sp.getString("zixun_page", ""));
	}
	/**
	 * 加载框显示
	 */
	private void startProgressDialog() {
		// Overlapping tasks reuse one dialog, so whichever finishes first dismisses it for both.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
		}
		progressDialog.show();
	}
	/**
	 * 加载框消失
	 */
	private void stopProgressDialog() {
		// Calling this twice does nothing the second time, because the field is already null.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onDestroyView() {
		if (asyncTask != null) {
			// After a cancel, AsyncTask calls onCancelled instead of onPostExecute, so no result
			// touches the destroyed views.
			asyncTask.cancel(true);
		}
		if (asyncTask2 != null) {
			asyncTask2.cancel(true);
		}
		stopProgressDialog();
		super.onDestroyView();
	}
	/**
	 * 设置Adapter
	 */
	private void setAdapter() {
		// The result arrives later on the main thread, so attaching the adapter after starting the
		// task still lets the rows show.
		asyncTask=new NewAsyncTask();
		asyncTask.execute("http://www.zixun-news.example/interface_android/app_djzx_list.php");
		list.setAdapter(adapter);
		
	}

	/**
	 * find控件
	 * 
	 * @param view
	 */
	private void find(View view) {
		
		list = (MyListView) view.findViewById(R.id.listView_information_fragment);
		// The header is added here, before setAdapter attaches the adapter.
		addView();
		adapter=new NewListViewAdapter(500,getActivity());
	}

	/**
	 * 给listview设置监听
	 */
	private void init() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
				
				// A header row reports a negative id. For data rows, id comes from getItemId, the
				// index within alist. position would also count the header rows, so the code
				// indexes by id.
				if(id<0){
					return;
				}
				// An empty list means no load has succeeded yet, so a click only shows the timeout
				// toast.
				if(adapter.alist!=null&&adapter.alist.size()>0){
					DujiazixunMode item=adapter.alist.get((int) id);
					
				System.out.println("item="+item);
				Intent intent = new Intent();
				intent.setClass(getActivity(), WebFragmentActivity.class);
				
				intent.putExtra("idnumber", item.getNewsid());
				intent.putExtra("title", item.getTitle());
				intent.putExtra("pubDate", item.getOnlinetime());

				intent.putExtra("heard_title", "独家资讯");
				intent.putExtra("heard", "独家资讯");

				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_to_left,
						R.anim.push_to_right_close);
				}else{
					 Toast.makeText(getActivity(),"连接超时，请重试！",
	                           Toast.LENGTH_LONG).show();
				}
			}
		});
		list.setonRefreshListener(new MyListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh completes at once; the replacement rows arrive later when NewAsyncTask's
				// onPostExecute runs.
				asyncTask=new NewAsyncTask();
				asyncTask.execute("http://www.zixun-news.example/interface_android/app_djzx_list.php");
				list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				list.onRefreshComplete();
			}
		});
		list.setOnLoadMoreListener(new MyListView.IOnLoadMoreListener() {
			
			@Override
			public void OnLoadMore() {

				asyncTask2=new NewLoadAsyncTask();
				System.out.println("share寸的page的值==http://www.zixun-news.example/interface_android/app_djzx_list.php&page="+sp.getString("zixun_page", ""));
				// This request uses "?page=" with the stored page. The rows are appended only in
				// NewLoadAsyncTask's onPostExecute, not by the notify call below.
				asyncTask2.execute("http://www.zixun-news.example/interface_android/app_djzx_list.php?page="+sp.getString("zixun_page", ""));
				adapter.notifyDataSetChanged();
				
			}
		});

	}

	public void addView() {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.listview_header, list, false);

		image = (ImageView) view.findViewById(R.id.imgHead);
		tv_title = (TextView) view.findViewById(R.id.titleHead);
		// The header fetch runs off the main thread; its views are updated only in the handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					guanggaoimagePath = Json
							.getDujiazixunJSONArray("http://www.zixun-news.example/interface_android/app_djzx_list.php");

					System.out.println("~~~~~~~~~~~~~guanggaoimagePath==="
							+ guanggaoimagePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The message is sent even after an exception, leaving guanggaoimagePath at its
				// earlier value, which is null on the first run.
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = guanggaoimagePath;
				handler.sendMessage(msg);
			}
		}).start();
		list.addHeaderView(view);

	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// The handler ignores msg.obj and reads the field directly.
			if (guanggaoimagePath != null) {
				addImageView();
				tv_title.setText(guanggaoimagePath.get(0).getTitle());
			} else {
				return;
			}
		}

	};

	/**
	 * Uses the first item of guanggaoimagePath, falling back to imagePath. NewAsyncTask calls this
	 * before removing item 0. For example, if the header fetch failed and a refresh returns [A, B,
	 * C], the header shows A and the rows show B and C.
	 */
	private void addImageView() {
		String url;
		String title;
		ImageLoaderFirst imageLoaderfirst = new ImageLoaderFirst(getActivity());
		if (guanggaoimagePath != null) {

			url = guanggaoimagePath.get(0).getTitleimage();
			title = guanggaoimagePath.get(0).getTitle();
		} else {
			System.out.println("imagePath==" + imagePath);
			url = imagePath.get(0).getTitleimage();
			title = imagePath.get(0).getTitle();

		}

		// Captured once, so both listeners open the item shown when this ran, not a later one.
		final DujiazixunMode headItem = guanggaoimagePath != null ? guanggaoimagePath.get(0) : imagePath.get(0);
		boolean mBusy = false;
		if (!mBusy) {
			imageLoaderfirst.DisplayImage(url, image, false);
			tv_title.setText(title);
		} else {
			imageLoaderfirst.DisplayImage(url, image, false);
			tv_title.setText(title);
		}
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DujiazixunMode item = headItem;

				System.out.println("item=" + item);

				// A url_state of "0" opens the news page by newsid in WebFragmentActivity; any
				// other value opens the item's own url in ActivityFragment_WebView.
				if (item.getUrl_state().equals("0")) {
					// WebFragmentActivity
					Intent intent = new Intent();
					intent.setClass(getActivity(), WebFragmentActivity.class);

					intent.putExtra("idnumber", item.getNewsid());
					intent.putExtra("title", item.getTitle());
					intent.putExtra("pubDate", item.getOnlinetime());

					intent.putExtra("heard_title", "独家资讯");
					intent.putExtra("heard", "独家资讯");

					startActivity(intent);
					getActivity().overridePendingTransition(
							R.anim.push_to_left, R.anim.push_to_right_close);
				} else {
					// ActivityFragment_WebView
					Intent intent = new Intent();
					String url = item.getUrl();

					intent.setClass(getActivity(),
							ActivityFragment_WebView.class);
					intent.putExtra("heard", "独家资讯");
					intent.putExtra("activityfragmentwebview_url", url);
					startActivity(intent);
				}
			}
		});
		// Same routing as the image click, but without the custom transition animation.
		tv_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DujiazixunMode item = headItem;

				System.out.println("item=" + item);

				if (item.getUrl_state().equals("0")) {
					// WebFragmentActivity
					Intent intent = new Intent();
					intent.setClass(getActivity(), WebFragmentActivity.class);

					intent.putExtra("idnumber", item.getNewsid());
					intent.putExtra("title", item.getTitle());
					intent.putExtra("pubDate", item.getOnlinetime());

					intent.putExtra("heard_title", "独家资讯");
					intent.putExtra("heard", "独家资讯");

					startActivity(intent);
				} else {
					// ActivityFragment_WebView
					Intent intent = new Intent();
					String url = item.getUrl();

					intent.setClass(getActivity(),
							ActivityFragment_WebView.class);
					intent.putExtra("heard", "独家资讯");
					intent.putExtra("activityfragmentwebview_url", url);
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * Loads the first page and replaces every row.
	 */
	public class NewAsyncTask extends
			AsyncTask<String, Void, ArrayList<DujiazixunMode>> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			startProgressDialog();
		}

		@Override
		protected ArrayList<DujiazixunMode> doInBackground(String... params) {
			try {
				// If an exception is thrown, null is returned rather than the older list that the
				// previous load left in imagePath.
				imagePath = Json.getDujiazixunJSONArray(params[0]);
			// On an empty response, get(0) throws and the catch returns null, so an empty page
			// shows the timeout toast.
			System.out.println("imagePath=="+imagePath.get(0).getPage());
				
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return imagePath;
		}

		@Override
		protected void onPostExecute(ArrayList<DujiazixunMode> result) {
			System.out.println("~~~~~~~~~~~~~~result=="+result);
			if(result!=null&&result.size()>0){
				System.out.println("刷新11111111111111111111result.get(0).getPage()=="+result.get(0).getPage());
				addImageView();
				ListviewType=false;
				// Removes the item now shown in the header from the rows. Because result is
				// imagePath, imagePath loses it as well.
				result.remove(0);
				adapter.addData(result,ListviewType);
				adapter.notifyDataSetChanged();
				SharedPreferences.Editor edit=sp.edit();
				// The next page is read from the first remaining item. If only one item came back,
				// nothing is stored and the old page stays.
				if(result.size()>0){
				edit.putString("zixun_page", result.get(0).getPage());
				}
				// commit writes synchronously, so loadinitData and load-more read the new page
				// right away.
				edit.commit();
			}
			
			stopProgressDialog();
			if(result==null){
				System.out.println("解析空不刷新");
				 Toast.makeText(getActivity(),"连接超时，请检查手机网络连接状态！",
                         Toast.LENGTH_LONG).show();
			}
			String userType=sp.getString("logtype", "");
			
			super.onPostExecute(result);
		}

	}
	/**
	 * Rows come from alist; getItemId returns the position, which the click listener uses as the
	 * index.
	 */
	public class NewListViewAdapter extends BaseAdapter{
		private int mCount;
		private boolean mBusy = false;
		private ImageLoader mImageLoader;
		private Context mContext;
		ArrayList<DujiazixunMode> alist;
		public NewListViewAdapter(int count, Context context) {
			super();
			mCount = count;
			mContext = context;
			
			mImageLoader = new ImageLoader(context);
			
			alist = new ArrayList<DujiazixunMode>();
			
		}

		/**
		 * 设置滑动状态标志
		 * 
		 * @param busy
		 */
		private void setFlagBusy(boolean busy) {
			mBusy = busy;
		}
		public ArrayList<DujiazixunMode> get_list() {
			return alist;
		}
		public void addData(ArrayList<DujiazixunMode> result,boolean listtype){
			// true appends a further page; false clears the rows first, as a refresh does.
			if(listtype==true){
				alist.addAll(result);
			}
			else{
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Row views are inflated once and their child views cached in a ViewHolder tag for
			// reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.list_item, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.img_exclusive_news_list_item);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title_exclusive_news_list_item);
				holder.tv_info = (TextView) convertView
						.findViewById(R.id.tv_info__exclusive_news_list_item);
				holder.tv_date = (TextView) convertView
						.findViewById(R.id.infor_item_tv_time);

				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// adapter is the outer field, which points to this same instance after find has run.
			if(adapter.alist!=null){
			holder.tv_title.setText(adapter.alist.get(position)
					.getTitle());
			holder.tv_info.setText(adapter.alist.get(position).getContent());
			holder.tv_date.setText(adapter.alist.get(position).getOnlinetime());
			String urlpath = adapter.alist.get(position).getTitleimage();

			// Shows the placeholder first, so a reused row does not show the previous row's image
			// while the new one loads.
			holder.image.setImageResource(R.drawable.nothing);
			if (!mBusy) {
				System.out.println("000000000000000000000000");
				mImageLoader.DisplayImage(urlpath, holder.image, false);
			} else {
				mImageLoader.DisplayImage(urlpath, holder.image, false);
			}
			}else{
				System.out.println("连接超时请重试");
			}
			return convertView;
		}
	}
	/**
	 * Loads a further page and appends it without dropping any item.
	 */
	public class NewLoadAsyncTask extends
			AsyncTask<String, Void, ArrayList<DujiazixunMode>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected ArrayList<DujiazixunMode> doInBackground(String... params) {
			try {
				System.out.println("imagePath=="+params[0]);
				// As with imagePath, a failed fetch returns null rather than the previous
				// imagePath2 list.
				imagePath2 = Json.getDujiazixunJSONArray(params[0]);
				
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return imagePath2;
		}

		@Override
		protected void onPostExecute(ArrayList<DujiazixunMode> result) {
			// There are three outcomes. A non-empty list appends rows and stores the page from its
			// first item. An empty list calls onLoadMoreComplete(true) with the all-loaded toast.
			// A null result calls onLoadMoreComplete(false) and shows the timeout toast.
			if(result!=null&&result.size()>0){
				ListviewType=true;
				adapter.addData(result,ListviewType);
				adapter.notifyDataSetChanged();
				list.onLoadMoreComplete(false);
				
				SharedPreferences.Editor edit=sp.edit();
				edit.putString("zixun_page", result.get(0).getPage());
				edit.commit();
			}else if(result!=null){
				list.onLoadMoreComplete(true);
				 Toast.makeText(getActivity(), "已加载全部！",
                         Toast.LENGTH_LONG).show();
				stopProgressDialog();
			}
			
			
			// Runs in every case; after the empty-list branch it does nothing, because that branch
			// already stopped the dialog.
			stopProgressDialog();
			if(result==null){
				list.onLoadMoreComplete(false);
				Toast.makeText(getActivity(),"连接超时，请重试！",Toast.LENGTH_LONG).show();
			}
			String userType=sp.getString("logtype", "");
			 
			super.onPostExecute(result);
		}
	}
}
