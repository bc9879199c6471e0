/*
 * Lets a user sign in: it reads the two input fields, rejects empty ones, encodes the password and
 * sends both as query parameters to a login endpoint on a background task, then acts on the parsed
 * reply. The preferences file named by FILE carries state between runs: the remembered name and
 * password, the remember flag, and, after a successful login, the uid and profile fields that the
 * ad screen also reads. A Handler posts the wrong-credentials toast, and a custom progress dialog
 * is up while a request runs.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.MagezineApplication;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.jiexi.Json;
import com.torvaro.listView.LineEditText;
import com.torvaro.model.LiCai_Wo_main;
import com.solvavik.R;

import java.util.ArrayList;

public class LoginActivity extends Activity implements OnClickListener,OnFocusChangeListener{

	private LineEditText et_username;
	private LineEditText et_password;
	private Button btn_login;
	private ImageView img_back;
	private TextView tv_findPassword;
	private String username;
	private String password;
	private TextView zhuce_textView;
	/**
	 * Stored under the isMemory key; YES means the last successful login had remember checked, and
	 * find() then refills the fields.
	 */
	static String YES = "yes";
	static String NO = "no";
	private String isMemory = "";
	private String passwordEncyption;
	private SharedPreferences sp;
	private String FILE = "saveUserNamePwd";
	private String frompage = null;
	private Context context;
	/**
	 * Static, so the restored values outlive this instance; they are set only in find() when
	 * isMemory is YES.
	 */
	static String  name;
    static String  passwordjiami;
	private CheckBox cb_remember_password;
	private CustomProgressDialog progressDialog = null;
	/**
	 * Written by the task's doInBackground and returned as its result; it becomes null after any
	 * exception.
	 */
	private ArrayList<LiCai_Wo_main> licai_wo_list;
	private LiCai_Wo_Async mLiCai_Wo_Async;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		// Read under the key formpage but forwarded to MainActivity under frompage; it is null
		// when the caller sent none.
		frompage = getIntent().getStringExtra("formpage");
		find();
		setListener();
	}

	/**
	 * Reuses an existing dialog, so the task's onPreExecute calling this after onClick already did
	 * just shows the same dialog again.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}

		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Cleared so the next start builds a fresh dialog.
			progressDialog = null;
		}
	}
	
	private void find() {
		et_username = (LineEditText) findViewById(R.id.et_username_login_activity);
		et_password = (LineEditText) findViewById(R.id.et_password_login_activity);
		btn_login = (Button) findViewById(R.id.btn_login_loginActivity);
		img_back = (ImageView) findViewById(R.id.img_back_login_activity);
		tv_findPassword = (TextView) findViewById(R.id.tv_find_password);
		zhuce_textView = (TextView) findViewById(R.id.zhuce_textView);
		cb_remember_password = (CheckBox) findViewById(R.id.checkBox_remember_password);
		
		// Same file LogoActivity and Logo_Guanggao open by name; the default NO leaves the fields
		// empty on a first run.
		sp = getSharedPreferences(FILE, MODE_PRIVATE);
		isMemory = sp.getString("isMemory", NO);
		System.out.println("isMemory=" + isMemory);
		if (isMemory.equals(YES)) {
			System.out.println("记住密码");
             name = sp.getString("name", "");  
             passwordjiami= sp.getString("password","");
			// The password comes back as typed, because onPostExecute saves the raw field text
			// under password.
			et_username.setText(name);
			et_password.setText(passwordjiami);
			cb_remember_password.setChecked(true);
		}
		
		//保存复选框的选中状态
		cb_remember_password
		.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0,
					boolean arg1) {
				// commit() writes synchronously, so the flag is stored before the next event runs.
				if (cb_remember_password.isChecked()) {
					System.out.println("自动登录已选中");
					sp.edit().putBoolean("AUTO_ISCHECK", true).commit();  
				} else {
					System.out.println("自动登录没有选中");
					sp.edit().putBoolean("AUTO_ISCHECK", false).commit();
				}
			}
		});		
	}
	
	public void getNameAndPassword() {
		// Trimming makes input of only spaces count as empty in the login check.
		username = et_username.getText().toString().trim();
		password = et_password.getText().toString().trim();
	}
	
	/** 对密码进行加密 */
	private String passwordEncyption(String password) {
		// 每个字符的编码乘2加3，结果之间用e分隔
		char[] chars = password.toCharArray();
		// Each char's value v becomes 2*v+3 in decimal, followed by e; for "ab" (97, 98) the loop
		// builds 197e199e.
		StringBuffer buffer = new StringBuffer();
		for (char ch : chars) {
			int intChar = ch * 2 + 3;
			buffer.append(intChar);
			buffer.append("e");
		}
		// Drops the trailing e, giving 197e199. An empty password leaves the buffer empty and
		// deleteCharAt(-1) throws, so callers must pass non-empty text.
		buffer.deleteCharAt(buffer.length() - 1);
		return buffer.toString();
	}

	private void setListener() {
		btn_login.setOnClickListener(this);
		img_back.setOnClickListener(this);
		tv_findPassword.setOnClickListener(this);
		zhuce_textView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
	     // With remember off this reads the fields on every click; with it on, username and
	     // password keep their earlier values until the login branch reads them.
	     if(!isMemory.equals(YES))
	      {
	    	 getNameAndPassword();
	        } 
		switch (view.getId()) {
		case R.id.img_back_login_activity:
			// Back opens MainActivity and finishes this screen so it is not left on the back
			// stack.
			Intent intent11 = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(intent11);
			finish();
			break;
		case R.id.btn_login_loginActivity:
			// Shown before validation; the empty-input branch dismisses it again at its end.
			startProgressDialog();
			getNameAndPassword();
			if(username.equals("")||password.equals(""))
			{
				
				//创建弹出窗口dialog						
				final  AlertDialog zidongbofangDialog=new AlertDialog.Builder(this).create();
			    zidongbofangDialog.show();
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
				zidongbofangDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
				TextView txt=(TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
				txt.setText("帐号或者密码不能为空，\n请输入后再登录！");
				zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {

		                   @Override
		                   public void onClick(View arg0) {
		                      zidongbofangDialog.dismiss();
		                           }
		                 });
				zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {

	                   @Override
	                   public void onClick(View arg0) {
	                      zidongbofangDialog.dismiss();
	                           }
	                 });
				stopProgressDialog();
				
			}else{
				mLiCai_Wo_Async = new LiCai_Wo_Async();
				// Only the name needs URL encoding; the encoded password holds just digits and e.
				String path="http://www.weekly-mag.example/interface_android/mobile_login_new_b.php?aaa="+Uri.encode(username)+"&bbb="+passwordEncyption(password)+"&data=json";
				mLiCai_Wo_Async.execute(path);
				// Saved before the reply arrives, so these stay even when the login fails; the
				// untrimmed password text is stored encoded under jiamipassward.
				Editor editor = sp.edit();
			    editor.putString("jiamipassward", passwordEncyption(et_password.getText().toString()));
			    editor.putString("name", et_username.getText().toString());
			    editor.commit();
			}
			break;
		case R.id.zhuce_textView:
			Intent intent = new Intent(getApplicationContext(),
					RegisterActivity.class);
			
			startActivity(intent);
			// Custom enter animation for registration; 0 means no exit animation.
			overridePendingTransition(R.anim.push_to_left,0);
			break;
		case R.id.tv_find_password:
			Intent intent22 = new Intent(getApplicationContext(), FindPassward.class);
			startActivity(intent22);
			break;
		}
	}

	/**
	 * 判断输入框是否为空
	 */
	private boolean checkEdit() {
		// True only when both trimmed values are non-empty, else a short toast; getNameAndPassword
		// must have run first or equals is called on null.
		boolean flag = false;
		if (!username.equals("") && !password.equals("")) {
			flag = true;
		} else {
			System.out.println("username=" + username);
			Toast.makeText(getApplicationContext(), "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!isMemory.equals(YES))
	      {
	    getNameAndPassword();
		  } 
		switch (v.getId()) {
		case R.id.et_username_login_activity:
			// Runs only when a field loses focus and just warns below four characters, blocking
			// nothing.
			if (!hasFocus) {
				if (username.length() < 4) {
					Toast.makeText(getApplicationContext(), "用户名不能小于四个字符",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.et_password_login_activity:
			if (!hasFocus) {
				if (password.length() < 4) {
					Toast.makeText(getApplicationContext(), "密码不能小于四个字符", Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		}
	}
		
	/**
	 * onPreExecute shows the dialog, doInBackground fetches and parses the reply off the main
	 * thread, and onPostExecute picks the outcome on the main thread.
	 */
	private class LiCai_Wo_Async extends
	AsyncTask<String, Void, ArrayList<LiCai_Wo_main>> {
@Override
protected void onPreExecute() {
	super.onPreExecute();
	startProgressDialog();
}

@Override
protected ArrayList<LiCai_Wo_main> doInBackground(String... params) {
	try {
		// Any network or parse exception becomes a null result, which onPostExecute reports as a
		// timeout.
		licai_wo_list = Json.get_Login_JSONObject(params[0]);
		System.out.println("hongrenlist==" + licai_wo_list);
	} catch (Exception e) {
		e.printStackTrace();
		licai_wo_list = null;
	}
	return licai_wo_list;
}

@Override
protected void onPostExecute(ArrayList<LiCai_Wo_main> result) {
	System.out.println("~~~~~~~~~~~~~~result==" + result);
	if (result != null) {
		// A first-item value of "0" means the server rejected the credentials and the handler
		// shows that toast; any other value counts as success.
		if (result.get(0).getLiCai_value().equals("0")) {
			stopProgressDialog();
			Message msg = Message.obtain();
			msg.what=1;
			handler.sendMessage(msg);
			System.out.println("handle发送的是1");
            
		} else {
			
				sp = LoginActivity.this.getSharedPreferences(
						FILE, Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("name",
						et_username.getText().toString());
				// The password is kept only when remember is checked, otherwise an empty string
				// overwrites the old one; isMemory records the same choice for find() next launch.
				editor.putString("password",
						cb_remember_password.isChecked() ? et_password.getText().toString() : "");
				editor.putString("isMemory", cb_remember_password.isChecked() ? YES : NO);
				editor.putString("uid",
						result.get(0).getLiCai_Wo_uid());
				editor.putString("nickname",
						result.get(0).getLiCai_Wo_nickname());
				editor.putString("username_dengluming",
						result.get(0).getUsername());
				editor.putString("totalscore",
						result.get(0).getLiCai_Wo_hb());
				editor.putString("icon", result.get(0)
						.getLiCai_Wo_icon());
				editor.putString("check_in", result.get(0)
						.getCheck_in());
				editor.commit();
			
			Intent intent = new Intent(getApplicationContext(),
					MainActivity.class);
			// Login state in the application object is updated before MainActivity starts.
			MagezineApplication.getloginType(
					"yidenglu");
			MagezineApplication.getLogin_right(
					true);
			MagezineApplication.getsub_shuaxin(
					"denglugengxin");
			intent.putExtra("username", username);
			intent.putExtra("frompage", frompage);
			intent.putExtra("from_loginactivity",
					"LoginActivity");
			System.out.println("frompage=" + frompage);
			startActivity(intent);
			stopProgressDialog();
			MagezineApplication.getFromwhere(frompage);
			System.out
					.println("MagezineApplication.getFromwhere=="
							+ MagezineApplication.fromwhere);
			// Finishing removes the login screen, so back from MainActivity does not return here.
			finish();
		}
	} else if (result == null) {
		Toast.makeText(LoginActivity.this, "连接超时，请重试！",
				Toast.LENGTH_LONG).show();
		// The dialog is dismissed on this path too, so it never stays up after a failed request.
		stopProgressDialog();
	}
	super.onPostExecute(result);
}
}
	

	/**
	 * Built on the main thread, so messages run there; what 1 comes from onPostExecute on rejected
	 * credentials, what 0 shows a generic failure toast.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(), "登录失败，请重试！", Toast.LENGTH_SHORT).show();
				
				break;
				
			    case 1:
						Toast.makeText(getApplicationContext(), "用户名或密码错误，请重试！", Toast.LENGTH_SHORT).show();
						break;	
			}
		}
	};
}
