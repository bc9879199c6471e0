/*
 * Shows the user's own profile screen, reloading it each time the activity resumes, for the uid
 * saved in the "saveUserNamePwd" preferences. LiCai_Wo_Async shows a progress dialog, parses the
 * JSON off the main thread, and packs the first record into a Bundle sent to the handler. The
 * handler inflates the view stub once, binds views and click listeners through init(), dismisses
 * the dialog and fills the text fields. MyTask then downloads the avatar and crops it to a circle
 * with toRoundBitmap before showing it. A null parse result instead ends the dialog and shows a
 * retry toast.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.cache.ImageLoaderFirst;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.jiexi.Json;
import com.torvaro.model.LiCai_Wo_main;
import com.solvavik.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class LiCai_Wo extends Activity {
	private ImageLoaderFirst imageLoaderFirst;
	private MyTask myTask;
	private TextView licai_wo_textView1, licai_wo_textview2,
			licai_wo_textView3, licai_wo_wenzhangshu,licai_wo_shoucangshu,licai_wo_renqishu;
	private ImageView licai_wo_imageView1,licai_wo_goback_imageView3;

	private ArrayList<LiCai_Wo_main> licai_wo_list;

	private Bitmap mBitmap = null;
	private CustomProgressDialog progressDialog;
	private Context context;
	/**
	 * A fresh instance is made on every resume because an AsyncTask can be executed only once.
	 */
	private LiCai_Wo_Async mLiCai_Wo_Async;
	private String icon_url = null;
	private ViewStub viewStub;
	/**
	 * Holds "1" until the view stub has been inflated, then "2", so the stub's layout is added a
	 * single time even though data loads on every resume.
	 */
	private String state = "1";
	private TextView dengjiguize;
	private SharedPreferences sharedPreferences = null;
	private RelativeLayout licai_wo_wodedingyue,licai_wo_fabu,licai_wo_jinbirenwu,licai_wo_yuedurili;

	/**
	 * Created on the main thread, so messages sent here run on the UI thread where views may be
	 * touched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Bundle bundle = msg.getData();
				// the stub is inflated only on the first result
				if(state.equals("1")){
					viewStub.inflate();
					state = "2";
				}
				// Runs after every result, not just the first, so views are looked up again and
				// their listeners replaced each time.
				init();
				stopProgressDialog();
				if (bundle != null) {
					licai_wo_textView1.setText(bundle
							.getString("LiCai_Wo_nickname"));
					licai_wo_textview2.setText(bundle
							.getString("LiCai_Wo_author_level_name"));
					licai_wo_textView3.setText(bundle.getString("LiCai_Wo_heart"));
					// Only six of the fourteen keys packed in onPostExecute are read here; the
					// rest travel in the Bundle unused.
					licai_wo_renqishu.setText("人 气 "+ bundle.getString("LiCai_Wo_visitednum"));
					licai_wo_wenzhangshu.setText("文章数 "+ bundle.getString("LiCai_Wo_articlenum"));
					licai_wo_shoucangshu.setText("关 注 "+ bundle.getString("LiCai_Wo_tonum"));
				
				}
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test_licaiwo_buju);
		viewStub = (ViewStub) findViewById(R.id.viewstub);
		sharedPreferences = getSharedPreferences("saveUserNamePwd",
				MODE_PRIVATE);
	}

	protected void onResume() {
        mLiCai_Wo_Async = new LiCai_Wo_Async();
        // When no uid is stored, the empty default is sent, so the query ends in
        // "uid=&action=info".
        mLiCai_Wo_Async.execute("http://www.api.example/interface_android/licai/my_info.php?uid="+sharedPreferences.getString("uid", "")+"&action=info");
		super.onResume();
	}

	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Dropping the reference makes the next startProgressDialog build a new dialog rather
			// than reshow a dismissed one.
			progressDialog = null;
		}
	}

	/**
	 * The views found here live inside the layout the view stub inflates, so this must run after
	 * inflate(); otherwise the lookups find nothing.
	 */
	private void init() {
		dengjiguize = (TextView) findViewById(R.id.dengjiguize);
		dengjiguize.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(LiCai_Wo.this, DengjiGuihua.class);
						startActivity(intent);
						overridePendingTransition(R.anim.push_to_left,
								R.anim.push_to_right_close);
					}
				});
		licai_wo_textView1 = (TextView) findViewById(R.id.licai_wo_textView1);
		licai_wo_textview2 = (TextView) findViewById(R.id.licai_wo_textview2);
		licai_wo_textView3 = (TextView) findViewById(R.id.licai_wo_textView3);
		licai_wo_wenzhangshu = (TextView) findViewById(R.id.licai_wo_wenzhangshu);
		licai_wo_shoucangshu = (TextView) findViewById(R.id.licai_wo_shoucangshu);
		licai_wo_renqishu = (TextView) findViewById(R.id.licai_wo_renqishu);
		licai_wo_wodedingyue = (RelativeLayout) findViewById(R.id.licai_wo_wodedingyue);
		licai_wo_fabu = (RelativeLayout) findViewById(R.id.licai_wo_fabu);
		licai_wo_jinbirenwu = (RelativeLayout) findViewById(R.id.licai_wo_jinbirenwu);
		licai_wo_yuedurili = (RelativeLayout) findViewById(R.id.licai_wo_yuedurili);
		licai_wo_goback_imageView3 = (ImageView) findViewById(R.id.licai_wo_goback_imageView3);
		licai_wo_goback_imageView3.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		licai_wo_wodedingyue.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LiCai_Wo.this,LiCai_Wo_GuanLiDingYue.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_to_left,
						R.anim.push_to_right_close);
			}
			
		});
		licai_wo_fabu.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				System.out.println("11111111");
				Intent intent = new Intent(LiCai_Wo.this,Wo_FaBu_Article.class);
				startActivity(intent);
			}
			
		});
		licai_wo_jinbirenwu.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				System.out.println("11111111");
				Intent intent = new Intent(LiCai_Wo.this,LiCai_Wo_HongBiRwnWu.class);
				startActivity(intent);
			}
			
		});
		licai_wo_imageView1 = (ImageView) findViewById(R.id.licai_wo_imageView1);
		licai_wo_textView3.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				System.out.println("11111111");
				Intent intent = new Intent(LiCai_Wo.this,LiCai_Wo_SettingActivity.class);
				startActivity(intent);
			}
			
		});
		licai_wo_imageView1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				System.out.println("11111111");
				Intent intent = new Intent(LiCai_Wo.this,LiCai_Wo_SettingActivity.class);
				startActivity(intent);
			}
			
		});
	}

	public void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	private class LiCai_Wo_Async extends
			AsyncTask<String, Void, ArrayList<LiCai_Wo_main>> {

		/**
		 * Runs on the UI thread before the background work, so the dialog is visible while the
		 * request runs.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		protected ArrayList<LiCai_Wo_main> doInBackground(String... params) {

			try {
				// Any exception from fetching or parsing leaves the list null, which onPostExecute
				// treats as a failed connection.
				licai_wo_list = Json.get_LiCai_Wo_JSONObject(params[0]); // 访问json数据函数
				System.out.println("hongrenlist==" + licai_wo_list);
			} catch (Exception e) {
				e.printStackTrace();
				licai_wo_list = null;
			}
			return licai_wo_list;
		}

		protected void onPostExecute(ArrayList<LiCai_Wo_main> result) {
			System.out.println("~~~~~~~~~~~~~~result==" + result);
			// Only the first element of the list is read; it supplies every value sent to the
			// handler and the avatar URL.
			if (result != null) {
				Message message = new Message();
				Bundle b = new Bundle();
				icon_url = result.get(0).getLiCai_Wo_icon();
				b.putString("LiCai_Wo_uid", result.get(0).getLiCai_Wo_uid());// uid
				b.putString("LiCai_Wo_heart", result.get(0).getLiCai_Wo_heart());// 红心
				b.putString("LiCai_Wo_icon", result.get(0).getLiCai_Wo_icon());// 头像
				b.putString("LiCai_Wo_visitednum", result.get(0)
						.getLiCai_Wo_visitednum());// 人气
				b.putString("LiCai_Wo_articlenum", result.get(0)
						.getLiCai_Wo_articlenum());// 文章数
				b.putString("LiCai_Wo_fromnum", result.get(0).getLiCai_Wo_fromnum());// 粉丝数
				b.putString("LiCai_Wo_tonum", result.get(0).getLiCai_Wo_tonum());// 关注数
				b.putString("LiCai_Wo_author_introduction", result.get(0)
						.getLiCai_Wo_author_introduction());// 签名
				b.putString("LiCai_Wo_author_level", result.get(0)
						.getLiCai_Wo_author_level());// 等级
				b.putString("LiCai_Wo_author_level_name", result.get(0)
						.getLiCai_Wo_author_levelname());// 等级名称
				b.putString("LiCai_Wo_nickname", result.get(0)
						.getLiCai_Wo_nickname());// 昵称
				b.putString("LiCai_Wo_realname", result.get(0)
						.getLiCai_Wo_realname());// 真实姓名
				b.putString("LiCai_Wo_id_card", result.get(0)
						.getLiCai_Wo_id_card());// 身份证
				b.putString("LiCai_Wo_hb", result.get(0).getLiCai_Wo_hb());// 洪币可调余额
				message.setData(b);
				message.what = 1;
				// The message is queued before the avatar task starts, so the handler's init() has
				// already bound licai_wo_imageView1 when the image arrives.
				handler.sendMessage(message);
				myTask = new MyTask();
				myTask.execute(result.get(0).getLiCai_Wo_icon());
			} else if (result == null) {
				// On failure the screen keeps whatever it showed before, and the stub stays
				// uninflated if no load has ever succeeded.
				stopProgressDialog();
				Toast.makeText(LiCai_Wo.this, "连接超时，请重试！", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Returns null when the URL is malformed, the connection or read fails, or the stream does not
	 * decode to an image; a decoded image is returned already cropped to a circle.
	 */
	public Bitmap getHttpBitmap(String url) {
		URL myUrl = null;
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			myUrl = new URL(url);
			conn = (HttpURLConnection) myUrl.openConnection();
			// Waits at most 5000 ms to connect; no read timeout is set.
			conn.setConnectTimeout(5000);
			conn.connect();
			is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			if (bitmap != null) {
				bitmap = toRoundBitmap(bitmap);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}

	/**
	 * Cuts the largest centred square from the image and masks it to a circle, returning a new
	 * r-by-r bitmap where r is the shorter side.
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int r = 0;
		// 取最短边做边长
		if (width < height) {
			r = width;
		} else {
			r = height;
		}
		// 构建一个bitmap
		Bitmap backgroundBm = Bitmap.createBitmap(r, r,
				Config.ARGB_8888);
		// new一个Canvas，在backgroundBmp上画图
		Canvas canvas = new Canvas(backgroundBm);
		Paint p = new Paint();
		// 设置边缘光滑，去掉锯齿
		p.setAntiAlias(true);
		RectF rect = new RectF(0, 0, r, r);
		// 通过制定的rect画一个圆角矩形，当圆角X轴方向的半径等于Y轴方向的半径时，
		// 且都等于r/2时，画出来的圆角矩形就是圆形
		canvas.drawRoundRect(rect, r / 2, r / 2, p);
		// 设置当两个图形相交时的模式，SRC_IN为取SRC图形相交的部分，多余的将被去掉
		p.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		// canvas将bitmap画在backgroundBmp上
		int left = (width - r) / 2;
		int top = (height - r) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + r, top + r), rect, p);
		return backgroundBm;
	}

	class MyTask extends AsyncTask<String, String, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... arg0) {
			String url = arg0[0];
			// Runs getHttpBitmap off the main thread, since it does network I/O and the circle
			// crop.
			Bitmap bm = getHttpBitmap(url);
			return bm;
		}

		protected void onPostExecute(Bitmap result) {
			// A null result clears the avatar image rather than keeping the previous one.
			licai_wo_imageView1.setImageBitmap(result);
		}
	}
	public void onBackPressed() {
		// Closes the screen with finish() and applies none of the custom transition animations
		// used when opening other screens.
		finish();
	}
}
