/*
 * Static UI helpers: toasts, one-button dialogs, opening a URL in a viewing activity, web view
 * zoom and text size, a loading dialog and fetching an image from a URL as a stream or a Bitmap.
 * setWebViewTextSize and getFontSizeIndex use the same five labels, mapping them to TextSize
 * values and to indexes 0 to 4 in the same order. GetBitmapByUrl builds on GetImageByUrl and turns
 * any exception into a null result.
 */
package com.torvaro.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class UIUtility {

	public static void ShowToast(Context context,CharSequence text){
		Toast toast = Toast.makeText(context,text, Toast.LENGTH_SHORT);
		toast.show();
	}
	public static void showDialog(String mess,Activity activity){
		new AlertDialog.Builder(activity).setTitle("通知").setMessage(mess)
		.setIcon(android.R.drawable.ic_dialog_info)    
		.setNegativeButton("确定", new DialogInterface.OnClickListener(){  

		// The handler does nothing; the dialog closes on its own when the button is pressed.
		public void onClick(DialogInterface arg0, int arg1) {  
		return;    
		}   
		}).show(); 
	}
	public static void showWarnDialog(String mess,Activity activity){
		new AlertDialog.Builder(activity)
		.setTitle("提示")
		.setMessage(mess)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setNegativeButton("确定",new android.content.DialogInterface.OnClickListener() {
		public void onClick(DialogInterface arg0, int arg1) {	
		return;
		}
		}).show();
	}
	public static void ShowUrlInBrower(String sUrl,Activity ac)
	{
		Uri myUri = Uri.parse(sUrl);
    	// Uses the VIEW action; if no activity can handle the URI, startActivity throws
    	// ActivityNotFoundException.
    	Intent intent = new Intent("android.intent.action.VIEW", myUri);
    	ac.startActivity(intent);
	}
	/**
	 * 调整websetting缩放比例
	 * @param view
	 * @param size
	 */

	public static void setScaleVsalue(View view, double size) {
		try {
			Method method = null;
			// The method is found by name through reflection, and the last match wins; if none
			// exists the call does nothing.
			for (Method item : WebView.class.getDeclaredMethods()) {
				if (item.getName().equals("setNewZoomScale")) {
					method = item;
				}
			}
			if (method != null) {
				method.setAccessible(true);
				// size is a percentage, e.g. 150 becomes a scale of 1.5f. Any failure is only
				// printed.
				method.invoke(view, (float) (size / 100.0), true, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void setWebViewTextSize(WebView wv,String fontSize)
	{						 
			WebSettings settings = wv.getSettings();
            // fontSize must be non-null; a label outside the five leaves the current text size
            // unchanged.
            if (fontSize.equals("超小"))
            {
            	settings.setTextSize(WebSettings.TextSize.SMALLEST);
            }
            else if (fontSize.equals("小"))
            {
            	settings.setTextSize(WebSettings.TextSize.SMALLER);
            }
            else if (fontSize.equals("正常"))
            {
            	settings.setTextSize(WebSettings.TextSize.NORMAL);
            }
            else if (fontSize.equals("大"))
            {
            	settings.setTextSize(WebSettings.TextSize.LARGER);
            }
            else if (fontSize.equals("超大"))
            {
            	settings.setTextSize(WebSettings.TextSize.LARGEST);
            }
            
            
		
	}
	
	public static int getFontSizeIndex(String fontSize) {
		if (fontSize.equals("超小")) {
			return 0;
		} else if (fontSize.equals("小")) {
			return 1;
		} else if (fontSize.equals("正常")) {
			return 2;
		} else if (fontSize.equals("大")) {
			return 3;
		} else if (fontSize.equals("超大")) {
			return 4;
		}
		// Unknown labels map to 0, the same index as the smallest size.
		return 0;
	}
	
	public static ProgressDialog showProgressDlg(Context context){
		// Indeterminate and not cancelable, so the caller must close it with closeProgressDlg.
		return ProgressDialog.show(context, "", "数据正在加载\ufffd?..", true, false);
	}
	public static void closeProgressDlg(ProgressDialog pd){
		pd.dismiss();
	}	
		/**
	 * 根据URL获取远程图片
	 * @param uri 远程图片URL
	 * @throws MalformedURLException
	 */
	public static InputStream GetImageByUrl(String uri) throws MalformedURLException
	{
		InputStream inputStream = null;
		URL url = new URL(uri);
		URLConnection conn;

		try {
			// A malformed URL throws before this try; an I/O failure is printed and the method
			// returns null.
			conn = url.openConnection();
			conn.connect();
			inputStream = conn.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return inputStream;
	}
		/*
	 * 根据URL获得Bitmap
	 */
	public static Bitmap GetBitmapByUrl(String uri)
	{		
		Bitmap bitmap = null;
		try {
			InputStream is = GetImageByUrl(uri);
			bitmap = BitmapFactory.decodeStream(is);
			// A null stream makes close throw, and the catch returns a null bitmap.
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}
}
