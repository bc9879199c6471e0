/*
 * Shows the account settings screen, fills it from a PHP profile endpoint keyed by the saved uid,
 * and lets the user open editors or replace the avatar. On both onCreate and onResume,
 * LiCai_Wo_Async shows the progress dialog and parses the profile JSON off the main thread. It
 * then passes the first record to the handler as a Bundle and starts MyTask, which downloads the
 * icon through getHttpBitmap and rounds it with toRoundBitmap. An avatar change goes gallery
 * (request 1) or camera (request 2), then crop (request 3), then setPicToView, which shows the
 * cropped image and uploads it as Base64 on a plain thread. The uid in the "saveUserNamePwd"
 * preferences and the lazily created progressDialog are shared across these paths.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.cache.ImageLoaderFirst;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.jiexi.Json;
import com.torvaro.model.LiCai_Wo_main;
import com.torvaro.util.Base64Coder;
import com.solvavik.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 理财主页设置
 *
 */
public class LiCai_Wo_SettingActivity extends Activity{
	/**
	 * Row containers used only as click targets; each listener set in onCreate routes to an edit
	 * screen or the avatar dialog.
	 */
	private LinearLayout licai_wo_setting_head,licai_wo_setting_nickname,licai_wo_setting_huiyuandengji,licai_wo_setting_gexingqianming;
	private LinearLayout licai_wo_setting_shoujihao,licai_wo_setting_name,licai_wo_setting_xiugaimima,licai_wo_setting_youxiang;
	private ImageView licai_wo_setting_web_imageView3;
	private Context context;
	private ImageLoaderFirst imageLoaderFirst;
	/**
	 * Assigned in onCreate before any request is built; the "uid" value read here goes into every
	 * profile and upload URL, and an absent uid becomes an empty string.
	 */
	private SharedPreferences sharedPreferences = null;
	/**
	 * Created on demand by startProgressDialog and set back to null on dismiss, so each load gets
	 * a fresh dialog.
	 */
	private CustomProgressDialog progressDialog;
	//异步加载用到的变量
	private ArrayList<LiCai_Wo_main> licai_wo_list;
	private MyTask myTask;
	private LiCai_Wo_Async mLiCai_Wo_Async;
	private ImageView licai_wo_setting_head_image;
	//控件
	private String tp=null;
	private TextView licai_wo_setting_nickname_textview,licai_wo_setting_huiyuandengji_textview,licai_wo_setting_gexingqianming_textview;
	/**
	 * 加载主页的数据，控件与之对应起来 
	 * 1、加载登录昵称、会员等级、个性签名
	 * */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				stopProgressDialog();
				Bundle bundle = msg.getData();
				if(bundle != null){
					licai_wo_setting_nickname_textview.setText(bundle.getString("LiCai_Wo_nickname"));
					licai_wo_setting_huiyuandengji_textview.setText(bundle.getString("LiCai_Wo_author_level_name"));
					licai_wo_setting_gexingqianming_textview.setText(bundle.getString("LiCai_Wo_heart"));
				}
				break;
			}
			
		}
	};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.licai_wo_settingactivity);
		// Must run before the first execute below, since the request URL reads the uid from these
		// preferences.
		sharedPreferences = getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
		//初始化控件
		licai_wo_setting_head=(LinearLayout)this.findViewById(R.id.licai_wo_setting_head);//头像
		licai_wo_setting_nickname=(LinearLayout)this.findViewById(R.id.licai_wo_setting_nickname);//昵称
		licai_wo_setting_huiyuandengji=(LinearLayout)this.findViewById(R.id.licai_wo_setting_huiyuandengji);//用户等级
		licai_wo_setting_gexingqianming_textview=(TextView)this.findViewById(R.id.licai_wo_setting_gexingqianming_textview);//个性签名
		licai_wo_setting_shoujihao=(LinearLayout)this.findViewById(R.id.licai_wo_setting_shoujihao);//手机号
		licai_wo_setting_name=(LinearLayout)this.findViewById(R.id.licai_wo_setting_name);
		licai_wo_setting_xiugaimima=(LinearLayout)this.findViewById(R.id.licai_wo_setting_xiugaimima);//修改密码
		licai_wo_setting_youxiang=(LinearLayout)this.findViewById(R.id.licai_wo_setting_youxiang);//邮箱
		licai_wo_setting_gexingqianming=(LinearLayout)this.findViewById(R.id.licai_wo_setting_gexingqianming);//个性签名
		licai_wo_setting_name=(LinearLayout)this.findViewById(R.id.licai_wo_setting_name);//姓名
		licai_wo_setting_web_imageView3=(ImageView)this.findViewById(R.id.licai_wo_setting_web_imageView3);
		licai_wo_setting_head_image=(ImageView)this.findViewById(R.id.licai_wo_setting_head_image);//头像
		licai_wo_setting_nickname_textview=(TextView)this.findViewById(R.id.licai_wo_setting_nickname_textview);//昵称
		licai_wo_setting_huiyuandengji_textview=(TextView)this.findViewById(R.id.licai_wo_setting_huiyuandengji_textview);//会员等级
		//异步执行
		mLiCai_Wo_Async=new LiCai_Wo_Async();
		// Because onResume always follows onCreate, a fresh launch starts this fetch and the one
		// in onResume, so two requests run.
		mLiCai_Wo_Async.execute("http://www.app-service.example/interface_android/licai/my_info.php?uid="+sharedPreferences.getString("uid", "")+"&action=info");
		
		//按钮监听
		//修改密码
		licai_wo_setting_xiugaimima.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// This screen finishes after opening the password page, so returning from it does
				// not land here.
				Intent intent=new Intent(getApplicationContext(),FindPassward.class);
				startActivity(intent);
				finish();
			}
		});
		
		//昵称跳转
		licai_wo_setting_nickname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Nickname is a generic one-field editor; the extras choose its title, the
				// empty-input message, the hint, the query key sent with the change ("nickname="
				// here) and the field's display name. The email, real-name and signature rows
				// below reuse it with different extras.
				Intent intent=new Intent();
				intent.putExtra("set_titel", "修改昵称");
				intent.putExtra("edit_tishi", "新昵称不能为空！");
				intent.putExtra("edit_hint", "请输入新昵称");
				intent.putExtra("xiugai_url", "nickname=");
				intent.putExtra("xiugai_name", "昵称");
				intent.setClass(LiCai_Wo_SettingActivity.this,Nickname.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_to_left,R.anim.push_to_right_close);
				
			}
		});
		
		//邮件跳转
		licai_wo_setting_youxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				intent.putExtra("set_titel", "修改邮箱");
				intent.putExtra("edit_tishi", "新邮箱不能为空！");
				intent.putExtra("edit_hint", "请输入新邮箱");
				intent.putExtra("xiugai_url", "mail=");
				intent.putExtra("xiugai_name", "邮箱");
				intent.setClass(LiCai_Wo_SettingActivity.this,Nickname.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_to_left,R.anim.push_to_right_close);
				
			}
		});
		
		//姓名跳转
		licai_wo_setting_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				intent.putExtra("set_titel", "真实姓名");
				intent.putExtra("edit_tishi", "真实姓名不能为空！");
				intent.putExtra("edit_hint", "请输入真实姓名");
				intent.putExtra("xiugai_url", "realname=");
				intent.putExtra("xiugai_name", "真实姓名");
				intent.setClass(LiCai_Wo_SettingActivity.this,Nickname.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_to_left,R.anim.push_to_right_close);
				
			}
		});
		
		//签名跳转
		licai_wo_setting_gexingqianming.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				intent.putExtra("set_titel", "修改签名");
				intent.putExtra("edit_tishi", "新签名不能为空！");
				intent.putExtra("edit_hint", "请输入新的签名");
				intent.putExtra("xiugai_url", "heart=");
				intent.putExtra("xiugai_name", "签名");
				intent.setClass(LiCai_Wo_SettingActivity.this,Nickname.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_to_left,R.anim.push_to_right_close);
				
			}
		});
		
		//手机号跳转
		licai_wo_setting_shoujihao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Like the password row, this finishes the settings screen instead of stacking on
				// it.
				Intent intent=new Intent(LiCai_Wo_SettingActivity.this,BangdingShoujihao.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_to_left,R.anim.push_to_right_close);
				finish();
				
			}
		});
		
		//退出页面
		licai_wo_setting_web_imageView3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LiCai_Wo_SettingActivity.this.finish();
			}
		});
		
		//编辑头像
		licai_wo_setting_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The avatar flow continues in ShowPickDialog and then through onActivityResult.
				ShowPickDialog();
			}
		});
		
		
	}
	
	//开始等待
		private void startProgressDialog(){
			// Reuses a dialog that is already showing, so repeated starts do not stack dialogs.
			if (progressDialog == null){
				progressDialog = CustomProgressDialog.createDialog(this);
			}
			progressDialog.show();
		}
		//结束等待
		private void stopProgressDialog(){
			// Clearing the field makes repeat calls harmless and lets the next startProgressDialog
			// build a new dialog.
			if (progressDialog != null){
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
		

	
	
	
	
	
	@Override
	protected void onResume() {
		//异步执行
		mLiCai_Wo_Async=new LiCai_Wo_Async();
		mLiCai_Wo_Async.execute("http://www.app-service.example/interface_android/licai/my_info.php?uid="+sharedPreferences.getString("uid", "")+"&action=info");
		super.onResume();
	}
	
	
	//照片编辑
	private void ShowPickDialog(){
		// The dialog's content comes from a custom layout set after show(). tv_alterdialog_buy_1
		// starts the camera and tv_alterdialog_close opens the gallery; each dismisses the dialog
		// first.
		final AlertDialog zidongbofangDialog = new AlertDialog.Builder(this).create();
		zidongbofangDialog.show();
		zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
		zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		zidongbofangDialog.getWindow().setContentView(R.layout.touxiang_shezhi_dialog);
		zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zidongbofangDialog.dismiss();
				Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full photo to example_heard.jpg in the external storage
				// root, and request 2 reads that same path back; the two file names must stay
				// identical.
				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "example_heard.jpg")));
				startActivityForResult(intent, 2);
			}
		});
		zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zidongbofangDialog.dismiss();
				// Request code 1 comes back with the chosen image's content Uri in the result
				// data.
				Intent intent=new Intent(Intent.ACTION_PICK,null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, 1);
			}
		});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1 for a gallery pick, 2 for a camera shot, 3 for the crop result. Cases 1
		// and 3 test only for non-null data, while case 2 checks RESULT_OK, because the camera
		// output is read from the file rather than from data.
		switch (requestCode) {
		case 1://相册选择图片
			System.out.println("data=="+data);
			if (data!=null) {
				System.out.println("2222222222222");
				startPhotoZoom(data.getData());
			}
			break;
		case 2://相机拍摄照片
			if (resultCode == RESULT_OK) {
				// Same file as EXTRA_OUTPUT in ShowPickDialog; a cancelled shot fails the
				// RESULT_OK test above and skips cropping.
				File temp=new File(Environment.getExternalStorageDirectory()+"/example_heard.jpg");
				startPhotoZoom(Uri.fromFile(temp));
			}
			break;
		case 3:
			
			if (data!=null) {
				setPicToView(data);
			}
			break;

		default:
			break;
		}
		
		// Any other request code falls through to the default case and only reaches the
		// superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//启动裁剪
	public void startPhotoZoom(Uri uri){
		// Asks a crop activity for a 1:1 square scaled to 150 by 150 pixels. "return-data" true
		// makes the bitmap come back under the "data" extra, which setPicToView reads when request
		// 3 returns.
		Intent intent=new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri,"image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
	
	//设置图片
	private void setPicToView(Intent picdata){
		// No extras means nothing to show or upload, so the method does nothing.
		Bundle extras=picdata.getExtras();
		//用户进行裁剪后保存到bundle中
		if (extras!=null) {
			// The bitmap placed under "data" because startPhotoZoom set return-data.
			Bitmap photo=extras.getParcelable("data");
			Drawable drawable=new BitmapDrawable(photo);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Compresses at JPEG quality 60; the bytes are then Base64-encoded with line breaks
			// and sent as text.
			photo.compress(Bitmap.CompressFormat.JPEG, 60, baos);
			byte[] b = baos.toByteArray();
			//图片转字符串
			tp=new String(Base64Coder.encodeLines(b));
			System.out.println("tp=="+tp);
			//上传图片
			new Thread(){
				public void run() {
					BasicNameValuePair image;
					// The Base64 text goes as the form field "image" in a URL-encoded body, while
					// uid, device and type travel in the query string.
					image = new BasicNameValuePair("image", tp);
					List<NameValuePair> parms = new ArrayList<NameValuePair>();
					parms.add(image);
					try {
						 //用于向服务器发送post请求  
	                    HttpClient httpclient = new DefaultHttpClient();  

	                     //这个web地址代表支持接收post请求的页面  
	                    String URL =  "http://www.app-service.example/interface_android/licai/upload_photo.php?uid="+sharedPreferences.getString("uid", "")+"&device=android&type=1";
	                    HttpPost httppost = new HttpPost(URL);  
	                    //配置post数据内容  
	                    httppost.setEntity(new UrlEncodedFormEntity(parms));  
	                     HttpResponse response = httpclient.execute(httppost);  
	                    HttpEntity resEntity = response.getEntity();  
	                    System.out.println("response.getStatusLine().getStatusCode()=="+response.getStatusLine().getStatusCode());
	                    // The body is read only for status 200 and is just printed; other statuses
	                    // and any exception leave the screen unchanged.
	                    if (response.getStatusLine().getStatusCode() == 200) {  
	                         String result= EntityUtils.toString(resEntity);
	                         System.out.println("result:"+result);
	                     }

						} catch (Exception e) {
							e.printStackTrace();
						}
				}
				}.start();
			
			// Runs right after the thread starts, so the new avatar shows locally whatever the
			// upload's outcome.
			licai_wo_setting_head_image.setBackgroundDrawable(drawable);//设置app界面照片
		}
	}
	
	//弹框提示
	public void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	
	//显示图片，加入异步加载
	 /**
     * 获取网络图片资源，并转换成圆形
     * @param url
     * @return
     */    
    public Bitmap getHttpBitmap(String url){    
        // Blocks on the network, so it is called from MyTask's background thread. It sets a
        // 5-second connect timeout and returns null when decoding fails or an IO error is caught.
        Bitmap bitmap = null;      //需要显示图片的对象  
        try {    
            URL myFileUrl = new URL(url);    
            HttpURLConnection conn = (HttpURLConnection)myFileUrl.openConnection();    
            conn.setConnectTimeout(5*1000);            
            conn.connect();    
            InputStream is = conn.getInputStream();    
            bitmap = BitmapFactory.decodeStream(is);    
            //把bitmap转换成圆形  
            if (bitmap != null) {
                bitmap = toRoundBitmap(bitmap);  
            }
            is.close();    
        } catch (MalformedURLException e) {    
            e.printStackTrace();    
        } catch (IOException e) {    
            e.printStackTrace();    
        }    
        return bitmap;    
    }    
    
    /**  
     * 转换图片成圆形  
     * @param bitmap 传入Bitmap对象  
     * @return  
     */   
    public Bitmap toRoundBitmap(Bitmap bitmap) {   
        // Cuts the largest centred square from the bitmap and masks it to a circle. For example,
        // 200 by 300 gives r = 200, left = 0 and top = 50, so source rect (0,50,200,250) maps onto
        // a 200 by 200 circle.
        int width = bitmap.getWidth();   
        int height = bitmap.getHeight();   
        int r = 0;   
        //取最短边做边长   
        if(width < height){  
            r = width;   
        } else {   
            r = height;   
        }   
        //构建一个bitmap   
        Bitmap backgroundBm = Bitmap.createBitmap(r, r, Bitmap.Config.ARGB_8888);   
        //new一个Canvas，在backgroundBmp上画图   
        Canvas canvas = new Canvas(backgroundBm);      
        Paint p = new Paint();   
        //设置边缘光滑，去掉锯齿   
        p.setAntiAlias(true);    
        // First a filled circle is drawn: a rounded rectangle whose corner radius is half its
        // side. With SRC_IN, the later bitmap draw keeps pixels only where that circle is opaque.
        RectF rect = new RectF(0, 0, r, r);   
        //通过制定的rect画一个圆角矩形，当圆角X轴方向的半径等于Y轴方向的半径时，   
        //且都等于r/2时，画出来的圆角矩形就是圆形   
        canvas.drawRoundRect(rect, r/2, r/2, p);   
        //设置当两个图形相交时的模式，SRC_IN为取SRC图形相交的部分，多余的将被去掉   
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));    
        //canvas将bitmap画在backgroundBmp上   
        int left = (width - r) / 2;
        int top = (height - r) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + r, top + r), rect, p);    
        return backgroundBm;   
    }  
	
	
	/**
	 * 发送get请求，获取json，解析json，获取数据
	 *
	 */
	private class LiCai_Wo_Async extends AsyncTask<String, Void, ArrayList<LiCai_Wo_main>> {
		/**
		 * Runs on the main thread before doInBackground, so the dialog is up while the request
		 * runs.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}
		//参数--返回值--传递值
		@Override
		protected  ArrayList<LiCai_Wo_main> doInBackground(String... Url) {
			try {
				// Json fetches and parses the URL; any exception turns into a null result, which
				// onPostExecute reports as a timeout.
				licai_wo_list=Json.get_LiCai_Wo_JSONObject(Url[0]);//获取json，解析json，获取数据
				System.out.println("hongrenlist=="+String.valueOf(licai_wo_list));
			} catch (Exception e) {
				e.printStackTrace();
				licai_wo_list = null;
			}
			return licai_wo_list;
		}

		@Override
		protected void onPostExecute(ArrayList<LiCai_Wo_main> result) {
			// Runs on the main thread after doInBackground and gets the list it returned.
			System.out.println("~~~~~~~~~~~~~~result=="+result);
			//业务逻辑处理
			
			
			
			if (result!=null) {
				// Only the first record is used: all its fields are packed into a Bundle for the
				// handler, and its icon URL feeds MyTask.
				Message message =new Message();
				Bundle b=new Bundle();
				b.putString("LiCai_Wo_uid", result.get(0).getLiCai_Wo_uid());
				b.putString("LiCai_Wo_heart", result.get(0).getLiCai_Wo_heart());
				b.putString("LiCai_Wo_icon", result.get(0).getLiCai_Wo_icon());
				b.putString("LiCai_Wo_visitednum", result.get(0).getLiCai_Wo_visitednum());
				b.putString("LiCai_Wo_articlenum",result.get(0).getLiCai_Wo_articlenum());
				b.putString("LiCai_Wo_fromnum", result.get(0).getLiCai_Wo_fromnum());
				b.putString("LiCai_Wo_tonum", result.get(0).getLiCai_Wo_tonum());
				b.putString("LiCai_Wo_author_introduction", result.get(0).getLiCai_Wo_author_introduction());
				b.putString("LiCai_Wo_author_level", result.get(0).getLiCai_Wo_author_level());
				b.putString("LiCai_Wo_author_level_name", result.get(0).getLiCai_Wo_author_levelname());
				b.putString("LiCai_Wo_nickname", result.get(0).getLiCai_Wo_nickname());
				b.putString("LiCai_Wo_realname", result.get(0).getLiCai_Wo_realname());
				b.putString("LiCai_Wo_id_card", result.get(0).getLiCai_Wo_id_card());
				
				message.setData(b);
				handler.sendMessage(message);
				message.what=1;
				
				//异步加载
				myTask=new MyTask();
				// A second task fetches the avatar so the text fields can fill before the image
				// download ends.
				myTask.execute(result.get(0).getLiCai_Wo_icon());
			}else 
			if (result==null) {
				stopProgressDialog();
				Toast.makeText(LiCai_Wo_SettingActivity.this, "连接超时，请重试！", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}
	}
	
	
	/**
	 * 异步加载头像，doInBackground运行在另一个线程
	 *
	 */
	class MyTask extends AsyncTask<String, String, Bitmap> {
			@Override
			protected Bitmap doInBackground(String... arg0) {
				// Receives the icon URL from LiCai_Wo_Async; the download and rounding happen on
				// this background thread.
				String url=arg0[0];
				Bitmap bm = getHttpBitmap(url);
				return bm;
			}
			@Override
			protected void onPostExecute(Bitmap result) {
				// Runs on the main thread; a null bitmap from a failed download clears the avatar
				// image.
				licai_wo_setting_head_image.setImageBitmap(result);
			}
	}
	
	
}
