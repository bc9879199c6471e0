/*
 * Drives a phone-number registration screen: onCreate binds views and listeners, and each click or
 * focus change first re-reads the trimmed phone, password and confirmation text into fields. Focus
 * loss runs per-field checks shown as toasts, while the get-code and submit buttons run checkEdit
 * and then call RegisterUtil on a new background thread. That thread maps the server's string
 * reply to a message code from 0 to 4 and sends it to the handler, which shows a toast or, on
 * success, a dialog whose close link opens LoginActivity. Leaving goes through the overridden
 * finish so the exit animation is applied.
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
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.torvaro.httputil.RegisterUtil;
import com.solvavik.R;

public class RegisterActivity extends Activity implements OnClickListener,
		OnFocusChangeListener {
	private Button btn_register_submit;
	private Button btn_get_Verification_code;
	private EditText et_username;
	private EditText et_password;
	private EditText et_confirm_password;
	private EditText et_get_code;
	private ImageView img_back;
	/**
	 * Snapshots of the trimmed input, refreshed by getNameAndPassword; the worker threads read
	 * them after starting, so they see the values from the latest click.
	 */
	private String username;
	private String password;
	private String confirm_password;
	private String FILE = "saveUserNamePwd";
	private SharedPreferences sp = null;// 创建SharedPreferences
	private String password_Encryption;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		sp = getSharedPreferences(FILE, Context.MODE_PRIVATE);
		// find must run first, because getNameAndPassword and setListener dereference the view
		// fields it assigns.
		find();
		getNameAndPassword();
		setListener();

	}

	private void getNameAndPassword() {
		username = et_username.getText().toString().trim();
		password = et_password.getText().toString().trim();
		confirm_password = et_confirm_password.getText().toString().trim();

	}

	/**
	 * Encodes each character as its code times 2 plus 3 in decimal, joined by "e"; for "ab" (97,
	 * 98) the result is "197e199". An empty string leaves the buffer empty, so deleteCharAt(-1)
	 * throws; checkEdit rejects an empty password before this is reached.
	 */
	private String getEncryptionPassword(String password) {
		char[] chars;
		int intChar;
		chars = password.toCharArray();
		StringBuffer buffer = new StringBuffer();
		for (char ch : chars) {
			intChar = (int) ch * 2 + 3;//每位乘2，加3
			buffer.append(intChar);
			buffer.append("e");
		}
		// Drops the trailing "e" appended after the last character.
		buffer.deleteCharAt(buffer.length() - 1);
		return buffer.toString();
	}

	private void find() {
		btn_register_submit = (Button) findViewById(R.id.btn_register_submit);
		btn_get_Verification_code = (Button) findViewById(R.id.btn_getCode_register_activity);
		et_username = (EditText) findViewById(R.id.et_phoneNumber_register_activity);
		et_password = (EditText) findViewById(R.id.et_password_register);
		et_confirm_password = (EditText) findViewById(R.id.et_confirm_password_register_activity);
		et_get_code = (EditText) findViewById(R.id.et_getcode_register_activity);
		img_back = (ImageView) findViewById(R.id.img_back_register_activity);
	}

	private void setListener() {
		btn_register_submit.setOnClickListener(this);
		btn_get_Verification_code.setOnClickListener(this);
		img_back.setOnClickListener(this);
		et_username.setOnFocusChangeListener(this);
		et_password.setOnFocusChangeListener(this);
		et_confirm_password.setOnFocusChangeListener(this);
	}

	/**
	 * Created on the main thread during construction, so handleMessage runs there and can show
	 * toasts and dialogs for messages sent from the worker threads. Codes: 0 username exists, 1
	 * code sent, 2 wrong or expired code, 3 success, 4 failure.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(), "用户名已存在", Toast.LENGTH_SHORT)
						.show();
				break;
			case 1:
				Toast.makeText(getApplicationContext(), "验证码已发送，请注意查收", Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "验证码有误或过期", Toast.LENGTH_SHORT)
						.show();
				break;
			case 3:
				System.out.println("注册成功");
				final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
						RegisterActivity.this).create();
				zidongbofangDialog.show();
				// The window's gravity, size and content are set after show(); -2 is WRAP_CONTENT
				// for both width and height.
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
				zidongbofangDialog.getWindow().setLayout(-2, -2);
				zidongbofangDialog.getWindow().setContentView(
						R.layout.zhuce_dialog);
				zidongbofangDialog.getWindow()
						.findViewById(R.id.tv_alterdialog_close)
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								System.out.println("注册成功后跳转");
								Intent intent = new Intent(
										RegisterActivity.this,
										LoginActivity.class);
								startActivity(intent);
								// Opens the login screen and dismisses the dialog; the transition
								// override follows startActivity so it applies to that switch.
								zidongbofangDialog.dismiss();
								overridePendingTransition(
										R.anim.push_to_left,
										R.anim.push_to_right_close);
							}
						});
				break;
			case 4:
				Toast.makeText(getApplicationContext(), "注册失败", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		};
	};

	/**
	 * Returns true only when the phone field is non-empty and the password is non-empty and equals
	 * the confirmation text; checks run in that order and only the first failure is toasted. The
	 * length rules from onFocusChange are not rechecked here.
	 */
	private boolean checkEdit() {
		boolean flag = false;
		if (username.equals("")) {
			Toast.makeText(getApplicationContext(), "手机号码输入不正确",
					Toast.LENGTH_SHORT).show();
		} else if (password.equals("")) {
			Toast.makeText(getApplicationContext(), "密码不能为空",
					Toast.LENGTH_SHORT).show();

		} else if (!password.equals(et_confirm_password.getText().toString()
				.trim())) {
			Toast.makeText(getApplicationContext(), "两次密码输入不一致",
					Toast.LENGTH_SHORT).show();

		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		// Refreshes the snapshot before the checks so checkEdit and the threads use the current
		// text.
		getNameAndPassword();
		switch (v.getId()) {
		case R.id.img_back_register_activity:
			finish();
			break;
		case R.id.btn_getCode_register_activity:// 密码在这里加密
			if (checkEdit()) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Sends the phone number with the encoded password; a "0" reply maps to
						// message 0 (username exists), any other reply to 1 (code sent).
						String result = RegisterUtil.registerGetCode(username,
								getEncryptionPassword(password));
						// 当点击获取验证码时获取返回数据

						Message msg = Message.obtain();
						if (result.equals("0")) {
							msg.what = 0;
							handler.sendMessage(msg);
						} else {
							msg.what = 1;
							handler.sendMessage(msg);
						}
					}
				}).start();

			}
			break;
		case R.id.btn_register_submit: // 提交验证码等数据
			if (checkEdit()) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						// A "0" reply maps to message 2 (wrong or expired code), "-1" to 4
						// (failure), and anything else to 3, which opens the success dialog.
						String result = RegisterUtil.registerSubmitCode(
								username, password, et_get_code.getText()
										.toString().trim());
						if (result.equals("0")) {
							Message msg = Message.obtain();
							msg.what = 2;
							handler.sendMessage(msg);
						} else if (result.equals("-1")) {
							Message msg = Message.obtain();
							msg.what = 4;
							handler.sendMessage(msg);
						} else {

							Message msg = Message.obtain();
							msg.what = 3;
							handler.sendMessage(msg);
						}
					}
				}).start();

			}
			break;
		}
	}

	/**
	 * Builds the same string as getEncryptionPassword, so "ab" also gives "197e199".
	 */
	private String passwordEncyption(String password) {
		char[] chars;
		int intChar;
		chars = password.toCharArray();
		StringBuffer buffer = new StringBuffer();
		for (char ch : chars) {
			intChar = (int) ch * 2 + 3;// 每位乘2，加3
			buffer.append(intChar);
			buffer.append("e");
		}
		buffer.deleteCharAt(buffer.length() - 1);
		return buffer.toString();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		getNameAndPassword();
		switch (v.getId()) {
		case R.id.et_phoneNumber_register_activity:
			if (!hasFocus) {
				if (username.length() < 11) {
					Toast.makeText(getApplicationContext(), "手机号码填写不正确",
							Toast.LENGTH_SHORT).show();
				}
			}

			break;
		case R.id.et_password_register:
			if (!hasFocus) {
				if (password.length() < 6) {
					Toast
							.makeText(getApplicationContext(), "密码不能小于六个字符",
									Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.et_confirm_password_register_activity:
			if (!hasFocus) {
				if (!password.equals(confirm_password)) {
					Toast.makeText(getApplicationContext(), "两次密码输入不一致",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	@Override
	public void finish() {
		// 返回时有动画的关闭
		super.finish();
		System.out.println("关闭动画实现");
		// Called after super.finish so the closing animation replaces the default exit transition;
		// the back image also goes through this override.
		overridePendingTransition(R.anim.push_to_right_close, 0);
	}
}
