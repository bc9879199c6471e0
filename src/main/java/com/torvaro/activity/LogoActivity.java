/*
 * Splash screen: shows an animated logo, starts an analytics session and fetches the start-screen
 * ad description in the background while a timer waits two seconds. The task stores the ad's
 * image, link and state in an ACache. When the timer fires it opens a guide web view if the
 * yindaotype preference is true or missing, else the ad screen if the cached state is "1", else
 * MainActivity. The ad screen reads the same cache keys.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;

import com.torvaro.jiexi.Json;
import com.torvaro.listView.GifView;
import com.torvaro.model.Logo_guanggao;
import com.solvavik.R;
import com.tencent.stat.StatService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.afinal.simplecache.ACache;

/**启动页*/
public class LogoActivity extends Activity {
	protected static final String TAG = null;
	private SharedPreferences sp;
	private GifView gif1;
	private NewAsyncTask mNewAsyncTask;
	private ACache mCache;
	private ArrayList<Logo_guanggao> Logo_Guanggao;
	private Context context;
	private Timer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);
		
		StatService.startStatService(this, "YOUR_MTA_APP_KEY", "1.6.2");
		mCache = ACache.get(this);
		//Gif动画 
		gif1 = (GifView) findViewById(R.id.gif_img_title);
		 gif1.setMovieResource(R.raw.hongkxian_logo);
		  
		// Same preferences file the login screen writes; only yindaotype is read here.
		sp = getSharedPreferences("saveUserNamePwd", MODE_PRIVATE);
		
		mNewAsyncTask=new NewAsyncTask();
		String newpath = "http://www.weekly-mag.example/interface_android/licai/start_ad.php";
		mNewAsyncTask.execute(newpath);
		
		timer = new Timer();
		TimerTask task1=new TimerTask()
		{
			@Override	
			public void run() {
				// Runs on the Timer's own thread after 2000 ms; if the fetch has not finished by
				// then, the state check sees only what the cache held before.
				if (sp.getBoolean("yindaotype",true)){
					Intent intent = new Intent();
					intent.setClass(LogoActivity.this, YDWebview.class);
					startActivity(intent);
					finish();
				}else
					// 广告图片跳转
					if (mCache.getAsString("logo_guanggao_state")!=null&&mCache.getAsString("logo_guanggao_state").equals("1")) {
						startActivity(new Intent(LogoActivity.this,Logo_Guanggao.class));
						finish();
					}else{
				startActivity(new Intent(LogoActivity.this,MainActivity.class));
                finish();
                }
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);// 淡出淡入动画效果
		      }
		};
		timer.schedule(task1, 2000);
	}

	@Override
	protected void onDestroy() {
		// Cancelling keeps a pending task from starting a screen after this one is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	
	// 首页广告图url转图片
	public Bitmap getHttpBitmap(String url) {
		URL imgUrl = null;
		Bitmap bitmap = null;
		try {
			imgUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imgUrl
					.openConnection();
			// Only connecting has a 5 s limit; a malformed URL or IO error is printed and null is
			// returned.
			conn.setConnectTimeout(5 * 1000);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}
	
	//头屏广告
    public class NewAsyncTask extends
	AsyncTask<String, Void, ArrayList<Logo_guanggao>> {
@Override
protected void onPreExecute() {
	super.onPreExecute();
}

@Override
protected ArrayList<Logo_guanggao> doInBackground(String... params) {
	try {
		Logo_Guanggao = Json
				.get_Logo_Guanggao_(params[0]);
		// The image is downloaded and cached here, ahead of the url and state that onPostExecute
		// stores.
		mCache.put("logo_guanggao_Bitmap",getHttpBitmap(Logo_Guanggao.get(0).getLogo_guanggao_imgurl()));// 首页广告图片Bitmap
	} catch (Exception e) {
		e.printStackTrace();
	}
	return Logo_Guanggao;
}

@Override
protected void onPostExecute(ArrayList<Logo_guanggao> result) {
	System.out.println("~~~~~~~~~~~~~~result==" + result);
	if (result != null) {
		System.out.println("result.get(0).getLogo_guanggao_state()=="+result.get(0).getLogo_guanggao_state());
		mCache.put("logo_guanggao_imageurl",result.get(0).getLogo_guanggao_imgurl());// 首页广告图片Url
		mCache.put("logo_guanggao_url",result.get(0).getLogo_guanggao_url());// 首页广告跳转url
		// A state of "1" makes the timer check open the ad screen.
		mCache.put("logo_guanggao_state",result.get(0).getLogo_guanggao_state());// 为1时显示首页广告
	} 
	super.onPostExecute(result);
}
}
}
