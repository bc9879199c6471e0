/*
 * Shows a pull-to-refresh grid of issues for the year in MagezineApplication.shaixuanYear and lets
 * the user open an owned item or buy one with a stored score balance. Each load starts two
 * AsyncTasks on the same request: GridViewAsyncTask parses items into mList and ShaixuanAsyncTask
 * parses a year list into shaixuanYears. On success, each task rebuilds the adapter through
 * getPhotoAdapter. Loads start from onCreateView, from onResume, on pull-down and after a
 * purchase. Purchases run through ItemClickListener and SubscribeFragmentAsynctask, which read and
 * write the "uid" and "totalscore" entries of the "saveUserNamePwd" preferences.
 */
package com.torvaro.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torvaro.MagezineApplication;
import com.torvaro.activity.ArticleMessage;
import com.torvaro.activity.LoginActivity;
import com.torvaro.activity.RechargeActivity;
import com.torvaro.activity.ShaixuanActivity;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.common.PhotoWallAdapter;
import com.torvaro.httputil.LoginUtil;
import com.torvaro.jiexi.AnalyticalXMLByPull;
import com.torvaro.model.RedWeeklyItem;
import com.solvavik.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订阅中心
 */
public class SubscribeFragment extends BaseFragment{

	//筛选
	private ImageView shaixuanbutton01;
	//筛选布局
	private RelativeLayout shaixuanfudong;
	//--网络请求gridView集合--
	private ArrayList<RedWeeklyItem> mList = null;
	//--网络请求帅选集合--
	private ArrayList<String> shaixuanYears = null;
	//--界面--
    private PullToRefreshGridView gridView;
    //--适配器--
    private PhotoWallAdapter adapter;
    /**
     * Holds only the most recently started load; an earlier instance keeps running when it is
     * replaced.
     */
    private GridViewAsyncTask gridViewAsyncTask;
    //--筛选
    private ShaixuanAsyncTask shaixuanTask;
    /**
     * Year that onResume last loaded; it starts at "0" and setAdapter never updates it, so the
     * first resume after creation loads again unless shaixuanYear is "0".
     */
    private String shaixuantype="0";
    private ListView shaixuan_lv;
    //小图片缓存
    public static  Map<String, Bitmap> gridviewBitmapCaches = new HashMap<String, Bitmap>();
    //头部
    public static LinearLayout head;
    /**
     * Assigned only in the buy-button handler; SubscribeFragmentAsynctask reads this field, so it
     * depends on that handler having run first.
     */
    private SharedPreferences sp;//保存用户及密码
    /**
     * Shared by every task type, so the dialog closes as soon as the first of the concurrent tasks
     * finishes.
     */
    private CustomProgressDialog progressDialog=null;
    // 创建对话框
    private void startProgressDialog(){
        // Reuses a dialog that is already open, so two tasks starting together show one dialog
        // rather than two.
        if (progressDialog == null){
            progressDialog = CustomProgressDialog.createDialog(getActivity());
        }

        progressDialog.show();
    }
    // 关闭对话框
    private void stopProgressDialog(){

        // Nulling after dismiss makes a second call a no-op and makes the next start create a
        // fresh dialog.
        if (progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

	/**
	 * A public no-argument constructor lets the framework re-create the fragment after a
	 * configuration change or process restore.
	 */
	public SubscribeFragment(){
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe, null);
        // find must run before setAdapter because the tasks' background and post-execute steps use
        // gridView.
        find(view);
        setAdapter();

        return view;

    }
    @Override
    public void onResume() {
    	super.onResume();
        System.out.println("fragment恢复状态");
        // Reloads only when another screen has changed the selected year since the last load here.
        if (!shaixuantype.equals(MagezineApplication.shaixuanYear)) {
        	
        	gridViewAsyncTask = new  GridViewAsyncTask();
        	shaixuanTask = new  ShaixuanAsyncTask();
        	// uid defaults to "", so a logged-in state without a stored uid sends an empty uid
        	// parameter.
        	SharedPreferences sp = getActivity().getSharedPreferences("saveUserNamePwd", getActivity().MODE_PRIVATE);
            String uid = sp.getString("uid", "");
        	// Only the value "weidenglu" sends uid=0; any other loginType sends the stored uid.
        	if (MagezineApplication.loginType.equals("weidenglu")) {
        		System.out.println("未登录");
        		gridViewAsyncTask.execute("http://www.weekly.example/interface_android/app_book_list.php?uid=0&year="
                        +MagezineApplication.shaixuanYear);
                shaixuanTask.execute("http://www.weekly.example/interface_android/app_book_list.php?uid=0&year="
                        +MagezineApplication.shaixuanYear);
			}else {
				System.out.println("已登录");
				gridViewAsyncTask.execute("http://www.weekly.example/interface_android/app_book_list.php?uid="+uid+"&year="
                        +MagezineApplication.shaixuanYear);
                shaixuanTask.execute("http://www.weekly.example/interface_android/app_book_list.php?uid="+uid+"&year="
                        +MagezineApplication.shaixuanYear);
			}
			shaixuantype=MagezineApplication.shaixuanYear;
			System.out.println("shaixuantype="+shaixuantype);
	        }
        // Independent of the year check above, so if both conditions hold, two pairs of tasks
        // start in one resume.
        if (MagezineApplication.sub_shuaxin.equals("denglugengxin"))
		{
			gridViewAsyncTask = new  GridViewAsyncTask();
	    	shaixuanTask = new  ShaixuanAsyncTask();
	    	SharedPreferences sp = getActivity().getSharedPreferences("saveUserNamePwd", getActivity().MODE_PRIVATE);
	        String uid = sp.getString("uid", "");
	    	if (MagezineApplication.loginType.equals("weidenglu")) {
	    		System.out.println("未登录");
	    		gridViewAsyncTask.execute("http://www.weekly.example/interface_android/app_book_list.php?uid=0&year="
	                    +MagezineApplication.shaixuanYear);
	            shaixuanTask.execute("http://www.weekly.example/interface_android/app_book_list.php?uid=0&year="
	                    +MagezineApplication.shaixuanYear);
			}else {
				System.out.println("已登录");
				gridViewAsyncTask.execute("http://www.weekly.example/interface_android/app_book_list.php?uid="+uid+"&year="
	                    +MagezineApplication.shaixuanYear);
	            shaixuanTask.execute("http://www.weekly.example/interface_android/app_book_list.php?uid="+uid+"&year="
	                    +MagezineApplication.shaixuanYear);
			}
			shaixuantype=MagezineApplication.shaixuanYear;
			System.out.println("shaixuantype="+shaixuantype);
			MagezineApplication.getsub_shuaxin("yigengxin");
		}
    }
    @Override
    public void onPause() {
    	super.onPause();
        System.out.println("fragment暂停状态");
    }
    private void find(View view){
    	new ArrayList<String>();
    	shaixuanbutton01 = (ImageView) view.findViewById(R.id.shaixuan);
    	shaixuanbutton01.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ShaixuanActivity.class);
					// shaixuanYears is null until the first ShaixuanAsyncTask completes, so a tap
					// before then passes null as the extra.
					intent.putStringArrayListExtra("shaixuan", shaixuanYears);
				 	System.out.println("shaixuanYears=="+shaixuanYears);
			    	startActivity(intent);	
			    	// Applies an enter animation to the new screen and none (0) to the one it
			    	// covers.
			    	getActivity().overridePendingTransition(R.anim.shaixuan_activity_open, 0); 						
			}
		});
    	
		gridView = (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid);
		// Handles pulls only until the first successful load, because getPhotoAdapter installs a
		// different refresh listener.
		gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
		
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			// Labels the pull header with the current date and time in abbreviated form.
			String label = DateUtils.formatDateTime(getActivity(),
					System.currentTimeMillis(), 
					DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
	        // Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			
			//AsyncTask只能执行一次，每次刷新都要重新创建
			gridViewAsyncTask = new  GridViewAsyncTask();
	    	shaixuanTask = new  ShaixuanAsyncTask();
	    	
	    	//判断用户是否登录
            SharedPreferences sp = getActivity().getSharedPreferences("saveUserNamePwd", getActivity().MODE_PRIVATE);
            	String uid = sp.getString("uid", "");
            	if (MagezineApplication.loginType.equals("weidenglu")) {
            		System.out.println("未登录");
            		 	gridViewAsyncTask.execute("http://www.weekly.example/interface_android/app_book_list.php?uid=0&year="
			        +MagezineApplication.shaixuanYear);
	            	 	shaixuanTask.execute("http://www.weekly.example/interface_android/app_book_list.php?uid=0&year="
	        			+MagezineApplication.shaixuanYear);
				}else {
					System.out.println("已登录");
						gridViewAsyncTask.execute("http://www.weekly.example/interface_android/app_book_list.php?uid="+uid+"&year="
            	+MagezineApplication.shaixuanYear);
	            	shaixuanTask.execute("http://www.weekly.example/interface_android/app_book_list.php?uid="+uid+"&year="
	        			+MagezineApplication.shaixuanYear);
				}
            	}
            	@Override
            	public void onPullUpToRefresh(
            			PullToRefreshBase refreshView) {
            		
            	}
            });
    }
    /**
     * Only starts the two requests; the adapter itself is built later in the tasks' onPostExecute.
     */
    public void setAdapter(){
    	System.out.println("订阅中的setadapter方法执行");
    	gridViewAsyncTask = new  GridViewAsyncTask();
    	shaixuanTask = new  ShaixuanAsyncTask();
    	
    	//判断用户是否登录
        SharedPreferences sp = getActivity().getSharedPreferences("saveUserNamePwd", getActivity().MODE_PRIVATE);
        String uid = sp.getString("uid", "");
    	if (MagezineApplication.loginType.equals("weidenglu")) {
    		System.out.println("未登录");
    		gridViewAsyncTask.execute("http://www.weekly.example/interface_android/app_book_list.php?uid=0&year="
                    +MagezineApplication.shaixuanYear);
            shaixuanTask.execute("http://www.weekly.example/interface_android/app_book_list.php?uid=0&year="
                    +MagezineApplication.shaixuanYear);
		}else {
			System.out.println("已登录");
			gridViewAsyncTask.execute("http://www.weekly.example/interface_android/app_book_list.php?uid="+uid+"&year="
                    +MagezineApplication.shaixuanYear);
            shaixuanTask.execute("http://www.weekly.example/interface_android/app_book_list.php?uid="+uid+"&year="
                    +MagezineApplication.shaixuanYear);
		}
    }
    /**
     * Called by both tasks, so each load builds the adapter twice; when ShaixuanAsyncTask finishes
     * first, mList may still be null or hold the previous list.
     */
    private void getPhotoAdapter() {
        System.out.println("mLits~=="+mList);
        adapter = new PhotoWallAdapter(getActivity(), 0, mList,gridView);
        gridView.setOnItemClickListener(new ItemClickListener());
		gridView.setAdapter(adapter);
		// Pull-down now calls setAdapter and ends the refresh animation at once, before the new
		// requests return, and leaves the last-updated label unchanged.
		gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
		
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		setAdapter();
		adapter.notifyDataSetChanged();
		gridView.onRefreshComplete();
		}
		
		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
		}
		});
		}
    /**
	 * 採取AsyncTask<Params,Progress,Result>
	 * 第一个参数Params为传入的参数类型(String)
	 * 第二个参数Progress为后台处理任务的中间参数类型
	 * 第三个参数Result为后台任务返回的结果类型,在doInBackground方法中return的值必须为Result类型
 	 */
    public  class GridViewAsyncTask extends AsyncTask<String, Void, ArrayList<RedWeeklyItem>> {
		
    	/**
    	 * Opens the shared progress dialog on the UI thread before the request starts.
    	 */
    	@Override
		protected void onPreExecute() {

			super.onPreExecute();
			 startProgressDialog();
		}
		@Override
		protected ArrayList<RedWeeklyItem> doInBackground(String... url) {
			
			 ArrayList<RedWeeklyItem> analyticalXMLByPull=new ArrayList<RedWeeklyItem>();
			 //流让XML解析  节点组装成bean 值 在用bean 放在list 中传到前台去
			 InputStream inputStremXml = AnalyticalXMLByPull.getInputStremXml(url[0]);
			 SharedPreferences sp = gridView.getContext().getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
	          String type = sp.getString("uid", "");
			 if (inputStremXml!=null) {
				// A null stream returns null, which onPostExecute reports as a timeout.
				analyticalXMLByPull = AnalyticalXMLByPull.parseXMLFromGridViewAsyncTask(inputStremXml, "UTF-8");
				return analyticalXMLByPull;
			}else
			{
				return null;
			}
		
	}
		
		@Override
		protected void onPostExecute(ArrayList<RedWeeklyItem> result) {
			// mList is replaced even on failure; a failed load leaves it empty, so item taps then
			// reach the size check in ItemClickListener and show the network toast.
			mList = new ArrayList<RedWeeklyItem>();
	      if (result != null) {
            System.out.println("result=="+result);
		      mList.addAll(0, result);
		      getPhotoAdapter();
          // The adapter was just created from mList, so this only forces a redraw.
          adapter.notifyDataSetChanged();
          gridView.onRefreshComplete();
          stopProgressDialog();
		}
	      else {
	    	  // Ends the pull animation and closes the dialog on failure as well, so neither stays
	    	  // on screen.
	    	  gridView.onRefreshComplete();
	    	  stopProgressDialog();
	    	  Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show(); 
	      }
			super.onPostExecute(result);
		}
	}
    
    
     /**
      * Chooses among the purchase dialog, opening the article, a network toast and a login prompt
      * from loginType, the item's openid and MagezineApplication.internettype.
      */
     class ItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(final AdapterView<?> parent, View view, final int position,
				long rowid) {
//		判断用户是否登录
		if (MagezineApplication.loginType.equals("yidenglu")) {
			// Guards the position lookups below; an empty or null list falls through to the toast
			// in the else branch.
			if (mList!=null && mList.size()>0) {
				//未购买，需要用红币购买
				if ( mList.get(position).getOpenid().equals("0") && MagezineApplication.internettype==true) {
					System.out.println("mList.get(position).getOpenid()=="+mList.get(position).getOpenid());
					final String scores = mList.get(position).getScores();
					// The dialog is shown before its window content is set, because AlertDialog
					// installs its own layout when first shown and would replace earlier content.
					final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
					zidongbofangDialog.show();
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
					zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout);
					TextView outtv =  (TextView) zidongbofangDialog.getWindow().findViewById(R.id.dialog_message);
					TextView zifei =  (TextView) zidongbofangDialog.getWindow().findViewById(R.id.dialog_zifei_message);
					// Hides the second message line so only the price text shows.
					zifei.setVisibility(View.GONE);
					outtv.setText("将消耗"+scores+"红币购买这本刊");
					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Sets the fragment field, which the purchase task later reuses to
							// refresh the balance.
							sp = getActivity().getSharedPreferences("saveUserNamePwd",getActivity().MODE_PRIVATE);
							String totlescore= sp.getString("totalscore", "");
							 // Both values are parsed as ints, so a missing "totalscore" (default
							 // "") or a non-numeric price throws NumberFormatException here. For
							 // example, a balance of "30" against a price of "50" gives 30 < 50
							 // and shows the insufficient-balance dialog, while an equal balance
							 // and price proceed to purchase.
							 int itotlescore = Integer.parseInt(totlescore);
							 int ia = Integer.parseInt(scores);
							 if (itotlescore<ia)
							{ 
								 final AlertDialog zidongbofangDialog1 = new AlertDialog.Builder(getActivity()).create();
									zidongbofangDialog1.show();
									zidongbofangDialog1.getWindow().setGravity(Gravity.CENTER);

									zidongbofangDialog1.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
									zidongbofangDialog1.getWindow().setContentView(R.layout.dialog_layout_failure);
									TextView choujiangcishu = (TextView) zidongbofangDialog1.getWindow().findViewById(R.id.failure_dialog);
									choujiangcishu.setText("您的红币不足！");
									zidongbofangDialog1.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											// Sends the user to RechargeActivity and closes the
											// insufficient-balance dialog.
											Intent intent = new Intent(getActivity(),RechargeActivity.class);
											startActivity(intent);
											zidongbofangDialog1.dismiss();
										}
									});
									zidongbofangDialog1.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											zidongbofangDialog1.dismiss();									
										}
									});
							}
							else 
							{ 
								GridView g=(GridView) parent;
								g.getChildAt(position);
							 	 SubscribeFragmentAsynctask sfa = new SubscribeFragmentAsynctask();
								 String xfscore=mList.get(position).getScores();
							 	 String uid = sp.getString("uid", ""); 
								 int typeid = 1;
								 String newid = mList.get(position).getIdnumber();
								 // Builds the purchase request from typeid 1, the stored uid, the
								 // item's getIdnumber as newsid and its price as score.
								 String url = "http://www.weekly.example/interface_android/pay_score_list.php?typeid="+typeid+"&uid="+uid+"&newsid="+newid+"&score="+xfscore+"";
								  System.out.println("消费积分=="+url);
							 	 sfa.execute(url);
							 	zidongbofangDialog.dismiss();
								
							}
							// Runs in both branches, so the price dialog closes whether the
							// purchase starts or the insufficient-balance dialog appears.
							zidongbofangDialog.dismiss();
						}
					});
					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							zidongbofangDialog.dismiss();									
						}
					});
				//已购买，直接打开
				}else if (!mList.get(position).getOpenid().equals("0") && MagezineApplication.internettype==true)
				{
					System.out.println("网络状态=="+MagezineApplication.internettype);
					System.out.println("订阅？？？？？？？？？？？？？？？？？？？");
					Intent intent = new Intent();
					intent.setClass(getActivity(), ArticleMessage.class);
			        // Passes the item's url, title and id, plus a fixed heading for the article
			        // screen.
			        intent.putExtra("url",mList.get(position).getUrl());  
			        intent.putExtra("listtitle",mList.get(position).getListtitle());  
			        intent.putExtra("idnumber",mList.get(position).getIdnumber());  
			        intent.putExtra("titlename","订阅中心");  
			        intent.putExtra("heard","订阅中心");  
			        startActivity(intent);
				}
				//如果在没有网络状态下
				else if (MagezineApplication.internettype==false) {
					Toast.makeText(getActivity(), "没有可用网络，请检测网络连接情况", Toast.LENGTH_LONG).show(); 
				}
			}else 
			{
				Toast.makeText(getActivity(), "没有可用网络，请检测网络连接情况", Toast.LENGTH_LONG).show(); 
			}
			
		}else 
		{
			// Any loginType other than "yidenglu" leads here, including "weidenglu".
			System.out.println("登录提示");
    		final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
			zidongbofangDialog.show();
			zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
			zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
			TextView choujiangcishu = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
				choujiangcishu.setText("请您先登录！");
				zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent();
						// Passes "SubscribeFragment" as the formpage extra to LoginActivity.
						intent.putExtra("formpage", "SubscribeFragment");
						intent.setClass(getActivity(), LoginActivity.class);
						startActivity(intent);
					
						zidongbofangDialog.dismiss();
					}
				});
				zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						zidongbofangDialog.dismiss();									
					}
				});
		}
			
		}
    }
     /**
      * Sends the purchase request and shows a result dialog; success is the parsed value "1", and
      * any other value or a failed request shows the failure message.
      */
     private class SubscribeFragmentAsynctask extends AsyncTask<String, Void, String> {
 		@Override
 		protected void onPreExecute() {
 			System.out.println("1111111111111111111");
 			super.onPreExecute();
 			startProgressDialog();
 		}

 		@Override
 		protected String doInBackground(String... params) {
 			// Stays "" only if parsing returns it; a missing stream returns null instead, which
 			// onPostExecute treats as a failure.
 			String loginOrRegister = "";
 			String url=params[0];
 			// 请求返回的一个流，就用去解析
 			InputStream inputStremXml = AnalyticalXMLByPull.getInputStremXml(url);
 			if (inputStremXml != null) {
 				loginOrRegister = AnalyticalXMLByPull.parseXMLFromLoginOrRegister(inputStremXml, "utf-8");
 			} else {
 				return null;
 			}
 			return loginOrRegister;
 		}

 		@Override
 		protected void onPostExecute(String result) {
 			System.out.println("result="+result);
 			// Closes the dialog before any result dialog appears.
 			stopProgressDialog();
 			if (result!= null) {
 				if (result.equals("1")) {
 					//兑换后更新用户红币数量
 					new Thread(){
 					    public void run()
 					    {
 							super.run();
 							String uid = sp.getString("uid", "");
 							String userjifen = LoginUtil.userjifenByGet(sp.getString("uid", ""));
 							SharedPreferences.Editor editor = sp.edit();
 							editor.putString("totalscore", userjifen);
 							editor.commit();
 					    }
 					}.start();
 					 // Success dialog; both of its buttons only close it.
 					 final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
 						zidongbofangDialog.show();
 						zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);

 						zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
 						zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
 						TextView choujiangcishu = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
 						choujiangcishu.setText("恭喜您，兑换成功！");
 						zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new View.OnClickListener() {
 							
 							@Override
 							public void onClick(View v) {
 								zidongbofangDialog.dismiss();
 							}
 						});
 						zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new View.OnClickListener() {
 							
 							@Override
 							public void onClick(View v) {
 								zidongbofangDialog.dismiss();									
 							}
 						});
 				}else 
 				{
 					// A response other than "1" shows the failure message.
 					final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
 					zidongbofangDialog.show();
 					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);

 					zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
 					zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
 					TextView choujiangcishu = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
 					choujiangcishu.setText("兑换失败，请重试！");
 					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new View.OnClickListener() {
 						
 						@Override
 						public void onClick(View v) {
 							zidongbofangDialog.dismiss();
 						}
 					});
 					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new View.OnClickListener() {
 						
 						@Override
 						public void onClick(View v) {
 							zidongbofangDialog.dismiss();									
 						}
 					});
 				}
 			
 			} else {
					// A missing response stream shows the same failure message as a rejected
					// purchase.
					final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
					zidongbofangDialog.show();
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);

					zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
					TextView choujiangcishu = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
					choujiangcishu.setText("兑换失败，请重试！");
					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							zidongbofangDialog.dismiss();
						}
					});
					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							zidongbofangDialog.dismiss();									
						}
					});
 			}
 			// Reloads the list after every outcome so each item's openid reflects the purchase.
 			setAdapter();
 			super.onPostExecute(result);
 		}
 	}
    /**
     * 採取AsyncTask<Params,Progress,Result>
     * 第一个参数Params为传入的参数类型
     * 第二个参数Progress为后台处理任务的中间参数类型
     * 第三个参数Result为后台任务返回的结果类型,在doInBackground方法中return的值必须为Result类型
     */
    public  class ShaixuanAsyncTask extends AsyncTask<String, Void, ArrayList<String>> {
    	/**
    	 * Shares the progress dialog with GridViewAsyncTask, so the request pair shows a single
    	 * dialog.
    	 */
    	@Override
		protected void onPreExecute() {
    		super.onPreExecute();
    		 startProgressDialog();
		}

		@Override
		protected ArrayList<String> doInBackground(String... url) {
			InputStream inputStremXml = AnalyticalXMLByPull.getInputStremXml(url[0]);
			if (inputStremXml!=null) {
				// Parses the year list from the same response that GridViewAsyncTask parses for
				// items.
				return AnalyticalXMLByPull.shaixuanTask(inputStremXml, "UTF-8");
			}else
			{
				return null;
			}
		}
    	
		@Override
		protected void onPostExecute(ArrayList<String> result) {
			// Reset before the result check, so after a failure ShaixuanActivity receives an empty
			// list instead of null.
			shaixuanYears = new ArrayList<>();
			if (result != null) {
				shaixuanYears.addAll(0, result);
		 	  	// Also rebuilds the grid adapter, so whichever task finishes last decides the
		 	  	// adapter that stays on screen.
		 	  	getPhotoAdapter();
	            adapter.notifyDataSetChanged();
	            gridView.onRefreshComplete();
	            stopProgressDialog();
			}else {
				gridView.onRefreshComplete();
				stopProgressDialog(); 
	    		// Shows the same timeout toast as GridViewAsyncTask, so one failed request pair
	    		// can show it twice.
	    		Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG).show();
	    	}
		super.onPostExecute(result);
		}
	} 
}
