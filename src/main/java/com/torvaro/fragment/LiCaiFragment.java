/*
 * Builds a finance home screen: a list of article rows under a header that holds an image banner,
 * a vertically flipping one-line notice and four shortcut tiles. On view creation it sends a
 * one-off background request with the stored uid. It then starts TurnAsyncTask, which fills the
 * header (banner, notice, tiles), and NewAsyncTask, which fills the list rows through
 * NewListViewAdapter. Both tasks parse the same index address, with and without the uid. Clicking
 * a row or tile requires MagezineApplication.loginType to equal "yidenglu"; otherwise a dialog
 * offers LoginActivity. Paid rows go through a balance check in SharedPreferences and a purchase
 * via BuyArticleAsynctask, which on success reloads the rows and refreshes the stored balance.
 * titleList, written by TurnAsyncTask, is shared by the notice rotation, the banner adapter and
 * the purchase-result check.
 */
package com.torvaro.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.torvaro.MagezineApplication;
import com.torvaro.activity.ActivityFragment_WebView;
import com.torvaro.activity.HongRenListview;
import com.torvaro.activity.LiCai_DingYue;
import com.torvaro.activity.LiCai_Wo;
import com.torvaro.activity.LoginActivity;
import com.torvaro.activity.RechargeActivity;
import com.torvaro.activity.SendArticleActivity;
import com.torvaro.activity.WoDeDingYue_Artucle;
import com.torvaro.activity.ZuiRewenzhang;
import com.torvaro.activity.ZuixinHuodongActivity;
import com.torvaro.bannerview.CircleFlowIndicator;
import com.torvaro.bannerview.ImagePagerAdapter;
import com.torvaro.bannerview.ViewFlow;
import com.torvaro.cache.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.httputil.LoginUtil;
import com.torvaro.jiexi.Json;
import com.torvaro.jiexi.ListviewAdapter;
import com.torvaro.model.DujiazixunMode;
import com.torvaro.model.LiCai_Article;
import com.torvaro.model.LiCai_sale;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LiCaiFragment extends BaseFragment{
	private LayoutInflater inflater;
	private CustomProgressDialog progressDialog;
	private LinearLayout licai_dingyue;
	private LinearLayout licai_addwenzhang;
	private LinearLayout licai_wo;
	private ListView list;
	private ListviewAdapter listviewAdapter;
	private View headView;
	private LinearLayout licai_three_title;
	private ImageView image;
	/**
	 * Preferences file "saveUserNamePwd", assigned in onCreateView before any request is built;
	 * its "uid" key is appended to every request, and "totalscore" holds the balance checked
	 * before a purchase.
	 */
	private SharedPreferences sp;
	private ArrayList<DujiazixunMode> imagePath;
	private ArrayList<DujiazixunMode> imagePath2;
	private ArrayList<DujiazixunMode> guanggaoimagePath;
	private ArrayList<DujiazixunMode> djlist = new ArrayList<DujiazixunMode>();
	/**
	 * Passed to addData as its append flag; every task sets it to false first, so each load
	 * replaces the rows instead of appending.
	 */
	private boolean ListviewType=false;
	/** 读刊精选切换 */
	private ViewFlow mViewFlow;
	private CircleFlowIndicator mFlowIndicator;
	/**
	 * Index in titleList of the notice text shown last; setView advances and wraps it on each
	 * timer tick.
	 */
	private int mCurrPos;
	/**
	 * 轮播条
	 */
	private LinearLayout notice_parent_ll;
	private LinearLayout notice_ll;
	private ViewFlipper notice_vf;
	private ArrayList<String> imageUrlList = new ArrayList<String>();
	/**
	 * Written by both TurnAsyncTask (banner items) and NewAsyncTask (list rows) on their worker
	 * threads; each task returns the field right after assigning it.
	 */
	private ArrayList<LiCai_Article> mLiCai_Article;
	ArrayList<String> linkUrlArray = new ArrayList<String>();
	/**
	 * Notice entries parsed by TurnAsyncTask; moveNext, setView, initBanner and
	 * BuyArticleAsynctask.onPostExecute all read it, and it stays null until that task has run.
	 */
	private ArrayList<LiCai_sale> titleList;
	/**
	 * Result of the last purchase request, assigned in BuyArticleAsynctask.doInBackground and
	 * returned from there.
	 */
	private ArrayList<LiCai_sale> titleList1;
	private NewAsyncTask asyncTask;
	//轮播统一的线程
		private TurnAsyncTask mTurnAsyncTask;
	private NewListViewAdapter adapter;
	private TimerTask task;
	/**
	 * Drives the notice rotation; created in initRollNotice and cancelled in onDestroyView, so no
	 * tick runs against a destroyed view.
	 */
	private Timer timer;
	private ImageView renqipaihang;
	private ImageView zuirewanzhang;
	private ImageView zuixinhuodong;
	private ImageView zuixinwenzhang;
	private TextView licai_reqi_text;
	private TextView licai_zuire_text;
	private TextView licai_huodong_text;
	private TextView licai_zuixinwenzhang_text;
	private LinearLayout  licai_renqipaihang;
	private LinearLayout  licai_zuirewenzhang;
	private LinearLayout  licai_zuixinhuodong;
	private LinearLayout  licai_zuixinwenzhang;
	private TextView tv_title;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
	}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(getActivity());
	}

	
	/**
	 * Order matters here: sp must be set before lcb_login and the tasks read "uid", and find must
	 * run before setAdapter and init, because they use list and the tile views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent; the fragment manager attaches the returned view.
		View view = inflater.inflate(R.layout.licai_main, null);
		sp=getActivity().getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
		
		lcb_login();
		find(view);
		setAdapter();
		 
		init();//事件初始化
		return view;
	}

	/**
	 * Stops the notice timer before the view goes away, so no tick calls moveNext on views that
	 * are being destroyed.
	 */
	@Override
	public void onDestroyView() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroyView();
	}
	/**
	 * 理财宝登陆
	 */
	private void lcb_login() {
		// Sends a fire-and-forget GET with the stored uid on a plain thread, because the platform
		// refuses network calls on the main thread; the response body is discarded.
		new Thread(){
			public void run(){
				try {
					URL url =new URL("http://www.weekly-mag.example/interface_android/licai/lcb_login.php?uid="+sp.getString("uid", ""));
					HttpURLConnection conn= (HttpURLConnection) url.openConnection();
					try {
						// Connect timeout of 6000 ms; a failure or timeout ends as a printed
						// IOException, and nothing on screen changes.
						conn.setConnectTimeout(6000);
						// Reading the response code is what actually sends the request; the stream
						// is then closed without being read.
						conn.getResponseCode();
						conn.getInputStream().close();
					} finally {
						// Runs even when reading fails, so the connection is released on every
						// path.
						conn.disconnect();
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}.start();
		
	}


	/**
	 * One dialog is shared by all three tasks. A second call while it is showing reuses the same
	 * instance, so the first task to finish dismisses it for everyone.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());

		}
		progressDialog.show();
	}

	/**
	 * Nulls the field after dismissing, so the next startProgressDialog builds a new dialog rather
	 * than re-showing a dismissed one.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	

	/**
	 * Starts the row load for the current uid and attaches the adapter. The rows appear only after
	 * NewAsyncTask.onPostExecute fills the adapter and notifies it.
	 */
	private void setAdapter() {
		asyncTask = new NewAsyncTask();
		asyncTask.execute("http://www.weekly-mag.example/interface_android/licai/lc_index.php?uid="+sp.getString("uid", ""));                          
		// Runs after find has already added the header view; on older platform releases a ListView
		// accepts headers only before setAdapter.
		list.setAdapter(adapter);

	}

	/**
	 * 查找控件并创建列表适配器
	 */
	private void find(View view){
		list = (ListView) view.findViewById(R.id.listView_licai_fragment);
		
		licai_dingyue=(LinearLayout) view.findViewById(R.id.licai_dingyue);
		licai_addwenzhang=(LinearLayout) view.findViewById(R.id.licai_addwenzhang);
		licai_wo=(LinearLayout) view.findViewById(R.id.licai_wo);
		// Needs list to be found already, because addView calls list.addHeaderView; it also starts
		// TurnAsyncTask.
		addView();//添加界面
		
		 // The count of 500 is stored in mCount but never drives the list size; getCount returns
		 // the size of alist.
		 adapter = new NewListViewAdapter(500, getActivity());
		
	}
	/**
	 * Wires the three bottom tiles and the row click. Each tile opens its activity only when
	 * loginType equals "yidenglu", and otherwise shows the same login prompt dialog.
	 */
	private void init() {
		licai_dingyue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					// A plain string comparison against the global login flag; a null loginType
					// would throw here.
					if (MagezineApplication.loginType.equals("yidenglu")) {
						Intent intent=new Intent(getActivity(),LiCai_DingYue.class);
						startActivity(intent);
					} else {
						// show() must come before getWindow().setContentView, so the custom layout
						// replaces the dialog's default content once it is shown.
						final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
						zidongbofangDialog.show();
						zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
						zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
						TextView outtv1 = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
						outtv1.setText("请您先登录！");
						zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent=new Intent();
					    		 // Tells LoginActivity which screen sent the user, under the
					    		 // "formpage" key.
					    		 intent.putExtra("formpage", "LiCai");
					    		 intent.setClass(getActivity(), LoginActivity.class);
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
		
		
		licai_addwenzhang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				
					if (MagezineApplication.loginType.equals("yidenglu")) {
						Intent intent=new Intent(getActivity(),SendArticleActivity.class);
						startActivity(intent);	
						// The transition override must follow startActivity so it applies to that
						// launch.
						getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
					} else {
						final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
						zidongbofangDialog.show();
						zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
						zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
						TextView outtv1 = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
						outtv1.setText("请您先登录！");
						zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent=new Intent();
					    		 intent.putExtra("formpage", "LiCai");
					    		 intent.setClass(getActivity(), LoginActivity.class);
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
		
		licai_wo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
					if (MagezineApplication.loginType.equals("yidenglu")) {
						Intent intent=new Intent(getActivity(),LiCai_Wo.class);
						startActivity(intent);	
					} else {
						final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
						zidongbofangDialog.show();
						zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
						zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
						TextView outtv1 = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
						outtv1.setText("请您先登录！");
						zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent=new Intent();
					    		 intent.putExtra("formpage", "LiCai");
					    		 intent.setClass(getActivity(), LoginActivity.class);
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
		
		/**
		 * 根据不同的条目进入到不同介绍的页面
		 */
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
					long arg3) {
				//判断是否已登陆
				if(MagezineApplication.loginType.equals("yidenglu")){
					
				        // Requires at least one loaded row; otherwise the else branch shows a
				        // retry toast.
				        if(adapter.alist!=null&&adapter.alist.size()>0){
							// Uses the row id, not the position. HeaderViewListAdapter passes ids
							// through from getItemId, which returns the index in alist, so with
							// one header position 1 maps to id 0.
							final LiCai_Article item=adapter.alist.get((int) arg3);
							// A value of "0" sends the user through the purchase path; any other
							// value opens the article directly.
							if(item.getLiCai_Article_value().equals("0")){
								//进入兑换判断余额
								final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
								zidongbofangDialog.show();
								zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
								zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
								zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout);
								 TextView outtv = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.dialog_message);
								 TextView outtv2 = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.dialog_zifei_message);
								// Shows the row's coin price as the fee text, for example "50" for
								// readcoinnum "50".
								outtv2.setText("资费提示："+item.getLiCai_Article_readcoinnum());
								outtv.setText("该文章需购买后可阅读详细内容");
								zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Re-reads the preferences so this sees a "totalscore"
										// written by the background thread after an earlier
										// purchase.
										sp=getActivity().getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
											String totlescore=sp.getString("totalscore", "");
								           		// Both strings go through Integer.parseInt. Example:
								           		// totalscore "30" and readcoinnum "50" give 30 < 50,
								           		// so the recharge dialog opens; "80" against "50"
								           		// starts the purchase.
								           		int itotlescore=Integer.parseInt(totlescore);
								           		int ia=Integer.parseInt(item.getLiCai_Article_readcoinnum());
									// The balance check runs on the device against the cached
									// score, before any request is sent.
									if(itotlescore<ia){
										//提示用户充值
										final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
										zidongbofangDialog.show();
										zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
										zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
												LayoutParams.WRAP_CONTENT);
										zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
										TextView outtv1 = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
										outtv1.setText("您的红币不足！");
										zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View arg0) {
												Intent intent=new Intent(getActivity(),RechargeActivity.class);
									    		 startActivity(intent);
												zidongbofangDialog.dismiss();
												getActivity().overridePendingTransition(R.anim.push_to_left, R.anim.push_to_right_close);
											}
										});
										 zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View arg0) {					
													zidongbofangDialog.dismiss();
												}
											});
									}else{
										// Sends uid, article aid and price as query parameters;
										// BuyArticleAsynctask shows the outcome and refreshes the
										// list.
										BuyArticleAsynctask sfa = new BuyArticleAsynctask();
										String uid=sp.getString("uid", "");
										String url="http://www.weekly-mag.example/interface_android/licai/pay_hb_article.php?uid="
												+ uid+"&aid="+item.getLiCai_Article_aid()+"&score="+item.getLiCai_Article_readcoinnum();
										System.out.println("赢家策略消费积分=="+url);
										sfa.execute(url);
										
									}
									// Closes the fee dialog in both branches, so only the recharge
									// dialog or the progress dialog stays on screen.
									zidongbofangDialog.dismiss();
									}});
								 zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {					
											zidongbofangDialog.dismiss();
										}
									});
								
							}else{
								
								if(adapter.alist!=null){
									Intent intent=new Intent();
									intent.setClass(getActivity(), WoDeDingYue_Artucle.class);
									// The article id, title and date go to WoDeDingYue_Artucle as
									// extras; "from_tiaozhuan" marks this screen as the caller.
									intent.putExtra("idnumber", item.getLiCai_Article_aid());
                                    intent.putExtra("from_tiaozhuan", "licai_shouye");
									intent.putExtra("title", item.getLiCai_Article_title());
									intent.putExtra("pubDate", item.getLiCai_Article_createtime());
    								intent.putExtra("heard_title","红k线");
    								intent.putExtra("heard", "红k线");
									startActivity(intent);	
									getActivity().overridePendingTransition(R.anim.push_to_left, R.anim.push_to_right_close);
								
							}else{
								System.out.println("兑换失败1111");
								Toast.makeText(getActivity(),"兑换失败，请重试！", Toast.LENGTH_LONG).show();	
							}
				}
				}else{
					// Reached when alist is empty, for example when a click lands before
					// NewAsyncTask has filled the rows.
					System.out.println("兑换失败222222");
					Toast.makeText(getActivity(),"请求失败，请重试！", Toast.LENGTH_LONG).show();	
				}
				}else{
					// Same login prompt as the tiles; choosing the first button opens
					// LoginActivity with "formpage" set to "LiCai".
					final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
					zidongbofangDialog.show();
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
					zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
					TextView outtv1 = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
					outtv1.setText("请您先登录！");
					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent=new Intent();
				    		 intent.putExtra("formpage", "LiCai");
				    		 intent.setClass(getActivity(), LoginActivity.class);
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
	}

	/**
	 * 读刊精选轮播
	 */
	@SuppressLint("NewApi")
	public void addView() {
		// Passing list as the parent with attachToRoot false gives the header the list's layout
		// params without adding it twice.
		headView = getActivity().getLayoutInflater().inflate( R.layout.licai_mainactivity, list, false);
		mViewFlow = (ViewFlow) headView.findViewById(R.id.viewflow);
		mFlowIndicator = (CircleFlowIndicator) headView.findViewById(R.id.viewflowindic);
		mTurnAsyncTask = new TurnAsyncTask();
		// Header data is requested without a uid value, unlike the row request in setAdapter.
		mTurnAsyncTask.execute("http://www.weekly-mag.example/interface_android/licai/lc_index.php?uid=");
		// The header becomes position 0 of the ListView, which is why the row click handler works
		// from ids rather than positions.
		list.addHeaderView(headView);

	}
	
	/**精选文章部分**/
	private void initThreeTitle(View headView){
		// Called from TurnAsyncTask.onPostExecute once header data has arrived. It inflates the
		// four-tile layout and adds it to the header's frame, so each further call adds another
		// copy.
		FrameLayout three_titke=(FrameLayout) headView.findViewById(R.id.licai_fragment_renqi);
		licai_three_title =(LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.licaithreetitle_item, null);
		 licai_renqipaihang=(LinearLayout) licai_three_title.findViewById(R.id.licai_renqipaihang);
		 licai_zuirewenzhang=(LinearLayout) licai_three_title.findViewById(R.id.licai_zuirewenzhang);
		 licai_zuixinhuodong=(LinearLayout) licai_three_title.findViewById(R.id.licai_zuixinhuodong);
		 licai_zuixinwenzhang=(LinearLayout) licai_three_title.findViewById(R.id.licai_zuixinwenzhang);
		 zuixinhuodong=(ImageView) licai_three_title.findViewById(R.id.zuixinhuodong);
		 zuirewanzhang=(ImageView) licai_three_title.findViewById(R.id.zuirewanzhang);
		 renqipaihang=(ImageView) licai_three_title.findViewById(R.id.renqipaihang);
		 zuixinwenzhang=(ImageView) licai_three_title.findViewById(R.id.zuixinwenzhang);
		 licai_reqi_text=(TextView) licai_three_title.findViewById(R.id.licai_reqi_text);
		 licai_zuire_text=(TextView) licai_three_title.findViewById(R.id.licai_zuire_text);
		 licai_huodong_text=(TextView) licai_three_title.findViewById(R.id.licai_huodong_text);
		 licai_zuixinwenzhang_text=(TextView) licai_three_title.findViewById(R.id.licai_zuixinwenzhang_text);
		// Listeners are attached after the tile layout is added; every tile applies the same login
		// check before navigating.
		three_titke.addView(licai_three_title);
		/******************点击精选文章的最新文章********/
		licai_zuixinwenzhang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (MagezineApplication.loginType.equals("yidenglu")) {
					//进入最新文章的列表
					Intent intent=new Intent(getActivity(),ZuiRewenzhang.class);
					// ZuiRewenzhang receives type "2" here and "1" from the other tile, with a
					// matching title extra; the same activity serves both lists.
					intent.putExtra("type", "2");
					intent.putExtra("licai_wenzhang_titel", "最新文章");
					startActivity(intent);	
				} else {
				final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
				zidongbofangDialog.show();
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
				zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
				TextView outtv1 = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
				outtv1.setText("请您先登录！");
				zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent();
			    		 intent.putExtra("formpage", "LiCai");
			    		 intent.setClass(getActivity(), LoginActivity.class);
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
		/******************点击精选文章的最热文章********/
		licai_zuirewenzhang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (MagezineApplication.loginType.equals("yidenglu")) {
					//进入最热文章的列表
					Intent intent=new Intent(getActivity(),ZuiRewenzhang.class);
					intent.putExtra("type", "1");
					intent.putExtra("licai_wenzhang_titel", "最热文章");
					startActivity(intent);
					System.out.println("22222222222");
				} else {
				final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
				zidongbofangDialog.show();
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
				zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
				TextView outtv1 = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
				outtv1.setText("请您先登录！");
				zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent();
			    		 intent.putExtra("formpage", "LiCai");
			    		 intent.setClass(getActivity(), LoginActivity.class);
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
		/******************点击精选文章的人气排行********/
		licai_renqipaihang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (MagezineApplication.loginType.equals("yidenglu")) {
					//进入人气排行的列表
					Intent intent=new Intent(getActivity(),HongRenListview.class);
					// HongRenListview receives "2" for both "firsttohongkxian" and "paiming_num",
					// plus a header title.
					intent.putExtra("firsttohongkxian", "2");
					intent.putExtra("head", "人气排名");
					intent.putExtra("paiming_num", "2");
					startActivity(intent);
					System.out.println("11111111111");
				} else {
				final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
				zidongbofangDialog.show();
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
				zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
				TextView outtv1 = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
				outtv1.setText("请您先登录！");
				zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent();
			    		 intent.putExtra("formpage", "LiCai");
			    		 intent.setClass(getActivity(), LoginActivity.class);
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
		/******************点击精选文章的最新活动********/
		
		licai_zuixinhuodong.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (MagezineApplication.loginType.equals("yidenglu")) {
					//进入最新活动页面
					String usernameresult=sp.getString("uid", "");
					Intent intent = new Intent();
					intent.setClass(getActivity(), ZuixinHuodongActivity.class);
					intent.putExtra("activityfragmentwebview_url","");
					intent.putExtra("heard","红K线");
					intent.putExtra("usernameresult", usernameresult);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_to_left, R.anim.push_to_right_close);

				} else {
				final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
				zidongbofangDialog.show();
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
				zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
				TextView outtv1 = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
				outtv1.setText("请您先登录！");
				zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent();
			    		 intent.putExtra("formpage", "LiCai");
			    		 intent.setClass(getActivity(), LoginActivity.class);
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
		
	}
	/*****轮播*****/

	private void initRollNotice(View view) {
		// Adds the notice flipper to the header and starts a Timer whose task posts moveNext to
		// the UI thread.
		FrameLayout main_notice=(FrameLayout)view.findViewById(R.id.main_notice);
		notice_parent_ll = (LinearLayout) getActivity().getLayoutInflater().inflate( R.layout.licai_layout_notice, null);
		notice_ll = (LinearLayout) notice_parent_ll.findViewById(R.id.homepage_notice_ll);
		notice_vf = (ViewFlipper) notice_parent_ll.findViewById(R.id.homepage_notice_vf);
		main_notice.addView(notice_parent_ll);
		task = new TimerTask() {
			// Timer tasks run on the Timer's own thread, so view work must be handed to the UI
			// thread.
			@Override
			public void run() {
				//通知到UI线程
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							moveNext();
							Log.d("Task", "下一个");
						}
					});
				
			}
		};
		// Cancels any earlier timer, so calling this again does not leave two rotations running.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// First tick at once, then one every 4000 ms. The first tick fills the flipper, which
		// starts out empty.
		timer.schedule(task, 0, 4000);// 立即执行，之后每隔4秒执行一次
	}

	/**
	 * 利用ViewFliper控件控制轮播 banner
	 */
	private void moveNext() {
		// Adds the next notice behind the current one and animates the flip. mCurrPos moves one
		// step per tick and wraps through setView.
		System.out.println("1111111111111111");
		// An empty list has nothing to show; this check needs titleList to be non-null, which
		// TurnAsyncTask ensures before starting the timer.
		if (titleList.isEmpty()) {
			return;
		}
		// Moving forward means next is greater than curr, so only the upper wrap in setView
		// applies.
		setView(mCurrPos, mCurrPos + 1);
		// Animations are set before showNext so this flip uses them.
		notice_vf.setInAnimation(getActivity(), R.anim.in_bottomtop);
		notice_vf.setOutAnimation(getActivity(), R.anim.out_bottomtop);
		notice_vf.showNext();
		}

	/**
	 * Builds one notice row for titleList[next], wrapping next into range, and appends it to the
	 * flipper. It then records next as the new current position.
	 */
	private void setView(int curr, int next) {
		View noticeView = getActivity().getLayoutInflater().inflate(R.layout.notice_item, null);
		TextView notice_tv = (TextView) noticeView.findViewById(R.id.notice_tv);
		// Forward wrap. With 3 notices, curr 2 and next 3 give 3 > 2, so next becomes 0 and the
		// rotation restarts at the first notice.
		if (curr < next && next > titleList.size() - 1) {
			next = 0;
		} else if (curr > next && next < 0) {
			System.out.println("~~~~~~~~~~~~~titleList.size()++++++++11111111111===="+titleList.size());
			next = titleList.size() - 1;
		}
		System.out.println("~~~~~~~~~~~~~titleList.size()++++++++22222222222222===="+titleList.size());
		// Throws if next is out of range. The wrap above keeps next within 0..size-1 as long as
		// curr is already in range.
		notice_tv.setText(titleList.get(next).getLiCai_sale_name());
		// Every notice opens the same web activity with an empty url and the current uid; the
		// notice text itself is not passed.
		notice_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ActivityFragment_WebView.class);
				intent.putExtra("activityfragmentwebview_url","");
				intent.putExtra("heard","红K线");
				intent.putExtra("usernameresult", sp.getString("uid", ""));
				startActivity(intent);
			}
		});
		// Keeps at most two children, the one on screen and the incoming one. Without this the
		// flipper would grow by one view every tick.
		if (notice_vf.getChildCount() > 1) {
			notice_vf.removeViewAt(0);
		}
		// Appending at getChildCount() puts the new row last, where showNext moves to it.
		notice_vf.addView(noticeView, notice_vf.getChildCount());
		mCurrPos = next;
	}
	/** 图片轮播 */
	private void initBanner(ArrayList<LiCai_Article> imageUrlList) {
		// The banner adapter receives both the banner items and titleList, so it can only be built
		// after TurnAsyncTask has set titleList.
		mViewFlow.setAdapter(new ImagePagerAdapter(getActivity(),
				imageUrlList,titleList).setInfiniteLoop(true));
		// 把辅助条的大小设置为图片的大小
		mViewFlow.setmSideBuffer(imageUrlList.size()); // 实际的图片张数
		mViewFlow.setFlowIndicator(mFlowIndicator);
		mViewFlow.setTimeSpan(4500);
		// Starts at a large multiple of the count, for example 5 images give 5000, far enough from
		// zero that the looping banner can also be swiped backwards.
		mViewFlow.setSelection(imageUrlList.size() * 1000); // 设置初始位置
		// Auto-advance uses the 4500 span set just above; after this the banner scrolls without
		// user input.
		mViewFlow.startAutoFlowTimer(); // 启动自动播放
	}
	/**
	 * 因为在 getItemViewType()中要用到 arg0这个参数所以我们在adapter中自己定义 getCount()等几个用到数据方法
	 * 把数据独立出来是比较好的选择.
	 */
	public class NewListViewAdapter extends BaseAdapter {

		/**
		 * Stored from the constructor but not read by any of the adapter's methods.
		 */
		private int mCount;
		/**
		 * Selects between two image-loading branches in getView; setFlagBusy is the only writer,
		 * and both branches make the same DisplayImage calls.
		 */
		private boolean mBusy = false;
		private ImageLoader mImageLoader;
		private Context mContext;
		private void setFlagBusy(boolean busy) {
			this.mBusy = busy;
		}

		/**
		 * Backing rows. Package-visible so the fragment's row click handler can index it directly
		 * by row id.
		 */
		ArrayList<LiCai_Article> alist;

		public NewListViewAdapter(int count, Context context) {
			this.mCount = count; // 初始化总长度
			this.mContext = context;
			
			this.mImageLoader = new ImageLoader(context);
			alist = new ArrayList<LiCai_Article>();
		}

		public ArrayList<LiCai_Article> get_list() {
			return alist;
		}

		/**
		 * With listtype true the rows are appended; with false the list is cleared first, so a
		 * reload shows only the new rows.
		 */
		public void addData(ArrayList<LiCai_Article> result,boolean listtype) {
			if(listtype)
				alist.addAll(result);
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
		public Object getItem(int arg0) {
			return alist.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Four layouts are inflated in getView; the type numbers 0 to 3 must stay below this count
		 * for ListView's recycler.
		 */
		public int getViewTypeCount() {
			return 4;
		}

		/**
		 * Picks the row layout. A non-null name gives 0; otherwise title_num "1", "0" or "3" gives
		 * 1, 2 or 3. Any other title_num leaves the position itself as the type. A row whose name
		 * and title_num are both null throws here.
		 */
		public int getItemViewType(int position) {
			// 没有匹配的类型时返回 position
			int Type = position;

			// Reads through the fragment's adapter field rather than this.alist; the two are the
			// same list only because that field holds this adapter.
			if (adapter.alist.get(position)
					.getLiCai_Article_name() != null) {
				Type = 0;
			}
			else if (adapter.alist.get(position).getLiCai_Article_title_num()
					.equals("1")) {
				Type = 1;
			}else if(adapter.alist.get(position).getLiCai_Article_title_num()
					.equals("0")){
				Type = 2;
			}else if(adapter.alist.get(position).getLiCai_Article_title_num()
					.equals("3")){
				Type = 3;
			}

			return Type;
		}

		/**
		 * Inflates a layout for the row's type when no recycled view is given and stores a
		 * ViewHolder in its tag; otherwise it takes the holder from the tag. It then fills only
		 * the holder that matches the row, using the same tests as getItemViewType.
		 */
		@Override
		public View getView(int arg0, View view, ViewGroup arg2) {

			// Because ListView recycles views per type, a non-null view here was inflated for this
			// same type, so its tag holds the matching holder.
			int type = getItemViewType(arg0);
			ViewHolder holder1 = null;
			ViewHolder holder2 = null;
			ViewHolder holder3 = null;
			ViewHolder holder4 = null;
			// Type 0 fills only tv_title, type 1 one image and five texts, type 2 adds a content
			// text, and type 3 has three images and five texts.
			if (null == view) {
				if (null != adapter.alist) {
				System.out.println("adapter.alist.get(arg0).getLiCai_Article_name()=="+adapter.alist.get(arg0).getLiCai_Article_name());
				if (type == 0) {
		        	System.out.println("2222222222222");
					holder1 = new ViewHolder();
					view = LayoutInflater.from(getActivity()).inflate(
							R.layout.licaifragment_item_2, null);
					holder1.tv_title = (TextView) view.findViewById(R.id.licaifragment_item_2_name);
					view.setTag(holder1);
					
				} else if (type == 1) {
					System.out.println("111111111111111");
					holder2 = new ViewHolder();
					view = LayoutInflater.from(getActivity()).inflate(
							R.layout.licaifragment_item_1, null);
					holder2.image = (ImageView) view.findViewById(R.id.licaifragment_item_1_imageview);
					holder2.tv_ql_1 = (TextView) view.findViewById(R.id.licaifragment_item_1_title);
					holder2.tv_ql_2 = (TextView) view.findViewById(R.id.licaifragment_item_1_hongbishu);
					holder2.tv_ql_3 = (TextView) view.findViewById(R.id.licaifragment_item_1_zanshu);
					holder2.tv_ql_4 = (TextView) view.findViewById(R.id.licaifragment_item_1_);
					holder2.tv_ql_5 = (TextView) view.findViewById(R.id.licaifragment_item_1_createtime);
					view.setTag(holder2);
					
				} 
				else if(type==2){
					holder3 = new ViewHolder();
					System.out.println("1111111111111");
					view = LayoutInflater.from(getActivity()).inflate(
							R.layout.licaifragment_item_4, null);
					holder3.image = (ImageView) view
							.findViewById(R.id.img_exclusive_news_list_item);
					holder3.tv_ql_1 = (TextView) view
							.findViewById(R.id.licaifragment_item_4_title);
					holder3.tv_ql_2 = (TextView) view
							.findViewById(R.id.licaifragment_item_4_hongbishu);
					holder3.tv_ql_3 = (TextView) view
							.findViewById(R.id.licaifragment_item_4_zanshu);
					holder3.tv_ql_4 = (TextView) view
							.findViewById(R.id.licaifragment_item_4_);
					holder3.tv_ql_5 = (TextView) view
							.findViewById(R.id.licaifragment_item_4_createtime);
					holder3.tv_ql_6 = (TextView) view
							.findViewById(R.id.licaifragment_item_4_content);
					view.setTag(holder3);
				}else if(type==3){
					System.out.println("333333333333333333333333");
					holder4 = new ViewHolder();
					System.out.println("1111111111111");
					view = LayoutInflater.from(getActivity()).inflate(
							R.layout.licaifregment_item_3, null);
					holder4.image1 = (ImageView) view
							.findViewById(R.id.licaifragment_item_3_imageview1);
					holder4.image2 = (ImageView) view
							.findViewById(R.id.licaifragment_item_3_imageview2);
					holder4.image3 = (ImageView) view
							.findViewById(R.id.licaifragment_item_3_imageview3);
					holder4.tv_ql_1 = (TextView) view
							.findViewById(R.id.licaifragment_item_3_title);
					holder4.tv_ql_2 = (TextView) view
							.findViewById(R.id.licaifragment_item_3_hongbishu);
					holder4.tv_ql_3 = (TextView) view
							.findViewById(R.id.licaifragment_item_3_zanshu);
					holder4.tv_ql_4 = (TextView) view
							.findViewById(R.id.licaifragment_item_3_);
					holder4.tv_ql_5 = (TextView) view
							.findViewById(R.id.licaifragment_item_3_createtime);
					view.setTag(holder4);
				}
				}
				} else {
					// Recycled view: the branch is chosen by the same name/title_num tests, so the
					// tag is cast into the holder variable the fill code below reads.
					System.out.println("``````````````````");
					if (adapter.alist.get(arg0)
							.getLiCai_Article_name() != null) {
						holder1 = (ViewHolder) view.getTag();
					} else if (adapter.alist.get(arg0).getLiCai_Article_title_num()
							.equals("1")) {
						holder2 = (ViewHolder) view.getTag();
					}else if (adapter.alist.get(arg0).getLiCai_Article_title_num()
							.equals("0")) {
						holder3 = (ViewHolder) view.getTag();
					}else if (adapter.alist.get(arg0).getLiCai_Article_title_num()
							.equals("3")) {
						holder4 = (ViewHolder) view.getTag();
					}

				}
			
			// Fills the holder chosen above. A row that matched no branch keeps every holder null,
			// and no text is set.
			int headpostion=arg0;
					System.out.println("adapter.alist.get(arg0).getLiCai_Article_name()=="+adapter.alist.get(arg0).getLiCai_Article_name());
					if (adapter.alist.get(headpostion).getLiCai_Article_name() != null) {
						System.out.println("2222222222222adapter.alist.get(headpostion).getLiCai_Article_name()=="+adapter.alist.get(headpostion).getLiCai_Article_name());
						holder1.tv_title.setText(adapter.alist.get(headpostion).getLiCai_Article_name());
						System.out.println("2222222222~~~~~~~~~~~~~~~~~~~~");
					} else if (adapter.alist.get(headpostion)
							.getLiCai_Article_title_num().equals("1")) {
						System.out.println("111111111111111");
						holder2.tv_ql_1.setText(adapter.alist.get(headpostion).getLiCai_Article_title());
						// Prices are shown as the coin count followed by a space and the currency
						// word, for example "50" becomes "50 红币".
						holder2.tv_ql_2.setText(adapter.alist.get(headpostion).getLiCai_Article_readcoinnum()+" "+"红币");
						holder2.tv_ql_3.setText(adapter.alist.get(headpostion).getLiCai_Article_praisenum());
						holder2.tv_ql_4.setText(adapter.alist.get(headpostion).getLiCai_Article_comefromtitle());
						holder2.tv_ql_5.setText(adapter.alist.get(headpostion).getLiCai_Article_createtime());
						String urlpath= adapter.alist.get(headpostion).getLiCai_Article_titleimg1();
						// Both branches make the same call, so mBusy currently makes no difference
						// to loading.
						if (!mBusy) {
							System.out.println("000000000000000000000000");
							mImageLoader.DisplayImage( urlpath, holder2.image,false);							
						} else {
							mImageLoader.DisplayImage( urlpath, holder2.image, false);
						}
						
					} else if (adapter.alist.get(headpostion)
							.getLiCai_Article_title_num().equals("0")) {
						
									// Type 2 rows show the article content text and load no image.
									holder3.tv_ql_1.setText(adapter.alist.get(headpostion).getLiCai_Article_title());
									holder3.tv_ql_2.setText(adapter.alist.get(headpostion).getLiCai_Article_readcoinnum() +" "+"红币");
									holder3.tv_ql_3.setText(adapter.alist.get(headpostion).getLiCai_Article_praisenum());
									holder3.tv_ql_4.setText(adapter.alist.get(headpostion).getLiCai_Article_comefromtitle());
									holder3.tv_ql_5.setText(adapter.alist.get(headpostion).getLiCai_Article_createtime());
									holder3.tv_ql_6.setText(adapter.alist.get(headpostion).getLiCai_Article_content());
					}
					else if (adapter.alist.get(headpostion)
							.getLiCai_Article_title_num().equals("3")) {
						System.out.println("000000000000000000000000~~~~~~~~~");
								holder4.tv_ql_1.setText(adapter.alist.get(headpostion).getLiCai_Article_title());
								holder4.tv_ql_2.setText(adapter.alist.get(headpostion).getLiCai_Article_readcoinnum()+" "+"红币");
								holder4.tv_ql_3.setText(adapter.alist.get(headpostion).getLiCai_Article_praisenum());
								holder4.tv_ql_4.setText(adapter.alist.get(headpostion).getLiCai_Article_comefromtitle());
								holder4.tv_ql_5.setText(adapter.alist.get(headpostion).getLiCai_Article_createtime());
								// Type 3 rows load three title images, one per ImageView, in the
								// order img1, img2, img3.
								String urlpath1= adapter.alist.get(headpostion).getLiCai_Article_titleimg1();
								String urlpath2= adapter.alist.get(headpostion).getLiCai_Article_titleimg2();
								String urlpath3= adapter.alist.get(headpostion).getLiCai_Article_titleimg3();
								if (!mBusy) {
									System.out.println("000000000000000000000000````````````");
									mImageLoader.DisplayImage( urlpath1, holder4.image1,false);
									mImageLoader.DisplayImage( urlpath2, holder4.image2,false);
									mImageLoader.DisplayImage( urlpath3, holder4.image3,false);
																
								} else {											
									mImageLoader.DisplayImage( urlpath1, holder4.image1,false);
									mImageLoader.DisplayImage( urlpath2, holder4.image2,false);
									mImageLoader.DisplayImage( urlpath3, holder4.image3,false);
								}		
					
				}
			return view;
		}
	}

	
	
	
	
	//兑换的异步任务
	
	public class BuyArticleAsynctask extends AsyncTask<String, Void, ArrayList<LiCai_sale>>{

		/**
		 * BuyArticleAsynctask posts the purchase request, and on a "1" result reloads the rows and
		 * refreshes the cached balance. The progress dialog shown here is the shared one, so
		 * another task finishing can close it early.
		 */
		@SuppressLint({ "NewApi", "NewApi" })
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}
		

		@Override
		protected ArrayList<LiCai_sale> doInBackground(String... params) {
			try {				
				// Any parse or network exception is printed and the field is not reassigned; the
				// method then returns whatever titleList1 holds.
				titleList1 = Json.getLiCai_Buy_JSONObject(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return titleList1;

		}
	
		
		@Override
		protected void onPostExecute(ArrayList<LiCai_sale> result) {
			System.out.println("~~~~~~~~~~~~~~result=="+result);
			// The success handling needs titleList from the header load. If TurnAsyncTask has not
			// produced it, a successful purchase shows no dialog and no reload.
			if (null != titleList) {
				System.out.println("titleList=="+String.valueOf(titleList));
				// Success is the first entry's value equal to "1"; a null or empty result, or any
				// other value, skips the reload and the success dialog.
				if(result != null && !result.isEmpty() && result.get(0).getLiCai_sale_value().equals("1")){
					sp.getString("uid", "");
					// A fresh task is needed because an AsyncTask can run only once; this reload
					// replaces the rows so the bought article reflects its new state.
					asyncTask = new NewAsyncTask();
					asyncTask.execute("http://www.weekly-mag.example/interface_android/licai/lc_index.php?uid="+sp.getString("uid", ""));
					//请求服务器更新
					new Thread(){
						public void run(){
					super.run();
					// Runs on its own thread because LoginUtil performs a network request. The
					// score it returns becomes the "totalscore" that the next balance check reads.
					String score = LoginUtil.userjifenByGet(sp.getString("uid", ""));
					//更新统一红币
					SharedPreferences.Editor editor= sp.edit();
					editor.putString("totalscore", score);
					// commit writes synchronously, which is acceptable here because this runs off
					// the UI thread.
					editor.commit();
				  }
				}.start();
					// The success dialog reuses the failure layout with different text; both
					// buttons only dismiss it.
					final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
					zidongbofangDialog.show();
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
					zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
					TextView outtv1 = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
					outtv1.setText("恭喜您，兑换成功！");
					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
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
			// Runs on every outcome, so a failed purchase also clears the progress dialog.
			stopProgressDialog();
			// A null result means parsing produced nothing; the user sees a network timeout toast.
			if (null == result) {
				System.out.println("解析空不刷新");
				Toast.makeText(getActivity(),
						"连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG)
						.show();
			}
			sp.getString("logtype", "");
			super.onPostExecute(result);
		}

	}
	
/****轮播图片异步任务***事件题目事件描述***/
	
	public class TurnAsyncTask extends AsyncTask<String, Void, ArrayList<LiCai_Article>> {
		
		/**
		 * TurnAsyncTask loads header data, parsing the same address twice (once for banner items
		 * and once for notices), then builds the banner, notice and tiles on the UI thread.
		 */
		@SuppressLint({ "NewApi", "NewApi" })
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected ArrayList<LiCai_Article> doInBackground(String... params) {
			try {
				// Fills the field shared with NewAsyncTask; this method returns it right
				// afterwards.
				mLiCai_Article = Json.getLiCai_TurnJSONObject(params[0]);
				// If the first parse throws, this line is skipped and titleList keeps its previous
				// value, so onPostExecute builds nothing.
				titleList = Json.getLiCai_saleJSONObject(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mLiCai_Article;

		}

		@SuppressLint({ "NewApi", "NewApi" })
		@Override
		protected void onPostExecute(ArrayList<LiCai_Article> result) {
			System.out.println("~~~~~~~~~~~~~~result=="+result);
			// The header is built only once notices exist. initBanner and initRollNotice both
			// depend on titleList, and the three init calls must follow the data load.
			if(titleList!=null){
			System.out.println("titleList=="+String.valueOf(titleList));
			ListviewType=false;
			System.out.println("~~~~~~~~~~~~~~~~~~result.size=="+result.size());
			System.out.println("~~~~~~~~~~~~~~~~result=="+result);
			
			// Banner first, then the notice timer, then the tiles; all three attach to headView,
			// which addView created before this task started.
			initBanner(result);
			initRollNotice(headView);
			initThreeTitle(headView);
			}
			// Dismisses the shared progress dialog even when the header could not be built.
			stopProgressDialog();
			if (null == result) {
				System.out.println("解析空不刷新");
				Toast.makeText(getActivity(),"连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG).show();
			}
			sp.getString("logtype", "");
			super.onPostExecute(result);
		}

	}

	/**
	 * NewAsyncTask loads the article rows for the list and replaces the adapter's data on the UI
	 * thread. It is started from setAdapter and again after each successful purchase.
	 */
	public class NewAsyncTask extends AsyncTask<String, Void, ArrayList<LiCai_Article>> {

		@SuppressLint({ "NewApi", "NewApi" })
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected ArrayList<LiCai_Article> doInBackground(String... params) {
			try {
				// Assigns the shared field that TurnAsyncTask also writes; the value returned is
				// read right after this assignment.
				mLiCai_Article = Json.getLiCai_ArticleJSONObject(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				// On any exception the task returns null rather than the shared field, so
				// onPostExecute shows the timeout toast and leaves the rows unchanged.
				return null;
			}
			return mLiCai_Article;

		}

		@SuppressLint({ "NewApi", "NewApi" })
		@Override
		protected void onPostExecute(ArrayList<LiCai_Article> result) {
			System.out.println("~~~~~~~~~~~~~~result=="+result);
			// With the flag false, addData clears the old rows first, so a reload never duplicates
			// entries.
			ListviewType=false;
			if (null != result) {
			System.out.println("result.size=="+result.size());
			// The adapter's list is changed on the UI thread and notifyDataSetChanged follows at
			// once, so ListView never sees a count it was not told about.
			adapter.addData(result,ListviewType);
			adapter.notifyDataSetChanged();
			}
			
			stopProgressDialog();
			if (null == result) {
				System.out.println("解析空不刷新");
				Toast.makeText(getActivity(),
						"连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG)
						.show();
			}
			sp.getString("logtype", "");
			super.onPostExecute(result);
		}

	}
}
