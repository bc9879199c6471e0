/*
 * Exposes one method to WebView JavaScript that leaves the hosting activity. It reads the cached
 * logo_guanggao_state string and opens Logo_Guanggao when the value equals "1", otherwise
 * MainActivity. It then finishes the activity passed to the constructor.
 */
package com.torvaro.listView;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.torvaro.activity.Logo_Guanggao;
import com.torvaro.activity.MainActivity;

import org.afinal.simplecache.ACache;

public class JavaScriptinterface {
	private Activity context;
	private ACache mCache;
	public JavaScriptinterface(Activity context) {
		this.context=context;
		mCache = ACache.get(context);
	}
	
	
	
	@JavascriptInterface
	public void showToast(){
		
		System.out.println("2222222222222222222=="+mCache.getAsString("logo_guanggao_state"));
		// The null check comes first, so a missing cache entry goes to MainActivity instead of
		// throwing.
		if(mCache.getAsString("logo_guanggao_state")!=null&&mCache.getAsString("logo_guanggao_state").equals("1")){
			Intent intent2 = new Intent(context, Logo_Guanggao.class);
			context.startActivity(intent2);
			context.finish();
		}else{
		 Intent intent=new Intent();
		 intent.setClass(context, MainActivity.class);
		 context.startActivity(intent);
		 context.finish();
		}
		
	}
}
