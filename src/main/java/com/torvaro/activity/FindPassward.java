/*
 * Password recovery screen with fields for a phone number, a verification code and a new password
 * entered twice. "Get code" starts a thread that calls RegisterUtil.getYanzhengCode. Submit starts
 * a thread that first checks the code with getPasswardCode and, if the code is accepted, calls
 * UpdatePassward with the returned updateid. Each thread reports an outcome code from 0 to 5 to
 * the handler, which shows the matching toast on the main thread. On success the handler clears
 * the saved uid and returns to LoginActivity. Every click and focus change first runs
 * getNameAndPassword to refresh the trimmed field snapshots.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.torvaro.MagezineApplication;
import com.torvaro.httputil.RegisterUtil;
import com.torvaro.model.Zhaohuimima;
import com.solvavik.R;

public class FindPassward extends Activity implements View.OnClickListener, View.OnFocusChangeListener{
	private EditText et1,et2,et3,et4;
	private Button bt1,bt2;
	private ImageView img_back_findpas_activity;
	/**
	 * Trimmed snapshots of the four input fields; they reflect the views only as of the last
	 * getNameAndPassword call.
	 */
	private String username,password,confirm_password,yanzhengma;
	private SharedPreferences sp = null;
	private String FILE = "saveUserNamePwd";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpassward);
		find();
		// Fills the snapshots once so they are non-null before any listener compares them.
		getNameAndPassword();
		setListener();
	}
private void setListener() {
	img_back_findpas_activity.setOnClickListener(this);
	bt1.setOnClickListener(this);
    bt2.setOnClickListener(this);
	// The code field et2 gets no focus listener, so no check runs when it loses focus.
	et1.setOnFocusChangeListener(this);
	et3.setOnFocusChangeListener(this);
	et4.setOnFocusChangeListener(this);
		
	}

private void getNameAndPassword(){
	username=et1.getText().toString().trim();
	password=et3.getText().toString().trim();
	confirm_password=et4.getText().toString().trim();
	yanzhengma=et2.getText().toString().trim();
}
private void find() {
	sp = getSharedPreferences(FILE, MODE_PRIVATE);

	img_back_findpas_activity = (ImageView) findViewById(R.id.img_back_findpas_activity);
	bt1 = (Button) findViewById(R.id.findpas_btn_getCode_register_activity);
	bt2 = (Button) findViewById(R.id.findpas_btn_register_submit);
	et1 = (EditText) findViewById(R.id.findpas_et_phoneNumber_register_activity);
	et2 = (EditText) findViewById(R.id.findpas_et_getcode_register_activity);
	et3 = (EditText) findViewById(R.id.findpas_et_password_register);
	et4 = (EditText) findViewById(R.id.findpas_et_confirm_password_register_activity);
}
public void onFocusChange(View v, boolean hasFocus) {
	getNameAndPassword();
	switch (v.getId()) {
	case R.id.findpas_et_phoneNumber_register_activity: {
		if (!hasFocus) {
			// Only a length below 11 is reported. For example, "1380013" (7 characters) triggers
			// the toast, while longer or non-digit input passes.
			if (username.length() < 11) {
				Toast.makeText(getApplicationContext(), "手机号码填写不正确", Toast.LENGTH_SHORT).show();

			}
		}
	}
		break;
	case R.id.findpas_et_password_register: {
		if (!hasFocus) {
			if (password.length() < 6) {
				Toast.makeText(getApplicationContext(), "密码不能小于六个字符",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
		break;
	case R.id.findpas_et_confirm_password_register_activity: {
		if (!hasFocus) {
			if (!password.equals(confirm_password)) {
				Toast.makeText(getApplicationContext(), "两次密码输入不一致",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
		break;
	default:
		break;
	}
}
@Override
public void onClick(View v) {
	getNameAndPassword();
	switch (v.getId()) {
	case R.id.img_back_findpas_activity:  //返回箭头
	{
		Intent intent=new Intent( this, LoginActivity.class);
		startActivity(intent);
		finish();
		
	}
		break;
	case R.id.findpas_btn_getCode_register_activity:  //获取验证码
		// The only check before requesting a code is that the phone number is not empty.
		if (checkEdit()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The network call runs on this worker thread; outcomes reach the UI only
					// through handler messages.
					String result = RegisterUtil.getYanzhengCode(username);
					System.out.println("result="+result);
					Message msg = Message.obtain();
					// A null result maps to 5 ("failed to get code"), "0" maps to 0 ("user does
					// not exist"), and any other string maps to 1 ("code sent").
					if (result != null) {
						if (result.equals("0")) {
							msg.what = 0;
							handler.sendMessage(msg);
						} else {
							msg.what = 1;
							handler.sendMessage(msg);
						}
					} else {
						msg.what = 5;
						handler.sendMessage(msg);
					}
				}

			}).start();
		}
		
		
		break;
	case R.id.findpas_btn_register_submit:  //提交按钮
		// checkEdit2 checks only the two password fields; the phone number and code are not
		// checked before the request.
		if (checkEdit2()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					Zhaohuimima result = RegisterUtil.getPasswardCode(username,et2.getText().toString().trim());

					System.out.println("result~~~~~~~~~~~~~~~"+(result != null ? result.zhaohuixml : null));
				if (result != null) {
					// "0" means the code was rejected (message 2). Any other value passes
					// result.updateid on to UpdatePassward, where only "1" gives message 3; any
					// other reply, or null, gives message 4.
					if (result.zhaohuixml.equals("0")) {
						Message msg = Message.obtain();
						msg.what = 2;
						handler.sendMessage(msg);
					} else {
						System.out.println("result.updateid=="+result.updateid);
						// The new password is read from et3 at this moment, not from the snapshot.
						String updatereturn = RegisterUtil.UpdatePassward(username, et3.getText().toString().trim(), result.updateid);
						System.out.println("updatereturn=="+updatereturn);
						if (updatereturn != null) {
							if (updatereturn.equals("1")) {
								Message msg = Message.obtain();
								msg.what = 3;
								handler.sendMessage(msg);
							} else {
								Message msg = Message.obtain();
								msg.what = 4;
								handler.sendMessage(msg);
							}
						} else {
							Message msg = Message.obtain();
							msg.what = 4;
							handler.sendMessage(msg);
						}
						
				}
				} else {
					Message msg = Message.obtain();
					msg.what = 4;
					handler.sendMessage(msg);
				}
				}

			}).start();

		}
		
		break;
		
	}
}

private boolean checkEdit() {
	boolean flag = false;

	if (username.equals(""))
	{
		Toast.makeText( getApplicationContext(),"手机号码输入不能为空" , Toast.LENGTH_SHORT).show();
	}
	else
	{
		flag = true;
	}

	return flag;

}
private boolean checkEdit2()
{
	boolean flag = false ;
	// The six-character minimum from onFocusChange is not checked here, so "abc" entered twice
	// passes.
	if (password.equals(""))
	{
		Toast.makeText( getApplicationContext(),"密码不能为空", Toast.LENGTH_SHORT).show();
	}
	else if(!password.equals(et4.getText().toString().trim()))
	{
		Toast.makeText( getApplicationContext(),"两次密码输入不一致", Toast.LENGTH_SHORT).show();
	}
	else
	{
		flag = true;
	}
	return flag;
}
/**
 * Created while the activity is constructed on the main thread, so handleMessage runs there and
 * can show toasts and start activities.
 */
private Handler handler = new Handler() {

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(getApplicationContext(), "用户名不存在", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(getApplicationContext(), "验证码已发送，请注意查收",
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(getApplicationContext(), "验证码有误或过期",
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(FindPassward.this, "密码修改成功！", Toast.LENGTH_LONG)
					.show();
			Intent intent = new Intent(FindPassward.this, LoginActivity.class);
			// Passes "weidenglu" to MagezineApplication.getloginType before returning to login.
			MagezineApplication.getloginType("weidenglu");
			SharedPreferences.Editor editor = sp.edit();
			// Overwrites "uid" with an empty string in saveUserNamePwd; commit writes it
			// synchronously before LoginActivity starts.
			editor.putString("uid", "");
			editor.commit();
			startActivity(intent);
			finish();
			break;
		case 4:
			Toast.makeText(FindPassward.this, "密码修改失败！", Toast.LENGTH_LONG).show();
			break;
		case 5:
			Toast.makeText(FindPassward.this, "获取验证码失败！", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
};
@Override
public void finish() {
	super.finish();
	System.out.println("关闭动画实现");

}
}
