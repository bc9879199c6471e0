/*
 * Collects feedback text and sends it, together with the saved login name, as query parameters of
 * a GET request run by FeedBackTask. The task shows a progress dialog before the request and
 * dismisses it when the result arrives. It then shows a toast for success or a dialog for failure.
 * startProgressDialog creates the dialog lazily and stopProgressDialog sets it back to null, so
 * each submission gets a new one.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvaro.common.CustomProgressDialog;
import com.torvaro.common.UIUtility;
import com.torvaro.jiexi.AnalyticalXMLByPull;
import com.solvavik.R;

public class FeedBackActivity extends Activity implements View.OnClickListener {
	private EditText et_feedBack;
	private Button btn_submit;
	private ImageView img_back;
	private TextView yijianfankui_textView1;
	private CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
		find();
	}

	/**
	 * 启动哈欠对话框。
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
	}
	/**
	 * 结束哈欠对话框
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Cleared so the next startProgressDialog creates a new dialog rather than reusing a
			// dismissed one.
			progressDialog = null;
		}
	}
	private void find() {
		et_feedBack = (EditText) findViewById(R.id.edt_feedBack);
		btn_submit = (Button) findViewById(R.id.btn_submit_feedback_activity);
		img_back = (ImageView) findViewById(R.id.img_back_feedback_activity);
		yijianfankui_textView1=(TextView) findViewById(R.id.yijianfankui_textView1);
		
		setClickListener();
	}

	private void setClickListener() {
		btn_submit.setOnClickListener(this);
		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_feedback_activity:
			finish();
			break;
			
		case R.id.btn_submit_feedback_activity:
			System.out.println("提交反馈意见");
			String content = et_feedBack.getText().toString();
			System.out.println("content="+content);
			// The text is not trimmed, so input made only of spaces counts as non-empty and is
			// sent.
			if (content.length() == 0) {
				UIUtility.ShowToast(getApplicationContext(), "反馈意见不能为空");
			} else {
				SharedPreferences sp = getSharedPreferences(
						"saveUserNamePwd", 0);
				// The contact is the login name saved in "saveUserNamePwd". It is an empty string
				// when none is saved, and the request is still sent.
				String uid = sp.getString("name", "");
				System.out.println("uid="+uid);
				FeedBackTask feedBackTask = new FeedBackTask();
				// Both values go through Uri.encode, so characters such as & or spaces cannot
				// break the query. For example, "a&b" is sent as "a%26b".
				feedBackTask.execute("http://magazine-api.example/interface_android/feedback.php?contact="
						+ Uri.encode(uid) + "&content=" + Uri.encode(content));
				// Cleared right after the task starts, before the result is known, so a failed
				// submission leaves the field empty.
				et_feedBack.setText("");
			}
			break;
		}
	}

	class FeedBackTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("~~~~~~~~~~~~~~"+params[0]);
			// Runs off the UI thread: it fetches the response stream for the URL and parses it
			// into a single string with utf-8.
			String s = AnalyticalXMLByPull.parseXMLFromLoginOrRegister(
					AnalyticalXMLByPull.getInputStremXml(params[0]), "utf-8");
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			stopProgressDialog();
			// Only the exact string "1" counts as success; any other result shows the failure
			// dialog.
			if (result.equals("1")) {
				UIUtility.ShowToast(getApplicationContext(), "您的意见已经成功提交，感谢您的支持！");
				
			} else {
				// 提交失败
				UIUtility.showDialog("意见反馈提交失败，请重试", FeedBackActivity.this);
			}
			super.onPostExecute(result);
		}

	}
}
