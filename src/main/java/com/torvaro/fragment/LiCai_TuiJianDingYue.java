/*
 * Shows a pull-to-refresh, load-more list of the user's recommended subscription articles, fetched
 * from the server with the saved uid. On creation and on each pull, NewAsyncTask fetches the first
 * page and replaces the adapter's rows. On load-more, NewLoadAsyncTask fetches the page stored
 * under "tuijian_page" in SharedPreferences, appends the rows and stores the next page number.
 * NewListViewAdapter picks one of four row layouts per article. When the app's login state is
 * "yidenglu", tapping a row opens the article screen and finishes the host activity.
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
import com.torvaro.activity.HongRenListview;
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

public class LiCai_TuiJianDingYue extends BaseFragment {
	private LayoutInflater inflater;
	
	private ArrayList<DujiazixunMode> djlist = new ArrayList<DujiazixunMode>();
	/**
	 * Filled by NewAsyncTask and BuyArticleAsynctask on their background threads and returned as
	 * their results.
	 */
	private ArrayList<LiCai_Article> mLiCai_Article;
	/**
	 * Filled only by NewLoadAsyncTask, so a load-more result is kept apart from the first-page
	 * list in mLiCai_Article.
	 */
	private ArrayList<LiCai_Article> mLiCai_Article2;
	private NewAsyncTask asyncTask;
	private NewLoadAsyncTask asyncTask2;
	/**
	 * List view with its own refresh and load-more callbacks, which init registers and the tasks
	 * complete through onRefreshComplete and onLoadMoreComplete.
	 */
	private MyListView list;
	private ListviewAdapter listviewAdapter;
	/**
	 * One adapter instance is kept for the fragment's life; refresh and load-more change its rows
	 * in place instead of creating a new one.
	 */
	private NewListViewAdapter adapter;
	private CustomProgressDialog progressDialog;
	/**
	 * Preferences file holding the user's "uid" for the request URLs and "tuijian_page", the next
	 * page for load-more.
	 */
	private SharedPreferences sp;
	ArrayList<LiCai_sale> titleList;
	ArrayList<LiCai_sale> titleList1;
	
    private CircleFlowIndicator mFlowIndicator;
    
    private ViewFlow mViewFlow;
    private ArrayList<DujiazixunMode>  guanggaoimagePath;
 	private ImageView image;
 	
 	private int mCurrPos ;
	private LiCaiFragment.TurnAsyncTask mTurnAsyncTask;
	
	/**
	 * Passed to addData: false makes it clear and replace the rows, true makes it append them.
	 */
	private boolean ListviewType = false;
	
	private LinearLayout licai_renqipaihang,licai_zuirewenzhang,licai_zuixinhuodong;
	private ImageView renqipaihang,zuirewanzhang,zuixinhuodong;
	private LinearLayout licai_three_title;
	private TextView licai_huodong_text;
	private TextView licai_zuire_text;
	private TextView licai_reqi_text;
 	
 	private ArrayList<DujiazixunMode> imagePath;
 	private ArrayList<DujiazixunMode> imagePath2;
 	private View headView; 	
 	private TextView tv_title;
 	
 	private ArrayList<String> imageUrlList = new ArrayList<String>(); 
 	private LinearLayout notice_parent_ll, notice_ll; 
 	private ViewFlipper notice_vf;
	ArrayList<String> linkUrlArray = new ArrayList<String>();
 	
 	private Handler handler = new Handler(){      
		@Override
          public void handleMessage(Message msg) {
              if(guanggaoimagePath==null)
                  Looper.loop();
          };      
  };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(getActivity());
	}
	

	@Override 
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.fragment_information, null);
		// Must be assigned before setAdapter runs, because the first request URL reads "uid" from
		// it; with no saved uid the parameter is empty.
		sp=getActivity().getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE); 
		// Order matters: find creates the list and adapter, setAdapter starts the first fetch and
		// attaches the adapter, and init registers listeners on the list that find created.
		find(view);
		setAdapter();
		init();		
		return view;
		}
	
	
	   /**
	    * Creates the dialog only when none exists, so every task's onPreExecute can call this
	    * without stacking dialogs.
	    */
	   private void startProgressDialog(){
	        if (progressDialog == null){
	            progressDialog = CustomProgressDialog.createDialog(getActivity());
	        }
	        progressDialog.show();
	     
	    }
	    private void stopProgressDialog(){
	        if (progressDialog != null){
	            // Nulling the field makes repeated calls harmless and lets the next start create a
	            // fresh dialog; NewLoadAsyncTask relies on this when it calls stop twice.
	            progressDialog.dismiss();
	            progressDialog = null;
	        }
	    }
	
	private void setAdapter(){
		asyncTask = new NewAsyncTask();
		// The task runs asynchronously, so the adapter below is attached while still empty and is
		// filled later in onPostExecute.
		asyncTask.execute("http://www.weekly-news.example/interface_android/licai/my_attention_article.php?uid=" + sp.getString("uid", "")+"&type=2");
		list.setAdapter(adapter);
	}
	private void find(View view){
		list = (MyListView) view.findViewById(R.id.listView_information_fragment);
		// The 500 is stored only in mCount; the row count comes from the size of the adapter's
		// article list.
		adapter = new NewListViewAdapter(500, getActivity());
	}
	private void init(){
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
					long arg3) {
				//判断登录状态
				if(MagezineApplication.loginType.equals("yidenglu")){
				System.out.println("~~~~~~~~~~~~点击事件");
				Intent intent = new Intent();
				// Uses the row id, not the position: getItemId returns the adapter index, so the
				// id indexes alist directly.
				LiCai_Article item = adapter.alist.get((int)arg3);
				intent.setClass(getActivity(), WoDeDingYue_Artucle.class);
				// Extras read by WoDeDingYue_Artucle: where the user came from, the article id and
				// the header title text.
				intent.putExtra("from_tiaozhuan", "licai_shouye");
				intent.putExtra("idnumber", item.getLiCai_Article_aid());
				intent.putExtra("heard_title", "红K线");
				intent.putExtra("heard", "红K线");//传附加，头部的标题
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_to_left, R.anim.push_to_right_close);
				// The host activity is finished after the article screen starts, with a custom
				// slide transition.
				getActivity().finish();
				}
			}
		});
		list.setonRefreshListener(new MyListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// A new task is created each time because an AsyncTask instance can be executed
				// only once; page=1 asks the server for the first page.
				asyncTask = new NewAsyncTask();
				asyncTask.execute("http://www.weekly-news.example/interface_android/licai/my_attention_article.php?uid=" + sp.getString("uid", "")+"&type=2&page=1");
				list.setAdapter(adapter);
				// Runs right after execute, before the task returns, so the list only changes when
				// onPostExecute adds the new rows.
				adapter.notifyDataSetChanged();
			}
		});
		list.setOnLoadMoreListener(new MyListView.IOnLoadMoreListener() {
 
			@Override
			public void OnLoadMore() {
				asyncTask2 = new NewLoadAsyncTask();
				// Reads the next page from preferences: NewAsyncTask sets it to "2" and
				// NewLoadAsyncTask advances it; if it was never saved the page parameter is empty.
				asyncTask2.execute("http://www.weekly-news.example/interface_android/licai/my_attention_article.php?uid="+sp.getString("uid", "")+"&type=2&page="+sp.getString("tuijian_page", ""));				
				adapter.notifyDataSetChanged();
			}
		});
	}
	/**
	 * Parses the same URL with two parsers, into mLiCai_Article and titleList; on an exception it
	 * returns whatever mLiCai_Article already held. Its onPostExecute only logs, hides the dialog
	 * and shows a timeout toast on a null result; it never touches the adapter.
	 */
	public class BuyArticleAsynctask extends AsyncTask<String, Void, ArrayList<LiCai_Article>>{		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected ArrayList<LiCai_Article> doInBackground(String... params) {
			try {
				mLiCai_Article = Json.getLiCai_TurnJSONObject(params[0]);
				titleList = Json.getLiCai_saleJSONObject(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mLiCai_Article;
		}
		@Override
		protected void onPostExecute(ArrayList<LiCai_Article> result) {
			System.out.println("~~~~~~~~~~~~~~result==" + result);
			
			if(titleList != null){
				System.out.println("titleList==" + titleList);
				ListviewType = false;
				if(result != null) System.out.println("~~~~~~~~~~~~~~~~~~result.size=="+result.size());
			}
			stopProgressDialog();
			if(result == null){
				System.out.println("解析空不刷新");
				Toast.makeText(getActivity(), "连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG).show();
			}
			String logtype= sp.getString("logtype", "");
			super.onPostExecute(result);
		}
		
	}
	/**
	 * Loads the first page for the initial fetch and for pull-to-refresh, replacing all rows on
	 * success.
	 */
	public class NewAsyncTask extends AsyncTask<String, Void, ArrayList<LiCai_Article>>{		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected ArrayList<LiCai_Article> doInBackground(String... params) {
			try {
				mLiCai_Article = Json.getLiCai_Wo_TuiJianDingYue_ArticleJSONObject(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				// Returning null on any parse or network exception is what triggers the timeout
				// toast in onPostExecute.
				return null;
			}
			return mLiCai_Article;
		}
		@Override
		protected void onPostExecute(ArrayList<LiCai_Article> result) {
			System.out.println("~~~~~~~~~~~~~~result==" + result);				
				ListviewType = false;
				// Completed before the null check, so the pull header resets even when the request
				// failed.
				list.onRefreshComplete();
				if(result != null){
				System.out.println("result.size=="+result.size());
				adapter.addData(result,ListviewType);				
				adapter.notifyDataSetChanged();
				// After a good first page, load-more asks for page 2. Example: refresh loads page
				// 1, this stores "2", and the next load-more requests page=2.
				sp.edit().putString("tuijian_page", "2").commit();
				}

			stopProgressDialog();
			// getActivity() is null if the fragment was detached while the request ran, and a
			// toast then has no context.
			if(result == null && getActivity() != null){
				System.out.println("解析空不刷新");
				Toast.makeText(getActivity(), "连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG).show();
			}
			String logtype= sp.getString("logtype", "");
			super.onPostExecute(result);
		}
		
	}
	//listview
	public class NewListViewAdapter extends BaseAdapter { 
	    private int mCount;  
	    private Context mContext;  
	    private boolean mBusy = false;  
	    private ImageLoader mImageLoader;
	    /**
	     * Rows shown by the list. getItemViewType, getView and the item click handler read it
	     * through the outer adapter field, which refers to this same instance.
	     */
	    ArrayList<LiCai_Article>  alist;
	  
	    public NewListViewAdapter(int count, Context context){  
	        mCount = count;  
	        mContext = context;  
	        mImageLoader = new ImageLoader(context);  
	        alist = new ArrayList<LiCai_Article>();
	    }
	  
	    private void setFlagBusy(boolean busy){  
	    	mBusy = busy;  
	    }  
	    public ArrayList<LiCai_Article> get_list(){
	    	return alist;
	    }
	    public void addData(ArrayList<LiCai_Article> result,
	    		boolean listtype) {
	    	// Append mode is used by load-more, replace mode by the first fetch and refresh.
	    	// Example: 10 rows plus a 10-row load-more gives 20; a refresh returning 10 leaves
	    	// exactly 10. Callers pass only non-null lists.
	    	if(listtype){
	    		alist.addAll(result);
	    	}else{
	    		alist.clear();
	    		alist.addAll(result);
	    	}
		}  
	    
	    public int getCount(){  
	    	return alist.size();    
	    }  
	    
	  
	    public Object getItem(int arg0){   
	    	return alist.get(arg0);  
	    } 
	    public long getItemId(int arg0){  
	    	return arg0;  
	    }  
	  
	    /**
	     * Four layouts match the types 0 to 3 from getItemViewType; ListView recycles a
	     * convertView only into rows of the same type.
	     */
	    public int getViewTypeCount() {  
	        return 4;  
	    }
	  
	    /**
	     * A non-null user makes type 0, the user header row. Otherwise title_num picks the type:
	     * "1" gives 1 (one image), "0" gives 2 (text with content), "3" gives 3 (three images).
	     * Example: user null and title_num "3" returns 3, which inflates licaifregment_item_3.
	     */
	    public int getItemViewType(int position) {
			int p = position;
			if(adapter.alist.get(p).getLiCai_Article_user() != null){
				p = 0;
			}else{
		    	if(adapter.alist.get(p).getLiCai_Article_title_num() .equals("1")){
		    		p=1;
		    	}else if(adapter.alist.get(p).getLiCai_Article_title_num() .equals("0")){
		    		p=2;
		    	}else if(adapter.alist.get(p).getLiCai_Article_title_num() .equals("3")){
		    		p=3;
		    	}
			}
	        return p;  
	    }
	  
	    /**
	     * A new row is inflated and its holder stored as the view's tag; a recycled row has its
	     * holder read back from the tag. Then fields are bound from alist at this position.
	     */
	    public View getView(int arg0, View arg1, ViewGroup arg2){   
	    	int p = arg0;  
	    	int type = getItemViewType(p);
	    	ViewHolder LiCaiholder1 = null;
	    	ViewHolder LiCaiholder2 = null;
	    	ViewHolder LiCaiholder3 = null;
	    	ViewHolder LiCaiholder4 = null;
	        if(arg1 == null){
	        	if(adapter.alist != null){
        		System.out.println("adapter.alist.get(arg0).getLiCai_Article_name()=="+adapter.alist.get(arg0).getLiCai_Article_name());
		        	// Each type has its own holder variable; the binding block below uses only the
		        	// holder that matches the row's type.
		        	if(type == 0){
		        		System.out.println("2222222222222");
			        	LiCaiholder1 = new ViewHolder();
			            arg1 = LayoutInflater.from(getActivity()).inflate(R.layout.licaifragment_item_5, null);					
			            LiCaiholder1.tv_title = (TextView) arg1.findViewById(R.id.licaifragment_item_2_name);
			            LiCaiholder1.image = (ImageView) arg1.findViewById(R.id.licai_item_2_imageView1);
			            arg1.setTag(LiCaiholder1);
					    // The listener is attached only when the row is inflated, and because it
					    // does not depend on the position it stays valid when the view is
					    // recycled.
					    LiCaiholder1.image.setOnClickListener(new View.OnClickListener() {
				
							@Override
							public void onClick(View arg0) {
								System.out.println("2222222222222222222222222222222222");
								Intent intent = new Intent(getActivity(), HongRenListview.class);
								// Extras read by HongRenListview: the entry flag, the header title
								// and the ranking number.
								intent.putExtra("firsttohongkxian", "2");
								intent.putExtra("head", "大家关注的红人");
								intent.putExtra("paiming_num", "2");
								startActivity(intent);								
							}
						});
		            }else if(type == 1){
		            	System.out.println("111111111111111");
		        		LiCaiholder2 = new ViewHolder();
		        		arg1 = LayoutInflater.from(getActivity()).inflate(R.layout.licaifragment_item_1, null);					
		            LiCaiholder2.image = (ImageView) arg1.findViewById(R.id.licaifragment_item_1_imageview);
		            LiCaiholder2.tv_ql_1= (TextView) arg1.findViewById(R.id.licaifragment_item_1_title);
		            LiCaiholder2.tv_ql_2= (TextView) arg1.findViewById(R.id.licaifragment_item_1_hongbishu);
		            LiCaiholder2.tv_ql_3= (TextView) arg1.findViewById(R.id.licaifragment_item_1_zanshu);
		            LiCaiholder2.tv_ql_4= (TextView) arg1.findViewById(R.id.licaifragment_item_1_);
		            LiCaiholder2.tv_ql_5= (TextView) arg1.findViewById(R.id.licaifragment_item_1_createtime);
		            arg1.setTag(LiCaiholder2);
		            }else if(type == 2){
		            	LiCaiholder3 = new ViewHolder();
		        		System.out.println("1111111111111");
		        		arg1 = LayoutInflater.from(getActivity()).inflate(R.layout.licaifragment_item_4, null);					
		            LiCaiholder3.image = (ImageView) arg1.findViewById(R.id.img_exclusive_news_list_item);
		            LiCaiholder3.tv_ql_1= (TextView) arg1.findViewById(R.id.licaifragment_item_4_title);
		            LiCaiholder3.tv_ql_2= (TextView) arg1.findViewById(R.id.licaifragment_item_4_hongbishu);
		            LiCaiholder3.tv_ql_3= (TextView) arg1.findViewById(R.id.licaifragment_item_4_zanshu);
		            LiCaiholder3.tv_ql_4= (TextView) arg1.findViewById(R.id.licaifragment_item_4_);
		            LiCaiholder3.tv_ql_5= (TextView) arg1.findViewById(R.id.licaifragment_item_4_createtime);
		            LiCaiholder3.tv_ql_6= (TextView) arg1.findViewById(R.id.licaifragment_item_4_content);
		            arg1.setTag(LiCaiholder3);
		            }else if(type == 3){
		            	System.out.println("333333333333333333333333");
		        		LiCaiholder4 = new ViewHolder();
		        		System.out.println("1111111111111");
		        		arg1 = LayoutInflater.from(getActivity()).inflate(R.layout.licaifregment_item_3, null);					
		            LiCaiholder4.image1 = (ImageView) arg1.findViewById(R.id.licaifragment_item_3_imageview1);
		            LiCaiholder4.image2 = (ImageView) arg1.findViewById(R.id.licaifragment_item_3_imageview2);
		            LiCaiholder4.image3 = (ImageView) arg1.findViewById(R.id.licaifragment_item_3_imageview3);
		            LiCaiholder4.tv_ql_1= (TextView) arg1.findViewById(R.id.licaifragment_item_3_title);
		            LiCaiholder4.tv_ql_2= (TextView) arg1.findViewById(R.id.licaifragment_item_3_hongbishu);
		            LiCaiholder4.tv_ql_3= (TextView) arg1.findViewById(R.id.licaifragment_item_3_zanshu);
		            LiCaiholder4.tv_ql_4= (TextView) arg1.findViewById(R.id.licaifragment_item_3_);
		            LiCaiholder4.tv_ql_5= (TextView) arg1.findViewById(R.id.licaifragment_item_3_createtime);
		            arg1.setTag(LiCaiholder4);
		            }
        	}
	        }else{
	        	//view不为null的情况  
	        	System.out.println("``````````````````");
		        // Repeats the type test from getItemViewType, so the tag is read into the holder
		        // variable that the binding block will use.
		        if(adapter.alist.get(p).getLiCai_Article_user() != null){
		        	LiCaiholder1 = (ViewHolder) arg1.getTag();
		        }else{  
		            if(adapter.alist.get(p).getLiCai_Article_title_num().equals("1")){
		            	LiCaiholder2 = (ViewHolder) arg1.getTag();
		            }else if(adapter.alist.get(p).getLiCai_Article_title_num() .equals("0")){
		            	LiCaiholder3 = (ViewHolder) arg1.getTag();
		            }else if(adapter.alist.get(p).getLiCai_Article_title_num() .equals("3")){
		            	LiCaiholder4 = (ViewHolder) arg1.getTag();
		            }
		        }
	        }
	        int headpostion = arg0;
        	System.out.println("adapter.alist.get(arg0).getLiCai_Article_name()=="+adapter.alist.get(arg0).getLiCai_Article_user());
        	// The same user/title_num test chooses which holder's views get filled.
        	if(adapter.alist.get(headpostion).getLiCai_Article_user() != null) {
       		System.out.println("2222222222222"
        			+ "adapter.alist.get(headpostion).getLiCai_Article_name()=="
        			+ adapter.alist.get(headpostion).getLiCai_Article_name());
        	// Header rows show only the user text.
        	LiCaiholder1.tv_title.setText(adapter.alist.get(headpostion).getLiCai_Article_user());
	      System.out.println("2222222222~~~~~~~~~~~~~~~~~~~~");
        	} else {
        	if (adapter.alist.get(headpostion).getLiCai_Article_title_num()
        			.equals("1")) {
        		System.out.println("111111111111111");
        		// Single-image rows: title, read-coin count, praise count and creation time;
        		// tv_ql_4 is looked up at inflation but not set here.
        		LiCaiholder2.tv_ql_1.setText(adapter.alist.get(headpostion)
        				.getLiCai_Article_title());
        		LiCaiholder2.tv_ql_2.setText(adapter.alist.get(headpostion)
        				.getLiCai_Article_readcoinnum());
        		LiCaiholder2.tv_ql_3.setText(adapter.alist.get(headpostion)
        				.getLiCai_Article_praisenum());
        		LiCaiholder2.tv_ql_5.setText(adapter.alist.get(headpostion)
        				.getLiCai_Article_createtime());
        		String urlpath = adapter.alist.get(headpostion)
        				.getLiCai_Article_titleimg1();
        		if (!mBusy) {
        			System.out.println("000000000000000000000000");
        			// The image for this row's first title-image URL is loaded into the row's
        			// ImageView through ImageLoader.
        			mImageLoader.DisplayImage(urlpath, LiCaiholder2.image, false);
        		} else {
        			mImageLoader.DisplayImage(urlpath, LiCaiholder2.image, false);
        		}
        	} else if (adapter.alist.get(headpostion).getLiCai_Article_title_num()
        			.equals("0")) {
        		System.out.println("adapter.alist.get(headpostion).getLiCai_Article_title()=="
        				+ adapter.alist.get(headpostion).getLiCai_Article_title());
        		System.out.println("~~adapter.alist.get(headpostion).getLiCai_Article_readcoinnum()=="
        				+ adapter.alist.get(headpostion)
        				.getLiCai_Article_readcoinnum());
        		System.out.println("~~~adapter.alist.get(headpostion).getLiCai_Article_praisenum()=="
        				+ adapter.alist.get(headpostion)
        				.getLiCai_Article_praisenum());
        		System.out.println("adapter.alist.get(headpostion).getLiCai_Article_createtime()==="
        				+ adapter.alist.get(headpostion)
        				.getLiCai_Article_createtime());
        		System.out.println("adapter.alist.get(headpostion).getLiCai_Article_content()==="
        				+ adapter.alist.get(headpostion)
        				.getLiCai_Article_content());
        		// Text rows also show the article content; their image view is looked up at
        		// inflation but no image is loaded into it here.
        		LiCaiholder3.tv_ql_1.setText(adapter.alist.get(headpostion)
        				.getLiCai_Article_title());
        		LiCaiholder3.tv_ql_2.setText(adapter.alist.get(headpostion)
        				.getLiCai_Article_readcoinnum());
        		LiCaiholder3.tv_ql_3.setText(adapter.alist.get(headpostion)
        				.getLiCai_Article_praisenum());
        		LiCaiholder3.tv_ql_5.setText(adapter.alist.get(headpostion)
        				.getLiCai_Article_createtime());
        		LiCaiholder3.tv_ql_6.setText(adapter.alist.get(headpostion)
        				.getLiCai_Article_content());
        	} else if (adapter.alist.get(headpostion).getLiCai_Article_title_num()
        			.equals("3")) {
        		System.out.println("000000000000000000000000~~~~~~~~~");
        		LiCaiholder4.tv_ql_1.setText(adapter.alist.get(headpostion)
        				.getLiCai_Article_title());
        		LiCaiholder4.tv_ql_2.setText(adapter.alist.get(headpostion)
        				.getLiCai_Article_readcoinnum());
        		LiCaiholder4.tv_ql_3.setText(adapter.alist.get(headpostion)
        				.getLiCai_Article_praisenum());
        		LiCaiholder4.tv_ql_5.setText(adapter.alist.get(headpostion)
        				.getLiCai_Article_createtime());
        		// Three-image rows load titleimg1 to titleimg3 into image1 to image3 in that
        		// order.
        		String urlpath1 = adapter.alist.get(headpostion)
        				.getLiCai_Article_titleimg1();
        		String urlpath2 = adapter.alist.get(headpostion)
        				.getLiCai_Article_titleimg2();
        		String urlpath3 = adapter.alist.get(headpostion)
        				.getLiCai_Article_titleimg3();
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
        	}
	
			return arg1;  
	    }
	}
	/**
	 * Fetches the page named in the load-more URL and appends its rows, advancing "tuijian_page".
	 */
	public class NewLoadAsyncTask extends AsyncTask<String, Void, ArrayList<LiCai_Article>>{		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected ArrayList<LiCai_Article> doInBackground(String... params) {
			try {
				System.out.println("imagePath=="+params[0]);
				mLiCai_Article2 = Json.getLiCai_Wo_TuiJianDingYue_ArticleJSONObject(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				// A null result marks a failure, so onPostExecute can tell it apart from an empty
				// page.
				return null;
			}
			return mLiCai_Article2;
		}
		@Override
		protected void onPostExecute(ArrayList<LiCai_Article> result) {
			if(result != null && result.size() > 0){
				// Append mode keeps the rows already shown.
				ListviewType = true;
				adapter.addData(result,ListviewType);
				adapter.notifyDataSetChanged();
				list.onLoadMoreComplete(false);
				SharedPreferences.Editor editor = sp.edit();
				// The next page number comes from the first returned article's page field, so the
				// server decides what load-more requests next.
				editor.putString("tuijian_page", result.get(0).getPage());
				editor.commit();	
			} else if(result != null) {
				list.onLoadMoreComplete(true);
				Toast.makeText(getActivity(), "已加载全部！", Toast.LENGTH_LONG).show();
				stopProgressDialog();
				
			}

			// Runs on every outcome; because stopProgressDialog nulls the field, calling it after
			// the empty-page branch already did has no further effect.
			stopProgressDialog();
			// On failure "tuijian_page" is left unchanged, so the next load-more asks for the same
			// page again.
			if(result == null){
				list.onLoadMoreComplete(false);
				Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show();
			}
			String logtype= sp.getString("logtype", "");
			super.onPostExecute(result);
		}
		
	}	 
}
