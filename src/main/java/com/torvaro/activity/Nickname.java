/*
 * Lets the user change one profile field whose labels and request parameter come from the
 * launching intent. "edit_hint" fills the input hint and the empty-input message, "set_titel" the
 * header, "xiugai_url" the query prefix placed before the value, and "xiugai_name" the field name
 * in result messages. Saving blank input shows a dialog. Otherwise a worker thread sends the
 * update request and reports back to handler with what 0 for HTTP 200 and 1 for any other code or
 * exception. handler runs on the main thread and shows either a success dialog whose buttons close
 * the activity, or a failure dialog whose buttons close only the dialog.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvaro.listView.LineEditText;
import com.solvavik.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 个人中心模块—修改昵称及签名
 */
public class Nickname extends Activity {

	private ImageView nick_back;
	private TextView licai_wo_setting_nickname_baocun,licai_wo_setting_heard_title_textView1;
	private SharedPreferences sharedPreferences=null;
	private LineEditText new_nickname;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.licai_nickname);
		Intent intent=getIntent();
		sharedPreferences=getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
		nick_back=(ImageView) findViewById(R.id.licai_wo_setting_web_imageView3);
		licai_wo_setting_nickname_baocun=(TextView)findViewById(R.id.licai_wo_setting_nickname_baocun);
		new_nickname=(LineEditText) findViewById(R.id.new_nickname);
		licai_wo_setting_heard_title_textView1=(TextView)findViewById(R.id.licai_wo_setting_heard_title_textView1);
		new_nickname.setHint(intent.getStringExtra("edit_hint"));//EditText 加载hint（提示）的方法
		licai_wo_setting_heard_title_textView1.setText(intent.getStringExtra("set_titel"));//上一个界面传递的TextView（标题）的方法
		licai_wo_setting_nickname_baocun.setOnClickListener(new OnClickListener() {
			
				
			public void onClick(View arg0) {
				// The input is trimmed first, so text made only of spaces counts as empty and
				// sends no request.
				if(new_nickname.getText().toString().trim().equals("")){
					
					Intent intent=getIntent();
					final AlertDialog zidongbofangDialog = new AlertDialog.Builder(Nickname.this).create();
					// show() runs before setContentView so the AlertDialog has built its own
					// content; the custom layout set afterwards replaces it.
					zidongbofangDialog.show();
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
					zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
					
					TextView outtv = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
					outtv.setText(intent.getStringExtra("edit_hint"));
					
					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
	
					public void onClick(View arg0) {
						zidongbofangDialog.dismiss();
						
						}
					});
					zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
		
					public void onClick(View arg0) {
					    zidongbofangDialog.dismiss();
						}
					});
				}else{
					// Network I/O runs on a separate thread, and the result goes back through
					// handler because views may only be changed on the main thread.
					new Thread( new Runnable() {
						
						public void run() {
							Intent intent=getIntent();
							
							try {
								// The value is trimmed and URL-encoded as UTF-8; for example, "
								// ab c " is sent as "ab+c" right after the xiugai_url extra. The
								// uid comes from saved preferences and is "" if none is stored.
								String path="http://www.magazine-site.example/interface_android/licai/update_user_info.php?uid="+sharedPreferences.getString("uid", "")+"&action=update&"+intent.getStringExtra("xiugai_url")+URLEncoder.encode(new_nickname.getText().toString().trim(), "UTF-8");
								URL url= new URL(path);
								HttpURLConnection urlConn= (HttpURLConnection) url.openConnection();
							    // Only the connect timeout is set, to 5000 ms; getResponseCode
							    // then performs the request and waits for the status.
							    urlConn.setConnectTimeout(5000);
							    urlConn.connect();
							    if(urlConn.getResponseCode() ==200){//如果连接成功，返回
							  
										Message msg=handler.obtainMessage();
										msg.what=0;
										handler.sendMessage(msg);
								
							    }else{//如果连接失败
							    	    Message msg=handler.obtainMessage();
							    	    msg.what=1;
							    	    handler.sendMessage(msg);
							    		
							    }
							    urlConn.disconnect();
													    	
							} catch (Exception e) {
								e.printStackTrace();
								// Any exception, including a timeout or a malformed URL, reports
								// failure the same way as a non-200 status.
								handler.sendEmptyMessage(1);
							}
						}
					}).start();
				}
					}
		});
		
		nick_back.setOnClickListener(new OnClickListener() {
		
			public void onClick(View arg0) {
				Nickname.this.finish();				
			}
		});
	}
	
	/**
	 * Created as a field while the activity is constructed on the main thread, so it handles
	 * messages there and may update views.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {		
			super.handleMessage(msg);
			// 保存时已返回，本页已关闭，不再弹框
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 0:
				//弹出对话框，修改成功
				Intent intent=getIntent();
				final AlertDialog zidongbofangDialog = new AlertDialog.Builder(Nickname.this).create();
				zidongbofangDialog.show();
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
				// The result dialogs span the full width, unlike the empty-input dialog, which
				// wraps its content.
				zidongbofangDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
				TextView outtv = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
				outtv.setText("恭喜您,"+intent.getStringExtra("xiugai_name")+"成功！");
				zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {
					zidongbofangDialog.dismiss();
					// Finishing here closes the page only after the user acknowledges the success
					// message.
					Nickname.this.finish();
					}
				});
				//关闭对话框

				zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {
				    zidongbofangDialog.dismiss();
				    Nickname.this.finish();
					}
				});
				break;
			case 1:
				//弹出对话框，设置失败
				Intent intent1=getIntent();
				final AlertDialog zidongbofangDialog1 = new AlertDialog.Builder(Nickname.this).create();
				zidongbofangDialog1.show();
				zidongbofangDialog1.getWindow().setGravity(Gravity.CENTER);
				zidongbofangDialog1.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				zidongbofangDialog1.getWindow().setContentView(R.layout.dialog_layout_failure);
				TextView outtv1 = (TextView) zidongbofangDialog1.getWindow().findViewById(R.id.failure_dialog);
				// Unlike the success dialog, both failure buttons leave the page open, so the user
				// can edit and save again.
				outtv1.setText(intent1.getStringExtra("xiugai_name")+"修改失败，请重试！");
				zidongbofangDialog1.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {
					zidongbofangDialog1.dismiss();
					}
				});
				//关闭对话框

				zidongbofangDialog1.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {
				    zidongbofangDialog1.dismiss();
					}
				});
				break;

			default:
				break;
			}
		}
		
	};

	
	

}
