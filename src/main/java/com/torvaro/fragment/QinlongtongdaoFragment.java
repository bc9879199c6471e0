/*
 * Shows a paged list of QL_item entries under a header list of QL_stock_item rows, all fetched
 * from the URL stored under "TouZi_url41" in the "saveUserNamePwd" preferences, with
 * "?uid=…&page=…" appended. onCreateView runs find and then setAdapter, which starts two page-1
 * fetch tasks, builds the header through addView and wires item click, pull-to-refresh and
 * load-more. The header task reports back through handler: message 0 attaches the header adapter
 * and may trigger one extra refresh, and message 1 removes the header. The next page number
 * travels between tasks through the "page1" preference, and every task shares one lazily created
 * progress dialog.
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
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.MagezineApplication;
import com.torvaro.activity.LoginActivity;
import com.torvaro.activity.MainActivity;
import com.torvaro.activity.VipZXActivity;
import com.torvaro.cache.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.jiexi.Json;
import com.torvaro.listView.MyListView;
import com.torvaro.listView.MyListView.IOnLoadMoreListener;
import com.torvaro.listView.MyListView.OnRefreshListener;
import com.torvaro.listView.QLHeardListView;
import com.torvaro.model.InvestmentItem;
import com.torvaro.model.QL_item;
import com.torvaro.model.QL_stock_item;
import com.torvaro.model.TouziHead;
import com.torvaro.model.TouzizhuanxiangMode;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.util.ArrayList;

public class QinlongtongdaoFragment extends BaseFragment implements OnClickListener {

	private LayoutInflater inflater;
	private View headView;
	private RelativeLayout layout_top;
	private FragmentManager manager;
	private FragmentTransaction transaction;
	private CustomProgressDialog progressDialog;

	/**
	 * Passed to listViewAdapter.addData: false replaces the rows (page-1 loads) and true appends
	 * them (load-more).
	 */
	private boolean ListviewType = false;

	private ImageView image;
	private Bitmap imageBitmap = null;
	private boolean headfresh=false;

	private TextView tv_cancel;
	private TextView tv_renew;

	private MyListView listView;
	private QLHeardListView qinlong_item_lv;
	private TextView ql_head_1, ql_head_2, ql_head_3, ql_head_4;
	private LinearLayout heard_ll;
	private LinearLayout listview_ll;

	private TextView tv_title;

	private listViewAdapter listViewAdapter;
	/**
	 * Written from the background threads of both listViewAsynctask and LoadmorelistViewAsynctask,
	 * then returned as their result.
	 */
	private ArrayList<QL_item> ql_item;


	private ArrayList<TouzizhuanxiangMode> touzizhuanxiang;

	/**
	 * Opened in both onCreateView and find; it supplies uid, the base URL, the next-page number
	 * and the title extras.
	 */
	private SharedPreferences sp;

	private getQL_Asynctask ql_1;
	private listViewAsynctask listViewAsynctask;
	private LoadmorelistViewAsynctask loadmorelistViewAsynctask;
	private getQLOpenidAsynctask openidAsynctask;
	private getInternetImage mInternetImage;

	/**
	 * Replaced by a new instance on each non-empty header result, then attached to qinlong_item_lv
	 * in the handler.
	 */
	private headlistViewAdapter  qlAdapter;
	/**
	 * Header result set; if parsing throws, getQL_Asynctask returns whatever this field already
	 * held.
	 */
	private ArrayList<QL_stock_item> kQLitem;
	private ArrayList<QL_stock_item> openQL;

	
	private ArrayList<TouziHead> channelmodel;
	private ArrayList<TouzizhuanxiangMode> headtouzizhuanxiang;
	private ArrayList<InvestmentItem> imagePath;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		inflater=LayoutInflater.from(getActivity());
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_investment, null);
		System.out.println("\u64d2\u9f99\u901a\u9053\uff5e\uff5e\uff5e\uff5e\uff5e");
		// Must be set before find and setAdapter, which read uid and the base URL from it.
		sp = getActivity().getSharedPreferences("saveUserNamePwd", getActivity().MODE_PRIVATE);
		// Passes "first" to the application; handler case 0 later checks
		// MagezineApplication.refreshQL against "first" before calling fresh("second").
		MagezineApplication.getRefreshQL("first");
		find(view);
		setAdapter();
		 
		return view;
	}


		/**
		 * Reuses the existing dialog while it is non-null, so several running tasks show one
		 * dialog, not one each.
		 */
		private void startProgressDialog() {
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog.createDialog(getActivity());
			}
			progressDialog.show();
		}
	
		/**
		 * Nulling after dismiss makes the next startProgressDialog build a fresh dialog; because
		 * it is shared, the first task to finish hides it for all the others.
		 */
		private void stopProgressDialog() {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	 /**
	  * Needs listView and sp from find. Both tasks below run asynchronously, so the adapter is
	  * attached while still empty and fills in later.
	  */
	 private void setAdapter(){
		 listViewAsynctask=new listViewAsynctask();
		 openidAsynctask=new getQLOpenidAsynctask();
		 String uid=sp.getString("uid","");
		 String TouZi_url=sp.getString("TouZi_url41","");
		 System.out.println("TouZi_url=="+TouZi_url);
		 // With base URL U and uid 7 the request is U?uid=7&page=1; an unstored uid yields
		 // "?uid=&page=1". getQLOpenidAsynctask fetches the same URL but parses it as a
		 // QL_stock_item array.
		 listViewAsynctask.execute(TouZi_url+"?uid="+uid+"&page=1");
		 openidAsynctask.execute(TouZi_url+"?uid="+uid+"&page=1");
		 
		 // The 500 is only stored; row count comes from the backing list size.
		 listViewAdapter=new listViewAdapter(500,getActivity());
		 // The header is added before setAdapter, as older ListView versions require addHeaderView
		 // to precede it.
		 addView();
		 listView.setAdapter(listViewAdapter);
		 listViewAdapter.notifyDataSetChanged();
		 listView.setOnItemClickListener(new OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					// Only the "yidenglu" login state opens an item; any other value shows the
					// login dialog in the else branch.
					if(MagezineApplication.loginType.equals("yidenglu")){
					// arg3 is the row id; header rows report a negative id, while data rows report
					// their index in listViewAdapter because getItemId returns the position. That
					// is why arg3, not arg2 (which counts header rows too), indexes the list.
					if(arg3<0){
						return;
					}
					if(listViewAdapter.list!=null)
					{
					System.out.println("arg2=="+arg2);
					System.out.println("listViewAdapter.list.get(arg2).getQL_kitem_openval()=="+listViewAdapter.list.get((int) arg3));
					// Rows whose open value is "0" do nothing on tap; every other value opens
					// VipZXActivity.
					if(listViewAdapter.list.get((int) arg3).getQL_kitem_openval().equals("0"))
					{
						
					}else
					{
								System.out.println("listview点击的是第几个="+arg2);
								System.out.println("arg3="+arg3);
								QL_item item = listViewAdapter.list.get((int) arg3);
								Intent intent = new Intent();
								intent.setClass(getActivity(), VipZXActivity.class);
								intent.putExtra("idnumber", item.getQL_item_newsid());
								intent.putExtra("title", item.getQL_item_title());
								intent.putExtra("pubDate",item.getQL_item_onlinetime());
								// Both "heard_title" and "heard" carry the same stored
								// "TouZi_Next_Title" value.
								intent.putExtra("heard_title",sp.getString("TouZi_Next_Title", ""));
								intent.putExtra("heard",sp.getString("TouZi_Next_Title", ""));
								System.out.println("tiaozhuan++++++++++++++++++"+item.getQL_item_newsid()+item.getQL_item_title()+item.getQL_item_onlinetime());
								startActivity(intent);
								getActivity().overridePendingTransition(R.anim.push_to_left, R.anim.push_to_right_close);
							}
						}else
						{
							Toast.makeText(getActivity(), "\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01111111111", Toast.LENGTH_LONG).show();
						}
					}else
					{
						// The -2, -2 passed to setLayout is WRAP_CONTENT for both width and
						// height, so the dialog sizes to dialog_layout_failure.
						final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
						zidongbofangDialog.show();
						zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
						zidongbofangDialog.getWindow().setLayout(-2, -2);
						zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);

						TextView tt=(TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
						tt.setText("请您先登录！");
						
						zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								Intent intent = new Intent();
								// The "formpage" extra tells LoginActivity which screen sent the
								// user.
								intent.putExtra("formpage", "InvestmentFragment");
								intent.setClass(getActivity(), LoginActivity.class);
								startActivity(intent);
								zidongbofangDialog.dismiss();
							}
						});

						zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								zidongbofangDialog.dismiss();
							}
						});
						
					}
				}
		});
			// Repeats the page-1 fetches; onRefreshComplete runs at once, before the tasks return,
			// since execute does not block.
			listView.setonRefreshListener(new OnRefreshListener() {
				   @Override
				   public void onRefresh() {
					String uid=sp.getString("uid","");
					String TouZi_url=sp.getString("TouZi_url41","");
					listViewAsynctask=new listViewAsynctask();
					openidAsynctask=new getQLOpenidAsynctask();
					listViewAsynctask.execute(TouZi_url+"?uid="+uid+"&page=1");
					openidAsynctask.execute(TouZi_url+"?uid="+uid+"&page=1");
					listView.setAdapter(listViewAdapter);
					listViewAdapter.notifyDataSetChanged();
					listView.onRefreshComplete();
				 }
			});
			
			// Requests the page stored under "page1" by the previous successful load; if nothing
			// was stored the URL ends in "&page=". Rows are actually appended later in
			// LoadmorelistViewAsynctask.onPostExecute.
			listView.setOnLoadMoreListener(new IOnLoadMoreListener(){
				
				public void OnLoadMore() {
				String uid=sp.getString("uid","");
				String TouZi_url=sp.getString("TouZi_url41","");
				System.out.println("sp.getString()=="+sp.getString("page1",""));
				loadmorelistViewAsynctask=new LoadmorelistViewAsynctask();
				loadmorelistViewAsynctask.execute(TouZi_url+"?uid="+uid+"&page="+sp.getString("page1",""));
				listViewAdapter.notifyDataSetChanged();
				}});
	 }
	 
	/**
	 * Same reload as pull-to-refresh, but first passes bl to the application's refresh flag;
	 * handler calls it with "second".
	 */
	private void fresh(String bl){
		   MagezineApplication.getRefreshQL(bl);
			String uid=sp.getString("uid","");
			String TouZi_url=sp.getString("TouZi_url41","");
			
			listViewAsynctask=new listViewAsynctask();
			openidAsynctask=new getQLOpenidAsynctask();

					 
					listViewAsynctask.execute(TouZi_url+"?uid="+uid+"&page=1");
					openidAsynctask.execute(TouZi_url+"?uid="+uid+"&page=1");
					listView.setAdapter(listViewAdapter);
					listViewAdapter.notifyDataSetChanged();
					listView.onRefreshComplete();
	 }
	
	private void find(View view) {
		sp = getActivity().getSharedPreferences("saveUserNamePwd", getActivity().MODE_PRIVATE);
		layout_top = (RelativeLayout) view.findViewById(R.id.layout_top);
		// The top bar of the shared fragment_investment layout is hidden here.
		layout_top.setVisibility(View.GONE);

		listView = (MyListView) view.findViewById(R.id.listView_investment_fragment);
	}
	/**
	 * Receives messages posted by getQL_Asynctask.onPostExecute, so header changes run in a later
	 * message-loop pass rather than inside the task callback.
	 */
	private Handler handler = new Handler() {  
        public void handleMessage(Message msg) {   
         super.handleMessage(msg);
         switch (msg.what) {  
                case 0:  
                	// Set on each header result because qlAdapter is a new object each time.
                	qinlong_item_lv.setAdapter(qlAdapter);
    				qlAdapter.notifyDataSetChanged();
    				// Chain: a list load calls addImageView, which reruns the header task, which
    				// posts 0 here; while refreshQL is "first" that leads to fresh("second") and
    				// another list load.
    				if(MagezineApplication.refreshQL.equals("first")){
    					fresh("second");
    				}
                	break;
                case 1:
                     // Sent when the header fetch returned null or no rows, so an empty header is
                     // not left above the list.
                     listView.removeHeaderView(headView); 
                     break;
         }  
        }  
       };  
	
		public void addView(){
			// Inflated with listView as parent for layout params but not attached; addHeaderView
			// below attaches it.
			headView = getActivity().getLayoutInflater().inflate(R.layout.qinlongitem,listView,false);
			qinlong_item_lv=(QLHeardListView) headView.findViewById(R.id.qinlonghead_lv);
			ql_head_1=(TextView) headView.findViewById(R.id.ql_head_1);
			ql_head_2=(TextView) headView.findViewById(R.id.ql_head_2);
			ql_head_3=(TextView) headView.findViewById(R.id.ql_head_3);
			ql_head_4=(TextView) headView.findViewById(R.id.ql_head_4);
			
					 String uid=sp.getString("uid","");
					 String TouZi_url=sp.getString("TouZi_url41","");
					 System.out.println("TouZi_url=="+TouZi_url);
					 ql_1=new getQL_Asynctask();

					 	// Header data comes from the same page-1 URL as the list, parsed by
					 	// Json.getQL_stock_itemJSONArray.
					 	ql_1.execute(TouZi_url+"?uid="+uid+"&page=1");
					 listView.addHeaderView(headView);
					 System.out.println("\u6267\u884c\u5230addheardview\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
		}
		
		
		/**
		 * Reruns the header fetch after each successful page-1 list load so the header follows the
		 * latest data; it does not add a view.
		 */
		private void addImageView(){

			String uid=sp.getString("uid","");
			 String TouZi_url=sp.getString("TouZi_url41","");
			 System.out.println("TouZi_url=="+TouZi_url);
			 ql_1=new getQL_Asynctask();
			 ql_1=new getQL_Asynctask();
			 	ql_1.execute(TouZi_url+"?uid="+uid+"&page=1");

	 }
		
		/**
		 * Casts the host to MainActivity, so this fragment may only be hosted there.
		 */
		@Override
		public void onClick(View arg0) {
			  ((MainActivity)getActivity()).showLeftViewToogle();
		}
		/**
		 * Sums each row's height measured with measure(0, 0), meaning unspecified size, and adds
		 * one divider per gap. Example: 3 rows of 40 px with 1 px dividers give 120 + 1 × 2 = 122
		 * px.
		 */
		public static void setListViewHeightBasedOnChildren(QLHeardListView listView) {
			
			// 获取listview的adapter
			 ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter == null) {
				return;
			}
			// 计算所有子项的高度

				int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项view 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			// listview的layoutParams
			android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
			
			 // 子项间分隔符的高度乘以间隔数
			params.height = totalHeight +(listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
		
		/**
		 * Adapter for the header's stock rows; each item binds six columns and opens a detail
		 * dialog when tapped.
		 */
		private class headlistViewAdapter extends BaseAdapter {
			
			ArrayList<QL_stock_item> list1 = null;
			
			private int mCount;
			private Context mContext;
			
			public headlistViewAdapter(int count, Context context) {
				mCount = count;
				mContext = context;
				list1 = new ArrayList<QL_stock_item>();
			}
			/**
			 * Replaces the contents: list1 starts non-null from the constructor, so each call
			 * clears and then adds result.
			 */
			public void addHeadData(ArrayList<QL_stock_item> result){
				if(list1 == null){

					list1.addAll(result);
				}else{
					list1.clear();
					list1.addAll(result);
				}
				}

			public int getCount() {
				System.out.println("子listview的list1.size()=="+list1.size());
				return list1.size();
			}

			public Object getItem(int arg0) {
				return list1.get(arg0);
			}

			public long getItemId(int arg0) {
				return arg0;
			}

			/**
			 * Recycled views keep their ViewHolder in the tag, so findViewById runs only when a
			 * row is first inflated.
			 */
			public View getView(int position, View convertView1, ViewGroup vg) {
				System.out.println("\u5b50listview\u7684\u6bcf\u4e00\u9879\u6267\u884c\u4e86\u4e00\u6b21\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e");	
				ViewHolder holder1=null;
					if (convertView1 == null) {	
						System.out.println("convertView1 == null\u65f6\u5b50listview\u7684\u6bcf\u4e00\u9879\u6267\u884c\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e");
						System.out.println("headpostion=="+position);
						holder1 = new ViewHolder();
						convertView1 = ((LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE)).inflate(
								R.layout.qinlong_head_item, vg, false);
						holder1.tv_ql_1=(TextView) convertView1.findViewById(R.id.ql_rq);
						holder1.tv_ql_2=(TextView) convertView1.findViewById(R.id.ql_dm);
						holder1.tv_ql_3=(TextView) convertView1.findViewById(R.id.ql_mc);
						holder1.tv_ql_4=(TextView) convertView1.findViewById(R.id.ql_cw);
						holder1.tv_ql_5=(TextView) convertView1.findViewById(R.id.ql_ly);
						holder1.tv_ql_6=(TextView) convertView1.findViewById(R.id.ql_tv6);
						holder1.ql_ll_1=(LinearLayout) convertView1.findViewById(R.id.ql_ll_1);
						holder1.ql_ll_2=(LinearLayout) convertView1.findViewById(R.id.ql_ll_2);
						holder1.ql_ll_3=(LinearLayout) convertView1.findViewById(R.id.ql_ll_3);
						holder1.ql_ll_4=(LinearLayout) convertView1.findViewById(R.id.ql_ll_4);
						holder1.ql_ll_5=(LinearLayout) convertView1.findViewById(R.id.ql_ll_5);
						holder1.ql_ll_6=(LinearLayout) convertView1.findViewById(R.id.ql_ll_6);
						holder1.qinlong_head_item_ll=(LinearLayout) convertView1.findViewById(R.id.qinlong_head_item_ll);
							convertView1.setTag(holder1);
					}else{
						holder1 = (ViewHolder)convertView1.getTag();
					}
						// Copied into a local so the click listener below can capture this row's
						// position.
						int headpostion=position;
						if(list1!=null){
							System.out.println("111111111111111111111111111111111111111111");
							holder1.tv_ql_1.setText(list1.get(headpostion).getQL_stock_item_commendtime());
							holder1.tv_ql_2.setText(list1.get(headpostion).getQL_stock_item_name());
							System.out.println("list1.get(headpostion).getQL_stock_item_name()=="+list1.get(headpostion).getQL_stock_item_name());
							holder1.tv_ql_3.setText(list1.get(headpostion).getQL_stock_item_position());
							holder1.tv_ql_4.setText(list1.get(headpostion).getQL_stock_item_profit());
							// The reason column is filled from the first item for every row, not
							// from the row at headpostion.
							holder1.tv_ql_5.setText(list1.get(0).getQL_kitem_liyou());
							holder1.tv_ql_6.setText(list1.get(headpostion).getQL_stock_item_pay_attention());
							
						}else{
							System.out.println("连接超时");
						}
						// Alternates row backgrounds: position 0 gets white1, position 1 gray1,
						// position 2 white1, and so on.
						if(headpostion%2==0)
						{
							holder1.ql_ll_1.setBackgroundResource(R.drawable.white1);
							holder1.ql_ll_2.setBackgroundResource(R.drawable.white1);
							holder1.ql_ll_3.setBackgroundResource(R.drawable.white1);
							holder1.ql_ll_4.setBackgroundResource(R.drawable.white1);
							holder1.ql_ll_5.setBackgroundResource(R.drawable.white1);
							holder1.ql_ll_6.setBackgroundResource(R.drawable.white1);
							
						}else
						{
							holder1.ql_ll_1.setBackgroundResource(R.drawable.gray1);
							holder1.ql_ll_2.setBackgroundResource(R.drawable.gray1);
							holder1.ql_ll_3.setBackgroundResource(R.drawable.gray1);
							holder1.ql_ll_4.setBackgroundResource(R.drawable.gray1);
							holder1.ql_ll_5.setBackgroundResource(R.drawable.gray1);
							holder1.ql_ll_6.setBackgroundResource(R.drawable.gray1);
						}
						// Set on every bind, so a recycled row's listener always reads the
						// position it currently shows.
						holder1.qinlong_head_item_ll.setOnClickListener(new OnClickListener(){

							@Override
							public void onClick(View arg0) {
								
								final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
								zidongbofangDialog.show();
								zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
								zidongbofangDialog.getWindow().setLayout(-2, -2);
								// The content view is set after show(), since the dialog's window
								// content is replaced only once it is displayed.
								zidongbofangDialog.getWindow().setContentView(R.layout.ql_head_item_dialog);
								TextView ql_head_item_dialog_code=(TextView) zidongbofangDialog.getWindow().findViewById(R.id.ql_head_item_dialog_code);
								TextView ql_head_item_dialog_name=(TextView) zidongbofangDialog.getWindow().findViewById(R.id.ql_head_item_dialog_name);
								TextView ql_head_item_dialog_date=(TextView) zidongbofangDialog.getWindow().findViewById(R.id.ql_head_item_dialog_date);
								TextView ql_head_item_dialog_pay_attention=(TextView) zidongbofangDialog.getWindow().findViewById(R.id.ql_head_item_dialog_pay_attention);
								

								ql_head_item_dialog_code.setText(list1.get(headpostion).getQL_stock_item_code());
								ql_head_item_dialog_name.setText(list1.get(headpostion).getQL_stock_item_name());
								ql_head_item_dialog_date.setText(list1.get(headpostion).getQL_stock_item_commendtime());
								ql_head_item_dialog_pay_attention.setText(list1.get(headpostion).getQL_stock_item_pay_attention());
								
								zidongbofangDialog.getWindow().findViewById(R.id.ql_head_item_dialog_button).setOnClickListener(new OnClickListener() {
									public void onClick(View arg0) {
										zidongbofangDialog.dismiss();
									}
								});
								
							}
							
						});
				return convertView1;
			}
		}

		/**
		 * Adapter for the main list; one instance is created in setAdapter and reused across
		 * refreshes and load-more.
		 */
		private class listViewAdapter extends BaseAdapter {
		
			ArrayList<QL_item> list = null;
			
			private boolean mBusy = false;
			private int mCount;
			private Context mContext;
			private ImageLoader mImageLoader;
		
			public listViewAdapter(int count, Context context) {
				mCount = count;
				mContext = context;
				mImageLoader = new ImageLoader(context);
				list = new ArrayList<QL_item>();
			}
			public void setFlagBusy(boolean busy) {
				this.mBusy = busy;
			}

			public ArrayList<QL_item> get_list(){
				return list;
			}
		
			/**
			 * listtype true appends (load-more); false clears first, so a page-1 reload never
			 * duplicates rows.
			 */
			public void addData(ArrayList<QL_item> result,boolean listtype){
				if(listtype){
					list.addAll(result);
				}else{
					list.clear();
					list.addAll(result);
				}
			}
		
			public int getCount() {
				return list.size();
			}
		
			public Object getItem(int arg0) {
				return list.get(arg0);
			}
		
			public long getItemId(int arg0) {
				return arg0;
			}
		
			@Override
			public View getView(int arg0, View convertView, ViewGroup arg2) {
				ViewHolder holder = new ViewHolder();
				System.out.println("\u7236listview\u7684\u6bcf\u4e00\u9879\u6267\u884c\u4e86\u4e00\u6b21\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e");	
				if(convertView == null){
				System.out.println("父listview的列表行数arg0=="+arg0);	
				convertView=LayoutInflater.from(getActivity()).inflate(R.layout.list_item,arg2, false);
				holder.image = (ImageView) convertView.findViewById(R.id.img_exclusive_news_list_item);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title_exclusive_news_list_item);
				holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info__exclusive_news_list_item);
				holder.tv_date = (TextView) convertView.findViewById(R.id.infor_item_tv_time);
				convertView.setTag(holder);
				}else{
					holder = (ViewHolder)convertView.getTag();
				}
				
				// Reads through the outer field, which points to this same single adapter
				// instance.
				if(listViewAdapter.list!=null)
				{
					
					holder.tv_title.setText(listViewAdapter.list.get(arg0).getQL_item_title());
					holder.tv_info.setText(listViewAdapter.list.get(arg0).getQL_item_content());
					holder.tv_date.setText(listViewAdapter.list.get(arg0).getQL_item_onlinetime());
					final String urlpath = listViewAdapter.list.get(arg0).getQL_item_titleimage();
					// The placeholder is set before the async image load so a recycled row does
					// not briefly show the previous row's image.
					holder.image.setImageResource(R.drawable.nothing);
					if (!mBusy) {
						mImageLoader.DisplayImage(urlpath, holder.image, false);
						System.out.println("1111111111111111111111111111");
					} else {
						mImageLoader.DisplayImage(urlpath, holder.image, false);
					}
				}else
				{
					System.out.println("连接超时");
				}
				
				return convertView;
			}
		}
		
		
		 /**
		  * Loads page 1 of the main list. A parse or network exception returns null, which shows
		  * the timeout toast.
		  */
		 private class listViewAsynctask extends AsyncTask<String, Void, ArrayList<QL_item>>{
				
			 @Override
				protected void onPreExecute() {
					super.onPreExecute();
					
					startProgressDialog();
				}
			 
				@Override
				protected ArrayList<QL_item> doInBackground(String... params) {
					System.out.println("listViewAsynctask\u7684params[0]====="+params[0]);
			 		try {
						ql_item=Json.getQL_itemJSONObject(params[0]);
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
					return ql_item;
				}
				@Override
				protected void onPostExecute(ArrayList<QL_item> result) {
					if (result != null) {
						// Starts another header fetch on each successful list load.
						addImageView();
						System.out.println("re=="+result);
						ListviewType = false;
						listViewAdapter.addData(result,ListviewType);
						listViewAdapter.notifyDataSetChanged();;
						// Stores the first item's page value for load-more; if it is "2", the next
						// load-more requests page=2. An empty result leaves the previous value.
						if(result.size()>=1){
							SharedPreferences.Editor edit = sp.edit();
							edit.putString("page1", result.get(0).getQL_kitem_page());
							edit.commit();
						}
					}
					stopProgressDialog();
					
					if(result==null){
						Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show();
					}
					super.onPostExecute(result);
				}
			}
		 
		 /**
		  * Fetches the same page-1 URL as an array; on completion it only resets ListviewType and
		  * dismisses the shared dialog.
		  */
		 private class getQLOpenidAsynctask extends AsyncTask<String, Void, ArrayList<QL_stock_item>>{

				@Override
				protected ArrayList<QL_stock_item> doInBackground(String... arg0) {
					try {
						openQL=Json.getQL_kitemJSONArray(arg0[0]);
						System.out.println("openQL=="+openQL);
						System.out.println("kQLitem=="+kQLitem);
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
					return openQL;
				}
				@Override
				protected void onPostExecute(ArrayList<QL_stock_item> result) {
					if (result != null) {
						System.out.println("re=="+result);
						ListviewType = false;
					}
					stopProgressDialog();
					
					if(result==null){
						Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show();
					}
					super.onPostExecute(result);
				}
			}
		
		 /**
		  * Fetches the header rows; a non-empty result builds a new header adapter and posts 0,
		  * while null or empty posts 1.
		  */
		 private class getQL_Asynctask extends AsyncTask<String, Void, ArrayList<QL_stock_item>>{
				
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					startProgressDialog();
				}
				@Override
				protected ArrayList<QL_stock_item> doInBackground(
						String... arg0) {
					try {
						// On an exception kQLitem keeps its earlier value, possibly null, and that
						// value is returned.
						kQLitem=Json.getQL_stock_itemJSONArray(arg0[0]);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					return kQLitem;
				}
				@Override
				protected void onPostExecute(ArrayList<QL_stock_item> result) {
					if (result != null && result.size()>0) {
						System.out.println("\u64d2\u9f99\u901a\u9053\u5934\u90e8\u7684\u5217\u8868=="+result);
						ListviewType = false;
						
					
						qlAdapter=new headlistViewAdapter(500,getActivity());
						qlAdapter.addHeadData(result);
						Message msg=handler.obtainMessage(); 
				        msg.what=0; 
				        handler.sendMessage(msg); 
						
					}else
					{
						System.out.println("\u64d2\u9f99\u901a\u9053\u5934\u90e8~~~~~~~~~");
						Message msg=handler.obtainMessage(); 
				        msg.what=1; 
				        handler.sendMessage(msg); 
					}
                     stopProgressDialog();
					super.onPostExecute(result);
				}
			}
		 
		 /**
		  * Appends the next page. A non-empty result stores its first item's page as the new
		  * "page1" and keeps load-more enabled.
		  */
		 private class LoadmorelistViewAsynctask extends AsyncTask<String, Void, ArrayList<QL_item>>{
				
			 @Override
				protected void onPreExecute() {
					super.onPreExecute();
					
					startProgressDialog();
				}
			 
				@Override
				protected ArrayList<QL_item> doInBackground(String... params) {
			 		try {
						ql_item=Json.getQL_itemJSONObject(params[0]);
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
					return ql_item;
				}
				@Override
				protected void onPostExecute(ArrayList<QL_item> result) {
					if (result != null && result.size()>0) {
						System.out.println("re=="+result);
						ListviewType = true;
						listViewAdapter.addData(result,ListviewType);
						listViewAdapter.notifyDataSetChanged();
						listView.onLoadMoreComplete(false);
						SharedPreferences.Editor edit = sp.edit();
						edit.putString("page1", result.get(0).getQL_kitem_page());
						edit.commit();
					}else
					{
						// Passing true tells MyListView that no more pages follow; a null result
						// also reaches the timeout toast below, so both messages appear.
						listView.onLoadMoreComplete(true);
						Toast.makeText(getActivity(), "已加载全部！", Toast.LENGTH_LONG).show();
						stopProgressDialog();
					}
           
					stopProgressDialog();
					if(result==null){
						Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show();
					}
					super.onPostExecute(result);
				}
			}
		 
		 /**
		  * Downloads one bitmap through Json.returnBitMap into the shared imageBitmap field; a
		  * null result shows the timeout toast.
		  */
		 private class getInternetImage extends AsyncTask<String, Void, Bitmap>{
				
				@Override
				protected Bitmap doInBackground(String... arg0) {
					try {
						imageBitmap=Json.returnBitMap(arg0[0]);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return imageBitmap;
				}
				@Override
				protected void onPostExecute(Bitmap result) {
					if(result==null){
						Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show();
					}
					super.onPostExecute(result);
				}
			}
}
