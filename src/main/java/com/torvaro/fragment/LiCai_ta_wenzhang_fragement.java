/*
 * Shows a list of articles for another user, loaded once when the fragment is created. onCreate
 * builds the adapter and starts NewAsyncTask with a request built from the stored uid and the host
 * activity's ta_uid. A progress dialog is shown while the task fetches and parses the list in the
 * background. onPostExecute replaces the adapter's contents, and NewListViewAdapter then picks one
 * of four row layouts per article. Tapping a row opens the article activity with that article's
 * id, title and time, then closes the host activity.
 */
package com.torvaro.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.activity.LiCai_Ta;
import com.torvaro.activity.WoDeDingYue_Artucle;
import com.torvaro.cache.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.jiexi.Json;
import com.torvaro.model.LiCai_Article;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.util.ArrayList;

public class LiCai_ta_wenzhang_fragement extends BaseFragment {
	/**
	 * Started in onCreate and cancelled in onDestroy; one task per fragment instance.
	 */
	private NewAsyncTask asyncTask;
	private SharedPreferences sharedPreferences;
	/**
	 * Written on the background thread by doInBackground. If parsing throws, it keeps its earlier
	 * value, which is null for the single task started in onCreate, so onPostExecute then receives
	 * null.
	 */
	private ArrayList<LiCai_Article> mLiCai_Article;
	/**
	 * Passed to addData; false means the fetched list replaces the current rows instead of being
	 * appended.
	 */
	public boolean ListviewType;
	/**
	 * Created lazily and set back to null on dismiss, so the next start builds a fresh dialog.
	 */
	private CustomProgressDialog progressDialog;
	public LiCai_ta_wenzhang_fragement() {
	}
	/**
	 * Built in onCreate, which runs before onCreateView, so the ListView always receives a
	 * non-null adapter. The adapter's own methods also reach the list through this field.
	 */
	private NewListViewAdapter adapter;;

	// 启动加载框
	private void startProgressDialog(){
		// Reuse a dialog that is already showing rather than stacking a second one.
		if (progressDialog == null){
			progressDialog = CustomProgressDialog.createDialog(getActivity());
		}
		progressDialog.show();
	}
	// 停止加载框
	private void stopProgressDialog(){
		if (progressDialog != null){
			progressDialog.dismiss();
			// Clearing the reference makes a repeated stop a no-op and lets startProgressDialog
			// create a new dialog.
			progressDialog = null;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be LiCai_Ta; any other activity throws ClassCastException
		// here.
		LiCai_Ta activity = (LiCai_Ta) getActivity();
			sharedPreferences = getActivity().getSharedPreferences("saveUserNamePwd",Context.MODE_PRIVATE);
			adapter = new NewListViewAdapter(500, getActivity());
			// The request starts before any view exists; onPostExecute only touches the adapter,
			// so it works whether or not the ListView is attached yet.
			asyncTask = new NewAsyncTask();
			asyncTask.execute(new String[] { "http://api.newsapp.example/interface_android/licai/they_info.php?uid="+sharedPreferences.getString("uid", "")+"&theyid="
					+ activity.ta_uid });
	}
	 public void finish() {
		getActivity().finish();
}

	@Override
	public void onDestroy() {
		// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so no toast or adapter
		// update runs after the fragment is destroyed.
		if (asyncTask != null) {
			asyncTask.cancel(true);
		}
		// Dismiss here so the dialog does not outlive the fragment's activity.
		stopProgressDialog();
		super.onDestroy();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.licar_ta_wenzhang_fragement, null);
        ListView listView = (ListView) view.findViewById(R.id.listview_wenzhang);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				Intent intent = new Intent();
				intent.setClass(getActivity(),WoDeDingYue_Artucle.class);
				 // arg3 is the row id, which getItemId makes equal to the position, so it indexes
				 // alist directly; for example, tapping the third row gives id 2 and alist.get(2).
				 intent.putExtra("idnumber", adapter.alist.get((int) arg3).getLiCai_Article_aid());	
				 intent.putExtra("from_tiaozhuan", "licai_shouye");
				 intent.putExtra("title", adapter.alist.get((int) arg3).getLiCai_Article_title());
				 intent.putExtra("pubDate", adapter.alist.get((int) arg3).getLiCai_Article_createtime());
				 intent.putExtra("heard_title", "红k线");
					intent.putExtra("heard", "红k线");
				 startActivity(intent);
					// The host activity is finished after the transition, so going back does not
					// return to this list.
					getActivity().overridePendingTransition(R.anim.push_to_left,R.anim.push_to_right_close);
					getActivity().finish();
				
				
			}
		});
		
		return view;
	}
	// ==============================异步任务=======================================================================================
		public class NewAsyncTask extends AsyncTask<String, Void, ArrayList<LiCai_Article>> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Runs on the UI thread before doInBackground, so the dialog is visible for the
				// whole request.
				startProgressDialog();

			}

			@Override
			protected ArrayList<LiCai_Article> doInBackground(String... params) {
				try {
					// Network access and JSON parsing happen off the UI thread; any exception is
					// only printed and swallowed.
					mLiCai_Article = Json.getLiCai_Ta_ArticleJSONObject(params[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return mLiCai_Article;
			}


			@Override
			protected void onPostExecute(ArrayList<LiCai_Article> result) {
				System.out.println("~~~~~~~~~~~~~~result=="+result);
				// A non-null result, even an empty list, replaces all rows and refreshes the
				// ListView.
				if(result!=null){
					ListviewType=false;
					System.out.println("result.size=="+result.size());
					adapter.addData(result,ListviewType);
			        adapter.notifyDataSetChanged();	
				}
				// The dialog is dismissed on both success and failure.
				stopProgressDialog();
				// A null result is treated as a connection failure and reported with a long toast.
				if(result==null){
					System.out.println("解析空不刷新");
					Toast.makeText(getActivity(), "连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG).show();
				}
				super.onPostExecute(result);
			}

		}

	 
	


	    public class NewListViewAdapter extends BaseAdapter {

	    	/**
	    	 * Backing list for every row; the click listener in onCreateView reads it directly.
	    	 */
	    	ArrayList<LiCai_Article> alist;
			private int mCount;
			private Context mContext;
			private ImageLoader mImageLoader;
			/**
			 * Set through setFlagBusy; getView checks it before loading images.
			 */
			private boolean mBusy = false;
				
			public NewListViewAdapter(int mCount, Context context) {
				super();
				this.mCount = mCount;
				this.mContext = context;
				mImageLoader = new ImageLoader(context);
				alist = new ArrayList<LiCai_Article>();
			}

			private void setFlagBusy(boolean busy) {
				this.mBusy = busy;
			}
			public ArrayList<LiCai_Article> get_list() {
				return alist;
			}

			/**
			 * Appends when listtype is true, otherwise clears first. Example: with 10 rows,
			 * addData of 5 items with false leaves 5 rows, and with true leaves 15.
			 */
			public void addData(ArrayList<LiCai_Article> mNews_licai, boolean listtype) {
				
				if(listtype){
					alist.addAll(mNews_licai);
				}else{
					alist.clear();
					alist.addAll(mNews_licai);
				}
			}

			public int getCount() {
				return alist.size();
			}
			public Object getItem(int position) {
				return alist.get(position);
			}
			public long getItemId(int position) {
				// The id equals the position, which the item click listener relies on to find the
				// article.
				return position;
			}

			@Override
			public int getViewTypeCount() {
				// Must cover types 0 to 3 from getItemViewType; ListView only hands back a
				// recycled convertView inflated for the same type.
				return 4;
			}

			//获取不同布局的type值
			@Override
			public int getItemViewType(int position) {
				// A non-null name gives type 0. Otherwise title_num "1" gives 1, "0" gives 2, "3"
				// gives 3, and any other value falls to 2. For example, name null and title_num
				// "2" gives type 2.
				int LiCaifregmentItemType;
				if (adapter.alist.get(position).getLiCai_Article_name()!=null){
					LiCaifregmentItemType=0;
				}
				else if(adapter.alist.get(position).getLiCai_Article_title_num().equals("1")){
					LiCaifregmentItemType=1;
				} else if(adapter.alist.get(position).getLiCai_Article_title_num().equals("0")) {
					LiCaifregmentItemType=2;
				} else if(adapter.alist.get(position).getLiCai_Article_title_num().equals("3")) {
					LiCaifregmentItemType=3;
				}
					else{	
					LiCaifregmentItemType=2;
				}
				return LiCaifregmentItemType;
			}
			
			//主要该方法，适配不同的item布局
			@Override 
			public View getView(final int arg0, View convertView, ViewGroup arg2) {
				// The type chooses which layout is inflated and which holder fields are filled.
				final int type = getItemViewType(arg0);						
				 ViewHolder LiCaiholder1 = null;
				 ViewHolder LiCaiholder2 = null;
				 ViewHolder LiCaiholder3 = null;
				 ViewHolder LiCaiholder4 =null;
				// A new row inflates the layout for its type and caches the looked-up views in a
				// ViewHolder set as the view's tag.
				if(convertView==null){
					if (adapter.alist!=null) {
							System.out.println("adapter.alist.get(arg0).getLiCai_Article_name()=="+adapter.alist.get(arg0).getLiCai_Article_name());
					 if(type==0){	
						 	System.out.println("2222222222222");
						 	LiCaiholder1=new ViewHolder();
						 	convertView = LayoutInflater.from(getActivity()).inflate(
									R.layout.licaifragment_item_2, null);
						 	LiCaiholder1.tv_title = (TextView) convertView
									.findViewById(R.id.licaifragment_item_2_name);
							convertView.setTag(LiCaiholder1);
						 	
					          }else if(type==1) {
					        	  System.out.println("111111111111111");	
					        	  	LiCaiholder2=new ViewHolder();
					        	  	convertView = LayoutInflater.from(getActivity()).inflate(
										R.layout.licaifragment_item_1, null);
					        	  	LiCaiholder2.image = (ImageView) convertView.findViewById(R.id.licaifragment_item_1_imageview);
									LiCaiholder2.tv_ql_1 = (TextView) convertView.findViewById(R.id.licaifragment_item_1_title); 
									LiCaiholder2.tv_ql_2 = (TextView) convertView.findViewById(R.id.licaifragment_item_1_hongbishu);
									LiCaiholder2.tv_ql_3 = (TextView) convertView.findViewById(R.id.licaifragment_item_1_zanshu);
									LiCaiholder2.tv_ql_4 = (TextView) convertView.findViewById(R.id.licaifragment_item_1_);
									LiCaiholder2.tv_ql_5 = (TextView) convertView.findViewById(R.id.licaifragment_item_1_createtime);
					        	  
									convertView.setTag(LiCaiholder2);
					        	 
							            			
					          } else if(type==2) {
					        	  LiCaiholder3=new ViewHolder();
					        	  System.out.println("1111111111111");
					        	  convertView = LayoutInflater.from(getActivity()).inflate(
											R.layout.licaifragment_item_4, null);
					        	  LiCaiholder3.image = (ImageView) convertView.findViewById(R.id.img_exclusive_news_list_item);
					        	  LiCaiholder3.tv_ql_1 = (TextView) convertView.findViewById(R.id.licaifragment_item_4_title);
					        	  LiCaiholder3.tv_ql_2 = (TextView) convertView.findViewById(R.id.licaifragment_item_4_hongbishu);
					        	  LiCaiholder3.tv_ql_3 = (TextView) convertView.findViewById(R.id.licaifragment_item_4_zanshu);
					        	  LiCaiholder3.tv_ql_4 = (TextView) convertView.findViewById(R.id.licaifragment_item_4_);
					        	  LiCaiholder3.tv_ql_5 = (TextView) convertView.findViewById(R.id.licaifragment_item_4_createtime);
					        	  LiCaiholder3.tv_ql_6 =  (TextView) convertView.findViewById(R.id.licaifragment_item_4_content);
					        	  convertView.setTag(LiCaiholder3);
					          } else if(type==3) {
					        	  System.out.println("333333333333333333333333");	
					        		LiCaiholder4=new ViewHolder();
					        		System.out.println("1111111111111");
					        		convertView = LayoutInflater.from(getActivity()).inflate(
											R.layout.licaifregment_item_3, null);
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
					         
					 }}
				else {
					
			       
							System.out.println("``````````````````");

						
							
						 // A recycled view already has a holder of the matching type, because
						 // ListView recycles views by type. The same conditions as getItemViewType
						 // decide which holder variable receives it.
						 if(adapter.alist.get(arg0).getLiCai_Article_name()!=null){
							 LiCaiholder1=(ViewHolder)convertView.getTag();
						 }else if (adapter.alist.get(arg0).getLiCai_Article_title_num().equals("1")) {
								LiCaiholder2 = (ViewHolder)convertView.getTag();
								
							}else if (adapter.alist.get(arg0).getLiCai_Article_title_num().equals("0")) {
								LiCaiholder3 = (ViewHolder)convertView.getTag();
							}else if (adapter.alist.get(arg0).getLiCai_Article_title_num().equals("3")) {
								LiCaiholder4 = (ViewHolder)convertView.getTag();
							}
						
						     
					          
					          				         
					        
			}
				// Binding step: fills the holder chosen above with the article at this position.
				final int headpostion=arg0;
				System.out.println("adapter.alist.get(arg0).getLiCai_Article_name()=="+adapter.alist.get(arg0).getLiCai_Article_name());
				if(adapter.alist.get(headpostion).getLiCai_Article_name()!=null){
					System.out.println("2222222222222adapter.alist.get(headpostion).getLiCai_Article_name()=="+adapter.alist.get(headpostion).getLiCai_Article_name());
				    	// Name rows show only the article name.
				    	LiCaiholder1.tv_title.setText(adapter.alist.get(headpostion).getLiCai_Article_name());
				    	 System.out.println("2222222222~~~~~~~~~~~~~~~~~~~~");
				      }else if(adapter.alist.get(headpostion).getLiCai_Article_title_num().equals("1")){
				    	  System.out.println("111111111111111");
				    	 // Type 1 rows show title, coin count, praise count and time, plus the
				    	 // first title image.
				    	 LiCaiholder2.tv_ql_1.setText(adapter.alist.get(headpostion).getLiCai_Article_title()); 
				  		 LiCaiholder2.tv_ql_2.setText(adapter.alist.get(headpostion).getLiCai_Article_readcoinnum()+" 红币");	
				  		 LiCaiholder2.tv_ql_3.setText(adapter.alist.get(headpostion).getLiCai_Article_praisenum());	
				  		LiCaiholder2.tv_ql_5.setText(adapter.alist.get(headpostion).getLiCai_Article_createtime());
				    	 String urlpath=adapter.alist.get(headpostion).getLiCai_Article_titleimg1();
				    	  if (!mBusy) {
				    		  System.out.println("000000000000000000000000");	  
				    	    			
				    	   			mImageLoader.DisplayImage(urlpath, LiCaiholder2.image, false);
				    	   		}
				    	    	else
				    	   			mImageLoader.DisplayImage(urlpath, LiCaiholder2.image, false);			             
				         }
				       //无图
				      else if(adapter.alist.get(headpostion).getLiCai_Article_title_num().equals("0")){
				    	  // Type 2 rows have no image and show the article content in place of
				    	  // one.
				    	  LiCaiholder3.tv_ql_1.setText(adapter.alist.get(headpostion).getLiCai_Article_title()); 
				    	  LiCaiholder3.tv_ql_2.setText(adapter.alist.get(headpostion).getLiCai_Article_readcoinnum()+" 红币");	
				    	  LiCaiholder3.tv_ql_3.setText(adapter.alist.get(headpostion).getLiCai_Article_praisenum());	
				    	  LiCaiholder3.tv_ql_5.setText(adapter.alist.get(headpostion).getLiCai_Article_createtime());	
				    	  LiCaiholder3.tv_ql_6.setText(adapter.alist.get(headpostion).getLiCai_Article_content());
				    	}else if(adapter.alist.get(headpostion).getLiCai_Article_title_num().equals("3")){
				    		System.out.println("000000000000000000000000~~~~~~~~~");
					    	LiCaiholder4.tv_ql_1.setText(adapter.alist.get(headpostion).getLiCai_Article_title()); 
					    	LiCaiholder4.tv_ql_2.setText(adapter.alist.get(headpostion).getLiCai_Article_readcoinnum()+" 红币");	
					    	LiCaiholder4.tv_ql_3.setText(adapter.alist.get(headpostion).getLiCai_Article_praisenum());	
					    	LiCaiholder4.tv_ql_5.setText(adapter.alist.get(headpostion).getLiCai_Article_createtime());	
					    	// Type 3 rows load three title images into their three ImageViews.
					    	String urlpath1=adapter.alist.get(headpostion).getLiCai_Article_titleimg1();
					    	String urlpath2=adapter.alist.get(headpostion).getLiCai_Article_titleimg2();	
					    	String urlpath3=adapter.alist.get(headpostion).getLiCai_Article_titleimg3();	
					    	if (!mBusy) {
					    		System.out.println("000000000000000000000000````````````");
					    			mImageLoader.DisplayImage(urlpath1, LiCaiholder4.image1,false);	
					    			mImageLoader.DisplayImage(urlpath2, LiCaiholder4.image2,false);	
					    			mImageLoader.DisplayImage(urlpath3, LiCaiholder4.image3,false);	
					    	}else {
					    			mImageLoader.DisplayImage(urlpath1, LiCaiholder4.image1,false);	
					    			mImageLoader.DisplayImage(urlpath2, LiCaiholder4.image2,false);
					    			mImageLoader.DisplayImage(urlpath3, LiCaiholder4.image3,false);	
					    			
					    	}
				    	}
				
				
				return convertView;
			}
}

}
