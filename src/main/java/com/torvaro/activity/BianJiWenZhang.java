/*
 * Final step of publishing an article: it loads selectable tags into a grid and a reward ceiling
 * that sets up a seekbar, then posts the article to the server. Both loaders start in init, share
 * the single progress dialog and write the same bianji_tag field. Taps on grid cells toggle tags
 * into send_tag, and the seekbar keeps the chosen amount in numbers. The publish button sends
 * images from SharedPreferences, title and body from the launching intent, plus send_tag and
 * numbers, on a background thread. The result comes back through the Handler: what 0 shows a
 * result dialog, and what 1 shows a toast.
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.common.CustomProgressDialog;
import com.torvaro.jiexi.Json;
import com.torvaro.model.BianJiWenZhang_tag;
import com.torvaro.model.GuanZhu_ID;
import com.torvaro.util.Bimp;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/** 编辑文章 */
@SuppressLint({ "ResourceAsColor", "UseValueOf" })
public class BianJiWenZhang extends Activity {
	private CustomProgressDialog progressDialog = null;
	private BianJiWenZhang_Adapter mBianJiWenZhang_Adapter;
	private BianJiWenZhang_GridViewAsyncTask mBianJiWenZhang_GridViewAsyncTask;
	private BianJiWenZhang_HbAsyncTask mBianJiWenZhang_HbAsyncTask;
	// Result list shared by both AsyncTasks; each doInBackground overwrites it and returns it, so
	// a failed parse returns whatever the field already held.
	private ArrayList<BianJiWenZhang_tag> bianji_tag;

	private GridView licai_fawenzhang_Scrollgridview;
	// Selected tags, each followed by a comma; for example, selecting "A" then "B" gives "A,B,".
	// Sent as the tag form field.
	private String send_tag = "";
	private SharedPreferences sp;
	private boolean GridviewType = false;
	private Button licai_fawenzhang;
	private ImageView seekbar_background;
	private TextView bj_textView2;
	private RelativeLayout rl_seekbar;
	private TextView licai_fawenzhang_chakanguize;
	private ImageView licai_fabu_web_imageView3;
	private ArrayList<GuanZhu_ID> mGuanZhu_ID;
	private ImageView send_image;
	private TextView outtv;
	private Boolean gridview_state = false;
	private double fDensity;
	private SeekBar seekBar;
	private TextView num_tv;
	private DisplayMetrics displaysMetrics;
	private double width;
	// Reward amount picked on the seekbar; it starts at 0 and is sent as the hb field.
	private int numbers = 0;
	private int send_hb;
	// Grid positions currently selected; the adapter receives a copy of it after each tap.
	private ArrayList<Integer> item_chick = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_bianjiwenzhang);
		// The uid stored here is appended to every request URL, and the saved picture_url0..2
		// values are read when publishing.
		sp = getSharedPreferences("saveUserNamePwd", MODE_PRIVATE);
		init();

	}

	// Creates the dialog once and reuses it, so both loaders started in init show the same dialog.
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
	}

	// Nulls the field after dismissing, so the next start creates a fresh dialog; whichever loader
	// finishes first dismisses the shared one.
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 初始化布局 seekBar
	 */
	private void initView(int seekbar_max, int seekbar_b) {
		// Sets up the seekbar scale; seekbar_max is its range and seekbar_b is the number of steps
		// across the usable width.
		displaysMetrics = this.getResources().getDisplayMetrics();
		width = displaysMetrics.widthPixels;
		// Pixels per seekbar step: screen width minus 51dp, divided by the step count. For
		// example, a width of 1080 at density 3 gives 51dp = 153px, and with 10 steps
		// (1080-153)/10 = 92.7px per step.
		fDensity = (width - dip2px(BianJiWenZhang.this,51)) / seekbar_b;

		seekBar = (SeekBar) this.findViewById(R.id.sensor_sensitivity);
		num_tv = (TextView) this.findViewById(R.id.num_tv);
		seekBar.setMax(seekbar_max);
	}

	/**
	 * 初始化数据 seekBar
	 */
	private void initSeekBarProgress() {
		seekBar.setProgress(numbers);
		seekBar.setOnSeekBarChangeListener(mSeekChange);
		LinearLayout.LayoutParams paramsStrength = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Places the number label under the current step; with 92.7px per step, progress 4 gives a
		// margin of (int)370.8 = 370.
		paramsStrength.leftMargin = (int) (numbers * fDensity);
		num_tv.setLayoutParams(paramsStrength);
		num_tv.setText(numbers + "");
	}

	/**
	 * 屏幕适配
	 */

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	// Converts dp to pixels the same way; for example, 51dp at density 2.0 gives 102.5, which
	// truncates to 102.
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 初始化
	 */
	private void init() {
		licai_fawenzhang = (Button) findViewById(R.id.licai_fawenzhang);
		seekbar_background = (ImageView) findViewById(R.id.seekbar_background);
		bj_textView2 = (TextView) findViewById(R.id.bj_textView2);
		rl_seekbar = (RelativeLayout) findViewById(R.id.rl_seekbar);
		licai_fawenzhang_chakanguize = (TextView) findViewById(R.id.licai_fawenzhang_chakanguize);
		licai_fawenzhang_Scrollgridview = (GridView) findViewById(R.id.licai_fawenzhang_Scrollgridview);
		licai_fabu_web_imageView3 = (ImageView) findViewById(R.id.licai_fabu_web_imageView3);
		mBianJiWenZhang_Adapter = new BianJiWenZhang_Adapter(500,
				BianJiWenZhang.this);
		mBianJiWenZhang_GridViewAsyncTask = new BianJiWenZhang_GridViewAsyncTask();
		// Loads the tag list for the grid.
		mBianJiWenZhang_GridViewAsyncTask
				.execute("http://www.zine-portal.example/interface_android/licai/lc_add_article.php?uid="
						+ sp.getString("uid", "") + "&action=edit");
		mBianJiWenZhang_HbAsyncTask = new BianJiWenZhang_HbAsyncTask();
		// Loads the reward ceiling from the same URL, parsed by a different Json method.
		mBianJiWenZhang_HbAsyncTask
				.execute("http://www.zine-portal.example/interface_android/licai/lc_add_article.php?uid="
						+ sp.getString("uid", "") + "&action=edit");
		licai_fawenzhang_Scrollgridview
				.setAdapter(mBianJiWenZhang_Adapter);
		licai_fawenzhang_chakanguize.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent();
				intent.setClass(BianJiWenZhang.this, LiCai_HongBiGuiZe.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_to_left,
						R.anim.push_to_right_close);
			}
		});
		// Goes back to the article-writing screen and closes this one.
		licai_fabu_web_imageView3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent();
				intent.setClass(BianJiWenZhang.this, SendArticleActivity.class);
				startActivity(intent);
				finish();
			}
		});
		licai_fawenzhang_Scrollgridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// Boxing into Integer makes remove() delete by value; remove(int) would
						// remove by index and drop the wrong entry.
						if (item_chick.contains(new Integer(position))) {
							item_chick.remove(new Integer(position));
							// Deselecting removes the tag text plus its comma from send_tag; for
							// example, "A,B," becomes "B," when A is removed.
							if (send_tag.contains(mBianJiWenZhang_Adapter.alist
									.get(position).getWenzhang_tag()+",")) {
								send_tag = send_tag
										.replace(
												mBianJiWenZhang_Adapter.alist
														.get(position)
														.getWenzhang_tag()
														+ ",", "");
								System.out.println("send_tag==" + send_tag);
							}
							System.out.println("~~~~~!!!!!!!");
						} else {
							// Selecting appends the tag and a comma, keeping the comma-terminated
							// format.
							item_chick.add(new Integer(position));
							send_tag = send_tag
									+ mBianJiWenZhang_Adapter.alist
											.get(position).getWenzhang_tag()
									+ ",";
							System.out.println("~~~~~~~@@@@@@@@@@@send_tag==" + send_tag);

						}
						// Copies the selection into the adapter so getView can recolor the cells
						// on refresh.
						mBianJiWenZhang_Adapter.setSeclection(item_chick);
						mBianJiWenZhang_Adapter.notifyDataSetChanged();

					}
				});
		//发布 Button
		licai_fawenzhang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startProgressDialog();
				// Network work runs off the main thread; results reach the UI only through handler
				// messages.
				new Thread() {
					@Override
					public void run() {
						// Title and body come from the intent that started this activity; missing
						// extras are sent as null values.
						Intent intent = BianJiWenZhang.this.getIntent();
						try {
							//上传图片
							BasicNameValuePair img1 = new BasicNameValuePair(
									"img1", sp.getString("picture_url0", ""));
							BasicNameValuePair img2 = new BasicNameValuePair(
									"img2", sp.getString("picture_url1", ""));
							BasicNameValuePair img3 = new BasicNameValuePair(
									"img3", sp.getString("picture_url2", ""));
							//文章标题
							BasicNameValuePair content1 = new BasicNameValuePair(
									"title", intent.getStringExtra("licai_wenzhang_title"));
							System.out.println("标题==" + intent.getStringExtra("licai_wenzhang_title"));
							System.out.println("内容==" +intent.getStringExtra("licai_wenzhang_neirong"));
							System.out.println("分类==" +send_tag);
							System.out.println("红币数==" +numbers);
							
							//文章内容
							BasicNameValuePair content2 = new BasicNameValuePair(
									"content", intent.getStringExtra("licai_wenzhang_neirong"));
							//红币数
							BasicNameValuePair content3 = new BasicNameValuePair(
									"hb", numbers+"");
							//分类
							BasicNameValuePair content4 = new BasicNameValuePair(
									"tag", send_tag);

							// Form fields in this order: three image URLs, title, content, hb and
							// tag, encoded as UTF-8.
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							params.add(img1);
							params.add(img2);
							params.add(img3);
							params.add(content1);
							params.add(content2);
							params.add(content3);
							params.add(content4);
							HttpClient hc = new DefaultHttpClient();
							HttpPost post = new HttpPost(
									"http://www.zine-portal.example/interface_android/licai/lc_add_article.php?uid="
											+ sp.getString("uid", "")
											+ "&action=add");
							post.setEntity(new UrlEncodedFormEntity(params,
									HTTP.UTF_8));
							HttpResponse response = hc.execute(post);
							response.getEntity();
							System.out
									.println("response.getStatusLine().getStatusCode()=="
											+ response.getStatusLine()
													.getStatusCode());
							// Only a 200 response is parsed; any other status reports failure with
							// the default message.
							if (response.getStatusLine().getStatusCode() == 200) {
								String result = EntityUtils
										.toString(response.getEntity());
								System.out.println("result--==" + result);
								// 调用json已经写好的方法进行解析
								mGuanZhu_ID = Json
										.getSendArticle_Back_JSONObject(result);
								System.out.println("mGuanZhu_ID=="
										+ mGuanZhu_ID);

								// A non-"0" value in the first parsed entry counts as accepted and
								// goes to the dialog path; otherwise the server's state text
								// becomes the toast message.
								if (mGuanZhu_ID != null
										&& !mGuanZhu_ID.get(0).guanzhu_black_value
												.equals("0")) {
									// 解析出来数据后
									System.out.println("```````");
									Message msg = handler.obtainMessage();
									msg.what = 0;
									handler.sendMessage(msg);
								} else {
									handler.obtainMessage(1, mGuanZhu_ID.get(0).getGuanzhu_black_state()).sendToTarget();
								}
							} else {
								handler.sendEmptyMessage(1);
							}
						} catch (Exception e) {
							System.out.println("网络异常");
							stopProgressDialog();
							e.printStackTrace();
							// Any exception during the request or parse also ends in the what 1
							// toast.
							handler.sendEmptyMessage(1);
						}
					}
				}.start();

			}
		});
	}

	// handler更新UI的变量设置
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Publish answered: clears the saved image URLs so the next article starts without
			// them.
			case 0:
				// 保存的图片地址
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("picture_url0", "");
				editor.putString("picture_url1", "");
				editor.putString("picture_url2", "");
				editor.commit();
				stopProgressDialog();
				// 发布时已返回，本页已关闭，不再弹框
				if (isFinishing()) {
					break;
				}
				// 发布结果Dialog
				final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
						BianJiWenZhang.this).create();
				zidongbofangDialog.show();
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
				zidongbofangDialog.getWindow().setLayout(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				zidongbofangDialog.getWindow().setContentView(
						R.layout.sendwenzhangsuccess);

				outtv = (TextView) zidongbofangDialog.getWindow().findViewById(
						R.id.send_message);
				send_image = (ImageView) zidongbofangDialog.getWindow()
						.findViewById(R.id.send_image);

				// Value "1" shows the success image; any other non-"0" value shows the failure
				// image, with the server's message as text in both cases.
				if (mGuanZhu_ID.get(0).getGuanzhu_black_value().equals("1")) {
					send_image.setBackgroundResource(R.drawable.send_chenggong);
				} else {
					send_image.setBackgroundResource(R.drawable.send_shibai);
				}

				outtv.setText(mGuanZhu_ID.get(0).getGuanzhu_black_state());
				zidongbofangDialog.getWindow()
						.findViewById(R.id.send_tv_alterdialog_buy_1)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Confirming clears the saved draft and the shared selected-bitmap
								// state, then opens the published-articles screen.
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("wenzhang_title", "");
								editor.putString("wenzheng_neirong", "");
								editor.commit();
								Bimp.tempSelectBitmap.clear();
								Bimp.max=0;
								zidongbofangDialog.dismiss();
								Intent intent = new Intent(
										BianJiWenZhang.this,
										Wo_FaBu_Article.class);
								startActivity(intent);
								finish();
							}
						});
				break;
			// Publish failed: the draft, images and tags are kept, so the user can press publish
			// again.
			case 1:
				// 发布失败：提示原因，文章和图片都还在，可以再发
				stopProgressDialog();
				// Uses the server's reason when one was attached as obj, and the default network
				// message otherwise.
				Toast.makeText(BianJiWenZhang.this, msg.obj != null ? (String) msg.obj
						: "连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	// 发送文章GridView加载数据
	public class BianJiWenZhang_GridViewAsyncTask extends
			AsyncTask<String, Void, ArrayList<BianJiWenZhang_tag>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected ArrayList<BianJiWenZhang_tag> doInBackground(String... params) {
			try {
				// 调用json已经写好的方法进行解析
				bianji_tag = Json.getBianJiWenZhangJSONObject(params[0]);
				System.out.println("imagePath=="
						+ bianji_tag.get(0).getWenzhang_tag()
						+ bianji_tag.size());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return bianji_tag;
		}

		@Override
		protected void onPostExecute(ArrayList<BianJiWenZhang_tag> result) {
			System.out.println("~~~~~~~~~~~~~~result==" + result);
			if (result != null) {
				// 解析出来数据后
				GridviewType = false;
				mBianJiWenZhang_Adapter.addData((ArrayList<BianJiWenZhang_tag>) result,
						GridviewType);
				mBianJiWenZhang_Adapter.notifyDataSetChanged();
			}

			stopProgressDialog();
			// A null result shows the network-timeout toast and leaves the grid empty.
			if (result == null) {
				System.out.println("解析空不刷新");
				Toast.makeText(BianJiWenZhang.this,
						"连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}
	}


	// 加载可用红币数并设置 seekBar
	public class BianJiWenZhang_HbAsyncTask extends
			AsyncTask<String, Void, ArrayList<BianJiWenZhang_tag>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected ArrayList<BianJiWenZhang_tag> doInBackground(String... params) {
			try {
				// 调用json已经写好的方法进行解析
				bianji_tag = Json.getBianJiWenZhangHbJSONObject(params[0]);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return bianji_tag;
		}

		@Override
		protected void onPostExecute(ArrayList<BianJiWenZhang_tag> result) {
			System.out.println("~~~~~~~~~~~~~~result==" + result);
			if (result != null) {
				System.out.println("result.get(0).getWenzhang_num()=="+result.get(0).getWenzhang_num());
				// The first entry's num is the ceiling; "0" hides the seekbar and its label.
				if(result.get(0).getWenzhang_num().equals("0")){
					rl_seekbar.setVisibility(View.INVISIBLE);
					bj_textView2.setVisibility(View.INVISIBLE);
				}else{
					bj_textView2.setVisibility(View.VISIBLE);
					rl_seekbar.setVisibility(View.VISIBLE);
					// The ceiling is used both as the seekbar maximum and as the step count for
					// label placement, so each unit moves the label one step.
					initView(Integer.parseInt(result.get(0).getWenzhang_num()), Integer.parseInt(result.get(0).getWenzhang_num()));
					initSeekBarProgress();

					// Only ceilings of 3, 10 and 15 have a matching scale image; other values keep
					// the layout's background.
					if(result.get(0).getWenzhang_num().equals("3")){
						seekbar_background.setBackgroundResource(R.drawable.seekbar_3);
					}else if(result.get(0).getWenzhang_num().equals("10")){
						seekbar_background.setBackgroundResource(R.drawable.seekbar_10);
					}else if(result.get(0).getWenzhang_num().equals("15")){
						seekbar_background.setBackgroundResource(R.drawable.seekbar_15);
					}
				}
			}
			stopProgressDialog();
			if (result == null) {
				System.out.println("解析空不刷新");
				Toast.makeText(BianJiWenZhang.this,
						"连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 文章适配器
	 */
	public class BianJiWenZhang_Adapter extends BaseAdapter {

		private Context mContext;
		private int mCount;
		private boolean mBusy = false;
		ArrayList<BianJiWenZhang_tag> alist;

		public BianJiWenZhang_Adapter(int count, Context context) {
			mCount = count;
			mContext = context;
			alist = new ArrayList<BianJiWenZhang_tag>();
		}

		private void setFlagBusy(boolean busy) {
			mBusy = busy;
		}

		public ArrayList<BianJiWenZhang_tag> get_list() {
			return alist;
		}

		/**
		 * listtype true appends the result to alist; false replaces its contents.
		 */
		public void addData(ArrayList<BianJiWenZhang_tag> result, boolean listtype) {
			if (listtype) {
				alist.addAll(result);
			} else {
				alist.clear();
				alist.addAll(result);
			}
		}

		private ArrayList<Integer> clickTemp = new ArrayList<Integer>();

		/**
		 * Replaces clickTemp with a copy of the given positions, so later changes to the
		 * activity's list do not reach the adapter until the next call.
		 */
		public void setSeclection(ArrayList<Integer> position) {
			if (clickTemp == null) {
				clickTemp.addAll(position);
			} else {
				clickTemp.clear();
				clickTemp.addAll(position);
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a cell only when there is no recycled view, and caches its two child views
			// in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(BianJiWenZhang.this).inflate(
						R.layout.layout_bianjiwenzhang_item, null);

				holder.ql_ll_1 = (LinearLayout) convertView
						.findViewById(R.id.layout_bianjiwenzhang_item_ll);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.layout_bianjiwenzhang_item_textview);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (mBianJiWenZhang_Adapter.alist != null) {
				// The int position is boxed, so contains() matches by value against the stored
				// Integers.
				if (clickTemp.contains(position)) {
					// Selected cells get the red background with white text; the rest get the
					// white background with black text.
					holder.ql_ll_1
							.setBackgroundResource(R.drawable.wenzhangbianji_hongdi);
					holder.tv_title.setTextColor(holder.tv_title.getResources()
							.getColor(R.color.white)); // 设置字体颜色
					gridview_state = true;
				} else {
					holder.ql_ll_1
							.setBackgroundResource(R.drawable.wenzhangbianji_baidi);
					holder.tv_title.setTextColor(holder.tv_title.getResources()
							.getColor(R.color.black));
					gridview_state = false;
				}

				holder.tv_title.setText(mBianJiWenZhang_Adapter.alist.get(
						position).getWenzhang_tag().toString());

			} else {
				System.out.println("连接超时请重试");
			}
			return convertView;
		}

	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == 4) {
			Intent intent = new Intent();
			intent.setClass(this, SendArticleActivity.class);
			startActivity(intent);
			finish();
		}
		return true;
	}

	// Keeps numbers in step with the bar and moves the label to progress times fDensity pixels;
	// progress 2 at 92.7px per step gives a margin of 185.
	private SeekBar.OnSeekBarChangeListener mSeekChange = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			numbers = progress;
			LinearLayout.LayoutParams paramsStrength = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			paramsStrength.leftMargin = (int) (progress * fDensity);
			num_tv.setLayoutParams(paramsStrength);
			num_tv.setText(numbers + "");
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	};

}
