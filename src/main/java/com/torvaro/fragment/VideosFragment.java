/*
 * Shows a refreshable, pageable list of items in a fragment, with the first item shown in a header
 * row that has an image and a title. onCreateView reads the "saveUserNamePwd" preferences and then
 * calls find and setAdapter. setAdapter starts three loads for page 1 of the URL stored under
 * "TouZi_url51". The list task fills the adapter. The open-state task fills opentouzizhuanxiang,
 * which decides what a click does. A plain thread loads the header item and posts it to the
 * handler, which then starts the header image download. Paging keeps its next page number in the
 * preference key "page1", which each successful list load rewrites.
 */
package com.torvaro.fragment;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.MagezineApplication;
import com.torvaro.activity.LoginActivity;
import com.torvaro.activity.MainActivity;
import com.torvaro.activity.Vedio_FragmentActivity_2;
import com.torvaro.activity.VeidoFragmengActivity;
import com.torvaro.activity.Vipzx_findback;
import com.torvaro.cache.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.httputil.LoginUtil;
import com.torvaro.jiexi.AnalyticalXMLByPull;
import com.torvaro.jiexi.Json;
import com.torvaro.listView.MyListView;
import com.torvaro.listView.MyListView.IOnLoadMoreListener;
import com.torvaro.listView.MyListView.OnRefreshListener;
import com.torvaro.model.InvestmentItem;
import com.torvaro.model.TouziHead;
import com.torvaro.model.TouzizhuanxiangMode;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.io.InputStream;
import java.util.ArrayList;

public class VideosFragment extends BaseFragment implements OnClickListener{
	
	private ArrayList<TouziHead> channelmodel;
	/**
	 * Filled only by gettzzxOpenidAsynctask or set to null when that load fails; the openval of
	 * its first element decides whether clicks open content or show the call dialog.
	 */
	private ArrayList<TouzizhuanxiangMode> opentouzizhuanxiang;
	/**
	 * Shared by both list tasks; the refresh task stores the same object it returns, so removing
	 * from the result also removes from this list.
	 */
	private ArrayList<TouzizhuanxiangMode> touzizhuanxiang;
	/**
	 * Set by the header thread in addView; when it is null, addImageView falls back to the first
	 * element of touzizhuanxiang.
	 */
	private ArrayList<TouzizhuanxiangMode> headtouzizhuanxiang;
	private MyListView listView;
	private listViewAdapter listViewAdapter;
	private LayoutInflater inflater;
	private ImageView image,video_tiwen;
	private TextView tv_cancel, tv_renew, tv_title;
	private LoadmorelistViewAsynctask loadmorelistViewAsynctask;
	private listViewAsynctask listViewAsynctask;
	/**
	 * Opened before find and setAdapter run; every URL, the uid and the paging key are read from
	 * it at the moment each request starts.
	 */
	private SharedPreferences sp;
	/**
	 * Kept only while shown; stopProgressDialog sets it back to null, so each start after a stop
	 * builds a new dialog.
	 */
	private CustomProgressDialog progressDialog;
	/**
	 * Decides whether addData appends to the adapter list or replaces it.
	 */
	private boolean ListviewType = false; // false为刷新,true为加载更多
	private getInternetImage mInternetImage;
	/**
	 * Written by getInternetImage on its worker thread and read by the handler's case 1, which
	 * ignores the message object and uses this field.
	 */
	private Bitmap imageBitmap = null;
	private FragmentTransaction transaction;
	private FragmentManager manager;
	private ArrayList<InvestmentItem>  imagePath;
	private gettzzxOpenidAsynctask openidAsynctask;
	private LinearLayout heard_ll;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.video_fragment_investment, null);	
		System.out.println("投资专享～～～～～");
		// This must be set before setAdapter, because setAdapter reads the uid and URL from it at
		// once.
		sp=getActivity().getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
		find(view);
		setAdapter();
		return view;
	}
	
	/**
	 * Reuses the existing dialog if a previous start was not yet followed by a stop, so two tasks
	 * that overlap share one dialog.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
		}
		progressDialog.show();
	}
	
	
	/**
	 * The first stop dismisses and clears the dialog; any later stop finds null and does nothing.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Starts the first loads and registers the click, pull-to-refresh and load-more handlers; all
	 * of them build the same URL, "<TouZi_url51>?uid=<uid>&page=<n>".
	 */
	@SuppressWarnings({ "unchecked", "static-access" })
	private void setAdapter() {
		listViewAsynctask=new listViewAsynctask();	
		openidAsynctask = new gettzzxOpenidAsynctask();
		String uid = sp.getString("uid", "");
		String TouZi_url = sp.getString("TouZi_url51", "");
		System.out.println("TouZi_url=="+TouZi_url);
		// The first load always asks for page 1; an empty uid still yields "?uid=&page=1".
		listViewAsynctask.execute(TouZi_url+"?uid="+uid+"&page="+1);
		// Fetches the same page-1 URL a second time, only to fill opentouzizhuanxiang for the
		// click checks.
		openidAsynctask.execute(TouZi_url+"?uid="+uid+"&page="+1);
		// The header is added before the adapter is set; older platform versions of ListView
		// reject addHeaderView once an adapter is attached.
		addView();
		
		// Created before either task finishes, so onPostExecute always finds an adapter to fill.
		listViewAdapter = new listViewAdapter(500, getActivity());
		listView.setAdapter(listViewAdapter);
		//设置点击事件
		listView.setOnItemClickListener(new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// Only a loginType of "yidenglu" reaches the content; any other value shows the login
			// prompt in the else branch.
			if(MagezineApplication.loginType.equals("yidenglu")){
				if(opentouzizhuanxiang != null){
				// A first-element openval of "0" shows the hotline dialog instead of opening the
				// item; this assumes the open-state list has at least one element.
				if(opentouzizhuanxiang.get(0).getOpenval().equals("0")){
					
					final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
					zidongbofangDialog.show();
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
					zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout);
					TextView outtv,outtv2,outuv3;
					   outtv =(TextView) zidongbofangDialog.getWindow().findViewById(R.id.dialog_message);
					   outtv2 =(TextView) zidongbofangDialog.getWindow().findViewById(R.id.dialog_zifei_message);
					   outuv3 =(TextView) zidongbofangDialog.getWindow().findViewById(R.id.dialog_hujiao_id);
					   outtv.setText("高端客户专享");
					   outtv2.setText("服务热线010-55550100");
					   outuv3.setText("呼叫");
					   zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// ACTION_DIAL only fills in the dialer, so no call is placed
								// without the user's action, and it needs no call permission.
								Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:010-55550100"));  
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							}
						});
						zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								zidongbofangDialog.dismiss();
							}
						});
				}else if(!opentouzizhuanxiang.get(0).getOpenval().equals("0")){
					//跳转详情
					if(listViewAdapter.list != null)
					{
						// Uses id and not position, because position counts the header row while
						// id is the adapter's own index (getItemId returns position), so tapping
						// the first item below the header gives id 0.
						TouzizhuanxiangMode item = listViewAdapter.list.get((int)id);
						System.out.println("url跳转状态item.getVideourl_state()=="+item.getVideourl_state());
						// A videourl_state of "0" opens VeidoFragmengActivity by news id; any
						// other state opens Vedio_FragmentActivity_2 with the item's video URL.
						if(item.getVideourl_state().equals("0"))
						{
							System.out.println("listview头的点击事件");
							Intent intent = new Intent();
							intent.setClass(getActivity(), VeidoFragmengActivity.class);
							intent.putExtra("idnumber", item.getNewsid());
							intent.putExtra("title", item.getTitle());
							intent.putExtra("pubDate", item.getOnlinetime());
							intent.putExtra("heard", sp.getString("TouZi_Next_Title", ""));
							System.out.println("tiaozhuan++++++++++++++++++"+item.getNewsid()+item.getTitle()+item.getOnlinetime());
							startActivity(intent);
							// Must follow startActivity, because the override applies to the
							// transition that was just started.
							getActivity().overridePendingTransition(R.anim.push_to_left, R.anim.push_to_right_close);
						}
						else
						{
							Intent intent = new Intent();
							String linkUrl = item.getVideourl();
							intent.setClass(getActivity(), Vedio_FragmentActivity_2.class);
							intent.putExtra("heard", sp.getString("TouZi_Next_Title", ""));
							intent.putExtra("idnumber", item.getNewsid());
							intent.putExtra("title", item.getTitle());
							intent.putExtra("pubDate", item.getOnlinetime());
							intent.putExtra("activityfragmentwebview_url", linkUrl);
							startActivity(intent);
						}
						
					}
					else
				    {
					   Toast.makeText(getActivity(), "请求失败，请重试！", Toast.LENGTH_LONG).show();
				    } 
				}
				}else{
					Toast.makeText(getActivity(), "请求失败，请重试！", Toast.LENGTH_LONG).show();
				}
			}else{
				// Shown when the user is not logged in; its confirm button opens LoginActivity and
				// then closes the dialog.
				final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
				zidongbofangDialog.show();
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
				zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
				TextView text =(TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
				text.setText("请您先登录！");
				zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v){
						Intent intent = new Intent();
						// Tells LoginActivity which page sent the user.
						intent.putExtra("formpage", "InvestmentFragment");
						intent.setClass(getActivity(), LoginActivity.class);
						startActivity(intent);
						zidongbofangDialog.dismiss();
					}
				});
				zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						zidongbofangDialog.dismiss();
					}
				});
			}
		}
	});
		//下拉刷新
		listView.setonRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The uid and URL are read again, so a login that happened since the first load is
				// used in the new request.
				String uid = sp.getString("uid", "");
				String TouZi_url = sp.getString("TouZi_url51", "");
				// A new task object is needed, because an AsyncTask can run only once.
				listViewAsynctask = new listViewAsynctask();
				openidAsynctask = new gettzzxOpenidAsynctask();
				
				listViewAsynctask.execute(TouZi_url+"?uid="+uid+"&page="+1);
				openidAsynctask.execute(TouZi_url+"?uid="+uid+"&page="+1);
				// Attaching the same adapter again and notifying does not wait for the new data;
				// the refresh task's onPostExecute later replaces the list.
				listView.setAdapter(listViewAdapter);
				listViewAdapter.notifyDataSetChanged();
				// 刷新完成，隐藏提示
				listView.onRefreshComplete();
			}
		});
		//加载更多
		listView.setOnLoadMoreListener(new IOnLoadMoreListener() {
			@Override
			public void OnLoadMore() {
				String uid = sp.getString("uid", "");
				String TouZi_url = sp.getString("TouZi_url51", "");
				loadmorelistViewAsynctask=new LoadmorelistViewAsynctask();
				// Asks for the page stored by the last successful load; if none was stored, the
				// page parameter is empty.
				loadmorelistViewAsynctask.execute(TouZi_url+"?uid="+uid+"&page="+sp.getString("page1", ""));
				// This only redraws the current rows; the appended rows appear when
				// LoadmorelistViewAsynctask notifies the adapter.
				listViewAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Binds the list and the question button; the button opens Vipzx_findback with a title extra.
	 */
	private void find(View view) {
		sp=getActivity().getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
		listView = (MyListView)view.findViewById(R.id.listView_investment_fragment);
	    video_tiwen=(ImageView) view.findViewById(R.id.video_tiwen);
	    video_tiwen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
            	Intent intent = new Intent();
				intent.putExtra("yijianfankui_title", "提问");
				intent.setClass(getActivity(),Vipzx_findback.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 图片的异步加载 
	 */
	private class getInternetImage extends AsyncTask<String , Void , Bitmap>
	{

		@Override
		protected Bitmap doInBackground(String... params) {
			try {
				imageBitmap =Json.returnBitMap(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return imageBitmap;
		}
		
		protected void onPostExecute(Bitmap result) 
		{
			// The handler receives the bitmap, but case 1 reads the imageBitmap field, so both
			// must hold the same value.
			if(result!=null){
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = imageBitmap;
				handler.sendMessage(msg);
			}
			// A null result shows a timeout toast and leaves the header image as it is.
			if (result == null) {
				Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}
		
		
	}
	
	 /**
	  * Created with no looper argument, so it uses the looper of the thread that builds the
	  * fragment; this lets the header thread hand its results over for view updates.
	  */
	 private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
				switch (msg.what) {
				// Sent by the header thread after its fetch, whether or not the fetch succeeded;
				// null data shows a toast instead of filling the header.
				case 0:
					if(headtouzizhuanxiang!=null)
					{
						addImageView();
						tv_title.setText(headtouzizhuanxiang.get(0).getTitle());
					}
					else
					{
						Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show();
					}															
					break;
					
				// Sent by getInternetImage once a bitmap is ready.
				case 1:
					image.setImageBitmap(imageBitmap);
					break;
				}
			}
		};
  
		/**
		 * 添加头部listview	
		 */
		public void addView(){
			// The header is inflated with listView as its parent for layout params but is not
			// attached to it (false), because addHeaderView attaches it at the end of this method.
			View heardView = getActivity().getLayoutInflater().inflate(R.layout.listview_header, listView, false);  
	        image = (ImageView)heardView.findViewById(R.id.imgHead);
	        tv_title = (TextView)heardView.findViewById(R.id.titleHead);
	        heard_ll=(LinearLayout) heardView.findViewById(R.id.heard_ll);
	        // The network call runs off the main thread; its result reaches the views only through
	        // message 0.
	        new Thread(new Runnable(){
				@Override
				public void run() {
					String uid = sp.getString("uid", "");
					String TouZi_url = sp.getString("TouZi_url51", "");
					try {
						// Uses the same page-1 URL as the list task, but with
						// getTouzizhuanxiangJSONArray; when this call throws, headtouzizhuanxiang
						// keeps its old value, which is null on the first load.
						headtouzizhuanxiang=Json.getTouzizhuanxiangJSONArray(TouZi_url+"?uid="+uid+"&page="+1);
						System.out.println("~~~~~~~~~~~~~guanggaoimagePath==="+String.valueOf(headtouzizhuanxiang));				
					} catch (Exception e) {
						e.printStackTrace();
					}
					Message msg=handler.obtainMessage();
					msg.what=0;
					msg.obj=headtouzizhuanxiang;
					handler.sendMessage(msg);			
				}				
			}).start();					
			listView.addHeaderView(heardView);
	        
		}

		
		/*
		 * 头部增加图片
		 */
		private void addImageView() {
			// Called from the handler and from the refresh task, so the header image may be
			// fetched twice per load; each call needs a new task, because an AsyncTask runs once.
			mInternetImage =new getInternetImage();
			String pathurl = null;
			String title = null;
			// With no header data, this uses the first element of touzizhuanxiang; the refresh
			// task calls it before removing that element, so both give the same item.
			if(headtouzizhuanxiang != null)
			{
				pathurl = headtouzizhuanxiang.get(0).getTitleimage();	
				 title = headtouzizhuanxiang.get(0).getTitle();
			}
			else
			{
				pathurl = touzizhuanxiang.get(0).getTitleimage();	
				 title = touzizhuanxiang.get(0).getTitle();
			}
			System.out.println("pathurl=="+pathurl);
			boolean mBusy = false;
			if (!mBusy) {
				// Both branches run the same steps, because mBusy is a local set to false.
				mInternetImage.execute(pathurl);
				tv_title.setText(title);
			}else{
				mInternetImage.execute(pathurl);
				tv_title.setText(title);
			}	
		  // A new listener is set on each call; it replaces the earlier one, so clicks are not
		  // handled twice.
		  heard_ll.setOnClickListener(new ImageHeardListener());
		  image.setOnClickListener(new ImageHeardListener());
		}
		
	 /**
	  * Handles clicks on the header image and layout using the first open-state item itself, not
	  * an adapter row.
	  */
	 class ImageHeardListener implements OnClickListener
	{

		@Override
		public void onClick(View v) {
			
			if(MagezineApplication.loginType.equals("yidenglu"))
			{
				if(opentouzizhuanxiang != null)
				{
					String uid = sp.getString("uid", "");
					// Reads the uid but does not use it in either branch.
					if(opentouzizhuanxiang.get(0).getOpenval().equals("0"))
					{
						final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
						zidongbofangDialog.show();
						zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
						zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout);
						TextView outtv,outtv2,outuv3;
						outtv =(TextView) zidongbofangDialog.getWindow().findViewById(R.id.dialog_message);
						outtv2 =(TextView) zidongbofangDialog.getWindow().findViewById(R.id.dialog_zifei_message);
						outuv3 =(TextView) zidongbofangDialog.getWindow().findViewById(R.id.dialog_hujiao_id);
						   outtv.setText("高端客户专享");
						   outtv2.setText("服务热线010-55550100");
						   outuv3.setText("呼叫");
						   zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:010-55550100"));  
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
								}
							});
							zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									zidongbofangDialog.dismiss();
								}
							});
					}
					else if(opentouzizhuanxiang.get(0).getOpenval().equals("1"))
					{
						// The header item is taken from opentouzizhuanxiang, which holds the same
						// page-1 data as the list, so index 0 is the header item.
						TouzizhuanxiangMode item = opentouzizhuanxiang.get(0);
						if(item.getVideourl_state().equals("0"))
						{
							System.out.println("listview头的点击事件");
							Intent intent = new Intent();
							intent.setClass(getActivity(), VeidoFragmengActivity.class);
							intent.putExtra("idnumber", item.getNewsid());
							intent.putExtra("title", item.getTitle());
							intent.putExtra("pubDate", item.getOnlinetime());
							intent.putExtra("heard", sp.getString("TouZi_Next_Title", ""));
							System.out.println("tiaozhuan++++++++++++++++++"+item.getNewsid()+item.getTitle()+item.getOnlinetime());
							startActivity(intent);
							getActivity().overridePendingTransition(R.anim.push_to_left, R.anim.push_to_right_close);
						}
						else
						{
							Intent intent = new Intent();
							String linkUrl = item.getVideourl();
							intent.setClass(getActivity(), Vedio_FragmentActivity_2.class);
							intent.putExtra("heard", sp.getString("TouZi_Next_Title", ""));
							intent.putExtra("idnumber", item.getNewsid());
							intent.putExtra("title", item.getTitle());
							intent.putExtra("pubDate", item.getOnlinetime());
							intent.putExtra("activityfragmentwebview_url", linkUrl);
							startActivity(intent);
						}						
					}					
				}
				else
				{
			     	// Reached when the open-state load has failed or not yet finished.
			     	Toast.makeText(getActivity(), "兑换失败，请重试！", Toast.LENGTH_LONG).show();
				}				
			}
			else
			{
				System.out.println("登录提示");
				
					final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
					zidongbofangDialog.show();
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
					zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
					TextView text =(TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
					text.setText("请您先登录！");
					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v){
							Intent intent = new Intent();
							intent.putExtra("formpage", "InvestmentFragment");
							intent.setClass(getActivity(), LoginActivity.class);
							startActivity(intent);
							zidongbofangDialog.dismiss();
						}
					});
					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							zidongbofangDialog.dismiss();
						}
					});
			}			 
		}
	}
	
	/**
	 * Loads page 1 with a progress dialog and replaces the adapter data; used at start and on
	 * pull-to-refresh.
	 */
	private class listViewAsynctask extends AsyncTask<String, Void, ArrayList<TouzizhuanxiangMode>> {
		// 正在加载,自动执行
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();

		}

		// doInBackground()是运行在后台进程的方法。
		protected ArrayList<TouzizhuanxiangMode> doInBackground(String... params) {
			System.out.println("params[0]====="+params[0]);
			try {
				// A parse or network exception returns null, which onPostExecute reports as a
				// timeout.
				touzizhuanxiang = Json.getVideoJSONArray(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return touzizhuanxiang;
		}

		protected void onPostExecute(ArrayList<TouzizhuanxiangMode> result) {
			if (result != null && result.size() > 0) {
				// Runs before the removal so that its fallback can still read the first item.
				addImageView();
				
				// The first item is shown in the header, so it is dropped from the rows; for
				// example, 5 items from the server give 1 header item and 4 rows.
				result.remove(0);
				System.out.println("re==" + result);
				ListviewType = false;
				// 将返回的结果填充到适配器的集合中
				listViewAdapter.addData(result, ListviewType);
				// 更新ListView的适配器的数据
				listViewAdapter.notifyDataSetChanged();
				// 设置当前页码
				if(result.size() >= 1)
				{
					Editor edit = sp.edit();
					// The page value of the first remaining row becomes the page that load-more
					// asks for next.
					edit.putString("page1", result.get(0).getPage());
					edit.commit();
				}
			}
			// Dismissed on every outcome, including an empty result, which shows no toast.
			stopProgressDialog();
			if (result == null) {
				Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}

	}
	
	/**
	 * 新闻listview页异步加载图片
	 */
	private class listViewAdapter extends BaseAdapter {
		/**
		 * Starts empty and is never null; getView reads it through the outer listViewAdapter
		 * field, which refers to this same adapter.
		 */
		ArrayList<TouzizhuanxiangMode> list = null;
		private int mCount;
		private Context mContext;
		private ImageLoader mImageLoader;
		private boolean mBusy = false;

		public listViewAdapter(int count, Context context) {
			mCount = count;
			mContext = context;
			mImageLoader = new ImageLoader(context);

			list = new ArrayList<TouzizhuanxiangMode>();
		}

		/**
		 * 设置忙碌标志
		 * 
		 * @param busy
		 */
		public void setFlagBusy(boolean busy) {
			mBusy = busy;
		}

		public ArrayList<TouzizhuanxiangMode> get_list() {
			return list;
		}

		/**
		 * true appends the result for load-more; false clears the list first, so a refresh does
		 * not pile up duplicate rows.
		 */
		public void addData(ArrayList<TouzizhuanxiangMode> result,
				boolean listtype) {

			if (listtype) {
				list.addAll(result);
			} else {
				list.clear();
				list.addAll(result);
			}

		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		/**
		 * Returning the position lets the item click handler use id as an index into list.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) { 
			ViewHolder holder;
			// Rows are inflated only when no recycled view is passed in; a recycled view keeps its
			// holder in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item, parent, false);
				holder.image = (ImageView) convertView.findViewById(R.id.img_exclusive_news_list_item);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title_exclusive_news_list_item);
				holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info__exclusive_news_list_item);
				holder.tv_date = (TextView) convertView.findViewById(R.id.infor_item_tv_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (listViewAdapter.list != null) {
				holder.tv_title.setText(listViewAdapter.list.get(position).getTitle());
				holder.tv_info.setText(listViewAdapter.list.get(position).getContent());
				holder.tv_date.setText(listViewAdapter.list.get(position).getOnlinetime());

				String urlpath = listViewAdapter.list.get(position).getTitleimage();
				// The placeholder is set first, so a recycled row does not show the previous row's
				// image while the new one loads.
				holder.image.setImageResource(R.drawable.nothing);
				// Both branches make the same DisplayImage call; only the log line differs.
				if (!mBusy) {
					System.out.println("000000000000000000000000");
					mImageLoader.DisplayImage(urlpath, holder.image,false);
					System.out.println("1111111111111111111111111111");
				} else {
					mImageLoader.DisplayImage(urlpath, holder.image,false);
					System.out.println("2222222222222222222222222222222");
				}
			} else {
				System.out.println("连接超时");
			}
			return convertView;
		}
	}
	
	
	/**
	 * Appends the page stored in "page1" and reports to the list whether more pages remain.
	 */
	private class LoadmorelistViewAsynctask extends AsyncTask<String, Void, ArrayList<TouzizhuanxiangMode>> {
		// 正在加载,自动执行
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();

		}

		// doInBackground()是运行在后台进程的方法。
		protected ArrayList<TouzizhuanxiangMode> doInBackground(String... params) {
			try {
				// Uses getTouzizhuanxiangJSONArray, not the getVideoJSONArray parser that the
				// refresh task uses, and does not drop a first item.
				touzizhuanxiang = Json.getTouzizhuanxiangJSONArray(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return touzizhuanxiang;
		}

		protected void onPostExecute(ArrayList<TouzizhuanxiangMode> result) {
			if (result != null && result.size() > 0) {
				System.out.println("re==" + result);
				// Setting this flag to true makes addData append the rows instead of replacing
				// them.
				ListviewType = true;
				// 将返回的结果填充到适配器的集合中
				listViewAdapter.addData(result, ListviewType);
				// 更新ListView的适配器的数据
				listViewAdapter.notifyDataSetChanged();
				// 加载完一次后，通知刷新
				listView.onLoadMoreComplete(false);

				Editor edit = sp.edit();
				// This stores the next page number, which the server sends on the first returned
				// item.
				edit.putString("page1", result.get(0).getPage());
				edit.commit();
			} else if (result != null) {
				listView.onLoadMoreComplete(true);
				Toast.makeText(getActivity(), "已加载全部！", Toast.LENGTH_LONG).show();
				stopProgressDialog();
			}
				// This stop also runs after the empty-page branch has already stopped the dialog;
				// the second call does nothing because the field is then null.
				stopProgressDialog();
			// On a failure, load-more stays enabled so the user can try again.
			if (result == null) {
				listView.onLoadMoreComplete(false);
				Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}

	}
	
	/**
	 * Has no onPostExecute; its result is read only through the opentouzizhuanxiang field, which
	 * click handlers may see as null until it finishes.
	 */
	private class gettzzxOpenidAsynctask extends AsyncTask<String, Void, ArrayList<TouzizhuanxiangMode>> {

		// doInBackground()是运行在后台进程的方法。
		protected ArrayList<TouzizhuanxiangMode> doInBackground(String... params) {
			try {
				opentouzizhuanxiang = Json.getVideoJSONArray(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				// A failure clears any earlier open state, so clicks then show the retry toast
				// rather than acting on stale data.
				opentouzizhuanxiang = null;
			}
			return opentouzizhuanxiang;
		}
	}
	
/**
 * Assumes the host activity is a MainActivity; the cast fails under any other activity.
 */
@Override
public void onClick(View v) {
	((MainActivity) getActivity()).showLeftViewToogle();
	
}

/**
 * 积分兑换
 *
 */
private class SubscribeFragmentAsynctask extends AsyncTask<String, Void, String> {
	// 正在加载,自动执行
	protected void onPreExecute() {
		// Runs the points exchange request: it shows the progress dialog, fetches and parses an
		// XML reply off the main thread, and then shows a success or failure dialog.
		System.out.println("1111111111111111111");
		super.onPreExecute();
		startProgressDialog();
	}

	// doInBackground()是运行在后台进程的方法。
	protected String doInBackground(String... params) {
		// A null stream skips the parsing, so doInBackground returns null and onPostExecute shows
		// the failure dialog.
		InputStream is = AnalyticalXMLByPull.getInputStremXml(params[0]);
		String buyresult = null;
		if (is != null) {
			buyresult = AnalyticalXMLByPull.parseXMLFromLoginOrRegister(is, "utf-8");
		}
		return buyresult;
	}

	/**
	 * The dialog is stopped before any branch, so it closes on success, on failure and on a null
	 * result.
	 */
	protected void onPostExecute(String result) {
		System.out.println("result="+result);
		stopProgressDialog();
		if(result!=null){
			// Only the string "1" counts as success; any other parsed value shows the failure
			// dialog.
			if(result.equals("1")){
				String uid = sp.getString("uid", "");
				String TouZi_url = sp.getString("TouZi_url51", "");
				// Reloads the open state after a successful exchange, so that later clicks can
				// open the content without a manual refresh.
				openidAsynctask = new gettzzxOpenidAsynctask();	
				openidAsynctask.execute(TouZi_url+"?uid="+uid+"&page="+1);
				// Fetches the new score off the main thread and stores it under "totalscore";
				// nothing in this class waits for it.
				new Thread(){
					public void run() {
						super.run();
						String totalscore = LoginUtil.userjifenByGet(sp.getString("uid", ""));
						Editor editor = sp.edit();
						editor.putString("totalscore", totalscore);
						editor.commit();
					};
				}.start();
				// The success dialog's two buttons do the same thing: each closes the dialog.
				final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
				zidongbofangDialog.show();
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
				zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
				TextView outtv;
				   outtv =(TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
				   outtv.setText("恭喜您，兑换成功！");
				   zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v){
							zidongbofangDialog.dismiss();
						}
					});
					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							zidongbofangDialog.dismiss();
						}
					});
			}else{
				// The parsed reply was something other than "1", so the exchange is reported as
				// failed.
				final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
				zidongbofangDialog.show();
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
				zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
				TextView outtv;
				   outtv =(TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
				   outtv.setText("兑换失败，请重试！");
				   zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v){
							zidongbofangDialog.dismiss();
						}
					});
					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							zidongbofangDialog.dismiss();
						}
					});
			}
		}else{
			// No reply could be fetched or parsed; the same failure dialog is shown as for a
			// rejected exchange.
			final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
			zidongbofangDialog.show();
			zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
			zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
			TextView outtv;
			   outtv =(TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
			   outtv.setText("兑换失败，请重试！");
			   zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v){
						zidongbofangDialog.dismiss();
					}
				});
				zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						zidongbofangDialog.dismiss();
					}
				});
		}
		super.onPostExecute(result);
	}
}

}
