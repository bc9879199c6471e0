/*
 * Application subclass that keeps app-wide flags in static fields and hands out image loaders and
 * a network check. The static get methods each assign their argument to the field and return the
 * new value, so they act as setters; other screens read the fields directly, as the WebView
 * activity does with loginType.
 */
package com.torvaro;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.toolbox.ImageLoader;
import com.renvebex.androidutil.VolleyImageLoder;

public class MagezineApplication extends Application {

	private static ImageLoader loader;
	/**登录类型，有两种一种是weidenglu，还有一种是yidenglu（未登录和已登录）*/
	public static String loginType="weidenglu";
	
	/**优惠代码*/
	public static String YouhuiDaima = "0" ;
	
	/**筛选的年份*/
	public static String shaixuanYear = "0" ;
	
	/**订阅页面刷新标记*/
	public static String sub_shuaxin="weidenglu";
	
	/**无网络的判断*/
	public static boolean internettype=false;
	
	public static String fromwhere="";
	
	/**刷新标记*/
	public static String refreshQL="first";
	
	/**
	 * 登录状态
	 */
	public static String login_state = "0";
	
	/*登录状态标记*/
	public static boolean login_right=false;
	
	/**
	 * Assigns then returns; for example getRefreshQL("second") leaves refreshQL as "second" and
	 * returns it.
	 */
	public static String getRefreshQL(String refreshqinlong){
		MagezineApplication.refreshQL = refreshqinlong;
		return refreshQL;
	}
	
	public static String getFromwhere(String from){
		MagezineApplication.fromwhere = from;
		return fromwhere;
	}
	
	
	public static String getLogin_state(String state) {
		MagezineApplication.login_state=state;
		return login_state;
	}

	
	public static Boolean getLogin_right(Boolean bl) {
		MagezineApplication.login_right=bl;
		return login_right;
	}


	/**是否下载文件*/
	private boolean isDownload;
	
	/**
	 * Per-instance value defaulting to 2; unlike the static flags it lives on the Application
	 * object.
	 */
	private int zitinum=2;
	public int getZitinum() {
		return zitinum;
	}



	public void setZitinum(int zitinum) {
		this.zitinum = zitinum;
	}

	@Override  
	public void onCreate() {  
	    super.onCreate();  
	   
	    // Resets the download flag each time the application object is created.
	    isDownload=false;
	}
	
	public static ImageLoader getImageLoader(Context context) {
		// A new VolleyImageLoder per call means its lazily created queue and cache are not reused
		// between calls.
		VolleyImageLoder  volleyImageLoder= new VolleyImageLoder();
		
		return volleyImageLoder.getImageLoder(context);
	}
	
	public static String getsub_shuaxin(String gengxin){
		MagezineApplication.sub_shuaxin = gengxin;
		return sub_shuaxin;
	}
	
	public static String getYouhuiDaima(String youhui){
		MagezineApplication.YouhuiDaima = youhui;
		return YouhuiDaima;
	}
	
	public static String getloginType(String login){
		MagezineApplication.loginType = login;
		return loginType;
	}
	
	public static String getShaixuanYear(String year){
		MagezineApplication.shaixuanYear = year;
		return shaixuanYear;
	}
	
	  
	 /**
	  * 判断是否有网络连接
	  *
	  */
	 public  boolean isNetworkConnected(Context context) {
		  // Returns false for a null context or when there is no active network; otherwise the
		  // active network's availability decides.
		  if (context != null) {
		   ConnectivityManager mConnectivityManager = (ConnectivityManager) context
		     .getSystemService(Context.CONNECTIVITY_SERVICE);
		   NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		   if (mNetworkInfo != null) {
		    return mNetworkInfo.isAvailable();
		   }
		  }
		  return false;
	 }

	 
	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	 	
}
