/*
 * Shows a purchase page in a WebView for the item idnumber passed in the intent. It uses the uid
 * from the "usernameresult" extra or, when that extra is absent, the uid saved in preferences.
 * Links followed inside the page stay in the same WebView. Whenever the activity stops, and also
 * when the back image is tapped, MyThread fetches the user's score through LoginUtil and saves it
 * as "totalscore" in the shared preferences.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvaro.httputil.LoginUtil;
import com.solvavik.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 购书页
 */
public class PayMoney extends Activity {
	private WebView webView;
	private ImageView pay_img_menu_invertment_frag;
	private SharedPreferences sp = null;
	private TextView paytitletextview;
	private Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rechargefragment_webview);
		
		//控件初始化
		webView = (WebView) findViewById(R.id.webview);
		pay_img_menu_invertment_frag = (ImageView) findViewById(R.id.pay_img_menu_invertment_frag);
		paytitletextview = (TextView) findViewById(R.id.pay_textView1);
		
		//接收传递过来的数据
		Intent intent = getIntent();
		String idnumber = intent.getStringExtra("aaidnumber");
		String paytitle = intent.getStringExtra("heard_title");
		String usernameresult = intent.getStringExtra("usernameresult");
		paytitletextview.setText(paytitle);
		
		sp=getSharedPreferences("saveUserNamePwd",Context.MODE_PRIVATE);
		//获取时间（只获取时间，未使用）
		gettemptime();
		
		//开启网页的Js支持
		webView.getSettings().setJavaScriptEnabled(true);
		
		//uid是否已传入，未传入时从sp中取
		if(usernameresult!=null){
			System.out.println("pay_url==正常http://www.magazine-site.example/android_getscore_into.php?action=pay_into&idnumber="+idnumber+"&uid="+usernameresult);
			webView.loadUrl("http://www.magazine-site.example/android_getscore_into.php?action=pay_into&idnumber="+idnumber+"&uid="+usernameresult);
		}else{
			System.out.println("pay_url==Uid没拿到http://www.magazine-site.example/android_getscore_into.php?action=pay_into&idnumber="+idnumber+"&uid="+usernameresult);
			webView.loadUrl("http://www.magazine-site.example/android_getscore_into.php?action=pay_into&idnumber="+idnumber+"&uid="+sp.getString("uid", ""));
		}
		//给网页对象添加一个WebViewClient
		webView.setWebViewClient(new HelloWebViewClient());
		
		//顶部导航返回键
		pay_img_menu_invertment_frag.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//打开一个统计用户积分的线程
				MyThread avt = new MyThread();
				// Finishing also leads to onStop, which starts a second MyThread, so leaving this
				// way refreshes the score twice.
				avt.start();
				//返回上个页面
				PayMoney.this.finish();
			}
		});
	}

	/**
	 * 页面不可见时执行，重新统计用户积分
	 */
	protected void onStop() {
		super.onStop();
		System.out.println("DTOP=====================");
		// onStop also runs when another screen covers this one, so the score is refreshed whenever
		// the page leaves view, not only on exit.
		MyThread avt = new MyThread();
		avt.start();
	}
	
	/**
	 * 获取当前时间，精确到秒
	 */
	private static long gettemptime(){
		//设置时间格式
		SimpleDateFormat df =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
		//取出系统当前时间
		String datetime=df.format(new Date());//new Date()为获取当前系统时间
		//将时间格式化，以便转换为秒
		Date date =new Date();
		try {
			// Formatting then parsing drops the milliseconds: 12:00:00.750 becomes 12:00:00.000.
			// If parsing fails, date keeps the unrounded current time.
			date=df.parse(datetime);
		} catch (ParseException e2) {
			e2.printStackTrace();
		}
		return  date.getTime();
		
	}
	
	/**
	 * 继承WebViewClient,重写shouldOverrideUrlLoading方法
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			//使用当前webview处理跳转
			view.loadUrl(url);
			//true表示事件处理完成
			return true;
		}
	}

	/**
	 * 统计当前用户积分线程
	 */
	public class MyThread extends Thread {
	        @Override
	        public void run() {
	        		sp=getSharedPreferences("saveUserNamePwd",Context.MODE_PRIVATE);
	        		// With no saved uid, the score request is made with "".
	        		String pay_uid = sp.getString("uid",	"");
	        		String score = LoginUtil.userjifenByGet(pay_uid);
	        		//把积分保存到sp里面去
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("totalscore", score);
					// commit() blocks until the value is written, which does not stall the UI
					// because this runs on its own thread.
					editor.commit();
					
	        }
	  
	}
}
