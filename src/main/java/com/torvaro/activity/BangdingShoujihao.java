/*
 * Activity for binding a phone number to the logged-in account. Each click or focus change first
 * copies the two input fields into username and yanzhengma. Then a worker thread calls
 * RegisterUtil with the phone and the stored uid. The thread turns the reply into a numeric code
 * on the handler, which shows the matching toast on the main thread and closes the screen after a
 * successful bind.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.torvaro.httputil.RegisterUtil;
import com.torvaro.model.Zhaohuimima;
import com.solvavik.R;

public class BangdingShoujihao extends Activity implements OnClickListener, OnFocusChangeListener{
	

	private ImageView img_back_findpas_activity;// 返回按钮
	private Button bt1, bt2;// 获取验证码 提交绑定
	private EditText et1, et2;// 电话号码 验证码
	private String username, yanzhengma;// 手机号码 验证码
	private SharedPreferences sharedPreferences=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bangdingshoujihao);
		// Both requests send the "uid" kept in this preferences file, or "" if none is stored.
		sharedPreferences = getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
		find();
		// The fields are still empty here, so this call only sets username and yanzhengma to "";
		// the listeners read them again before use.
		getNameAndPassword();
		setListener();
	}

	// 监听
	private void setListener() {
		img_back_findpas_activity.setOnClickListener(this);
		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		et1.setOnFocusChangeListener(this);
	}

	// 获取输入框中信息
	private void getNameAndPassword() {
		username = et1.getText().toString().trim();
		yanzhengma = et2.getText().toString().trim();
	}
	
	//绑定控件
	private void find() {
		img_back_findpas_activity = (ImageView)findViewById(R.id.bangding_back);
		//获取验证码 绑定
		bt1 =(Button)findViewById(R.id.bangding_huoquyanzhengma);
		bt2 =(Button)findViewById(R.id.bangding_bt);
		//电话号码 验证码
		et1 =(EditText)findViewById(R.id.bangding_back_et_1);
		et2 =(EditText)findViewById(R.id.bangding_back_et_yanzhengma);
	}

	public void onFocusChange(View v, boolean hasFocus) {
		// 获得焦点的时候为true 失去焦点的时候为false
		getNameAndPassword();
		switch (v.getId()) {
		case R.id.bangding_back_et_1:
			if (!hasFocus) {//输入完失去焦点
				// Checked only when focus leaves the field; e.g. a 7-digit entry shows the toast,
				// while 11 or more characters pass.
				if (username.length() < 11) {
					Toast.makeText(getApplicationContext(), "手机号码填写不正确",
							Toast.LENGTH_SHORT).show();
				}
			}
			
			break;

		}
		
	}

	

	// 监听
	@Override
	public void onClick(View v) {
		// 获取用户信息
		getNameAndPassword();
		// Reading the inputs first means username matches the text as it is at the moment of the
		// click.
		switch (v.getId()) {
		case R.id.bangding_back:// 返回
			finish();
			break;
		case R.id.bangding_huoquyanzhengma:// 获取验证码
			// The only check is that the phone field is non-empty after trimming.
			if (checkEdit()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Reply mapping: "0" sends code 0, any other non-null string sends 1, and
						// null sends 5.
						String result = RegisterUtil.getBandTelYanzhengCode(username, sharedPreferences.getString("uid", ""));
						System.out.println("result="+result);
						Message msg = Message.obtain();
						if (result != null) {
							// 用户名不存在
							if (result.equals("0")) {
								msg.what = 0;
								// 否则提示验证码已发送
							} else {
								msg.what = 1;
							}
							handler.sendMessage(msg);
						} else {
							msg.what = 5;
							handler.sendMessage(msg);
						}
					}
				}).start();
			}
			break;
		case R.id.bangding_bt:// 提交绑定
			if (checkEdit()) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						// The code is read straight from et2 inside the thread, not from the
						// yanzhengma field.
						Zhaohuimima result = RegisterUtil.getBandTelCode(
								username, et2.getText().toString().trim(),sharedPreferences.getString("uid", ""));
						System.out
								.println("result~~~~~~~~~~~~~~~"+(result != null ? result.zhaohuixml : null));
						// Mapping: zhaohuixml "0" sends code 2, any other value sends 6 (bind
						// succeeded), and a null result sends 4.
						if (result != null) {
							if (result.zhaohuixml.equals("0")) {
								Message msg = Message.obtain();
								msg.what = 2;
								handler.sendMessage(msg);

							} else {
								Message msg = Message.obtain();
								msg.what = 6;
								handler.sendMessage(msg);
								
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

	// 判断输入框信息
	private boolean checkEdit() {
		boolean ok = false;
		if (username.equals("")) {
			Toast.makeText(getApplicationContext(), "手机号码输入不能为空",
					Toast.LENGTH_SHORT).show();
		} else {
			ok = true;
		}
		return ok;
	}
	// Handler做线程间通信
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(), "用户名不存在",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(getApplicationContext(), "验证码已发送，请注意查收",
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "绑定手机号失败，请重试！",
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(BangdingShoujihao.this, "密码修改成功！",
						Toast.LENGTH_LONG).show();
				// Goes to LoginActivity, then finishes so this screen is not left on the back
				// stack.
				Intent intent =  new Intent(BangdingShoujihao.this, LoginActivity.class);
				startActivity(intent);
				finish();
				break;
			case 4:
				Toast.makeText(BangdingShoujihao.this, "密码修改失败！",
						Toast.LENGTH_LONG).show();
				break;
			case 5:
				Toast.makeText(BangdingShoujihao.this, "获取验证码失败！",
						Toast.LENGTH_LONG).show();
				break;
			case 6:
				Toast.makeText(BangdingShoujihao.this, "恭喜您，手机号绑定成功！",
						Toast.LENGTH_LONG).show();
				// Closes the screen once the bind succeeds; the toast stays visible after it
				// closes.
				finish();
				break;
			}
		}
	};

	@Override
	public void finish() {
		// Every finish() call in this class, including the back image and handler codes 3 and 6,
		// passes through here and logs a line.
		super.finish();
		System.out.println("关闭动画实现");
	}
}
