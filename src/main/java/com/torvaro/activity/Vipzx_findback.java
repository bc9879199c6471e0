/*
 * Collects feedback text from the user and sends it to a remote endpoint as a GET query, showing a
 * progress dialog while the request runs and a toast or dialog with the outcome. onCreate inflates
 * the layout and calls find, which binds the views, sets the heading from the intent extra
 * "yijianfankui_title" and registers this activity as the click listener. On submit, onClick
 * encodes the text, reads the saved uid and starts a FeedBackTask. The task stores the parsed
 * reply in the shared findbacklist field and reports success only when the first element's value
 * is "1".
 */
package com.torvaro.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.torvaro.jiexi.Json;
import com.torvaro.model.Vipzx_find_back;
import com.solvavik.R;

import java.net.URLEncoder;
import java.util.List;

public class Vipzx_findback extends Activity implements View.OnClickListener{
	
	private TextView yijianfankui_textView1;
	private EditText et_feedBack; //反馈内容
	private Button btn_submit;  //提交
	private ImageView img_back;

	private List< Vipzx_find_back> findbacklist;
	
	private CustomProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
		
		find();
	}
	
	/**
	 * Reuses a dialog that is still open, but stopProgressDialog nulls the field, so each request
	 * after a finished one builds a new dialog.
	 */
	private void startProgressDialog(){
		if (progressDialog == null){
			progressDialog = CustomProgressDialog.createDialog(this);
        }
        progressDialog.show();
    }
	
	private void stopProgressDialog(){
        if (progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

	private void find()
	{
		et_feedBack = (EditText) findViewById(R.id.edt_feedBack);
		
		btn_submit = (Button) findViewById(R.id.btn_submit_feedback_activity);
		img_back = (ImageView) findViewById(R.id.img_back_feedback_activity);
		
		yijianfankui_textView1 = (TextView) findViewById(R.id.yijianfankui_textView1);
		
		Intent intent = getIntent();
		
		yijianfankui_textView1.setText(intent.getStringExtra("yijianfankui_title"));
		
		setClickListener();
	}

	private void setClickListener()
	{
		btn_submit.setOnClickListener(this);
		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
			case R.id.img_back_feedback_activity:
				finish();
				break;
			case R.id.btn_submit_feedback_activity:
				System.out.println("提交反馈意见");
				// The text is encoded before the empty check, so whitespace still counts as
				// content: a single space encodes to "+", length 1, and is sent.
				String content = URLEncoder.encode(et_feedBack.getText().toString());
				System.out.println("content="+content);
				if (content.length() == 0)
				{
					UIUtility.ShowToast(getApplicationContext(), "反馈意见不能为空");
				}
				else 
				{
					// If no uid was saved, the empty default is used and the request is still sent
					// with an empty uid.
					String uid = getSharedPreferences("saveUserNamePwd", MODE_PRIVATE).getString("uid", "");
					System.out.println("uid=http://www.app-host.example/interface_android/vipzx_video_feedback.php?uid=" + uid + "&content="+content);
					
					FeedBackTask task = new FeedBackTask();
					task.execute("http://www.app-host.example/interface_android/vipzx_video_feedback.php?uid=" + uid + "&content="+content);
					
					// The field is cleared as soon as the task starts, before the server replies.
					et_feedBack.setText("");
				}
				break;
				
			default:
				break;
		}
		
	}
	
	/**
	 * 反馈获取数据任务
	 */
	class FeedBackTask extends AsyncTask<String, Void, List<Vipzx_find_back>>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			startProgressDialog();
		}
		@Override
		protected List<Vipzx_find_back> doInBackground(String... params)
		{
			System.out.println("~~~~~~~~~~~~~~"+params[0]);
			try
			{
				// 获取服务器数据
				findbacklist = Json.getVIPzx_findback(params[0]);
			
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				findbacklist = null;
			}
			return findbacklist;
		}
		@Override
		protected void onPostExecute(List<Vipzx_find_back> result)
		{
			// Dismissed before the result check, so the dialog closes on both outcomes; a null
			// list, an empty list or a first value other than "1" all lead to the failure dialog.
			stopProgressDialog();
			// 请求失败时 result 可能为空
			if (result != null && !result.isEmpty() && "1".equals(result.get(0).getValue()))
			{
				UIUtility.ShowToast(getApplicationContext(), "提成功交，感谢您的支持！");
			}
			else
			{
				UIUtility.showDialog("提交失败，请重试", Vipzx_findback.this);
			}
			super.onPostExecute(result);
		}
	}
}
