/*
 * Opens a page whose URL comes from the starting Intent inside a WebView, with the title text also
 * taken from the Intent. When the shared login flag says the user is logged in, the stored uid
 * from preferences is appended as a query parameter, and links ending in .apk are handed to an
 * outside viewer instead of loading in place.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvaro.MagezineApplication;
import com.solvavik.R;

public class ActivityFragment_WebView extends Activity {
	private WebView webView;
	private ImageView pay_img_menu_invertment_frag;
	private TextView pay_textView1;
	private WebSettings settings; 
	private SharedPreferences sp ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
	    	setContentView(R.layout.rechargefragment_webview);
	    	// A missing uid reads as an empty string, which would then be appended as uid= with no
	    	// value.
	    	sp = getSharedPreferences("saveUserNamePwd", MODE_PRIVATE);
			String uid = sp.getString("uid", "");
			webView = (WebView) findViewById(R.id.webview);
			pay_img_menu_invertment_frag = (ImageView) findViewById(R.id.pay_img_menu_invertment_frag);
	    	pay_textView1 = (TextView) findViewById(R.id.pay_textView1);
	    	
			Intent intent = getIntent();
			 String usernameresult = intent.getStringExtra("usernameresult");
	     	String activityfragmentwebview_url = intent
					.getStringExtra("activityfragmentwebview_url");
	     	String heard = intent.getStringExtra("heard");
	     	pay_textView1.setText(heard);
		     
			 // 支持javascript	
			settings = webView.getSettings(); 
			
			// JavaScript on, wide viewport with overview mode so pages fit the screen width, plus
			// built-in zoom controls.
			settings.setJavaScriptEnabled(true); 
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			settings.setBuiltInZoomControls(true);
	

			webView.setWebViewClient(new  MyWebViewClient()); 
	        
			System.out.println("usernameresult=="+uid);
			// For example, URL page with uid 42 loads page?uid=42; any loginType other than
			// yidenglu loads the URL unchanged.
			if (MagezineApplication.loginType.equals("yidenglu")) {
				
				webView.loadUrl(activityfragmentwebview_url+"?uid="+sp.getString("uid", ""));
				System.out.println("执行有uid");
			}else {
			
				webView.loadUrl(activityfragmentwebview_url);
				System.out.println("执行无uid");
			}
			
			

     	

		System.out.println("url==" + activityfragmentwebview_url+"?uid="+usernameresult);
		pay_img_menu_invertment_frag.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// goBack is followed straight by finish, so the button always closes the activity
				// rather than stepping through page history.
				webView.goBack();
				
			    finish();
				
			}
		});
	}
	private class  MyWebViewClient  extends  WebViewClient{

		@Override
		public     boolean     shouldOverrideUrlLoading(WebView view, String url) {
			 boolean     result  =      false;
               // Returning true stops the WebView from loading the .apk itself; false lets every
               // other URL load in place.
               if (url.endsWith( ".apk" )) {
                    Uri     uri  =  Uri. parse( url);
                    Intent intent=new Intent( Intent.ACTION_VIEW, uri);
                   startActivity(intent);
                    result  =      true;
              }
			return result;
		}
		
		
	}
	
}
