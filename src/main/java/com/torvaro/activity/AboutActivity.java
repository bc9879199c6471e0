/*
 * Shows the installed package's version name on a title-less screen, with a back image that closes
 * the activity.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvavik.R;

public class AboutActivity extends Activity implements View.OnClickListener{

	private TextView about_textView2;
	private ImageView img_back; 
	private String appVersion;
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_about);
	    
	    about_textView2=(TextView) findViewById(R.id.about_textView2);
	    	
        PackageManager manager = getPackageManager();
        
		try {
			// Flags of 0 suffice since only versionName is read; if the lookup throws, appVersion
			// stays null and that null is what gets passed to the text view.
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			appVersion = info.versionName; // 版本名
			System.out.println(appVersion);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		about_textView2.setText(appVersion);
		
		
	    img_back = (ImageView) findViewById(R.id.img_back_about);
		// Back handling lives in this anonymous listener; the activity's own onClick is not
		// attached to any view here.
		img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AboutActivity.this.finish();
			}
		});
	    
	  }

	@Override
	public void onClick(View arg0) {
		
	}

	

}
