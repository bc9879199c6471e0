/*
 * Shows a pull-to-refresh, load-more list of entries fetched from a URL stored in the
 * "saveUserNamePwd" shared preferences, and puts the first entry of page 1 into a header with its
 * own image and title. onCreateView calls find to load the preferences and the list view, then
 * setAdapter. setAdapter fetches the same page-1 URL three times: listViewAsynctask fills the
 * adapter, gettzzxOpenidAsynctask1 fills opentouzizhuanxiang (whose first openval decides whether
 * content is unlocked), and a thread in addView fills the header through the handler. A tap on a
 * row or on the header checks the login flag, then either opens the entry in a web screen or
 * offers to spend 900 points through SubscribeFragmentAsynctask. The "page1" preference carries
 * the paging value from each result to the next load-more request.
 */
package com.torvaro.fragment;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import com.torvaro.activity.ActivityFragment_WebView;
import com.torvaro.activity.LoginActivity;
import com.torvaro.activity.RechargeActivity;
import com.torvaro.activity.WebFragmentForInvestment;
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

/**
 * Fetched lists are held in fields that background threads write and that the main thread reads.
 * The handler, the tasks and the click listeners all reach them through this instance.
 */
public class InvestmentFragment01 extends BaseFragment {
	private SharedPreferences sp;
	private MyListView listView;
	private LayoutInflater inflater;
	/**
	 * Written by getInternetImage in the background and read by the handler when message 1
	 * arrives.
	 */
	private Bitmap imageBitmap = null;
	private ArrayList<InvestmentItem> imagePath;
	private ArrayList<TouziHead> channelmodel;
	/**
	 * Each task field holds only the latest instance; every run creates a new one.
	 */
	private listViewAsynctask listViewAsynctask;
	private listViewAdapter listViewAdapter;
	private ImageView image;
	private TextView tv_title;
	/**
	 * Records the mode last passed to addData: false replaces the rows, true appends to them.
	 */
	private boolean ListviewType = false;
	private LoadmorelistViewAsynctask loadmorelistViewAsynctask;
	/**
	 * Both list tasks assign this field on their background threads and return it. onPostExecute
	 * works on that returned reference.
	 */
	private ArrayList<TouzizhuanxiangMode> touzizhuanxiang;
	private getInternetImage mInternetImage;
	/**
	 * Header list filled by the addView thread; only its item 0 is read.
	 */
	private ArrayList<TouzizhuanxiangMode> headtouzizhuanxiang;
	private gettzzxOpenidAsynctask1 openidAsynctask;
	/**
	 * Unlock list filled by gettzzxOpenidAsynctask1. Clicks read only item 0: its openval, and for
	 * the header the whole item.
	 */
	private ArrayList<TouzizhuanxiangMode> opentouzizhuanxiang;
	private  LinearLayout heard_ll;
	private TextView tv_renew,tv_cancel;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(getActivity());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated without a parent, so the root's layout_* attributes are not resolved against
		// the container.
		View view = inflater.inflate(R.layout.fragment_investment, null);
		// find must run first because setAdapter reads both sp and listView.
		find(view);
		setAdapter();
		return view;
	}

	/** 显示加载中 */
	private CustomProgressDialog progressDialog = null;
	private FragmentManager manager;
	private FragmentTransaction transaction;

	/**
	 * Creates the dialog lazily. One dialog field is shared by the list, load-more and purchase
	 * tasks, so when two of them overlap, the first to finish dismisses it for both.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
		}
		progressDialog.show();
	}

	/** 关闭加载提示 */
	private void stopProgressDialog() {
		// Nulling after dismiss makes repeated calls no-ops and forces a fresh dialog on the next
		// start.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private void setAdapter() {
		listViewAsynctask = new listViewAsynctask();
		openidAsynctask = new gettzzxOpenidAsynctask1();
		
		// The URL is built from stored TouZi_url11 and uid, e.g. base?uid=42&page=1. An empty uid
		// still yields "uid=" in the query.
		String uid=sp.getString("uid","");
		String TouZi_url=sp.getString("TouZi_url11","");
		// Only listViewAsynctask shows the progress dialog; the unlock fetch runs without one.
		listViewAsynctask.execute(TouZi_url+"?uid="+uid+"&page=1");
		openidAsynctask.execute(TouZi_url+"?uid="+uid+"&page=1");
		// addView attaches the header and starts its own fetch before the adapter is set on the
		// list.
		addView();
		// The adapter exists before any task result arrives, because onPostExecute runs on the
		// main thread only after this method has returned.
		listViewAdapter = new listViewAdapter(500, getActivity());
		listView.setAdapter(listViewAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Compares the app-wide loginType with "yidenglu"; any other value takes the
				// login-dialog branch.
				if(MagezineApplication.loginType.equals("yidenglu")){
					// opentouzizhuanxiang stays null until gettzzxOpenidAsynctask1 has stored a
					// list, so a tap before that shows the request-failed toast.
					if (opentouzizhuanxiang!=null) {
						// Only the first item's openval is checked, and "0" leads to the purchase
						// prompt. An empty list would make get(0) throw IndexOutOfBoundsException.
						if (opentouzizhuanxiang.get(0).getOpenval().equals("0")) {
							final AlertDialog	zidongbofangDialog = new AlertDialog.Builder(getActivity()).create(); 
							zidongbofangDialog.show();
							zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置  
							zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout);
							TextView	dialog_message=	(TextView) zidongbofangDialog.getWindow().findViewById(R.id.dialog_message);
							dialog_message.setText("《赢+策略》需购买后可阅读详细内容");
							zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy).setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
									// totalscore must hold an integer string: an empty or
									// non-numeric value makes parseInt throw
									// NumberFormatException.
									sp =getActivity().getSharedPreferences("saveUserNamePwd",Context.MODE_PRIVATE);
							        String totlescore=sp.getString("totalscore", "");
							        int itotlescore=Integer.parseInt(totlescore);
						      		  final int ia=900;
							        // A score below the 900-point price gets the insufficient
							        // dialog with a recharge button. For example, 850 shows that
							        // dialog, while 900 or more sends the pay request.
							        if (itotlescore<ia) {
							    		AlertDialog zidongbofangDialog1 = new AlertDialog.Builder(getActivity()).create(); 
										zidongbofangDialog1.show();
										zidongbofangDialog1.getWindow().setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置  
										zidongbofangDialog1.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
									    zidongbofangDialog1.getWindow().setContentView(R.layout.dialog_layout_failure);
									     TextView	dialog_message=	(TextView) zidongbofangDialog1.getWindow().findViewById(R.id.failure_dialog);
									     dialog_message.setText("您的红币不足！");
									     zidongbofangDialog1.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View arg0) { 
													Intent intent=new Intent(getActivity(), RechargeActivity.class);
													startActivity(intent);
													zidongbofangDialog1.dismiss();
													getActivity().overridePendingTransition(R.anim.push_to_left, R.anim.push_to_right_close);
												}
											});
									     zidongbofangDialog1.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													zidongbofangDialog1.dismiss();
												}
											});
							        }else {
							        	System.out.println("赢家策略______________");
							    		SubscribeFragmentAsynctask sfa=new SubscribeFragmentAsynctask();
							    		String uid=sp.getString("uid", "");
							    		// The request carries uid and price=900 together with
							    		// fixed eid and nid values. SubscribeFragmentAsynctask
							    		// interprets the reply.
							    		String url="http://api.weekly.example/interface_android/ios_zx_payscore.php?uid="+uid+"&price="+ia+"&eid=101&nid=17927";
							    		System.out.println("赢家策略消费积分=="+url);
							    		sfa.execute(url);
									}
									
									// The purchase prompt closes in both branches, after the
									// follow-up dialog or request has been started.
									zidongbofangDialog.dismiss();
								}
							});
							zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									zidongbofangDialog.dismiss();
								}
							});
						}else if(!(opentouzizhuanxiang.get(0).getOpenval().equals("0"))) {
							if (listViewAdapter.alist!=null) {
								System.out.println("listview点击的是第几个="+arg2);
								System.out.println("arg3="+arg3);
								// arg3 comes from getItemId, which returns the adapter index, so
								// it indexes alist directly. arg2 counts list positions, in which
								// the header view takes a slot.
								TouzizhuanxiangMode item = (TouzizhuanxiangMode) listViewAdapter.alist.get((int)arg3);
							   
									 // url_state "0" opens the entry by news id in
									 // WebFragmentForInvestment. Any other value loads
									 // item.getUrl() in ActivityFragment_WebView.
									 if (item.getUrl_state().equals("0")) {
										Intent intent = new Intent();
								    	intent.setClass(getActivity(), WebFragmentForInvestment.class);// (当前Action,要跳转Activity)
								    	intent.putExtra("idnumber",item.getNewsid());
										intent.putExtra("title",item.getTitle());
										intent.putExtra("pubDate",item.getOnlinetime());
										intent.putExtra("heard_title","赢+策略");
										intent.putExtra("heard","赢+策略");
								    	System.out.println("tiaozhuan++++++++++++++++++"+item.getNewsid()+item.getTitle()+item.getOnlinetime());
										startActivity(intent);
									}else {
										Intent intent = new Intent();
										      String linkUrl=item.getUrl();
									    	  intent.setClass(getActivity(), ActivityFragment_WebView.class);// (当前Action,要跳转Activity)
											  intent.putExtra("heard","赢+策略");
											  intent.putExtra("activityfragmentwebview_url",linkUrl); 
											  startActivity(intent);
									}
							}else {
								System.out.println("兑换失败1111");
								Toast.makeText(getActivity(), "兑换失败，请重试！",Toast.LENGTH_LONG).show();
							}
						}
					} else {
						System.out.println("兑换失败222222");
						Toast.makeText(getActivity(), "请求失败，请重试！",Toast.LENGTH_LONG).show();
					}
				}else {
					System.out.println("登录提示");
					final AlertDialog	zidongbofangDialog = new AlertDialog.Builder(getActivity()).create(); 
					zidongbofangDialog.show();
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置  
					zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
				     TextView	dialog_message=	(TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
				     dialog_message.setText("请您先登录！");
				     zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
						    	Intent intent = new Intent();
						    	intent.putExtra("formpage", "InvestmentFragment"); 
						    	intent.setClass(getActivity(), LoginActivity.class);// (当前Action,要跳转Activity)
								startActivity(intent);                                 
								zidongbofangDialog.dismiss();
							}
						});
				     zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								zidongbofangDialog.dismiss();
							}
						});
				}
				
			
				}
		});
	
		listView.setonRefreshListener(new OnRefreshListener() {
		public void onRefresh() {
			// New task instances are required because an AsyncTask can execute only once. Both
			// page-1 fetches run again, but the addView header thread is not restarted.
			openidAsynctask = new gettzzxOpenidAsynctask1();
			listViewAsynctask = new listViewAsynctask();
			String uid=sp.getString("uid","");
			String TouZi_url=sp.getString("TouZi_url11","");
			listViewAsynctask.execute(TouZi_url+"?uid="+uid+"&page=1");
			openidAsynctask.execute(TouZi_url+"?uid="+uid+"&page=1");
			// Re-setting the adapter and notifying here only redraws the old rows. The rows are
			// replaced later, in listViewAsynctask.onPostExecute with ListviewType false.
			listView.setAdapter(listViewAdapter);
			listViewAdapter.notifyDataSetChanged();
			// Signalled immediately, so the pull indicator ends before the new data arrives.
			listView.onRefreshComplete();
						}
				});
		listView.setOnLoadMoreListener(new IOnLoadMoreListener() {
			@Override
			public void OnLoadMore() {
				String uid=sp.getString("uid","");
				String TouZi_url=sp.getString("TouZi_url11","");
				loadmorelistViewAsynctask = new LoadmorelistViewAsynctask();
				// The page comes from the "page1" preference written by the last successful list
				// or load-more result. If none was saved, the query ends with "page=".
				loadmorelistViewAsynctask.execute(TouZi_url+"?uid="+uid+"&page="+sp.getString("page1", ""));
				// Runs before the task finishes, so it only redraws the current rows.
				listViewAdapter.notifyDataSetChanged();
			}
						});  
	}

	private void find(View view) {
		// sp and listView are set here, and everything after uses them, including the background
		// threads.
		sp=getActivity().getSharedPreferences("saveUserNamePwd",Context.MODE_PRIVATE);
		listView = (MyListView) view
				.findViewById(R.id.listView_investment_fragment);
	}

	/**
	 * Backs the rows with alist, which addData either replaces or extends. getItemId returns the
	 * index itself, which row clicks rely on.
	 */
	private class listViewAdapter extends BaseAdapter {
		ArrayList<TouzizhuanxiangMode> alist = null;
		private boolean mBusy = false;
		private int mCount;
		private Context mContext;
		private ImageLoader mImageLoader;

		public listViewAdapter(int count, Context context) {
			this.mCount = count;
			this.mContext = context;
			mImageLoader = new ImageLoader(context);
			alist = new ArrayList<TouzizhuanxiangMode>();
		}

		public void setFlagBusy(boolean busy) {
			mBusy = busy;
		}

		public ArrayList<TouzizhuanxiangMode> get_list() {
			return alist;
		}

		/**
		 * true appends (load more), false clears first (page 1 or refresh). For example, 10 rows
		 * plus a load-more of 10 gives 20, while a refresh of 10 gives 10. A null result would
		 * throw in addAll, so callers check for null first.
		 */
		public void addData(ArrayList<TouzizhuanxiangMode> result,
				boolean listtype) {
			if (listtype == true) {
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
		public Object getItem(int arg0) {
			return alist.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			// Rows are recycled: a new view is inflated, and its child views are cached in a
			// ViewHolder tag, only when convertView is null.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.list_item, arg2, false);
				holder.image = (ImageView) convertView
						.findViewById(R.id.img_exclusive_news_list_item);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title_exclusive_news_list_item);
				holder.tv_info = (TextView) convertView
						.findViewById(R.id.tv_info__exclusive_news_list_item);
				holder.tv_date = (TextView) convertView
						.findViewById(R.id.infor_item_tv_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reads through the outer listViewAdapter field, which refers to this same instance.
			// alist is never reassigned after construction.
			if (listViewAdapter.alist != null) {
			holder.tv_title.setText(listViewAdapter.alist.get(arg0).getTitle());
			holder.tv_info.setText(listViewAdapter.alist.get(arg0)
					.getContent());
			holder.tv_date.setText(listViewAdapter.alist.get(arg0)
					.getOnlinetime());
			String urlpath = listViewAdapter.alist.get(arg0).getTitleimage();
			// The placeholder is set first, so a recycled row starts with it rather than with the
			// previous row's picture.
			holder.image.setImageResource(R.drawable.nothing);
			if (!mBusy) {
				System.out.println("000000000000000000000000");
				mImageLoader.DisplayImage(urlpath, holder.image, false);
				System.out.println("1111111111111111111111111111");
			} else {
				mImageLoader.DisplayImage(urlpath, holder.image, false);
				System.out.println("2222222222222222222222222222222");
			}
			} else {
				System.out.println("连接超时");

			}

			return convertView;
		}

	}

	public void addView() {
		// Inflated against listView with attachToRoot false, so the list's layout params apply
		// before it is added as a header.
		final View headView = getActivity().getLayoutInflater().inflate(
				R.layout.listview_header, listView, false);
		image = (ImageView) headView.findViewById(R.id.imgHead);
		tv_title=(TextView) headView.findViewById(R.id.titleHead);
		heard_ll=(LinearLayout) headView.findViewById(R.id.heard_ll);
		// Page 1 is fetched a third time on a plain thread to keep this fetch off the main thread.
		// The result returns through the handler as message 0.
		new Thread(new Runnable() {
			public void run() {
				
		    	 String uid=sp.getString("uid","");
		    	 String TouZi_url=sp.getString("TouZi_url11","");
				try {
					headtouzizhuanxiang = Json.getTouzizhuanxiangJSONArray(TouZi_url+"?uid="+uid+"&page=1");
					System.out.println("~~~~~~~~~~~~~guanggaoimagePath===" + String.valueOf(headtouzizhuanxiang));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The message is sent even after an exception. On failure, headtouzizhuanxiang
				// keeps its previous value (null on first load), and the handler then skips the
				// header.
				Message msg = handler.obtainMessage(); // 获取一个Message对象
				msg.what = 0; // 为Message定义标记
				msg.obj = headtouzizhuanxiang;
				handler.sendMessage(msg); // 向主线程发送Message           
			}
		}).start();
		listView.addHeaderView(headView);
	}
	
	/**
	 * Fills the header from the first item of headtouzizhuanxiang, the same item that
	 * listViewAsynctask drops from the rows. It is called from both the handler and
	 * listViewAsynctask, so the header image can be fetched twice. If header data has not arrived
	 * yet, the image task runs with a null path.
	 */
	private void addImageView() {
		// A fresh task is created on each call because an AsyncTask instance can execute only
		// once.
		mInternetImage = new getInternetImage();
		String pathurl = null;
		String title = null;
		if (headtouzizhuanxiang!=null) {
			pathurl = headtouzizhuanxiang.get(0).getTitleimage();
			title = headtouzizhuanxiang.get(0).getTitle();
		}
		System.out.println("pathurl==" + pathurl);
		boolean mBusy = false; // 设置滚动状态
		if (!mBusy) { // 判断滚动为false的时候显示图片
			mInternetImage.execute(pathurl);
			tv_title.setText(title);
		} else {
			mInternetImage.execute(pathurl);
			tv_title.setText(title);
		}
		// The header image and its surrounding layout both open the header entry.
		image.setOnClickListener(new ImageHeardListener1());
		heard_ll.setOnClickListener(new ImageHeardListener1());
	}

		/**
		 * Bound to the looper of the thread that constructs the fragment. what 0 means header data
		 * is ready; what 1 means imageBitmap has loaded.
		 */
		private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					if (headtouzizhuanxiang!= null) {
						addImageView();
						tv_title.setText(headtouzizhuanxiang.get(0).getTitle());
					} 

					break;
				case 1:
					// Uses the imageBitmap field rather than msg.obj; both point to the same
					// bitmap when the message is sent.
					image.setImageBitmap(imageBitmap);
					break;

				default:
					break;
				}

			}

		};

	/**
	 * Downloads the header bitmap into the shared imageBitmap field and hands it to the handler as
	 * message 1, rather than setting the view directly.
	 */
	private class getInternetImage extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... arg0) {
			try {
				// On an exception, imageBitmap keeps its previous value, so a later failed
				// download can still return an older bitmap.
				imageBitmap = Json.returnBitMap(arg0[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return imageBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				Message msg = handler.obtainMessage(); // 获取一个Message对象
				msg.what = 1; // 为Message定义标记
				msg.obj = imageBitmap;
				handler.sendMessage(msg); // 向主线程发送Message
			}
			// A null bitmap shows the timeout toast instead of updating the header.
			if (result == null) {
				Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG)
						.show();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Loads page 1, fills the header, and replaces the adapter rows.
	 */
	private class listViewAsynctask extends AsyncTask<String, Void, ArrayList<TouzizhuanxiangMode>> {
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		};

		@Override
		protected ArrayList<TouzizhuanxiangMode> doInBackground(String... params) {
			try {
				touzizhuanxiang = Json.getTouzizhuanxiangJSONArray(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				// Null tells onPostExecute that the request failed; it then shows the timeout
				// toast and leaves the rows as they are.
				touzizhuanxiang = null;
			}
			return touzizhuanxiang;
		}

		@Override
		protected void onPostExecute(ArrayList<TouzizhuanxiangMode> result) {
			if (result!=null) {
				addImageView();
				// The first item is shown in the header, so it is removed from the rows: an
				// 11-item page gives 1 header entry and 10 rows.
				if (!result.isEmpty()) result.remove(0);
				System.out.println("re==" + result);
				ListviewType = false;
				listViewAdapter.addData(result, ListviewType);
				listViewAdapter.notifyDataSetChanged();
				 SharedPreferences.Editor	edit=sp.edit();
					// The page value is taken from the new first row (the page's original second
					// item) and stored as page1. An empty result leaves page1 unchanged.
					if (!result.isEmpty()) edit.putString("page1", result.get(0).getPage());
					edit.commit();
			}
			  listViewAdapter.notifyDataSetChanged();
			stopProgressDialog();
			if(result==null){
				Toast.makeText(getActivity(), "连接超时，请重试！",Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}

	}
	
	/**
	 * Fetches the page named by the page1 preference and appends it to the rows.
	 */
	private class LoadmorelistViewAsynctask extends AsyncTask<String, Void, ArrayList<TouzizhuanxiangMode>> {

		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		};

		@Override
		protected ArrayList<TouzizhuanxiangMode> doInBackground(String... params) {
			try {
				touzizhuanxiang = Json.getTouzizhuanxiangJSONArray(params[0]);

			} catch (Exception e) {
				e.printStackTrace();
				touzizhuanxiang = null;
			}
			return touzizhuanxiang;
		}

		@Override
		protected void onPostExecute(ArrayList<TouzizhuanxiangMode> result) {
			// Three outcomes: a non-empty list is appended and its first item's page becomes the
			// next page1; an empty list marks the end through onLoadMoreComplete(true); null means
			// failure and leaves further loading possible.
			if (result != null && result.size()>0) {
				System.out.println("re==" + result);
				ListviewType = true;
				listViewAdapter.addData(result, ListviewType);
				listViewAdapter.notifyDataSetChanged();
				listView.onLoadMoreComplete(false);
					
				 SharedPreferences.Editor	edit=sp.edit();
					edit.putString("page1", result.get(0).getPage());
					edit.commit();
			} else if (result != null) {
				System.out.println("加载全部");
				listView.onLoadMoreComplete(true);
				Toast.makeText(getActivity(), "已加载全部！", Toast.LENGTH_LONG).show();
				stopProgressDialog();
			}
			// Harmless after the empty-list branch, because the first stop nulled the field and
			// this call does nothing.
			stopProgressDialog();
	
			if(result==null){
				listView.onLoadMoreComplete(false);
				Toast.makeText(getActivity(), "连接超时，请重试！",Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}

	}
	
	/**
	 * Stores page 1 in opentouzizhuanxiang for its unlock flags. The task has no onPostExecute, so
	 * readers see the field as soon as the background assignment completes.
	 */
	private class gettzzxOpenidAsynctask1 extends AsyncTask<String, Void, ArrayList<TouzizhuanxiangMode>> {
		@Override
		protected ArrayList<TouzizhuanxiangMode> doInBackground(String... arg0) {
			try {
				// On an exception the field keeps its earlier list, so a failed refetch leaves the
				// previous unlock state in place.
				opentouzizhuanxiang = Json.getTouzizhuanxiangJSONArray(arg0[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return opentouzizhuanxiang;
		}

	}
	/**
	 * Runs the same login, unlock and purchase flow as a row click, but for the header entry.
	 */
	class ImageHeardListener1 implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
				if(MagezineApplication.loginType.equals("yidenglu")){
					if (opentouzizhuanxiang!=null) {
						 String uid=sp.getString("uid", "");
						if (opentouzizhuanxiang.get(0).getOpenval().equals("0")) {
							final AlertDialog	zidongbofangDialog = new AlertDialog.Builder(getActivity()).create(); 
							zidongbofangDialog.show();
							zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置  
							zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout);
							TextView	dialog_message=	(TextView) zidongbofangDialog.getWindow().findViewById(R.id.dialog_message);
							dialog_message.setText("《赢+策略》需购买后可阅读详细内容");
							zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy).setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									sp =getActivity().getSharedPreferences("saveUserNamePwd",Context.MODE_PRIVATE);
							        String totlescore=sp.getString("totalscore", "");
							  		  // Same rule as for rows: an empty or non-numeric stored
							  		  // score makes parseInt throw.
							  		  int itotlescore=Integer.parseInt(totlescore);
						      		  final int ia=900;
							        if (itotlescore<ia) {
							    		// Within this block the name refers to the new
							    		// insufficient-score dialog. The dismiss after the if/else
							    		// still closes the purchase prompt.
							    		final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create(); 
										zidongbofangDialog.show();
										zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置  
										zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
									    zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
									     TextView	dialog_message=	(TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
									     dialog_message.setText("您的红币不足！");
									     zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View arg0) { 
													Intent intent=new Intent(getActivity(), RechargeActivity.class);
													startActivity(intent);
													zidongbofangDialog.dismiss();
													getActivity().overridePendingTransition(R.anim.push_to_left, R.anim.push_to_right_close);
												}
											});
									     zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													zidongbofangDialog.dismiss();
												}
											});
							        }else {
							    		SubscribeFragmentAsynctask sfa=new SubscribeFragmentAsynctask();
							    		String uid=sp.getString("uid", "");
							    		String url="http://api.weekly.example/interface_android/ios_zx_payscore.php?uid="+uid+"&price="+ia+"&eid=101&nid=17927";
							    		System.out.println("消费积分=="+url);
							    		sfa.execute(url);
									}
									
									zidongbofangDialog.dismiss();
								}
							});
							zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									zidongbofangDialog.dismiss();
								}
							});
						}else if(opentouzizhuanxiang.get(0).getOpenval().equals("1")) {
							// The header entry is taken as the first item of the unlock list, not
							// of the header list; both come from the same page-1 URL.
							TouzizhuanxiangMode item = (TouzizhuanxiangMode) opentouzizhuanxiang.get(0);
						
								 if (item.getUrl_state().equals("0")) {
									Intent intent = new Intent();
							    	intent.setClass(getActivity(), WebFragmentForInvestment.class);// (当前Action,要跳转Activity)
							    	intent.putExtra("idnumber",item.getNewsid());
									intent.putExtra("title",item.getTitle());
									intent.putExtra("pubDate",item.getOnlinetime());
									intent.putExtra("heard_title","赢+策略");
									intent.putExtra("heard","赢+策略");
							    	System.out.println("tiaozhuan++++++++++++++++++"+item.getNewsid()+item.getTitle()+item.getOnlinetime());
									startActivity(intent);
								}else {
									Intent intent = new Intent();
									      String linkUrl=item.getUrl();
								    	  intent.setClass(getActivity(), ActivityFragment_WebView.class);// (当前Action,要跳转Activity)
										  intent.putExtra("heard","赢+策略");
										  intent.putExtra("activityfragmentwebview_url",linkUrl);
										  startActivity(intent);
								}
						}
				 }else {
					   // Shown when the unlock list has not been stored yet.
					   Toast.makeText(getActivity(), "兑换失败，请重试！",Toast.LENGTH_LONG).show();
				      }
 				}else {
					System.out.println("登录提示");
					final AlertDialog	zidongbofangDialog = new AlertDialog.Builder(getActivity()).create(); 
					zidongbofangDialog.show();
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置  
					zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
				     TextView	dialog_message=	(TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
				     dialog_message.setText("请您先登录！");
				     zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
						    	Intent intent = new Intent();
						    	intent.putExtra("formpage", "InvestmentFragment"); 
						    	intent.setClass(getActivity(), LoginActivity.class);// (当前Action,要跳转Activity)
								startActivity(intent);                                 
								zidongbofangDialog.dismiss();
							}
						});
				     zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								zidongbofangDialog.dismiss();
							}
						});
				}
			}
	}
//兑换消费积分
	private class SubscribeFragmentAsynctask extends
			AsyncTask<String, Void, String> {

		/**
		 * Sends the points payment request; it uses the same shared progress dialog as the list
		 * tasks.
		 */
		protected void onPreExecute() {
			System.out.println("1111111111111111111");
			super.onPreExecute();
			startProgressDialog(); // 开启提示中
		};

		@Override
		protected String doInBackground(String... params) {
			// A null stream gives a null result; otherwise the parsed reply string is returned.
			InputStream is = AnalyticalXMLByPull.getInputStremXml(params[0]);
			return is != null ? AnalyticalXMLByPull.parseXMLFromLoginOrRegister(
					is, "utf-8") : null;
		}

		@Override
		protected void onPostExecute(String result) {
			System.out.println("result=" + result);
			stopProgressDialog();
			if (result != null) {
				// Only "1" (success) and "0" are recognised. Any other non-null reply shows no
				// dialog.
				if (result.equals("1")) {
					 String uid=sp.getString("uid", "");
					 String TouZi_url=sp.getString("TouZi_url11","");
					 // Refetches the unlock list so the next tap sees the updated openval and
					 // opens the entry.
					 openidAsynctask = new gettzzxOpenidAsynctask1();
					     openidAsynctask.execute(TouZi_url+"?uid="+uid+"&page=1");
					     // Refreshes the score off the main thread and writes it to totalscore,
					     // which the purchase check parses on the next attempt.
					     new Thread(){
							 @Override
							public void run() {
								super.run();
								String score = LoginUtil.userjifenByGet(sp.getString("uid", "")); // 获取积分				            	
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("totalscore", score);
								editor.commit();
							}
							 
						 }.start();
					// Both buttons of the success dialog only dismiss it.
					final AlertDialog	zidongbofangDialog = new AlertDialog.Builder(getActivity()).create(); 
					zidongbofangDialog.show();
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置  
					zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
				     TextView	dialog_message=	(TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
				     dialog_message.setText("恭喜您，兑换成功！");
				     zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								zidongbofangDialog.dismiss();
							}
						});
				     zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								zidongbofangDialog.dismiss();
							}
						});
				} else if (result.equals("0")) {
					final AlertDialog	zidongbofangDialog = new AlertDialog.Builder(getActivity()).create(); 
					zidongbofangDialog.show();
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置  
					zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
				     TextView	dialog_message=	(TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
				     dialog_message.setText("兑换失败，请重试！");
				     zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								zidongbofangDialog.dismiss();
							}
						});
				     zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								zidongbofangDialog.dismiss();
							}
						});
				}
			} else {
				final AlertDialog	zidongbofangDialog = new AlertDialog.Builder(getActivity()).create(); 
				zidongbofangDialog.show();
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置  
				zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			    zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
			     TextView	dialog_message=	(TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
			     dialog_message.setText("兑换失败，请重试！");
			     zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							zidongbofangDialog.dismiss();
						}
					});
			     zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							zidongbofangDialog.dismiss();
						}
					});
			}
			super.onPostExecute(result);
		}
	}
	private void setDialogListener(){
		DialogListener dialogListener = new DialogListener(); 
        tv_renew.setOnClickListener(dialogListener);
        tv_cancel.setOnClickListener(dialogListener);
	}
	private void dialoginit(View view){
		tv_renew=(TextView) view.findViewById(R.id.tv_renew_dialog_buy);
		tv_cancel=(TextView) view.findViewById(R.id.tv_cancel_dialog_buy);
	}

	class DialogListener implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
		}
	}
}
