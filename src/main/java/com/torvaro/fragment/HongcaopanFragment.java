/*
 * Shows a paged list of articles read from a JSON endpoint, with the first entry of the page-1
 * response shown as a header banner. The base URL, user id, point balance and next page number all
 * come from the "saveUserNamePwd" preferences. onCreateView calls find and then setAdapter, which
 * starts the page-1 list task and the open-state task, and through addView the header task. Their
 * results land in shared fields and reach the UI through onPostExecute or the handler. Taps on
 * rows or the header check the login flag and the open state in opentouzizhuanxiang, then open an
 * article, offer a 900-point purchase through SubscribeFragmentAsynctask, or ask the user to log
 * in. Pull-to-refresh repeats the page-1 requests, and load-more appends the page saved under
 * "page1".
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.MagezineApplication;
import com.torvaro.activity.ActivityFragment_WebView;
import com.torvaro.activity.LoginActivity;
import com.torvaro.activity.MainActivity;
import com.torvaro.activity.RechargeActivity;
import com.torvaro.activity.WebFragmentForInvestment;
import com.torvaro.cache.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.httputil.LoginUtil;
import com.torvaro.jiexi.AnalyticalXMLByPull;
import com.torvaro.jiexi.Json;
import com.torvaro.listView.MyListView;
import com.torvaro.model.InvestmentItem;
import com.torvaro.model.TouziHead;
import com.torvaro.model.TouzizhuanxiangMode;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.io.InputStream;
import java.util.ArrayList;

public class HongcaopanFragment extends BaseFragment implements View.OnClickListener {
	private ArrayList<TouziHead> channelmodel;
	private LayoutInflater inflater;
	private MyListView listView;
	/**
	 * Page-1 entries fetched by addImageAsynctask. addImageView prefers their first entry for the
	 * header, and the field stays null until that task assigns a result.
	 */
	private ArrayList<TouzizhuanxiangMode> headtouzizhuanxiang;
	private RelativeLayout layout_top;
	/**
	 * Preferences holding the user id, base URL, point balance and saved page number; every
	 * request URL is built from these values at the moment the request starts.
	 */
	private SharedPreferences sp;
	private listViewAsynctask listViewAsynctask;
	private boolean ListviewType=false;//true表示是加载更多，false表示是第一次加载
	/**
	 * Latest list response, written by both list tasks. After the page-1 task this same object has
	 * lost its first entry, because onPostExecute removes it from the returned reference.
	 */
	private ArrayList<TouzizhuanxiangMode> touzizhuanxiang;
	private listViewAdapter listViewAdapter;
	private TextView tv_cancel;
	private TextView tv_renew;
	private LoadmorelistViewAsynctask loadmorelistViewAsynctask;
	private ImageView image;
	private TextView tv_title;
	private ArrayList<InvestmentItem> imagePath;
	private addImageAsynctask mAddImageAsynctask;
	private getInternetImage mInternetImage;
	private FragmentManager manager;
	private FragmentTransaction transaction;
	/**
	 * Header bitmap written by getInternetImage on its worker thread and read by the handler on
	 * message 1. A failed download leaves the previous bitmap in place.
	 */
	private Bitmap imageBitmap=null;
	private LinearLayout heard_ll;
	private gettzzxOpenidAsynctask openidAsynctask;
	/**
	 * Open-state response; only its first entry's openval is read, with "0" meaning not opened.
	 * The click handlers treat null as a failed request, and null is also the state before the
	 * first open-state task finishes.
	 */
	private ArrayList<TouzizhuanxiangMode> opentouzizhuanxiang;
	private CustomProgressDialog progressDialog;//进度条
	@Override
	public
	void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the container's layout params are not applied to the root
		// view.
		View view = inflater.inflate(R.layout.fragment_investment, null);
		System.out.println("投资专享～～～～～");
		sp=getActivity().getSharedPreferences("saveUserNamePwd",
				Context.MODE_PRIVATE);
		// find must run before setAdapter, because setAdapter and addView use the listView it
		// looks up.
		find(view);
		setAdapter();//导入显示列表的数据
		return view;
	}
	/**
	 * 显示ProgressDialog
	 */
	private void startProgressDialog(){
		// Creates the dialog only when none exists, so overlapping tasks share one instance.
		// setAdapter starts the list task and, through addView, the header task; each calls this,
		// and the second call just shows the existing dialog again.
		if (progressDialog == null){
			progressDialog = CustomProgressDialog.createDialog(getActivity());
		}
		progressDialog.show();
	}
	/**
	 * 隐藏ProgressDialog
	 */
	private void stopProgressDialog(){
		// Nulls the field after dismissing, so whichever overlapping task finishes first hides the
		// shared dialog. Later calls do nothing until startProgressDialog creates a new one.
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 方法名称：setAdapter</br>
	 * 内容摘要：导入显示列表的数据</br>
	 */
	private void setAdapter() {
		// An AsyncTask instance can execute only once, so fresh instances are created here and
		// again in onRefresh.
		listViewAsynctask = new listViewAsynctask();
		openidAsynctask=new gettzzxOpenidAsynctask();//根据Uid和page=1获取特权专享积分
		String uid=sp.getString("uid", "");
		String TouZi_url=sp.getString("TouZi_url31", "");
		System.out.println("TouZi_url=="+TouZi_url);
		listViewAsynctask.execute(TouZi_url+"?uid="+uid+"&page=1");//初始化的时候参数是uid和page。page=1就是默认第一页
		openidAsynctask.execute(TouZi_url+"?uid="+uid+"&page=1");//根据Uid和page=1获取特权专享积分
		//在listview上添加头部布局
		addView();//在listview头部添加topview
		// The count 500 is only stored in mCount; getCount reports the size of the adapter's own
		// list.
		listViewAdapter = new listViewAdapter(500, getActivity());
		listView.setAdapter(listViewAdapter);
		//投资专享列表中的点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Login state comes from the application-wide flag, and only the value "yidenglu"
				// counts as logged in.
				if(MagezineApplication.loginType.equals("yidenglu")){
					if(opentouzizhuanxiang!=null && !opentouzizhuanxiang.isEmpty()){//说明请求成功
						if(opentouzizhuanxiang.get(0).getOpenval().equals("0")){//0代表没有开通
							System.out.println("opentouzizhuanxiang.get(0).getOpenval()=="+opentouzizhuanxiang.get(0).getOpenval().equals("0"));
							//已登录，但没有开通，购买提示
							final AlertDialog zidongbofangDialog=new android.app.AlertDialog.Builder(getActivity()).create();
							zidongbofangDialog.show();
							zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
							zidongbofangDialog.getWindow().setLayout(-2, -2);
							zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout);
							((TextView)zidongbofangDialog.getWindow().findViewById(R.id.dialog_message)).setText("《边学边做》需购买后可阅读详细内容");//设置提示
							//购买
							zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy).setOnClickListener(new android.view.View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Balance is read from preferences as text, and
									// SubscribeFragmentAsynctask refreshes it after a successful
									// purchase. The 900 threshold matches the price parameter sent
									// in the purchase request below.
									String totlescore= sp.getString("totalscore", "");
									int itotlescore=Integer.parseInt(totlescore);
									if(itotlescore<900){//积分不够提示
										final AlertDialog zidongbofangDialog=new android.app.AlertDialog.Builder(getActivity()).create();
										zidongbofangDialog.show();
										zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
										zidongbofangDialog.getWindow().setLayout(-2, -2);
										zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
										((TextView)zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog)).setText("您的红币不足！");//设置提示
										//充值,跳转到充值页面
										zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new android.view.View.OnClickListener() {
											
											public void onClick(View arg0) {
												Intent intent=new Intent(getActivity(),RechargeActivity.class);
												startActivity(intent);
												zidongbofangDialog.dismiss();
												getActivity().overridePendingTransition(R.anim.push_to_left, R.anim.push_to_right_close);
											}
										});
										//取消
										zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new android.view.View.OnClickListener() {
											
											public void onClick(View arg0) {
												zidongbofangDialog.dismiss();
											}
										});
									}else{
										// Enough points: sends the purchase request, and the reply
										// is handled in SubscribeFragmentAsynctask.onPostExecute.
										SubscribeFragmentAsynctask sfa=new SubscribeFragmentAsynctask();
										String uid=sp.getString("uid", "");
										String url="http://www.magazine.example/interface_android/ios_zx_payscore.php?uid="+uid+"&price=900&eid=100&nid=17935";//积分消费
										System.out.println("边学边做消费积分=="+url);
										sfa.execute(url);
									}
									// Closes the purchase prompt in both branches, after the
									// shortage dialog has been shown or the request has started.
									zidongbofangDialog.dismiss();
								}
							});
							//取消
							zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new android.view.View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									zidongbofangDialog.dismiss();
								}
							});
						}else if(!opentouzizhuanxiang.get(0).getOpenval().equals("0")){//不等于0则表示已开通
							if(listViewAdapter.list!=null){
								System.out.println("listview点击的是第几个="+arg2);
								System.out.println("arg3="+arg3);//因为添加了头部，所以ID号刚好是当前点击的条目数
								// getItemId returns the adapter's own position, so the row id arg3
								// indexes list directly, while the position arg2 also counts
								// header rows. Example: the first article below the banner has id
								// 0 and maps to list.get(0).
								TouzizhuanxiangMode item=listViewAdapter.list.get((int) arg3);
									//判断url是否为空
									if(item.getUrl_state().equals("0")){//空为0，不空为1
									    Intent intent=new Intent(); 
									    intent.setClass(getActivity(), WebFragmentForInvestment.class);
									    intent.putExtra("idnumber", item.getNewsid());//获取文章内容用id
									    intent.putExtra("title", item.getTitle());
									    intent.putExtra("pubDate", item.getOnlinetime());
									    intent.putExtra("heard_title",  sp.getString("TouZi_Next_Title",""));
									    intent.putExtra("heard", sp.getString("TouZi_Next_Title",""));
										System.out.println("tiaozhuan++++++++++++++++++"+item.getNewsid()+item.getTitle()+item.getOnlinetime());
									     startActivity(intent);
									}else{//url不为空执行这里
									    Intent intent=new Intent();
									    String linkUrl=item.getUrl();
									    intent.setClass(getActivity(), ActivityFragment_WebView.class);
									    intent.putExtra("heard",  sp.getString("TouZi_Next_Title",""));
										  intent.putExtra("activityfragmentwebview_url",linkUrl);
									   startActivity(intent);
									}
								
								
							}else{
								Toast.makeText(getActivity(), "请求失败，请重试！", Toast.LENGTH_LONG).show();
							}
							
						}
					}else{
						Toast.makeText(getActivity(), "请求失败，请重试！", Toast.LENGTH_LONG).show();
					}
					
				}else{//没有登录，则提示登录
				    final AlertDialog zidongbofangDialog=new android.app.AlertDialog.Builder(getActivity()).create();
					zidongbofangDialog.show();
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
					zidongbofangDialog.getWindow().setLayout(-2, -2);
					zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
					((TextView)zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog)).setText("请您先登录！");//设置提示
					//登录
					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent=new Intent();
							// formpage tells the login screen that it was opened from this list.
							intent.putExtra("formpage", "InvestmentFragment");
							intent.setClass(getActivity(),LoginActivity.class);
							startActivity(intent);
							zidongbofangDialog.dismiss();
						}
					});
					//取消
					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							zidongbofangDialog.dismiss();
						}
					});
					}
				}
		});
		//刷新
		listView.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Reads uid and the base URL again at refresh time, so a login or URL change since
				// creation is picked up.
				String uid=sp.getString("uid", "");
				String TouZi_url=sp.getString("TouZi_url31", "");
				listViewAsynctask = new listViewAsynctask();
				openidAsynctask=new gettzzxOpenidAsynctask();//根据Uid和page=1获取特权专享积分
				listViewAsynctask.execute(TouZi_url+"?uid="+uid+"&page=1");//初始化的时候参数是uid和page。page=1就是默认第一页
				openidAsynctask.execute(TouZi_url+"?uid="+uid+"&page=1");
				// Setting the same adapter again and notifying only redraws the current rows. The
				// fresh page-1 rows replace them later, in listViewAsynctask.onPostExecute.
				listView.setAdapter(listViewAdapter);
                listViewAdapter.notifyDataSetChanged();
				// Refresh completion is signalled immediately, before either request returns.
				listView.onRefreshComplete();
			}
		});
		listView.setOnLoadMoreListener(new MyListView.IOnLoadMoreListener() {
			
			@Override
			public void OnLoadMore() {//上啦加载更多
				String uid=sp.getString("uid", "");
				String TouZi_url=sp.getString("TouZi_url31", "");
				loadmorelistViewAsynctask = new LoadmorelistViewAsynctask();
				// page1 holds the page value of the first entry of the last loaded batch. If it
				// was never saved, the page parameter is empty.
				loadmorelistViewAsynctask.execute(TouZi_url+"?uid="+uid+"&page="+sp.getString("page1", ""));//页码取自上次保存的page1
				// Only redraws the current rows; the new page is appended in
				// LoadmorelistViewAsynctask.onPostExecute.
				listViewAdapter.notifyDataSetChanged();
			}
		});
	}
    //获取控件Id
	private void find(View view) {
		sp=getActivity().getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
		layout_top=(RelativeLayout) view.findViewById(R.id.layout_top);
		layout_top.setVisibility(View.GONE);
		listView = (MyListView) view
				.findViewById(R.id.listView_investment_fragment);

	}

	/**
	 * Loads page 1 of the list, uses its first entry for the header and shows the rest, replacing
	 * any rows already in the adapter.
	 */
	private class listViewAsynctask extends AsyncTask<String, Void, ArrayList<TouzizhuanxiangMode>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute(); 	
			startProgressDialog();
		}

		@Override
		protected ArrayList<TouzizhuanxiangMode> doInBackground(String... params) {
			System.out.println("params[0]====="+params[0]);
			try {
				// The result is also stored in touzizhuanxiang, so addImageView can fall back to
				// it when the header task has not produced data.
				touzizhuanxiang = Json.getTouzizhuanxiangJSONArray(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				// null tells onPostExecute that the request failed, which shows the timeout toast.
				return null;
			}
			return touzizhuanxiang;
		}

		@Override
		protected void onPostExecute(ArrayList<TouzizhuanxiangMode> result) {
			if (result != null && !result.isEmpty()) {
				// Called before remove(0), so the fallback header still reads the first entry.
				addImageView();//添加头部,显示条目
				// result is the same object as touzizhuanxiang, so the field loses its first entry
				// too. Example: 11 entries give a header from entry 0 and 10 rows.
				result.remove(0);//因为给listview添加了头部所以要把第一条数据去掉
				System.out.println("re==" + result);
				// false makes addData clear the rows first, so a refresh replaces the rows instead
				// of appending to them.
				ListviewType=false;
				listViewAdapter.addData(result,ListviewType);
				listViewAdapter.notifyDataSetChanged();
				
				// After the removal, a one-entry response leaves the list empty and page1
				// unchanged. Otherwise page1 takes the page value of the first remaining row,
				// which load-more then sends.
				if (result.size()>=1) {
					SharedPreferences.Editor edit=sp.edit();
					edit.putString("page1", result.get(0).getPage());
					edit.commit();
				}
			}
			// Dismissed for every outcome, including an empty response, which shows no toast.
			stopProgressDialog();
			if (result==null) {
				Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * @Description: 从网络获取的特权专享积分 
	 */
	private class gettzzxOpenidAsynctask extends AsyncTask<String, Void, ArrayList<TouzizhuanxiangMode>> {

		@Override
		protected ArrayList<TouzizhuanxiangMode> doInBackground(String... arg0) {
			try {
				// Same page-1 response as the list, kept whole with no entry removed, because the
				// click handlers read its first entry's openval and, for the header, its article
				// data. There is no onPostExecute, so the field is only set on the worker thread.
				opentouzizhuanxiang = Json.getTouzizhuanxiangJSONArray(arg0[0]);
			} catch (Exception e) {
				e.printStackTrace();
				// Reset to null on failure, so the click handlers show the retry toast instead of
				// acting on earlier state.
				opentouzizhuanxiang = null;
			}
			return opentouzizhuanxiang;
		}
		   
	}
	/**
	 * 方法名称：addView</br>
	 * 内容摘要：在listview头部添加自定义view</br>
	 */
	public void addView() {
		// Inflated with the list as parent but not attached, so the header gets the list's layout
		// params; addHeaderView attaches it.
		View headView = getActivity().getLayoutInflater().inflate(
				R.layout.listview_header, listView, false);
		image = (ImageView) headView.findViewById(R.id.imgHead);// 头部图片
		tv_title = (TextView) headView.findViewById(R.id.titleHead);
		heard_ll=(LinearLayout) headView.findViewById(R.id.heard_ll);
		String uid=sp.getString("uid", "");
		String TouZi_url=sp.getString("TouZi_url31", "");
		mAddImageAsynctask=new addImageAsynctask();
		// Third request for the same page-1 URL; its result drives the header through the handler.
		mAddImageAsynctask.execute(TouZi_url+"?uid="+uid+"&page="+1);//初始化的时候参数是uid和page。page=1就是默认第一页
		listView.addHeaderView(headView);
	}
	/**
	 * 方法名称：addImageView</br>
	 * 内容摘要：加载头部图片和标题，并设置点击事件</br>
	 */
	private void addImageView() {
			// 网络加载首页banner
			mInternetImage=new getInternetImage();
			String pathurl;
			String title;
			// Prefers the header task's data. Before that data arrives it falls back to the list
			// task's first entry, which is why listViewAsynctask calls this before removing that
			// entry.
			if (headtouzizhuanxiang!=null) {
				pathurl=headtouzizhuanxiang.get(0).getTitleimage();//获取头部的图片
				title=headtouzizhuanxiang.get(0).getTitle();//获取头部显示的标题
			}else {
				pathurl=touzizhuanxiang.get(0).getTitleimage();//获取头部的图片
				title=touzizhuanxiang.get(0).getTitle();//获取头部显示的标题
			}
			System.out.println("pathurl=="+pathurl);
			boolean mBusy = false;
			if (!mBusy) {
				// A new getInternetImage is made on every call because each AsyncTask runs only
				// once. This method runs from both listViewAsynctask and the handler, so the
				// banner may be fetched twice.
				mInternetImage.execute(pathurl);
				tv_title.setText(title);
			} else {
				mInternetImage.execute(pathurl);
				tv_title.setText(title);
			}
			// The header layout and the image share the same click logic. A later call to this
			// method replaces the earlier listeners.
			heard_ll.setOnClickListener(new ImageHeardListener());
			image.setOnClickListener(new ImageHeardListener());
	}

	/**
	 * Requires the host activity to be MainActivity; the click toggles that activity's left-hand
	 * view.
	 */
	@Override
	public void onClick(View arg0) {
		((MainActivity) getActivity()).showLeftViewToogle();
	}
	/**
	 * 列表适配器
	 */
	private class listViewAdapter extends BaseAdapter {

		/**
		 * Rows owned by the adapter. addData copies entries into this list, so later removals from
		 * a task's result list do not add or remove rows here.
		 */
		ArrayList<TouzizhuanxiangMode> list = null;
		private boolean mBusy = false;
		private int mCount;
		private Context mContext;
		private ImageLoader mImageLoader;
		public listViewAdapter(int count, Context context) {
			this.mCount = count;
			this.mContext = context;
			mImageLoader = new ImageLoader(context);
			list = new ArrayList<TouzizhuanxiangMode>();
		}

		public void setFlagBusy(boolean busy) {
			this.mBusy = busy;
		}

		public ArrayList<TouzizhuanxiangMode> get_list() {
			return list;
		}

		/**
		 * listtype true appends a load-more batch; false clears the rows first, which is used for
		 * page 1.
		 */
		public void addData(ArrayList<TouzizhuanxiangMode> result,boolean listtype) {
			if (listtype) {
				list.addAll(result);
			}else {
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
			// The position is returned as the id, and the item click handler uses that id as the
			// index into list.
			return arg0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			// Inflates the row and caches its child views in a ViewHolder only for new rows.
			// Recycled rows reuse the holder stored as the view's tag.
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
				holder.tv_date=(TextView) convertView
						.findViewById(R.id.infor_item_tv_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reads rows through the outer listViewAdapter field, which is this same adapter
			// because it is the only instance created.
			if (listViewAdapter.list!=null) {
			holder.tv_title.setText(listViewAdapter.list.get(arg0).getTitle());
			holder.tv_info.setText(listViewAdapter.list.get(arg0).getContent());
			holder.tv_date.setText(listViewAdapter.list.get(arg0).getOnlinetime());//设置列表页中的时间
			String urlpath = listViewAdapter.list.get(arg0).getTitleimage();
			// Resets the image to a placeholder before loading, so a recycled row does not keep
			// the previous row's image while the new one loads.
			holder.image.setImageResource(R.drawable.nothing);
			if (!mBusy) {
				System.out.println("000000000000000000000000");
				mImageLoader.DisplayImage(urlpath, holder.image, false);
				System.out.println("1111111111111111111111111111");
			} else {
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
	 * @Description: 添加图片跳转功能
	 */
	class ImageHeardListener implements View.OnClickListener{
        
		/**
		 * Header tap runs the same login and open-state checks as a row tap. The article it opens
		 * is the first entry of the open-state response, the same page-1 entry the banner is built
		 * from.
		 */
		@Override
		public void onClick(View v) {
			if(MagezineApplication.loginType.equals("yidenglu")){
				if(opentouzizhuanxiang!=null){//说明请求成功
					String uid=sp.getString("uid", "");
					if(opentouzizhuanxiang.get(0).getOpenval().equals("0")){//0代表没有开通  1代表开通
						System.out.println("opentouzizhuanxiang.get(0).getOpenval()=="+opentouzizhuanxiang.get(0).getOpenval());
						//已登录，但没有开通，购买提示
						final AlertDialog zidongbofangDialog=new android.app.AlertDialog.Builder(getActivity()).create();
						zidongbofangDialog.show();
						zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
						zidongbofangDialog.getWindow().setLayout(-2, -2);
						zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout);
						((TextView)zidongbofangDialog.getWindow().findViewById(R.id.dialog_message)).setText("《边学边做》需购买后可阅读详细内容");//设置提示
						//购买
						zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy).setOnClickListener(new android.view.View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								sp=getActivity().getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
								String totlescore= sp.getString("totalscore", "");
								// Same 900 threshold and purchase request as a row tap.
								int itotlescore=Integer.parseInt(totlescore);
								if(itotlescore<900){//积分不够提示
									final AlertDialog zidongbofangDialog=new android.app.AlertDialog.Builder(getActivity()).create();
									zidongbofangDialog.show();
									zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
									zidongbofangDialog.getWindow().setLayout(-2, -2);
									zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
									((TextView)zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog)).setText("您的红币不足！");//设置提示
									//充值,跳转到充值页面
									zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new android.view.View.OnClickListener() {
										
										public void onClick(View arg0) {
											Intent intent=new Intent(getActivity(),RechargeActivity.class);
											startActivity(intent);
											zidongbofangDialog.dismiss();
											getActivity().overridePendingTransition(R.anim.push_to_left, R.anim.push_to_right_close);
										}
									});
									//取消
									zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new android.view.View.OnClickListener() {
										
										public void onClick(View arg0) {
											zidongbofangDialog.dismiss();
										}
									});
								}else{
									SubscribeFragmentAsynctask sfa=new SubscribeFragmentAsynctask();
									String uid=sp.getString("uid", "");
									String url="http://www.magazine.example/interface_android/ios_zx_payscore.php?uid="+uid+"&price=900&eid=100&nid=17935";//积分消费
									System.out.println("消费积分=="+url);
									sfa.execute(url);
								}
								zidongbofangDialog.dismiss();
							}
						});
						//取消
						zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new android.view.View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								zidongbofangDialog.dismiss();
							}
						});
					}else if(opentouzizhuanxiang.get(0).getOpenval().equals("1")){
						TouzizhuanxiangMode item=opentouzizhuanxiang.get(0);
							//判断url是否为空
							if(item.getUrl_state().equals("0")){//空为0，不空为1
							    Intent intent=new Intent(); 
							    intent.setClass(getActivity(), WebFragmentForInvestment.class);
							    intent.putExtra("idnumber", item.getNewsid());//获取文章内容用id
							    intent.putExtra("title", item.getTitle());
							    intent.putExtra("pubDate", item.getOnlinetime());
							    intent.putExtra("heard_title",  sp.getString("TouZi_Next_Title",""));
							    intent.putExtra("heard", sp.getString("TouZi_Next_Title",""));
								System.out.println("tiaozhuan++++++++++++++++++"+item.getNewsid()+item.getTitle()+item.getOnlinetime());
							     startActivity(intent);
							}else{//url不为空执行这里
							    Intent intent=new Intent();
							    String linkUrl=item.getUrl();
							    intent.setClass(getActivity(), ActivityFragment_WebView.class);
							    intent.putExtra("heard",  sp.getString("TouZi_Next_Title",""));
								  intent.putExtra("activityfragmentwebview_url",linkUrl);
							   startActivity(intent);
							}
					}
				}else{
					// Shown when the open-state request failed or has not finished yet.
					Toast.makeText(getActivity(), "兑换失败，请重试！", Toast.LENGTH_LONG).show();
				}
				
			}else{
				System.out.println("登录提示");
				final AlertDialog zidongbofangDialog=new android.app.AlertDialog.Builder(getActivity()).create();
				zidongbofangDialog.show();
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
				zidongbofangDialog.getWindow().setLayout(-2, -2);
				zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
				((TextView)zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog)).setText("请您先登录！");//设置提示
				//登录
				zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent();
						intent.putExtra("formpage", "InvestmentFragment");
						intent.setClass(getActivity(),LoginActivity.class);
						startActivity(intent);
						zidongbofangDialog.dismiss();
					}
				});
				//取消
				zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						zidongbofangDialog.dismiss();
					}
				});
				}
			}
	}
	/**
	 * @Description: 网络加载首页图片
	 */
	    private class getInternetImage extends AsyncTask<String, Void, Bitmap>{

			/**
			 * Downloads the banner into the imageBitmap field on a worker thread, then hands
			 * display to the handler with message 1.
			 */
			@Override
			protected Bitmap doInBackground(String... arg0) {
				try {
					// On an exception the field keeps its previous bitmap, which is then returned.
					imageBitmap=Json.returnBitMap(arg0[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return imageBitmap;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				if(result!=null){
					// Posts to the handler instead of setting the image directly. Both run on the
					// main thread, so the image is set when the message is handled.
					Message msg=handler.obtainMessage();
					msg.what=1;
					msg.obj=imageBitmap;
					handler.sendMessage(msg);
				}
				if (result==null) {
					Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show();
				}
				super.onPostExecute(result);
			}
	    	
	    }
		 /** 
		 * @Description: 获取列表的头部数据
		 */
		private class addImageAsynctask extends AsyncTask<String, Void, ArrayList<TouzizhuanxiangMode>> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute(); 
				startProgressDialog();
			}

			/**
			 * Fetches page 1 again for the header. On success, message 0 makes the handler call
			 * addImageView with this data.
			 */
			@Override
			protected ArrayList<TouzizhuanxiangMode> doInBackground(String... params) {
				System.out.println("params[0]====="+params[0]);
				try {
					// On an exception the field keeps its previous value, so a retry after an
					// earlier success still returns the old entries.
					headtouzizhuanxiang = Json.getTouzizhuanxiangJSONArray(params[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return headtouzizhuanxiang;
			}

			@Override
			protected void onPostExecute(ArrayList<TouzizhuanxiangMode> result) {
				if (result != null) {
					System.out.println("\u7ea2\u64cd\u76d8\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e=="+headtouzizhuanxiang.get(0).getTitleimage());
					Message msg=handler.obtainMessage();
					msg.what=0;
					msg.obj=headtouzizhuanxiang;
					handler.sendMessage(msg);
				}
				// Shares the dialog with listViewAsynctask, and whichever task finishes first
				// hides it.
				stopProgressDialog();
				if (result==null) {
					Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show();
				}
				super.onPostExecute(result);
			}
		}
	    /**
	     * @Description: 加载更多
	     */
	    private class LoadmorelistViewAsynctask extends AsyncTask<String, Void, ArrayList<TouzizhuanxiangMode>>{

			/**
			 * Appends the next page to the rows. onLoadMoreComplete(true) is passed only when the
			 * server returns an empty page.
			 */
			@Override
			protected void onPreExecute() {
				super.onPreExecute(); 
				startProgressDialog();
			}
			@Override
			protected ArrayList<TouzizhuanxiangMode> doInBackground(String... params) {
				
				try {
					touzizhuanxiang = Json.getTouzizhuanxiangJSONArray(params[0]);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				return touzizhuanxiang;
			}
			@Override
			protected void onPostExecute(ArrayList<TouzizhuanxiangMode> result) {
				// Non-empty batch: append it, report that more may follow, and store the batch's
				// first page value so the next load-more requests the following page.
				if (result != null && result.size()>0) {
					System.out.println("re==" + result);
					ListviewType=true;
					listViewAdapter.addData(result,ListviewType);
					listViewAdapter.notifyDataSetChanged();
					listView.onLoadMoreComplete(false);
					SharedPreferences.Editor editor = sp.edit();//获取编辑器
					editor.putString("page1", result.get(0).getPage());
					editor.commit();//提交修改
					
				}else if (result != null) {
					listView.onLoadMoreComplete(true);
					Toast.makeText(getActivity(), "已加载全部！", Toast.LENGTH_LONG).show();
					stopProgressDialog();
				}
				// After the empty-page branch this second stop does nothing, because the first
				// call already nulled the dialog.
				stopProgressDialog();
				// A failure also ends the load-more state, passing false.
				if (result==null) {
					listView.onLoadMoreComplete(false);
					Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show();
				}
				super.onPostExecute(result);
			}
	    	
	    }
	    /**
	     * Created with no explicit Looper, so it is bound to the thread that constructs the
	     * fragment. Message 0 means header data is ready (title and banner); message 1 means the
	     * banner bitmap is ready.
	     */
	    private Handler handler=new Handler(){
	    	     @Override
	    	    public void handleMessage(Message msg) {
	    	    	super.handleMessage(msg);
	    	    	
	    	    	switch (msg.what) {
					case 0:
						// Checks the field rather than msg.obj; both refer to the same list when
						// the message is sent.
						if (headtouzizhuanxiang!=null) {
							addImageView();
							tv_title.setText(headtouzizhuanxiang.get(0).getTitle());
						}else {
							Toast.makeText(getActivity(),"连接超时，请重试！", Toast.LENGTH_LONG).show();
						}
						break;
					case 1:
						// Uses the field rather than msg.obj; both refer to the same bitmap when
						// the message is sent.
						image.setImageBitmap(imageBitmap);
						break;
					default:
						break;
					}
	    	    	 
	    	     }
	     };
	     /** 
		 * @Description: 兑换请求
		 */
		private class SubscribeFragmentAsynctask extends AsyncTask<String, Void, String> {

			/**
			 * Sends the purchase request and reads a status string from the XML reply, where "1"
			 * means success.
			 */
			@Override
			protected void onPreExecute() {
				System.out.println("1111111111111111111");
				super.onPreExecute();
				startProgressDialog();
			}

			@Override
			protected String doInBackground(String... params) {
				InputStream is = null;
				String result = null;
				is = AnalyticalXMLByPull.getInputStremXml(params[0]);
				// No stream means the request failed; result stays null, and onPostExecute shows
				// the failure dialog.
				if (is != null) {
					result = AnalyticalXMLByPull.parseXMLFromLoginOrRegister(is,
							"utf-8");
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				System.out.println("result="+result);
				stopProgressDialog();
				if (result != null) {
					  // Only "1" counts as success; any other text shows the failure dialog.
					  if(result.equals("1")){
							String uid=sp.getString("uid", "");
							String TouZi_url=sp.getString("TouZi_url31", "");
							// Re-fetches the open state, so later taps see the purchased state
							// without a refresh.
							openidAsynctask=new gettzzxOpenidAsynctask();
							openidAsynctask.execute(TouZi_url+"?uid="+uid+"&page=1");//初始化的时候参数是uid和page。page=1就是默认第一页
						    //兑换成功后查询积分余额
							(new Thread() {
								// The balance is fetched off the main thread and written to
								// totalscore, which the next purchase check reads. The success
								// dialog below does not wait for this.
								@Override
								public void run() {
									super.run(); 
								String score=LoginUtil.userjifenByGet(sp.getString("uid", ""));
								SharedPreferences.Editor editor = sp.edit();//获取编辑器
								editor.putString("totalscore", score);
								editor.commit();//提交修改
								}
							}).start();
						  AlertDialog zidongbofangDialog=new AlertDialog.Builder(getActivity()).create();
						    	zidongbofangDialog.show();
						    	zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
								zidongbofangDialog.getWindow().setLayout(-2, -2);
								zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
								((TextView)zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog)).setText("恭喜您，兑换成功！");//设置提示
								zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new android.view.View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										zidongbofangDialog.dismiss();
									}
								});
								zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new android.view.View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										zidongbofangDialog.dismiss();
									}
								});
					  }else{
						  AlertDialog zidongbofangDialog=new android.app.AlertDialog.Builder(getActivity()).create();
							zidongbofangDialog.show();
							zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
							zidongbofangDialog.getWindow().setLayout(-2, -2);
							zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
							((TextView)zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog)).setText("兑换失败，请重试！");//设置提示
							zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new android.view.View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									zidongbofangDialog.dismiss();
								}
							});
							zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new android.view.View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									zidongbofangDialog.dismiss();
								}
							});
					  }
				}else{
					// A null result shows the same failure dialog as a reply other than "1".
					AlertDialog zidongbofangDialog=new android.app.AlertDialog.Builder(getActivity()).create();
					zidongbofangDialog.show();
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
					zidongbofangDialog.getWindow().setLayout(-2, -2);
					zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
					((TextView)zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog)).setText("兑换失败，请重试！");//设置提示
					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							zidongbofangDialog.dismiss();
						}
					});
					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							zidongbofangDialog.dismiss();
						}
					});
				}
				
				super.onPostExecute(result);
			}
		}
	    
}
