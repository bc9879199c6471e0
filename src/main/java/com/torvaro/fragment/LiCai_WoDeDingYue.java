/*
 * Fragment that shows a paged list of articles fetched for the user id stored in the
 * "saveUserNamePwd" preferences. onCreateView finds the list, builds the adapter, starts a page-1
 * fetch and then wires row clicks, pull-to-refresh and load-more. NewAsyncTask loads page 1,
 * replaces the adapter's rows and stores "2" under "page". NewLoadAsyncTask requests the page held
 * under "page", appends the rows and stores the page value carried by the first returned item.
 * Every task shares one progress dialog and the ListviewType flag, and the adapter picks one of
 * four row layouts from each item's name and title_num.
 */
package com.torvaro.fragment;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.torvaro.MagezineApplication;
import com.torvaro.activity.LiCai_Ta;
import com.torvaro.activity.WoDeDingYue_Artucle;
import com.torvaro.bannerview.CircleFlowIndicator;
import com.torvaro.bannerview.ViewFlow;
import com.torvaro.cache.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.jiexi.Json;
import com.torvaro.jiexi.ListviewAdapter;
import com.torvaro.listView.MyListView;
import com.torvaro.model.DujiazixunMode;
import com.torvaro.model.LiCai_Article;
import com.torvaro.model.LiCai_sale;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.util.ArrayList;

/**
 * @Description:我的定阅
 */
public class LiCai_WoDeDingYue extends BaseFragment{
	/**
	 * Set in find; it raises the refresh and load-more callbacks wired in init, and the tasks tell
	 * it when each operation is complete.
	 */
	private MyListView list;
	/**
	 * Created in find before setAdapter attaches it; the tasks, the click handler and the
	 * adapter's own methods all read this field's alist.
	 */
	private NewListViewAdapter adapter;
	private ArrayList<DujiazixunMode> imagePath;
	private ArrayList<DujiazixunMode> guanggaoimagePath;
	private ListviewAdapter listviewAdapter;
	private ArrayList<DujiazixunMode> djlist = new ArrayList<DujiazixunMode>();
	private CustomProgressDialog progressDialog;
	/**
	 * Supplies the uid that goes into every request URL and holds the "page" string that load-more
	 * sends as the next page number.
	 */
	private SharedPreferences sp;
	private NewAsyncTask asyncTask;
	private NewLoadAsyncTask asyncTask2;
	/**
	 * Written on the background thread by NewAsyncTask and BuyArticleAsynctask; mLiCai_Article2
	 * below is written only by NewLoadAsyncTask.
	 */
	private ArrayList<LiCai_Article> mLiCai_Article;
	private ArrayList<LiCai_Article> mLiCai_Article2;
	/**
	 * Passed to addData: false clears the adapter's rows before adding, true appends; each task
	 * sets it right before the call.
	 */
	private boolean ListviewType = false;
	private View headView;
	private LinearLayout notice_parent_ll;
	private ViewFlipper notice_vf;
	private LinearLayout notice_ll;
	private TextView tv_title;
	private ViewFlow mViewFlow;
	private CircleFlowIndicator mFlowIndicator;
	private ArrayList<DujiazixunMode> imagePath2;
	private LiCaiFragment.TurnAsyncTask mTurnAsyncTask;
	ArrayList<LiCai_sale> titleList;
	ArrayList<LiCai_sale> titleList1;
	private int mCurrPos;
	private LinearLayout licai_three_title;
	private ImageView zuirewanzhang;
	private ImageView zuixinhuodong;
	private LinearLayout licai_zuixinhuodong;
	private TextView licai_huodong_text;
	private ImageView renqipaihang;
	private LinearLayout licai_renqipaihang;
	private TextView licai_zuire_text;
	private LinearLayout licai_zuirewenzhang;
	private TextView licai_reqi_text;
	private LayoutInflater inflater;
	private ImageView image;
	private ArrayList<String> imageUrlList = new ArrayList<String>();
	ArrayList<String> linkUrlArray = new ArrayList<String>();
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(guanggaoimagePath == null){
				
				Looper.loop();
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(getActivity());
	}

	/**
	 * The dialog is built lazily, so the first call creates it and a later call after
	 * stopProgressDialog creates a fresh one.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
		}
		progressDialog.show();
	}

	/**
	 * @Description:停止进度条
	 */
	private void stopProgressDialog() {
		// Clearing the field makes a repeated call do nothing, which matters because
		// NewLoadAsyncTask can call this twice for one result.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { 
		View view = inflater.inflate(R.layout.fragment_information, null);
		sp = getActivity().getSharedPreferences("saveUserNamePwd",Context.MODE_PRIVATE);
		// find must run first because setAdapter and init both use the list and adapter fields it
		// assigns.
		find(view);
		setAdapter();
		init();
		return view;
	} 
	private void setAdapter() {
		asyncTask = new NewAsyncTask();
		// The task runs asynchronously, so the adapter is attached while still empty and is filled
		// in onPostExecute; a missing uid becomes an empty string in the URL.
		asyncTask.execute("http://www.weekly.example/interface_android/licai/my_attention_article.php?uid=" + sp.getString("uid", "")+"&type=1&page=1");
		list.setAdapter(adapter);
	}
	private void find(View view) {	
		
		list = (MyListView) view.findViewById(R.id.listView_information_fragment);
		// The 500 is kept in mCount, while getCount reports the size of alist.
		adapter = new NewListViewAdapter(500, getActivity());
	}
	private void init() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int postion, long arg3) {
				// Clicks do nothing unless the application's loginType equals "yidenglu".
				if(MagezineApplication.loginType.equals("yidenglu")){
					System.out.println("~~~~~~~~~~~~点击事件");
					// arg3 comes from getItemId, which returns the adapter position, so it indexes
					// alist directly, unlike postion, which may also count rows the list adds
					// ahead of the adapter's rows.
					LiCai_Article item = (LiCai_Article) adapter.getItem((int)arg3);
			    	Intent intent = new Intent();
					intent.setClass(getActivity(), WoDeDingYue_Artucle.class);
					intent.putExtra("from_tiaozhuan", "licai_shouye");
					intent.putExtra("idnumber", item.getLiCai_Article_aid());
					startActivity(intent);
				
					// The host activity is finished after the transition, so leaving the article
					// screen does not come back to this list.
					getActivity().overridePendingTransition(R.anim.push_to_left, R.anim.push_to_right_close);
					getActivity().finish();
				}
			}
		});
		list.setonRefreshListener(new MyListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				 // A refresh refetches page 1; NewAsyncTask's onPostExecute replaces the rows and
				 // calls onRefreshComplete.
				 asyncTask = new NewAsyncTask();
				 asyncTask.execute("http://www.weekly.example/interface_android/licai/my_attention_article.php?uid=" + sp.getString("uid", "")+"&type=1&page=1");
				 list.setAdapter(adapter);
				 adapter.notifyDataSetChanged();
			}
		});
		list.setOnLoadMoreListener(new MyListView.IOnLoadMoreListener() {
			
			@Override
			public void OnLoadMore() {
				 asyncTask2 = new NewLoadAsyncTask();
				 // The page comes from preferences, "2" after the first successful page-1 load, or
				 // an empty string if none was ever stored.
				 asyncTask2.execute("http://www.weekly.example/interface_android/licai/my_attention_article.php?uid=" + sp.getString("uid", "")+"&type=1&page="+sp.getString("page", ""));
				 // This runs before the task finishes; the rows actually change in
				 // NewLoadAsyncTask's onPostExecute.
				 adapter.notifyDataSetChanged();
			}
		});
	}
	/**
	 * Parses one URL with two parsers, filling mLiCai_Article and titleList; onPostExecute only
	 * resets ListviewType, dismisses the dialog and toasts on a null result, and never touches the
	 * adapter.
	 */
	public class BuyArticleAsynctask extends AsyncTask<String, Void, ArrayList<LiCai_Article>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}
		
		@Override
		protected ArrayList<LiCai_Article> doInBackground(String... params) {
			try {
				// Exceptions are printed and swallowed; since mLiCai_Article is not cleared first,
				// a failure returns whatever list the field last held.
				mLiCai_Article = Json.getLiCai_TurnJSONObject(params[0]);
				titleList = Json.getLiCai_saleJSONObject(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
	
			return mLiCai_Article;
		}

		@Override
		protected void onPostExecute(ArrayList<LiCai_Article> result) {
			System.out.println("~~~~~~~~~~~~~~result=="+result);
			if (titleList != null) {
				System.out.println("titleList=="+titleList);
				ListviewType = false;
				System.out.println("~~~~~~~~~~~~~~~~~~result.size=="+result.size());
			}
			stopProgressDialog();
			if (result == null) {
				System.out.println("解析空不刷新"); 
				Toast.makeText(getActivity(), "连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG).show();
			}
			sp.getString("logtype", "");
			super.onPostExecute(result);
		}
	}
	@SuppressWarnings("rawtypes")
	public class NewAsyncTask extends AsyncTask<String, Void, ArrayList<LiCai_Article>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}
		
		@Override
		protected ArrayList<LiCai_Article> doInBackground(String... params) {
			try {
				
				// 解析的JSONObject对象
				mLiCai_Article = null;
				mLiCai_Article = Json.getLiCai_Wo_WoDeDingYue_ArticleJSONObject(params[0]);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
	
			return mLiCai_Article;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ArrayList<LiCai_Article> result) {
			System.out.println("~~~~~~~~~~~~~~result=="+result);
			
				// false makes addData replace the rows, so a refresh never stacks a second copy of
				// page 1.
				ListviewType = false;
			if (result != null) {
				System.out.println("result.size=="+result.size());
				adapter.addData(result, ListviewType);
				adapter.notifyDataSetChanged();
				// After a good first page, the next load-more asks for page 2.
				sp.edit().putString("page", "2").commit();
			}
			stopProgressDialog();
			// Called on success and failure alike, so the refresh indicator is reset either way.
			list.onRefreshComplete();
			// The fragment may be detached by the time the task finishes, and the toast needs the
			// activity as its context.
			if (result == null && getActivity() != null) {
				System.out.println("解析空不刷新"); 
				Toast.makeText(getActivity(), "连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG).show();
			}
			sp.getString("logtype", "");
			super.onPostExecute(result);
		}
	}
	//创建listview的adapter
	public class NewListViewAdapter extends BaseAdapter {
		/**
		 * The rows in display order; getItem, getItemViewType and getView all index it by
		 * position.
		 */
		ArrayList<LiCai_Article> alist;
		private ImageLoader mImageLoader;
		/**
		 * Changed only through setFlagBusy; both branches that test it in getView make the same
		 * DisplayImage call.
		 */
		private boolean mBusy = false;
		private int mCount;
		private Context mContext;

		public NewListViewAdapter(int count, Context context) {
			mCount = count;
			mContext = context;
			mImageLoader = new ImageLoader(context);
			alist = new ArrayList<LiCai_Article>();
		}

		// 控制状态
		private void setFlagBusy(boolean busy) {
			mBusy = busy;
		}

		// 得到Item项
		public ArrayList<LiCai_Article> get_list() {
			return alist;
		}

		// 添加数据
		public void addData(final ArrayList<LiCai_Article> result, boolean listtype) {

			if (listtype) {
				// 加入链表末尾
				alist.addAll(result);
			} else {
				// 清空后重新加入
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
			// The position doubles as the id, which the row click handler relies on to find the
			// item.
			return arg0;
		}
		@Override
		public int getViewTypeCount()   // 这个方法返回布局类型的数量
		{
			// Must match the four values 0 to 3 returned by getItemViewType, so the list only
			// recycles a row into a slot of the same layout.
			return 4;
		}
		@Override
		public int getItemViewType(int position) {
			
			if (adapter.alist.get(position).getLiCai_Article_name() != null) {
				        position = 0;
			}
			else  if(adapter.alist.get(position).getLiCai_Article_title_num().equals("1")){
    			        position = 1;
			}
			else if(adapter.alist.get(position).getLiCai_Article_title_num().equals("0")){
				    position = 2;
			}
			else if(adapter.alist.get(position).getLiCai_Article_title_num().equals("3")){
				position = 3;
			}
			else {
				position = 2;
			}
			return position;
		}
		@Override
		public View getView(final int arg0, View convertView, ViewGroup arg2) {
			 int type = getItemViewType(arg0);
			 ViewHolder LiCaiholder1 = null;
			 ViewHolder LiCaiholder2 = null;
			 ViewHolder LiCaiholder3 = null;
			 ViewHolder LiCaiholder4 = null;
			 final int headpostion = arg0;
			// Only a new row inflates a layout and stores its holder as the tag; a recycled row,
			// which the list hands back with the same view type, reuses that tag.
			if (convertView == null) {
				if(adapter.alist != null){
					System.out.println("adapter.alist.get(arg0).getLiCai_Article_namer()=="+adapter.alist.get(arg0).getLiCai_Article_name());
				if (type == 0) {
					System.out.println("2222222222222");
					 LiCaiholder1 = new ViewHolder();
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.licaifragment_item_2, null);
					LiCaiholder1.tv_title = (TextView) convertView.findViewById(R.id.licaifragment_item_2_name);
					LiCaiholder1.image1 = (ImageView) convertView.findViewById(R.id.licai_item_2_imageView1);
					
					convertView.setTag(LiCaiholder1);
					// The listener reads the position from the image's tag, which is reset on
					// every bind, so a recycled row opens the page for the item it currently
					// shows, passing that item's uid as "ta_uid".
					LiCaiholder1.image1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							System.out.println("2222222222222222222222222222222222");
							Intent intent = new Intent();
							// Inside onClick, arg0 is the clicked view, not the getView position
							// parameter it shadows.
							intent.putExtra("ta_uid", adapter.alist.get((Integer) arg0.getTag()).getLiCai_Article_uid());
							intent.setClass(getActivity(), LiCai_Ta.class);
							startActivity(intent);
						}
					});
				}
				else if(type == 1){
					System.out.println("111111111111111");
					 LiCaiholder2 = new ViewHolder();
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.licaifragment_item_1, null);
					LiCaiholder2.image = (ImageView) convertView.findViewById(R.id.licaifragment_item_1_imageview);
					LiCaiholder2.tv_ql_1 = (TextView) convertView.findViewById(R.id.licaifragment_item_1_title);
                    LiCaiholder2.tv_ql_2 = (TextView) convertView.findViewById(R.id.licaifragment_item_1_hongbishu);
					LiCaiholder2.tv_ql_3 = (TextView) convertView.findViewById(R.id.licaifragment_item_1_zanshu);
					LiCaiholder2.tv_ql_4 = (TextView) convertView.findViewById(R.id.licaifragment_item_1_);
					LiCaiholder2.tv_ql_5 = (TextView) convertView.findViewById(R.id.licaifragment_item_1_createtime);

					convertView.setTag(LiCaiholder2);
				}
				else if(type == 2){
					LiCaiholder3 = new ViewHolder();
					System.out.println("1111111111111");
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.licaifragment_item_4, null);
					LiCaiholder3.image = (ImageView) convertView.findViewById(R.id.img_exclusive_news_list_item);
					LiCaiholder3.tv_ql_1 = (TextView) convertView.findViewById(R.id.licaifragment_item_4_title);
					LiCaiholder3.tv_ql_2 = (TextView) convertView.findViewById(R.id.licaifragment_item_4_hongbishu);
					LiCaiholder3.tv_ql_3 = (TextView) convertView.findViewById(R.id.licaifragment_item_4_zanshu);
					LiCaiholder3.tv_ql_4 = (TextView) convertView.findViewById(R.id.licaifragment_item_4_);
					LiCaiholder3.tv_ql_5 = (TextView) convertView.findViewById(R.id.licaifragment_item_4_createtime);
					LiCaiholder3.tv_ql_6 = (TextView) convertView.findViewById(R.id.licaifragment_item_4_content);
					convertView.setTag(LiCaiholder3);
				}
				else if(type == 3){
					System.out.println("333333333333333333333333");
					 LiCaiholder4 = new ViewHolder();
					System.out.println("1111111111111");
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.licaifregment_item_3, null);
					LiCaiholder4.image1 = (ImageView) convertView.findViewById(R.id.licaifragment_item_3_imageview1);
					LiCaiholder4.image2 = (ImageView) convertView.findViewById(R.id.licaifragment_item_3_imageview2);
					LiCaiholder4.image3 = (ImageView) convertView.findViewById(R.id.licaifragment_item_3_imageview3);
					LiCaiholder4.tv_ql_1 = (TextView) convertView.findViewById(R.id.licaifragment_item_3_title);
					LiCaiholder4.tv_ql_2 = (TextView) convertView.findViewById(R.id.licaifragment_item_3_hongbishu);
					LiCaiholder4.tv_ql_3 = (TextView) convertView.findViewById(R.id.licaifragment_item_3_zanshu);
					LiCaiholder4.tv_ql_4 = (TextView) convertView.findViewById(R.id.licaifragment_item_3_);
					LiCaiholder4.tv_ql_5 = (TextView) convertView.findViewById(R.id.licaifragment_item_3_createtime);

					convertView.setTag(LiCaiholder4);
				}
				}
			}
			
			else {
				
				System.out.println("``````````````````");
				// Repeats the getItemViewType chain so the holder is cast into the variable for
				// this row's type; for a title_num outside 0, 1 and 3 no holder is picked.
				if (adapter.alist.get(arg0).getLiCai_Article_name() != null) {
					LiCaiholder1 = (ViewHolder) convertView.getTag();
				}
				else  if(adapter.alist.get(arg0).getLiCai_Article_title_num().equals("1")){
                     LiCaiholder2 = (ViewHolder) convertView.getTag();
				}
				else if(adapter.alist.get(arg0).getLiCai_Article_title_num().equals("0")){
				     LiCaiholder3 = (ViewHolder) convertView.getTag();
				}
				else if(adapter.alist.get(arg0).getLiCai_Article_title_num().equals("3")){
					LiCaiholder4 = (ViewHolder) convertView.getTag();
				}
				
			}
			System.out.println("adapter.alist.get(arg0).getLiCai_Article_name()=="+adapter.alist.get(arg0).getLiCai_Article_name());
				// The binding uses the same chain again, so each holder read here is the one
				// created or fetched above for this type; a title_num outside 0, 1 and 3 gets the
				// type-2 layout but no text is set.
				if (adapter.alist.get(headpostion).getLiCai_Article_name() != null) {
					System.out.println("2222222222222adapter.alist.get(headpostion).getLiCai_Article_name()=="+adapter.alist.get(headpostion).getLiCai_Article_name());
					LiCaiholder1.tv_title.setText(adapter.alist.get(headpostion).getLiCai_Article_name());
					// Stores the position for the image click listener registered when the row was
					// inflated.
					LiCaiholder1.image1.setTag(headpostion);
					System.out.println("2222222222~~~~~~~~~~~~~~~~~~~~");
				}
				else if(adapter.alist.get(headpostion).getLiCai_Article_title_num().equals("1")){
					System.out.println("111111111111111");
					// Type 1 rows show title, read-coin count, praise count and creation time plus
					// one image; tv_ql_4 is left as inflated.
					LiCaiholder2.tv_ql_1.setText(adapter.alist.get(headpostion).getLiCai_Article_title());
					 LiCaiholder2.tv_ql_2.setText(adapter.alist.get(headpostion).getLiCai_Article_readcoinnum());
					LiCaiholder2.tv_ql_3.setText(adapter.alist.get(headpostion).getLiCai_Article_praisenum());
					 LiCaiholder2.tv_ql_5.setText(adapter.alist.get(headpostion).getLiCai_Article_createtime());
					
					String urlpath = adapter.alist.get(headpostion).getLiCai_Article_titleimg1();
					if (!mBusy) {
						System.out.println("000000000000000000000000");
						mImageLoader.DisplayImage(urlpath, LiCaiholder2.image,false);
					} else {
						mImageLoader.DisplayImage(urlpath, LiCaiholder2.image,false);
					}
				}
				else if(adapter.alist.get(headpostion).getLiCai_Article_title_num().equals("0")){
					System.out.println("adapter.alist.get(headpostion).getLiCai_Article_title()=="+adapter.alist.get(headpostion).getLiCai_Article_title());
					System.out.println("~~adapter.alist.get(headpostion).getLiCai_Article_readcoinnum()=="+adapter.alist.get(headpostion).getLiCai_Article_readcoinnum());
					System.out.println("~~~adapter.alist.get(headpostion).getLiCai_Article_praisenum()=="+adapter.alist.get(headpostion).getLiCai_Article_praisenum());
					System.out.println("adapter.alist.get(headpostion).getLiCai_Article_createtime()==="+adapter.alist.get(headpostion).getLiCai_Article_createtime());
					System.out.println("adapter.alist.get(headpostion).getLiCai_Article_content()==="+adapter.alist.get(headpostion).getLiCai_Article_content());

					// Type 2 rows show the article content as text and load no image.
					LiCaiholder3.tv_ql_1.setText(adapter.alist.get(headpostion).getLiCai_Article_title());
					LiCaiholder3.tv_ql_2.setText(adapter.alist.get(headpostion).getLiCai_Article_readcoinnum());
					LiCaiholder3.tv_ql_3.setText(adapter.alist.get(headpostion).getLiCai_Article_praisenum());
					LiCaiholder3.tv_ql_5.setText(adapter.alist.get(headpostion).getLiCai_Article_createtime());
					LiCaiholder3.tv_ql_6.setText(adapter.alist.get(headpostion).getLiCai_Article_content());
				}
                else if(adapter.alist.get(headpostion).getLiCai_Article_title_num().equals("3")){
                	System.out.println("000000000000000000000000~~~~~~~~~");
                	// Type 3 rows show the same four text fields as type 1, but load three images.
                	LiCaiholder4.tv_ql_1.setText(adapter.alist.get(headpostion).getLiCai_Article_title());
					LiCaiholder4.tv_ql_2.setText(adapter.alist.get(headpostion).getLiCai_Article_readcoinnum());
					LiCaiholder4.tv_ql_3.setText(adapter.alist.get(headpostion).getLiCai_Article_praisenum());
					LiCaiholder4.tv_ql_5.setText(adapter.alist.get(headpostion).getLiCai_Article_createtime());
					
					
					String urlpath1 = adapter.alist.get(headpostion).getLiCai_Article_titleimg1();
					String urlpath2 = adapter.alist.get(headpostion).getLiCai_Article_titleimg2();
					String urlpath3 = adapter.alist.get(headpostion).getLiCai_Article_titleimg3();
					
	
					if (!mBusy) {
						System.out.println("000000000000000000000000````````````");
						mImageLoader.DisplayImage(urlpath1, LiCaiholder4.image1,false);
						mImageLoader.DisplayImage(urlpath2, LiCaiholder4.image2,false);
						mImageLoader.DisplayImage(urlpath3, LiCaiholder4.image3,false);
					} else {
						mImageLoader.DisplayImage(urlpath1, LiCaiholder4.image1,false);
						mImageLoader.DisplayImage(urlpath2, LiCaiholder4.image2,false);
						mImageLoader.DisplayImage(urlpath3, LiCaiholder4.image3,false);
					}
                }
			
        return convertView;
		}
	}
	/**
	 * Fetches the page stored under "page" and appends it to the adapter's rows.
	 */
	@SuppressWarnings("rawtypes")
	public class NewLoadAsyncTask extends AsyncTask<String, Void, ArrayList<LiCai_Article>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}
		
		@SuppressWarnings("unused")
		@Override
		protected ArrayList<LiCai_Article> doInBackground(String... params) {
			try {
				System.out.println("imagePath=="+params[0]);
				// 解析的JSONObject对象
				mLiCai_Article2 = null;
				mLiCai_Article2 = Json.getLiCai_Wo_WoDeDingYue_ArticleJSONObject(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mLiCai_Article2;
		}

		@Override
		protected void onPostExecute(ArrayList<LiCai_Article> result) {
			// Three outcomes: a non-empty list is appended; an empty list means no more pages, so
			// onLoadMoreComplete(true) and the "all loaded" toast; null means the request failed
			// and gets the retry toast.
			if(result != null && result.size()>0){
			ListviewType = true;
			adapter.addData(result, ListviewType);
			adapter.notifyDataSetChanged();
			list.onLoadMoreComplete(false);
			SharedPreferences.Editor editor = sp.edit();
			// e.g. a request for page "2" whose first item carries page "3" makes the next
			// load-more request page 3.
			editor.putString("page",result.get(0).getPage());   //用于分页的  页码
			editor.commit();
			}
			
			else if(result != null){
				
				list.onLoadMoreComplete(true);
				Toast.makeText(getActivity(), "已加载全部！", Toast.LENGTH_LONG).show();
				stopProgressDialog();
			}
			
			// Runs for every outcome; after the empty-list branch already stopped the dialog, this
			// call finds the field null and does nothing.
			stopProgressDialog();
			if (result == null) {
				 list.onLoadMoreComplete(false);
				Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show();
			}
			sp.getString("logtype", "");

			super.onPostExecute(result);
		}
	}

	

}
