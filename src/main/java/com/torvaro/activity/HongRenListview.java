/*
 * Shows a ranked list of users loaded page by page from a remote ranking endpoint, and lets the
 * user open a profile, refresh, load more and follow or unfollow entries. onCreate binds views and
 * builds the adapter in find, starts the first-page task in setAdapter, then wires the listeners
 * in init. The "page" entry in shared preferences carries the next page number between tasks: the
 * first-page task sets it to "2", and the load-more task sends it and then stores the page
 * reported by its first returned item. Follow requests run on plain threads and post message 0 to
 * the handler, which shows a result dialog on the main thread using mGuanZhu_ID written by that
 * thread.
 */
package com.torvaro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.cache.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.jiexi.Json;
import com.torvaro.listView.MyListView;
import com.torvaro.model.GuanZhu_ID;
import com.torvaro.model.HongrenListview;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.util.ArrayList;

/**
 * 红人列表
 */
public class HongRenListview extends Activity {
	private MyListView hongren_listview;
	private ArrayList<HongrenListview> hongrenlist;
	private ArrayList<HongrenListview> hongrenlist2;
	private GuanZhuHongRenAsynctask asyncTask;
	private NewLoadAsyncTask asyncTask2;
	/**
	 * Passed to addData as the append flag: false replaces the rows (first page, refresh), true
	 * appends them (load more).
	 */
	private boolean ListviewType=false;
	private GuanZhuHongRenListView adapter;
	private SharedPreferences sharedPreferences = null;
	private TextView hongren_head_title;
	private TextView hongren_head_tiaoguo;
	private RelativeLayout guanzhu_all;
	private Boolean guanzhutype=false;
	/**
	 * Written by the follow threads and read by the handler when it builds the result dialog.
	 */
	private ArrayList<GuanZhu_ID> mGuanZhu_ID;
	private ImageView web_imageView3;
	private TextView outtv;
	/**
	 * Created lazily and set back to null on stop, so each start after a stop builds a new dialog.
	 */
	private CustomProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 跳转过来的时候，去除头部标题
		this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.hongrenlistview);
		// The same preferences file supplies the uid sent with every request and stores the "page"
		// counter used by load more.
		sharedPreferences = getSharedPreferences("saveUserNamePwd",
				MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean("dajiaguanzhudehongren", false);
		edit.commit();
		// Order matters: find creates the adapter and looks up the list view, and setAdapter and
		// init both use them.
		find();
		setAdapter();
		init();
	}
	/**
	 * Both tasks call this, so if they overlap they share one dialog, and the first task to finish
	 * dismisses it for both.
	 */
	private void startProgressDialog(){
		if (progressDialog == null){
			progressDialog = CustomProgressDialog.createDialog(this);	
		}
		progressDialog.show();
	}
	
	private void stopProgressDialog(){
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	/**
	 * 
	 * find:(找到控件ID). <br/>
	 */
	private void find() {
		// 接收获取到的数据
			Intent intent = getIntent();
			hongren_head_title = (TextView) findViewById(R.id.hongren_head_title);
			guanzhu_all = (RelativeLayout) findViewById(R.id.guanzhu_all);
			guanzhu_all.setVisibility(View.GONE);
			web_imageView3 = (ImageView) findViewById(R.id.web_imageView3);
			hongren_head_tiaoguo = (TextView) findViewById(R.id.hongren_head_tiaoguo);
			hongren_listview = (MyListView) this
					.findViewById(R.id.hongren_listview);
			// The caller supplies the title in the "head" extra.
			hongren_head_title.setText(intent.getStringExtra("head"));
			adapter = new GuanZhuHongRenListView(500, HongRenListview.this);
			// The "paiming_num" extra must be present, because equals is called on it here and
			// again in getView; the value "1" also turns on the rank number badges in each row.
			if(intent.getStringExtra("paiming_num").equals("1")){
				hongren_head_tiaoguo.setVisibility(View.VISIBLE);
			}else{
				hongren_head_tiaoguo.setVisibility(View.INVISIBLE);
			}
	}

	/**
	 * 加载listview内容
	 */
	private void setAdapter() {
		// 解析数据
		asyncTask = new GuanZhuHongRenAsynctask();
		// The first page is requested with the stored uid, or an empty uid if none is stored; the
		// rows arrive later in onPostExecute.
		asyncTask.execute("http://api.finance-weekly.example/interface_android/licai/lc_pop_rank.php?"
				+ "uid="
				+ sharedPreferences
						.getString("uid","")
				+ "&page=1");
		// The adapter is attached while still empty; the task fills it when it finishes.
		hongren_listview.setAdapter(adapter);

	}

	/**
	 * init:(设置监听). <br/>
	 */
	private void init() {
		//返回
		web_imageView3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//列表内容点击事件
		hongren_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int position, long arg3) {
						// 获得要启动的Activity
						Intent intent = new Intent();
						// arg3 is the row id, which getItemId sets to the adapter position, so it
						// indexes alist directly.
						intent.putExtra("ta_uid", adapter.alist.get((int)arg3).getHongrenuid());
						intent.setClass(HongRenListview.this, LiCai_Ta.class);
						startActivity(intent);
					}
				});
		// 刷新，加载数据
		hongren_listview
				.setonRefreshListener(new MyListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// 刷新数据
						asyncTask = new GuanZhuHongRenAsynctask();
						asyncTask
								.execute("http://api.finance-weekly.example/interface_android/licai/lc_pop_rank.php?"
										+ "uid="
										+ sharedPreferences
												.getString("uid","")
										+ "&page=1");
						hongren_listview.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						// 更新完数据后调用onRefreshComplete();
						hongren_listview.onRefreshComplete();
					}
				});
		// 加载更多
		hongren_listview.setOnLoadMoreListener(new MyListView.IOnLoadMoreListener() {
			@Override
			public void OnLoadMore() {
				// The page sent is the stored counter, which is empty if no first page has loaded
				// yet.
				asyncTask2 = new NewLoadAsyncTask();
				asyncTask2.execute("http://api.finance-weekly.example/interface_android/licai/lc_pop_rank.php?"
						+ "uid="
						+ sharedPreferences
								.getString("uid","")
						+ "&page="
						+ sharedPreferences.getString("page",""));
				adapter.notifyDataSetChanged();
			}
		});
		
		//跳过按钮
		hongren_head_tiaoguo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skip opens MainActivity and tells it through "frompage" which screen to start
				// from.
				Intent intent=new Intent(HongRenListview.this,MainActivity.class);
				intent.putExtra("frompage", "LiCai");
				startActivity(intent);
			}
		});
		
		//关注所有
		guanzhu_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Follow-all joins every row's uid with a trailing comma; for example uids 7 and 9
				// give "7,9,". The request is sent with type 1.
				new Thread(){
					@Override
					public void run() {
						String guanzhu_id="";
						for (int i = 0; i < adapter.alist.size(); i++) {
							guanzhu_id=guanzhu_id+adapter.alist.get(i).getHongrenuid()+",";
						}
						try {
							System.out.println("http://api.finance-weekly.example/interface_android/licai/update_user_attention.php?"+"uid="+sharedPreferences.getString("uid","")+"&toid="+guanzhu_id+"&type=1");
							mGuanZhu_ID = Json
									.getGuanZhu_Black_JSONObject("http://api.finance-weekly.example/interface_android/licai/update_user_attention.php?"+"uid="+sharedPreferences.getString("uid","")+"&toid="+guanzhu_id+"&type=1");
							// The dialog is shown only when the first returned entry has the value
							// "0".
							if(mGuanZhu_ID!=null&&mGuanZhu_ID.get(0).guanzhu_black_value.equals("0")){
								Message msg = handler.obtainMessage();
								msg.what=0;
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		});
	}

	/**
	 * 解析第一页
	 */
	private class GuanZhuHongRenAsynctask extends
			AsyncTask<String, Void, ArrayList<HongrenListview>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}
		@Override
		protected ArrayList<HongrenListview> doInBackground(String... params) {
			try {
				// Any parsing or network exception is turned into null, which onPostExecute
				// reports as a timeout.
				hongrenlist = Json.getRenQiPaiHangJSONObject(params[0]);
				System.out.println("hongrenlist=="+hongrenlist);
			} catch (Exception e) {
				e.printStackTrace();
				hongrenlist = null;
			}
			return hongrenlist;
		}
		@Override
		protected void onPostExecute(ArrayList<HongrenListview> result) {
			System.out.println("~~~~~~~~~~~~~~result=="+result);
			// A non-null result replaces the list, and the next load more is pointed at page 2.
			if(result!=null){
				ListviewType=false;
				adapter.addData(result, ListviewType);
				adapter.notifyDataSetChanged();
				sharedPreferences.edit().putString("page", "2").commit();
			}
			stopProgressDialog();
			// The progress dialog is dismissed in every case; only a null result shows the timeout
			// toast.
			if (result==null) {
				System.out.println("解析空不刷新");
				Toast toast = Toast.makeText(HongRenListview.this,
						"连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG);
				toast.show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 红人列表适配器
	 */
	private class GuanZhuHongRenListView extends BaseAdapter {
		private int mCount;
		private Context mContext;
		private ImageLoader mImageLoader;
		private boolean mBusy = false;
		ArrayList<HongrenListview> alist;

		public GuanZhuHongRenListView(int count, Context context) {
			this.mCount = count;
			this.mContext = context;
			this.mImageLoader = new ImageLoader(mContext);
			alist=new ArrayList<HongrenListview>();
		}

		/**
		 * 
		 * setFlagBusy:(设置是否在滚动). <br/>
		 * 
		 * @param isbusy
		 */
		private void setFlagBusy(boolean isbusy) {
			this.mBusy = isbusy;
		}
		
		public ArrayList<HongrenListview> get_list() {
			return alist;
		}

		// 添加数据
		public void addData(ArrayList<HongrenListview> result, boolean listtype) {
			
			// Append is used by load more and replace by the first page; for example, 10 rows plus
			// an appended 10 gives 20, while a replace with 10 gives 10.
			if (listtype==true) {
				//追加到列表末尾
				alist.addAll(result);
			} else {
				alist.clear();
				//清空后重新加载
				alist.addAll(result);
			}
		}

		@Override
		public int getCount() {
			return alist.size();
		}

		@Override
		public Object getItem(int position) {
			return alist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id equals the position, and the item click handler relies on that.
			return position;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Row views are recycled: the layout is inflated once, its child views are cached in a
			// ViewHolder tag and then reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(HongRenListview.this).inflate(
						R.layout.hongren_rank_item, null);
				holder.image2 = (ImageView) convertView
						.findViewById(R.id.hongren_rank_item_imageView2);
				holder.image4 = (ImageView) convertView
						.findViewById(R.id.hongren_rank_item_imageView4);
				holder.image5 = (ImageView) convertView
						.findViewById(R.id.hongren_rank_item_num);
				holder.image6 = (ImageView) convertView
						.findViewById(R.id.hongren_rank_item_huangguan);
				holder.tv_ql_1 = (TextView) convertView
						.findViewById(R.id.hongren_rank_item_textView1);
				holder.tv_ql_2 = (TextView) convertView
						.findViewById(R.id.hongren_rank_item_textView2);
				holder.tv_ql_3 = (TextView) convertView
						.findViewById(R.id.hongren_rank_item_textView3);
				holder.tv_ql_4 = (TextView) convertView
						.findViewById(R.id.hongren_rank_item_textView4);
				holder.tv_ql_5 = (TextView) convertView
						.findViewById(R.id.hongren_rank_item_textView5);
				holder.tv_ql_6 = (TextView) convertView
						.findViewById(R.id.hongren_rank_item_textView6);
				holder.tv_ql_7 = (TextView) convertView
						.findViewById(R.id.hongren_rank_item_textView7);
				holder.tv_8 = (TextView) convertView
						.findViewById(R.id.hongren_rank_item_linearlayout_text);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reads through the outer adapter field, which refers to this same adapter instance.
			if (adapter.alist!=null) {
				// 根据position获得相应数据
				holder.tv_ql_1.setText(adapter.alist.get(position).getHongrennickname());// 名字
				holder.tv_ql_2.setText(adapter.alist.get(position).getHongrenauthor_level_name());// 等级
				holder.tv_ql_3.setText("关注 "+adapter.alist.get(position).getHongrentonum());// 关注数
				holder.tv_ql_4.setText("人气  "+adapter.alist.get(position).getHongrentotlerednum());// 人气值
				holder.tv_ql_5.setText("订阅 "+adapter.alist.get(position).getHongrenfromnum());// 订阅量
				holder.tv_ql_6.setText(adapter.alist.get(position).getHongrenheart());
				// An attention value of "0" shows the hongren_rank_guanzhu icon; any other value
				// shows hongren_rank_yiguanzhu.
				if (adapter.alist.get(position).getHongrenattention().equals("0")) {
					holder.image4.setImageResource(R.drawable.hongren_rank_guanzhu);
					guanzhutype=false;
				}else{
					holder.image4.setImageResource(R.drawable.hongren_rank_yiguanzhu);
					guanzhutype=true;
				}
			// Because rows are recycled, every branch below sets the visibility of image5, image6
			// and tv_8, so state left over from a previous row never carries into this one.
			Intent intent = getIntent();
			if(intent.getStringExtra("paiming_num").equals("1")){
				holder.tv_8.setVisibility(View.VISIBLE);
			}else{
				holder.tv_8.setVisibility(View.INVISIBLE);
			}
					// The first three positions get a number badge and a crown: position 0 uses
					// num1 and huangguan, position 1 uses num2 and yinguan, position 2 uses num3
					// and hongguan. The text rank is hidden for these rows.
					if (position < 3) {
						if(intent.getStringExtra("paiming_num").equals("1")){
							holder.image5.setVisibility(View.VISIBLE);
						}else{
							holder.image5.setVisibility(View.INVISIBLE);
						}
						holder.image6.setVisibility(View.VISIBLE);
						holder.tv_8.setVisibility(View.GONE);
						if (position == 0) {
							holder.image5.setImageDrawable(getResources()
									.getDrawable(R.drawable.num1));
							holder.image6
									.setImageDrawable(getResources()
											.getDrawable(R.drawable.huangguan));
						} else if (position == 1) {
							holder.image5.setImageDrawable(getResources()
									.getDrawable(R.drawable.num2));
							holder.image6
									.setImageDrawable(getResources()
											.getDrawable(R.drawable.yinguan));
						} else if (position == 2) {
							holder.image5.setImageDrawable(getResources()
									.getDrawable(R.drawable.num3));
							holder.image6
									.setImageDrawable(getResources()
											.getDrawable(R.drawable.hongguan));
						}
					} else {
						// From the fourth row on, the rank is shown as text only when paiming_num
						// is "1".
						if(intent.getStringExtra("paiming_num").equals("1")){
							holder.image5.setVisibility(View.GONE);
							holder.image6.setVisibility(View.GONE);
							holder.tv_8.setVisibility(View.VISIBLE);
							holder.tv_8.setTextSize(15);
							holder.tv_8.setTextColor(getResources().getColor(R.color.black));
						}else{
							holder.image5.setVisibility(View.GONE);
							holder.image6.setVisibility(View.GONE);
							holder.tv_8.setVisibility(View.INVISIBLE);
						}
					}
					// position+1 is added before the string is appended, so position 3 shows "4"
					// and not "31".
					holder.tv_8.setText(position+1+"");
					String urlpath = adapter.alist.get(position).getHongrenicon();
					if (!mBusy) {
						System.out.println("000000000000000000000000");
						mImageLoader.DisplayImage(urlpath, holder.image2, false);
					} else {
						mImageLoader.DisplayImage(urlpath, holder.image2, false);
					}
			}else{
				System.out.println("连接超时请重试");
			}
			
			//关注、取消关注
			final int guanzhuid=position;
			holder.image4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new Thread(){
						@Override
						public void run() {
							String guanzhu_id=adapter.alist.get(guanzhuid).getHongrenuid();
							int type;
							// The request toggles the follow state: an attention value of "0"
							// sends type 1, and any other value sends type 2. The row itself is
							// not updated here; the dialog's confirm button reloads the list.
							if(adapter.alist.get(guanzhuid).getHongrenattention().equals("0")){
								System.out.println("22222222222");
								type=1;
							}else{
								System.out.println("1111111111111111");
								type=2;
							}
							try {
								System.out.println("http://api.finance-weekly.example/interface_android/licai/update_user_attention.php?"+"uid="+sharedPreferences.getString("uid","")+"&toid="+guanzhu_id+"&type="+type);
								mGuanZhu_ID = Json
										.getGuanZhu_Black_JSONObject("http://api.finance-weekly.example/interface_android/licai/update_user_attention.php?"+"uid="+sharedPreferences.getString("uid","")+"&toid="+guanzhu_id+"&type="+type);
								// Unlike follow-all, any non-empty response posts the dialog
								// message.
								if(mGuanZhu_ID!=null&&mGuanZhu_ID.size()>0){
									Message msg = handler.obtainMessage();
									msg.what=0;
									handler.sendMessage(msg);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.start();
				}
			});

			return convertView;
		}
	}
	/**
	 * The handler is created during field initialization on the main thread, so handleMessage runs
	 * there and can build dialogs from the follow threads' results.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// 关注时已返回，本页已关闭，不再弹框
				if (isFinishing()) {
					break;
				}
				final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
						HongRenListview.this).create();
				// show() runs before the window content is replaced, because AlertDialog installs
				// its own layout when it is first shown, and that would overwrite a view set
				// earlier.
				zidongbofangDialog.show();
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
				 //此处设置位置窗体大小
		         zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		        // 加载对话框布局文件
		        zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
		        outtv = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
		        // Shows the state text of the first entry returned by the latest follow request.
		        outtv.setText(mGuanZhu_ID.get(0).getGuanzhu_black_state());
		        zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new View.OnClickListener() {
				 @Override
					public void onClick(View view) {
						//请求数据
						asyncTask = new GuanZhuHongRenAsynctask();
						// Confirm reloads the list through the first-page task, without a page
						// parameter; its result replaces every row and resets the page counter to
						// "2".
						asyncTask.execute("http://api.finance-weekly.example/interface_android/licai/lc_pop_rank.php?"
								+ "uid="
								+ sharedPreferences
										.getString("uid","")
								);
								adapter.notifyDataSetChanged();
		        				zidongbofangDialog.dismiss();  
		      		}
		       		});
		         	
			     	 zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new View.OnClickListener() {//关闭对话框
						@Override
						public void onClick(View v) {
		        		 zidongbofangDialog.dismiss();
							}
						});
				break;

			default:
				break;
			}
		};
	};
	/**
	 * 下屏加载
	 */
	public class NewLoadAsyncTask extends
			AsyncTask<String, Void, ArrayList<HongrenListview>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}
		@Override
		protected ArrayList<HongrenListview> doInBackground(String... params) {
				try {
					System.out.println("imagePath==" + params[0]);
					// Uses its own list field, so it does not overwrite the first-page task's
					// hongrenlist.
					hongrenlist2 = Json.getRenQiPaiHangJSONObject(params[0]);
				} catch (Exception e) {
					e.printStackTrace();
					hongrenlist2 = null;
				}
				return hongrenlist2;
			}
		@Override
		protected void onPostExecute(ArrayList<HongrenListview> result) {
			
			// A non-empty page is appended, and the next page number is taken from the first
			// returned item.
			if(result!=null&&result.size()>0){
				System.out.println("result.size()=="+result.size());
				ListviewType=true;
				adapter.addData(result, ListviewType);
				adapter.notifyDataSetChanged();
				hongren_listview.onLoadMoreComplete(false);
				SharedPreferences.Editor edit = sharedPreferences.edit();
				edit.putString("page", result.get(0).getPage());
				edit.commit();
			} else if (result!=null) {
				hongren_listview.onLoadMoreComplete(true);
				Toast toast = Toast.makeText(HongRenListview.this,"已加载全部！", Toast.LENGTH_LONG);
				toast.show();
				stopProgressDialog();
				
			}
			stopProgressDialog();
			// A null result shows a timeout toast, and onLoadMoreComplete(false) lets the user try
			// loading more again.
			if (result==null) {
				Toast toast = Toast
						.makeText(HongRenListview.this, "连接超时，请重试！", Toast.LENGTH_LONG);
				toast.show();
				hongren_listview.onLoadMoreComplete(false);
			}
			sharedPreferences.getString("logtype", "");
			super.onPostExecute(result);
		}
	}
}
