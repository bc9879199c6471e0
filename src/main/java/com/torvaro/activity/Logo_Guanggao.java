package com.torvaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.solvavik.R;

import java.util.Timer;
import java.util.TimerTask;

import org.afinal.simplecache.ACache;

/**
 * Shows the ad image cached by the splash screen and moves on to MainActivity after three seconds
 * unless the user acts first. Tapping the image, when a link url is cached, cancels the timer and
 * opens the link in a web view with the stored uid; the skip button cancels the timer and goes
 * straight to MainActivity.
 */
public class Logo_Guanggao extends Activity {
	private ImageView logo_guanggao;
	private ImageView logo_guanggao_tiaoguo;
	private ACache mCache;
	private Timer timer;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.logo_guanggao);
	        
	        mCache = ACache.get(this);
	        
	        logo_guanggao=(ImageView) findViewById(R.id.logo_guanggao);
	        logo_guanggao_tiaoguo=(ImageView) findViewById(R.id.logo_guanggao_tiaoguo);
	        
			timer = new Timer();
			TimerTask task=new TimerTask()
			{
				@Override	
				public void run() {
						// Runs on the Timer thread after 3000 ms; taps on the image or skip cancel
						// it first.
						startActivity(new Intent(Logo_Guanggao.this,MainActivity.class));
		                finish();
		                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			      }
			};
			timer.schedule(task, 3000);
			
	        // Null when nothing was cached under this key, in which case the view shows no image.
	        Bitmap testBitmap = mCache.getAsBitmap("logo_guanggao_Bitmap");
	        logo_guanggao.setImageBitmap(testBitmap);
	        
	        logo_guanggao.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					// A null or empty cached url makes the tap do nothing and the timer keeps
					// running.
					if(mCache.getAsString("logo_guanggao_url")!=null&&!mCache.getAsString("logo_guanggao_url").equals("")){
						SharedPreferences  sp = getSharedPreferences("saveUserNamePwd", MODE_PRIVATE);//获取该app的SharedPreferences
						// uid is written by the login screen after a successful login and is empty
						// before one.
						String usernameresult = sp.getString("uid", "");
						Intent intent = new Intent();
						intent.setClass(Logo_Guanggao.this,ActivityFragment_WebView.class);
						intent.putExtra("activityfragmentwebview_url",mCache.getAsString("logo_guanggao_url"));
						intent.putExtra("heard", "活动");
						intent.putExtra("usernameresult", usernameresult);
						timer.cancel();
						startActivity(intent);
                  }
				}
	        	
	        });		
	        logo_guanggao_tiaoguo.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					timer.cancel();// 已跳过，计时器不再打开 MainActivity
					startActivity(new Intent(Logo_Guanggao.this,MainActivity.class));
	                finish();
				}
	        	
	        });	
	}

	@Override
	protected void onDestroy() {
		// Stops a pending jump from starting MainActivity after this screen is gone; cancelling an
		// already cancelled Timer has no effect.
		timer.cancel();
		super.onDestroy();
	}

}
