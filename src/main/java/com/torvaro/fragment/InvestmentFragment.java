/*
 * An Android screen lists the items of one investment section, fetched as JSON from a base URL
 * passed in the launching Intent, and sells access to them for points. At start-up three loads run
 * in parallel, each with the URL base + "?uid=" + uid + "&page=1": the list task fills the
 * adapter, a background thread fills the header banner, and the open-state task fills
 * opentouzizhuanxiang. Clicks on rows or on the header check login state, then the first
 * open-state item's openval. They either show a purchase dialog that charges points through
 * SubscribeFragmentAsynctask, or open one of two detail screens. Scrolling to the end requests the
 * next page, whose number is saved in SharedPreferences under "page1".
 */
package com.torvaro.fragment;

import android.app.Activity;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.torvaro.model.TouzizhuanxiangMode;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.io.InputStream;
import java.util.ArrayList;

/*
 * 投资专项页面
 */
public class InvestmentFragment extends Activity {
	/**
	 * Section title from the Intent; shown in the top bar, in the purchase prompt, and passed on
	 * as the "heard" extra to detail screens.
	 */
	private String tzzx_title = null;
	private MyListView listView;
	private listViewAsynctask listViewAsynctask;
	/**
	 * Shared by the list and load-more tasks; each overwrites it on its worker thread with the
	 * latest page, and addImageView falls back to its first item when the header fetch gave
	 * nothing.
	 */
	private ArrayList<TouzizhuanxiangMode> touzizhuanxiang;
	/**
	 * Written by the header thread in addView; read on the main thread once message 0 arrives, and
	 * preferred by addImageView over the list data.
	 */
	private ArrayList<TouzizhuanxiangMode> headtouzizhuanxiang;
	private listViewAdapter listViewAdapter;
	private FragmentManager manager;
	private FragmentTransaction transaction;
	private SharedPreferences sp;
	private LoadmorelistViewAsynctask loadmorelistViewAsynctask;
	private CustomProgressDialog progressDialog;
	private LayoutInflater inflater;
	private ImageView tzzx_goback_imageView;
	private TextView tzzx_heard_title_textView1;
	private RelativeLayout layout_top;

	private TextView tv_title;
	private ImageView image;
	private LinearLayout heard_ll;
	/**
	 * Passed to addData: false replaces the adapter's rows (first page or refresh), true appends
	 * them (load more).
	 */
	private boolean ListviewType = false;
	private getInternetImage mInternetImage;
	private Bitmap imageBitmap = null;

	/**
	 * Base URL of the section feed; every request here appends "?uid=<uid>&page=<n>" to it, so it
	 * must not already carry a query string.
	 */
	private String tzzx_gotoface = null;

	private gettzzxOpenidAsynctask openidAsynctask;
	/**
	 * Result of the open-state request; null until that task finishes or when it fails, and the
	 * click handlers treat null as a failed request.
	 */
	private ArrayList<TouzizhuanxiangMode> opentouzizhuanxiang;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_investment);
		// The same preference file holds "uid", "totalscore" and "page1", which every task and
		// click handler here reads or writes.
		sp = getSharedPreferences("saveUserNamePwd",
				android.content.Context.MODE_PRIVATE);

		Intent intent = getIntent();
		tzzx_title = intent.getStringExtra("tzzx_title");
		tzzx_gotoface = intent.getStringExtra("tzzx_gotoface");
		System.out.println("tzzx_gotoface==" + tzzx_gotoface);
		tzzx_heard_title_textView1 = (TextView) this
				.findViewById(R.id.tzzx_heard_title_textView1);
		tzzx_heard_title_textView1.setText(tzzx_title);
		layout_top = (RelativeLayout) this.findViewById(R.id.layout_top);
		layout_top.setVisibility(View.VISIBLE);
		// find must run before setAdapter, because setAdapter adds the header to and sets the
		// adapter on the listView that find looks up.
		find();

		// The tasks started here post their results only after onCreate returns, so
		// listViewAdapter is assigned before any onPostExecute uses it.
		setAdapter();
	}

	
	
	
	
	/**
	 * Reuses one dialog while it exists; overlapping tasks share it, so the first task to stop
	 * hides it for all of them.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();

	}

	/**
	 * Clearing the field makes the next start build a fresh dialog instead of showing a dismissed
	 * one.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private void setAdapter() {
		listViewAsynctask = new listViewAsynctask();
		openidAsynctask = new gettzzxOpenidAsynctask();

		String uid = sp.getString("uid", "");
		// With no stored uid the default "" gives, for base "B", the URL "B?uid=&page=1".
		listViewAsynctask
				.execute(new String[] { tzzx_gotoface + "?uid=" + uid + "&page=1" });
		// Fetches the same URL as the list task, but only the first item's openval and its detail
		// fields are used from this copy.
		openidAsynctask.execute(new String[] { tzzx_gotoface + "?uid=" + uid + "&page=1" });
		// The header is added before listView.setAdapter, which older platform versions require
		// for header views.
		addView();
		// The 500 is stored in mCount; row count comes from the list size alone.
		listViewAdapter = new listViewAdapter(500, this);
		listView.setAdapter(listViewAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Only the login state equal to this stored string counts as logged in; any other
				// value shows the login prompt further down.
				if (MagezineApplication.loginType.equals("yidenglu")) {
					if (opentouzizhuanxiang != null) {
						// openval "0" on the first open-state item means the section is locked, so
						// any row click offers the purchase; any other value lets the row open.
						if (opentouzizhuanxiang.get(0).getOpenval().equals("0")) {
							System.out.println("opentouzizhuanxiang.get(0).getOpenval()=="
                                    + (opentouzizhuanxiang.get(0).getOpenval()
                                    .equals("0")));
							final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
									InvestmentFragment.this).create();
							zidongbofangDialog.show();
							zidongbofangDialog.getWindow().setGravity(
									Gravity.CENTER);
							zidongbofangDialog.getWindow().setLayout(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);// 设置布局大小
							zidongbofangDialog.getWindow().setContentView(
									R.layout.dialog_layout);

							TextView outtv = (TextView) zidongbofangDialog
									.getWindow().findViewById(
											R.id.dialog_message);
							outtv.setText("《" + tzzx_title + "》需购买后可阅读详细内容");
							zidongbofangDialog.getWindow()
									.findViewById(R.id.tv_alterdialog_buy)
									.setOnClickListener(
											new OnClickListener() {

												@Override
												public void onClick(View v) {
													// parseInt needs "totalscore" to hold a decimal
													// integer; an empty or missing value throws
													// NumberFormatException inside the click.
													String totlescore = sp.getString("totalscore", "");
													int itotlescore=Integer.parseInt(totlescore);
													int ia=900;
													// The 900 threshold matches the price=900 sent in
													// the charge URL; with a score of 850 the top-up
													// prompt appears and no request is made.
													if(itotlescore<ia){
														final AlertDialog zidongbofangDialog = new AlertDialog.Builder(InvestmentFragment.this).create();
														zidongbofangDialog.show();
														zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
														zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
																LayoutParams.WRAP_CONTENT);// 设置布局大小
														zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
			
														TextView outtv= (TextView) zidongbofangDialog
																.getWindow()
																.findViewById(R.id.failure_dialog);
										              outtv.setText("您的红币不足！");
															zidongbofangDialog
																	.getWindow()
																	.findViewById(
																			R.id.tv_alterdialog_buy_1)
																	.setOnClickListener(
																			new OnClickListener() {
			
																				@Override
																				public void onClick(
																						View v) {
															                       Intent intent=new Intent(InvestmentFragment.this,RechargeActivity.class);
										                                            startActivity(intent);
										                                            zidongbofangDialog.dismiss();
										                                            overridePendingTransition(R.anim.push_to_left, R.anim.push_to_right_close);
																					
																				}
																			});
														zidongbofangDialog
																.getWindow()
																.findViewById(
																		R.id.tv_alterdialog_close)
																.setOnClickListener(
																		new OnClickListener() {
			
																			@Override
																			public void onClick(
																					View v) {
																				zidongbofangDialog
																						.dismiss();
																			}
																		});
														
													}else{
														// Enough points: the charge request runs, and its
														// result dialog and the open-state refresh come from
														// SubscribeFragmentAsynctask.onPostExecute.
														final SubscribeFragmentAsynctask sfa=new SubscribeFragmentAsynctask();
				 										String uid= sp.getString("uid", "");
				 										String url="http://www.weekly-app.example/interface_android/ios_zx_payscore.php?uid="+uid+"&price=900&eid=100&nid=17935";
				 										System.out.println("边学边做消费积分=="+url);
				 										sfa.execute(url);
													}
													// Dismisses the purchase dialog in both branches;
													// the inner top-up dialog is a separate local that
													// shadows this one.
													zidongbofangDialog.dismiss();
												}
											});
							zidongbofangDialog.getWindow()
									.findViewById(R.id.tv_alterdialog_close)
									.setOnClickListener(
											new OnClickListener() {

												@Override
												public void onClick(View v) {
													zidongbofangDialog
															.dismiss();
												}
											});

						} else if (!opentouzizhuanxiang.get(0).getOpenval().equals("0")) {
								// The adapter list is created in its constructor and never
								// reassigned, so this check passes even when it holds no rows.
								if (listViewAdapter.list != null) {
									System.out.println("listview点击的是第几个="
											+ arg2);
									System.out.println("arg3=" + arg3);
									// arg3 is the adapter's item id, which getItemId sets to the
									// position inside the list, so the header row does not shift
									// the index the way arg2 would.
									TouzizhuanxiangMode item = listViewAdapter.list
											.get((int) arg3);
									// url_state "0" opens the native article screen keyed by news
									// id; any other value opens a web view on the item's own URL.
									if (item.getUrl_state().equals("0")) {
										Intent intent = new Intent();
										intent.setClass(
												InvestmentFragment.this,
												WebFragmentForInvestment.class);
										intent.putExtra("idnumber",
												item.getNewsid());
										intent.putExtra("title",
												item.getTitle());
										intent.putExtra(
												"pubDate",
												item.getOnlinetime());
										intent.putExtra("heard_title",
												tzzx_title);
										intent.putExtra("heard", tzzx_title);
										System.out.println("tiaozhuan++++++++++++++++++"+ item.getNewsid()
												+ item.getTitle()+ item.getOnlinetime());
										startActivity(intent);
									} else {
										// Items with a non-"0" url_state carry a full link, handed
										// to the web view under the "activityfragmentwebview_url"
										// key.
										Intent intent = new Intent();
										String linkUrl = item.getUrl();
										intent.setClass(
												InvestmentFragment.this,
												ActivityFragment_WebView.class);
										intent.putExtra("heard", tzzx_title);
										intent.putExtra(
												"activityfragmentwebview_url",
												linkUrl);
										startActivity(intent);

									}

								} else {

									Toast.makeText(InvestmentFragment.this,
											"请求失败，请重试！", Toast.LENGTH_LONG)
											.show();

								}
						}
					
						
					} else {

						Toast.makeText(InvestmentFragment.this, "请求失败，请重试！",
								Toast.LENGTH_LONG).show();

					}

				} else {
					// Not logged in: a prompt offers the login screen, and a click on it leaves
					// this screen in the back stack.
					final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
							InvestmentFragment.this).create();
					zidongbofangDialog.show();
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
					zidongbofangDialog.getWindow().setLayout(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);// 设置布局大小
					zidongbofangDialog.getWindow().setContentView(
							R.layout.dialog_layout_failure);

					TextView outtv = (TextView) zidongbofangDialog.getWindow()
							.findViewById(R.id.failure_dialog);
					outtv.setText("请您先登录！");
					zidongbofangDialog
							.getWindow()
							.findViewById(R.id.tv_alterdialog_buy_1)
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									Intent intent = new Intent();
									// The "formpage" extra tells LoginActivity which screen sent
									// the user.
									intent.putExtra("formpage",
											"InvestmentFragment");
									intent.setClass(InvestmentFragment.this,
											LoginActivity.class);
									startActivity(intent);
									zidongbofangDialog.dismiss();
								}
							});
					zidongbofangDialog
							.getWindow()
							.findViewById(R.id.tv_alterdialog_close)
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									zidongbofangDialog.dismiss();
								}
							});

				}
			}
		});

		// Pull-to-refresh reloads page 1 and the open state; because ListviewType is false in the
		// list task, the result replaces the rows rather than appending.
		listView.setonRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				String uid = sp.getString("uid", "");
				listViewAsynctask = new listViewAsynctask();
				openidAsynctask = new gettzzxOpenidAsynctask();
				
				listViewAsynctask
						.execute(new String[] { tzzx_gotoface + "?uid=" + uid + "&page=1" });
				openidAsynctask.execute(new String[] { tzzx_gotoface + "?uid=" + uid + "&page=1" });
				// Re-setting the adapter and notifying here show the current rows; the new page
				// arrives later through the task's onPostExecute.
				listView.setAdapter(listViewAdapter);
				listViewAdapter.notifyDataSetChanged();
				// Ends the refresh indicator right away instead of waiting for the tasks; the
				// progress dialog covers the wait.
				listView.onRefreshComplete();

			}
		});

		// Load more reads the page value that the previous successful load stored under "page1".
		listView.setOnLoadMoreListener(new IOnLoadMoreListener() {

			@Override
			public void OnLoadMore() {
				String uid = sp.getString("uid", "");
				loadmorelistViewAsynctask = new LoadmorelistViewAsynctask();
				// With "page1" unset the request ends in "&page=", since the default is an empty
				// string.
				loadmorelistViewAsynctask
						.execute(new String[] { tzzx_gotoface + "?uid=" + uid + "&page="
								+ sp.getString("page1", "") });
				// Runs before the task returns, so it redraws only the existing rows; new rows
				// appear in the task's onPostExecute.
				listViewAdapter
						.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Binds the list and the back button; the back button only finishes this activity.
	 */
	private void find() {
		listView = (MyListView) this.findViewById(R.id.listView_investment_fragment);
		tzzx_goback_imageView = (ImageView) findViewById(R.id.tzzx_goback_imageView);
		tzzx_goback_imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Inflating with listView as parent but attachToRoot false gives the header list-compatible
	 * layout params without attaching it twice.
	 */
	public void addView() {
	

		View headView = getLayoutInflater().inflate(R.layout.listview_header,listView, false);
		image = (ImageView) headView.findViewById(R.id.imgHead);
		tv_title = (TextView) headView.findViewById(R.id.titleHead);
		heard_ll= (LinearLayout) headView.findViewById(R.id.heard_ll);
		// The header data is fetched on a plain thread, and a Handler message brings the result
		// back to the main thread before any view is touched.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String uid = sp.getString("uid", "");
				try {
					// Same page-1 URL as the list task; the banner shows the first item of this
					// copy.
					headtouzizhuanxiang = Json.getTouzizhuanxiangJSONArray(tzzx_gotoface + "?uid=" + uid + "&page="+1);
					System.out.println("~~~~~~~~~~~~~guanggaoimagePath==="
							+ headtouzizhuanxiang);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The message is sent even when the fetch failed; case 0 then checks
				// headtouzizhuanxiang for null.
				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.obj = headtouzizhuanxiang;
				handler.sendMessage(msg);
			}
		}).start();

		// The header is added at once with empty views; addImageView fills them when data arrives.
		listView.addHeaderView(headView);
	}

	/**
	 * Can run twice, from the list task and from handler message 0, and each run starts its own
	 * image download.
	 */
	private void addImageView() {
		mInternetImage = new getInternetImage();
		String pathurl = null;
		String title = null;
		// Prefers the header copy; otherwise uses the first item of the list page, which
		// onPostExecute removes only after this call so it still holds that item.
		if (headtouzizhuanxiang != null) {
			pathurl = headtouzizhuanxiang.get(0).getTitleimage();
			title = headtouzizhuanxiang.get(0).getTitle();
		} else {
			// Needs touzizhuanxiang to hold at least one item; the list task calls this only for a
			// non-empty result.
			pathurl = touzizhuanxiang.get(0).getTitleimage();
			title = touzizhuanxiang.get(0).getTitle();
		}
		System.out.println("pathurl==" + pathurl);

		boolean mBusy = false;// 是否不滚动的控制判断，默认不滚动 false
		if (!mBusy) {
			mInternetImage.execute(pathurl);
			tv_title.setText(title);
		} else {
			mInternetImage.execute(pathurl);
			tv_title.setText(title);
		}

		// Both the text area and the image open the same click logic.
		heard_ll.setOnClickListener(new ImageHeardListener());
		image.setOnClickListener(new ImageHeardListener());
	}

	
	/**
	 * 顶部投资专项大图监听
	 * 
	 *
	 */
	 class ImageHeardListener implements OnClickListener {
		/**
		 * Same gating as the row click, but it acts on the first open-state item itself rather
		 * than on a list row.
		 */
		@Override
		public void onClick(View v) {
			
			// Login check: any state other than the compared string shows the login prompt below.
			if(MagezineApplication.loginType.equals("yidenglu")){
				if (opentouzizhuanxiang != null) {
					sp.getString("uid", "");
					// Locked section: offers the purchase; openval "1" opens the first item, and
					// any other value does nothing.
					if (opentouzizhuanxiang.get(0).getOpenval().equals("0")) {
						System.out.println("opentouzizhuanxiang.get(0).getOpenval()=="+ (opentouzizhuanxiang.get(0).getOpenval()));
						final AlertDialog zidongbofangDialog = new AlertDialog.Builder(InvestmentFragment.this).create();
						zidongbofangDialog.show();
						zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
						zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);// 设置布局大小
						zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout);

						TextView outtv = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.dialog_message);
						outtv.setText("《" + tzzx_title + "》需购买后可阅读详细内容");
						zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy).setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										/*点击积分兑换*/
										sp = getSharedPreferences("saveUserNamePwd",android.content.Context.MODE_PRIVATE);
										String totlescore = sp.getString("totalscore", "");
										int itotlescore=Integer.parseInt(totlescore);
										int ia=900;
										if(itotlescore<ia){
											final AlertDialog zidongbofangDialog = new AlertDialog.Builder(InvestmentFragment.this).create();
											zidongbofangDialog.show();
											zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
											zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
													LayoutParams.WRAP_CONTENT);// 设置布局大小
											zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);

											TextView outtv= (TextView) zidongbofangDialog
													.getWindow()
													.findViewById(R.id.failure_dialog);
						              outtv.setText("您的红币不足！");
												zidongbofangDialog
														.getWindow()
														.findViewById(
																R.id.tv_alterdialog_buy_1)
														.setOnClickListener(
																new OnClickListener() {

																	@Override
																	public void onClick(
																			View v) {
										                       Intent intent=new Intent(InvestmentFragment.this,RechargeActivity.class);
								                                            startActivity(intent);
								                                            zidongbofangDialog.dismiss();
								                                            overridePendingTransition(R.anim.push_to_left, R.anim.push_to_right_close);
																		
																	}
																});
											zidongbofangDialog
													.getWindow()
													.findViewById(
															R.id.tv_alterdialog_close)
													.setOnClickListener(
															new OnClickListener() {

																@Override
																public void onClick(
																		View v) {
																	zidongbofangDialog
																			.dismiss();
																}
															});
											
										}else{
											// Same charge request as the row click, built with the
											// same fixed query values.
											final SubscribeFragmentAsynctask sfa=new SubscribeFragmentAsynctask();
											String uid= sp.getString("uid", "");
											String url="http://www.weekly-app.example/interface_android/ios_zx_payscore.php?uid="+uid+"&price=900&eid=100&nid=17935";
											System.out.println("消费积分=="+url);
											sfa.execute(url);
										}
										zidongbofangDialog.dismiss();
									}
								});
						zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close)
								.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												zidongbofangDialog.dismiss();
											}
										});

					} else if (opentouzizhuanxiang.get(0).getOpenval().equals("1")) {
						/*点击跳到详情*/
						TouzizhuanxiangMode item=opentouzizhuanxiang.get(0);
						// The banner opens the first open-state item, choosing the screen by
						// url_state as the row click does.
						if (item.getUrl_state().equals("0")){
							Intent intent = new Intent();
							intent.setClass(InvestmentFragment.this,WebFragmentForInvestment.class);
							intent.putExtra("idnumber", item.getNewsid());
							intent.putExtra("title", item.getTitle());
							intent.putExtra("pubDate", item.getOnlinetime());
							intent.putExtra("heard_title",tzzx_title);
							intent.putExtra("heard",tzzx_title);
							System.out.println("tiaozhuan++++++++++++++++++"+ item.getNewsid()
									+ item.getTitle()+ item.getOnlinetime());
							startActivity(intent);
						} else {
							Intent intent = new Intent();
							String linkUrl =item.getUrl();
							intent.setClass(InvestmentFragment.this,ActivityFragment_WebView.class);
							intent.putExtra("heard",tzzx_title);
							intent.putExtra("activityfragmentwebview_url",linkUrl);
							startActivity(intent);
						}
					}
					
					
				} else {
					// A null open state, from a failed or unfinished request, only shows this
					// toast.
					Toast.makeText(InvestmentFragment.this, "兑换失败，请重试！",Toast.LENGTH_LONG).show();
				}

			} else{
				// Not-logged-in path; same login prompt as the row click.
				System.out.println("登录提示");
				final AlertDialog zidongbofangDialog = new AlertDialog.Builder(InvestmentFragment.this).create();
				zidongbofangDialog.show();
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
				zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);// 设置布局大小
				zidongbofangDialog.getWindow().setContentView(
						R.layout.dialog_layout_failure);

				TextView outtv = (TextView) zidongbofangDialog.getWindow()
						.findViewById(R.id.failure_dialog);
				outtv.setText("请您先登录！");
				zidongbofangDialog
						.getWindow()
						.findViewById(R.id.tv_alterdialog_buy_1)
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								Intent intent = new Intent();
								intent.putExtra("formpage",
										"InvestmentFragment");
								intent.setClass(InvestmentFragment.this,
										LoginActivity.class);
								startActivity(intent);
								zidongbofangDialog.dismiss();
							}
						});
				zidongbofangDialog
						.getWindow()
						.findViewById(R.id.tv_alterdialog_close)
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								zidongbofangDialog.dismiss();
							}
						});

			}
			
		}
	}

	/**
	 * 
	 * 投资专项列表获取并显示
	 * 
	 */
	private class listViewAsynctask extends AsyncTask<String, Void, ArrayList<TouzizhuanxiangMode>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before the fetch, so the dialog is visible while the network
			// call runs.
			startProgressDialog();
		}
		@Override
		protected ArrayList<TouzizhuanxiangMode> doInBackground(String... params) {
			System.out.println("params[0]====="+params[0]);
			try {
				// Exceptions from fetching or parsing become a null result, which onPostExecute
				// reports as a timeout.
				touzizhuanxiang = Json.getTouzizhuanxiangJSONArray(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return touzizhuanxiang;
		}

		@Override
		protected void onPostExecute(ArrayList<TouzizhuanxiangMode> re) {
			// An empty list skips the update and the toast, leaving the current rows in place.
			if (re != null && !re.isEmpty()) {
				
				// Must come before remove(0): the list task's first item feeds the header whenever
				// the header copy is null.
				addImageView();
				// The first item is dropped from the rows because it is shown in the header; a
				// 5-item page gives 4 rows.
				re.remove(0);
				System.out.println("re==" + re);
				ListviewType = false;
				listViewAdapter.addData(re, ListviewType);
				listViewAdapter.notifyDataSetChanged();
				
				SharedPreferences.Editor e = sp.edit();
				if (!re.isEmpty()) {
					// The page value is read after removal; a one-item page leaves the list empty,
					// so "page1" keeps its old value.
					e.putString("page1", re.get(0).getPage());
				}
				e.commit();
				
			}
			stopProgressDialog();
			// Only null counts as failure here; an empty page silently stops the dialog.
			if (re==null) {
				Toast.makeText(InvestmentFragment.this, "连接超时，请重试！",
						Toast.LENGTH_LONG).show();

			}
			super.onPostExecute(re);
		}

	}

	/**
	 * 
	 * 投资专项列表适配器
	 * 
	 */
	private class listViewAdapter extends BaseAdapter {
		/**
		 * Also read from outside the adapter by the row click; it is never null because the
		 * constructor creates it.
		 */
		ArrayList<TouzizhuanxiangMode> list = null;

		private Context mContext;
		// 一次加载的数据
		private int mCount;

		/**
		 * The ImageLoader gets the activity context and is kept for every getView call.
		 */
		public listViewAdapter(int count, Context context) {
			mCount = count;
			mContext = context;
			mImageLoader = new ImageLoader(context);
			list = new ArrayList<TouzizhuanxiangMode>();
		}

		private boolean mBusy = false;
		private ImageLoader mImageLoader;

		public void setFlagBusy(boolean busy) {
			this.mBusy = busy;
		}

		public ArrayList<TouzizhuanxiangMode> get_list() {
			return list;
		}

		/**
		 * Replace mode clears first, so a refresh of 10 rows over 10 old rows leaves 10, while
		 * append mode would leave 20.
		 */
		public void addData(ArrayList<TouzizhuanxiangMode> re,
				boolean ListviewType) {
			if (ListviewType) {
				list.addAll(re);
			} else {
				list.clear();
				list.addAll(re);
			}

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the list position, which the row click relies on to index list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 声明ViewHolder对象
			ViewHolder holder;
			// 如果convertView（缓存视图）为空，按照正常方式处理，
			// 否则利用convertView中的ViewHolder对象
			if (convertView == null) {
				// 创建ViewHolder对象
				holder = new ViewHolder();
				// 加载布局文件，将控件对象赋值于convertView中
				convertView = LayoutInflater.from(InvestmentFragment.this)
						.inflate(R.layout.list_item, parent, false);
				// 通过findViewById找到对应的控件
				holder.image = (ImageView) convertView
						.findViewById(R.id.img_exclusive_news_list_item);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title_exclusive_news_list_item);
				holder.tv_info = (TextView) convertView
						.findViewById(R.id.tv_info__exclusive_news_list_item);
				holder.tv_date = (TextView) convertView
						.findViewById(R.id.infor_item_tv_time);
				// 将实例化完成的ViewHolder存储到convertView的Tag中
				convertView.setTag(holder);
			} else {
				// 直接获取Holder
				holder = (ViewHolder) convertView.getTag();
			}
			// Reads rows through the outer field, which refers to this same adapter.
			if (listViewAdapter.list != null) {
				holder.tv_title.setText(listViewAdapter.list.get(position)
						.getTitle());
				holder.tv_info.setText(listViewAdapter.list.get(position)
						.getContent());
				holder.tv_date.setText(listViewAdapter.list.get(position)
						.getOnlinetime());
				String urlpath = listViewAdapter.list.get(position)
						.getTitleimage();

				// Resets the image first so a recycled row does not show the previous row's
				// picture while its own loads.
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

	/**
	 * 
	 * 上啦加载更多异步任务
	 * 
	 */
	private class LoadmorelistViewAsynctask extends
			AsyncTask<String, Void, ArrayList<TouzizhuanxiangMode>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shares the single progress dialog with the other tasks.
			startProgressDialog();
		}

		@Override
		protected ArrayList<TouzizhuanxiangMode> doInBackground(
				String... params) {
			try {
				// Overwrites the shared touzizhuanxiang field with the next page.
				touzizhuanxiang = Json.getTouzizhuanxiangJSONArray(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return touzizhuanxiang;
		}

		@Override
		protected void onPostExecute(ArrayList<TouzizhuanxiangMode> re) {
			// Unlike the first page, the first item is kept, because the header comes from page 1
			// only.
			if (re != null && re.size() > 0) {
				System.out.println("re==" + re);
				ListviewType = true;
				listViewAdapter.addData(re, ListviewType);
				listViewAdapter.notifyDataSetChanged();
				listView.onLoadMoreComplete(false);

				SharedPreferences.Editor e = sp.edit();
				// Saves the page value carried by the new data so the next load-more request asks
				// for the one after.
				e.putString("page1", re.get(0).getPage());
				e.commit();

			} else if (re != null) {
				// An empty page means nothing is left: the list is told loading has finished and
				// the user sees "all loaded".
				listView.onLoadMoreComplete(true);
				Toast.makeText(InvestmentFragment.this, "已加载全部！",
						Toast.LENGTH_LONG).show();
				stopProgressDialog();
			}
			// Stops the dialog for every outcome, including the case that already stopped it
			// above.
			stopProgressDialog();
			// A failed fetch ends the load-more state without marking the list as complete, so
			// scrolling can try again.
			if (re==null) {
				listView.onLoadMoreComplete(false);
				Toast.makeText(InvestmentFragment.this, "连接超时，请重试！",
						Toast.LENGTH_LONG).show();

			}
			super.onPostExecute(re);
		}

	}

	/**
	 * 
	 * 顶部大图获取异步任务
	 * 
	 */
	private class getInternetImage extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			try {
				// A failure keeps the previous bitmap in the field, which is returned and, if not
				// null, shown again.
				imageBitmap = Json.returnBitMap(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return imageBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// The main thread already runs this method, but the bitmap still goes through message
			// 1 to the shared handler.
			if (result != null) {
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = imageBitmap;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Created while the activity is constructed, so it is bound to the main looper and its
	 * messages run on the UI thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Sent by the header thread; null means the header fetch failed and the banner stays
			// empty.
			case 0:
				if (headtouzizhuanxiang !=null) {
				addImageView();
				tv_title.setText(headtouzizhuanxiang.get(0).getTitle());
				}
				break;
			// Sent by the image task; shows the bitmap in the header image view.
			case 1:
				image.setImageBitmap(imageBitmap);
				break;
			}
		}
	};

	
	 /**
	  * Charges points for the section: it reads the server's XML reply and, on success, refreshes
	  * the open state and the stored score so later clicks see the purchase.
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
				
				// A null stream gives a null result, which onPostExecute shows as a failed
				// exchange.
				InputStream is = AnalyticalXMLByPull.getInputStremXml(params[0]);
				if (is != null) {
					// The reply is parsed as UTF-8 XML into a single status string.
					String result = AnalyticalXMLByPull.parseXMLFromLoginOrRegister(
							is, "utf-8");
					return result;
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				System.out.println("result="+result);
				stopProgressDialog();
				if (result != null) {
					// Only the reply "1" counts as success; any other string shows the failure
					// dialog.
					if (result.equals("1")) {
						String uid= sp.getString("uid", "");
						// Re-fetching the open state lets the next click see the new openval
						// instead of the purchase prompt.
						openidAsynctask = new gettzzxOpenidAsynctask();
						openidAsynctask.execute(new String[] { tzzx_gotoface + "?uid=" + uid + "&page=1" });

						// The score is fetched on a plain thread and committed to "totalscore",
						// which the next purchase check parses.
						new Thread(){
							public void run() {
								super.run();
								String score=LoginUtil.userjifenByGet(sp.getString("uid", ""));
								SharedPreferences.Editor ed=sp.edit();
								ed.putString("totalscore", score);
								ed.commit();
							};
						}.start();
						// The success dialog reuses the failure layout, so both its buttons only
						// dismiss it.
						final AlertDialog zidongbofangDialog = new AlertDialog.Builder(InvestmentFragment.this).create();
						zidongbofangDialog.show();
						zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
						zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);// 设置布局大小
						zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);

						TextView outtv=(TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
						outtv.setText("恭喜您，兑换成功！");
						zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												zidongbofangDialog.dismiss();
											}
										});
						zidongbofangDialog.getWindow().findViewById(
								R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										zidongbofangDialog.dismiss();
									}
								});
					}else{
						final AlertDialog zidongbofangDialog = new AlertDialog.Builder(InvestmentFragment.this).create();
						zidongbofangDialog.show();
						zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
						zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);// 设置布局大小
						zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);

						TextView outtv=(TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
						outtv.setText("兑换失败，请重试！");
						zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												zidongbofangDialog.dismiss();
											}
										});
						zidongbofangDialog.getWindow().findViewById(
								R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										zidongbofangDialog.dismiss();
									}
								});
					}
					}else{
						// Reached when the reply stream could not be read at all.
						final AlertDialog zidongbofangDialog = new AlertDialog.Builder(InvestmentFragment.this).create();
						zidongbofangDialog.show();
						zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
						zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);// 设置布局大小
						zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);

						TextView outtv=(TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
						outtv.setText("兑换失败，请重试！");
						zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												zidongbofangDialog.dismiss();
											}
										});
						zidongbofangDialog.getWindow().findViewById(
								R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										zidongbofangDialog.dismiss();
									}
								});
					}
				super.onPostExecute(result);
			}

		};
		
		
		/**
		 * 
		 * 获取投资专项的开通状态
		 * 
		 */
		private class gettzzxOpenidAsynctask extends AsyncTask<String, Void, ArrayList<TouzizhuanxiangMode>> {

		  @Override
		  protected ArrayList<TouzizhuanxiangMode> doInBackground(String... params) {
			  try {
					  // Written on the worker thread and read by click handlers on the main thread
					  // once the task returns.
					  opentouzizhuanxiang = Json.getTouzizhuanxiangJSONArray(params[0]);
				
				} catch (Exception e) {
					e.printStackTrace();
					// Clearing the field on failure makes the click handlers show the retry toast
					// instead of using stale data.
					opentouzizhuanxiang = null;
				}
			  
		   return opentouzizhuanxiang;
		  }
		  
		  

		}
}
