/*
 * Builds the personal-info screen from the "saveUserNamePwd" preferences and refreshes the score
 * shown there. onCreateView opens the preferences and creates a Handler on the main thread, then
 * calls find(), which binds the views and starts a worker thread. The worker fetches the score for
 * the stored uid, commits it under "totalscore" and sends message 0, so the handler copies the
 * stored name and score into the two TextViews. The rows open other activities, and the exit row
 * opens LoginActivity and finishes the host.
 */
package com.torvaro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvaro.activity.CollectActivity;
import com.torvaro.activity.LoginActivity;
import com.torvaro.activity.MainActivity;
import com.torvaro.activity.MyScoreMxActivity;
import com.torvaro.activity.MySubscribeFragment;
import com.torvaro.httputil.LoginUtil;
import com.solvavik.R;

@SuppressLint("NewApi")
public class Myself_InormatingFragment extends BaseFragment {

	private ImageView myself_setting_img_back_feedback_activity;
	private TextView myself_uid;
	/**
	 * Held by this fragment instance and replaced each time find() runs.
	 */
	private TextView myself_scores;
	private LinearLayout myself_linearlayout_1;
	private LinearLayout myself_linearlayout_2;
	private LinearLayout myself_linearlayout_3;
	private LinearLayout myself_linearlayout_4;
	private LinearLayout myself_linearlayout_tuichu;
	/**
	 * The "saveUserNamePwd" preferences; this class reads "name", "uid" and "totalscore" and
	 * writes only "totalscore".
	 */
	private SharedPreferences sp;
	/**
	 * Receives the worker's result; only what == 0 does anything.
	 */
	private Handler mHandler;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("个人信息创建fragment");
		View view = inflater.inflate(R.layout.fragment_myself, null);
		sp = getActivity().getSharedPreferences("saveUserNamePwd",
				getActivity().MODE_PRIVATE);
		// A Handler built without a Looper binds to the current thread's Looper, which here is the
		// main thread running onCreateView, so handleMessage may touch views.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					// Reads the values from the preferences rather than from the message, so it
					// shows whatever the worker committed; a missing key shows "".
					myself_uid.setText(sp.getString("name", ""));
					myself_scores.setText(sp.getString("totalscore", ""));
					break;

				default:
					break;
				}

			}

		};
		// sp and mHandler must be assigned before this call, because find() starts the thread that
		// uses both.
		find(view);

		return view;
	}

	private void find(View view) {
		myself_uid = (TextView) view.findViewById(R.id.my_self_id);
		myself_scores = (TextView) view.findViewById(R.id.my_self_score);
		myself_setting_img_back_feedback_activity = (ImageView) view
				.findViewById(R.id.myself_setting_img_back_feedback_activity);
		// The cast requires the host activity to be a MainActivity.
		myself_setting_img_back_feedback_activity
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						((MainActivity) getActivity()).showLeftViewToogle();
					}
				});
		// The score request runs off the main thread, and every onCreateView starts a new one.
		new Thread(new Runnable() {
			public void run() {
				// With no stored uid, "" is sent as the uid.
				String score = LoginUtil.userjifenByGet(sp.getString("uid", ""));
				SharedPreferences.Editor editor = sp.edit();
				// A null score makes putString act like remove, so the handler then shows "".
				editor.putString("totalscore", score);
				// commit() writes synchronously, so the value is stored before message 0 is sent
				// and the handler reads it.
				editor.commit();
				System.out.println("score==" + score);
				System.out.println("name=" + sp.getString("name", ""));
				System.out.println("sp.getString="
						+ sp.getString("totalscore", ""));
				Message msg = Message.obtain();
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		}).start();
		myself_linearlayout_1 = (LinearLayout) view
				.findViewById(R.id.myself_layout_feedback2);
		myself_linearlayout_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				// The class is started as an Activity through setClass.
				intent.setClass(getActivity(), MySubscribeFragment.class);
				startActivity(intent);

			}
		});
		myself_linearlayout_2 = (LinearLayout) view
				.findViewById(R.id.myself_layout_myshoucang);
		myself_linearlayout_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				System.out.println("我的收藏跳转");
				Intent intent = new Intent();
				intent.setClass(getActivity(), CollectActivity.class);
				startActivity(intent);
			}
		});
		myself_linearlayout_3 = (LinearLayout) view
				.findViewById(R.id.myself_linearlayout_chongzhi);
		myself_linearlayout_3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), com.torvaro.activity.RechargeActivity.class);
				startActivity(intent);
			}
		});
		myself_linearlayout_4 = (LinearLayout) view
				.findViewById(R.id.myself_linearlayout_chongzhijilu);
		myself_linearlayout_4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						MyScoreMxActivity.class);
				startActivity(intent);
			}
		});
		myself_linearlayout_tuichu = (LinearLayout) view
				.findViewById(R.id.myself_linearlayout_tuichu);
		myself_linearlayout_tuichu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Leaving starts LoginActivity and finishes the host, so Back does not return
				// here; the stored preferences are left as they are.
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
				getActivity().finish();
			}
		});
	}
}
