/*
 * Runs a settings screen whose six rows share one onClick that switches on the view id. The
 * text-size row opens a single-choice dialog over mess: a tap stores the index in the static
 * iChoise, and OK copies it into the application's zitinum, which WebFragment reads. The version
 * row reads the installed versionCode, then a worker thread fetches and parses the remote version
 * XML. The worker sends message 0 or 1 to handler, which shows the update or the up-to-date
 * dialog, or posts a timeout toast if the stream is null. The clear-cache row opens a confirmation
 * dialog.
 */
package com.torvaro.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.MagezineApplication;
import com.torvaro.activity.AboutActivity;
import com.torvaro.activity.FeedBackActivity;
import com.torvaro.activity.NotificationUpdateActivity;
import com.torvaro.common.UIUtility;
import com.torvaro.jiexi.AnalyticalXMLByPull;
import com.torvaro.model.GetVersionid;
import com.solvavik.R;

import java.io.InputStream;

public class SettingActivity extends BaseFragment implements View.OnClickListener {

	// 定义界面中出现的变量
	private LinearLayout layout_textSize, layout_messagePush,
			layout_clearCache, layout_feedBack, layout_about,layout_banbenjiance;
	/**
	 * Starts at index 1 and records list taps until the positive button assigns fontSize.
	 */
	private ButtonOnClick buttonOnClick = new ButtonOnClick(1);
	/**
	 * Written only by ButtonOnClick when its positive button fires.
	 */
	private String fontSize;
	/**
	 * Five labels whose positions match zitinum 0..4, which WebFragment.settextsize maps to
	 * SMALLEST through LARGEST.
	 */
	private final String[] mess = { "超小", "小", "正常", "大", "超大" };
	/**
	 * Set by Version() before the worker starts. It stays 0 if the package lookup fails, so any
	 * remote id above 0 then triggers the update prompt.
	 */
	private int currentVersionCode;
	/**
	 * Shared by every instance and kept for the life of the process. It indexes mess, so it stays
	 * in 0..4 and starts at 2 (正常), the application's default zitinum.
	 */
	static int iChoise = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.activity_setting, null);
		find(view);
		setClickListener();
		return view;
	}
	private void find(View view){
		layout_textSize = (LinearLayout) view.findViewById(R.id.layout_textSize);
		layout_messagePush = (LinearLayout) view
				.findViewById(R.id.layout_message_push);
		layout_clearCache = (LinearLayout) view
				.findViewById(R.id.layout_clear_cache);
		layout_feedBack = (LinearLayout) view.findViewById(R.id.layout_feedback);
		layout_about = (LinearLayout) view.findViewById(R.id.layout_about);
		layout_banbenjiance=(LinearLayout) view.findViewById(R.id.layout_banbenjiance);
	}

	private void setClickListener() {
		layout_textSize.setOnClickListener(this);
		layout_messagePush.setOnClickListener(this);
		layout_clearCache.setOnClickListener(this);
		layout_feedBack.setOnClickListener(this);
		layout_about.setOnClickListener(this);
		layout_banbenjiance.setOnClickListener(this);
		
	}

	private void Version() {
		// 获取packagemanager的实例
		PackageManager packageManager = getActivity().getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getActivity()
					.getPackageName(), 0);
			String version = packInfo.versionName;
			currentVersionCode = packInfo.versionCode;
			System.out.println(currentVersionCode + " " + version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Each tap on the version row starts a separate fetch thread.
		new Thread(new Runnable() {
			public void run() {
				InputStream is = AnalyticalXMLByPull
						.getInputStremXml("http://www.weekly-reader.example/interface_android/apk_verson.xml");
				if (is != null) {
					GetVersionid getversion = AnalyticalXMLByPull.GetVersion(
							is, "utf_8");
					String versionid = getversion.getVersionid();
					System.out.println("versionid=" + versionid);
					int verid;
					try {
						// A null or non-numeric id throws NumberFormatException, which is caught,
						// so no message is sent and no dialog appears.
						verid = Integer.parseInt(versionid);
						System.out.println("verid=" + verid);
						// A remote id of 12 against an installed 11 sends 0 (update dialog); 11 or
						// lower sends 1 (up to date).
						if (verid > currentVersionCode) {
							System.out.println("版本更新提示框");
							handler.sendEmptyMessage(0);
						} else {
							handler.sendEmptyMessage(1);
							// 当前进程已是最新版本
						}
					} catch (NumberFormatException e) {

					}

				} else {
					// A Toast needs a Looper on the calling thread, so it is posted to the main
					// thread through handler and this worker can end.
					handler.post(new Runnable() {
						public void run() {
							if (getActivity() != null) {
								Toast.makeText(getActivity(), "连接超时，请重试！",
										Toast.LENGTH_LONG).show();
							}
						}
					});
				}

			}
		}).start();
	}

	/**
	 * Bound to the Looper of the thread that constructs the fragment and receives both what codes
	 * and the posted toast.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// Results can arrive after the fragment is detached or the activity closes, and a
			// dialog needs a live activity window, so such messages are dropped.
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			switch (msg.what) {

			case 0:
				showUpdateDialog();
				break;
			case 1:
				showUpdateDialog1();
				break;

			}
		}
	};

	/**
	 * Choosing download starts NotificationUpdateActivity and sets the application's download flag
	 * to true.
	 */
	private void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("检测到新版本");
		builder.setMessage("是否下载更新?");
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent it = new Intent(getActivity(),
						NotificationUpdateActivity.class);
				startActivity(it);
				System.out.println("~!!!!!!!!!!!!!!!!!!!!!!");
				((MagezineApplication) getActivity().getApplication())
						.setDownload(true);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();

	}

	private void showUpdateDialog1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("当前版本已是最新版本！");
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	@Override
	public void onClick(View view) {
		// layout_message_push is registered but has no case, so its clicks fall through to
		// default.
		switch (view.getId()) {
		case R.id.layout_textSize:
			showSingleSelectDialog(mess);
			break;
		case R.id.layout_clear_cache:
			// The dialog is shown first because AlertDialog installs its own content when it is
			// created; setting the window content after show() replaces it with
			// dialog_layout_failure.
			final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
			zidongbofangDialog.show();
			zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
			zidongbofangDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
			((TextView)zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog)).setText("真的要清除缓存吗？");
			zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(
					new View.OnClickListener(){

						@Override
						public void onClick(View view) {
							// Confirming shows the toast and dismisses the dialog.
							UIUtility.ShowToast(getActivity(), "清除缓存完毕！");
							zidongbofangDialog.dismiss();
						}
					});
			zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(
					new View.OnClickListener(){
						@Override
						public void onClick(View view) {
							zidongbofangDialog.dismiss();
						}
					});
			break;
		case R.id.layout_feedback:
			Intent intent = new Intent(getActivity(), FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_banbenjiance:
			Version();
			break;
		case R.id.layout_about:
			Intent intent3 = new Intent(getActivity(), AboutActivity.class);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}

	/**
	 * The list opens with iChoise checked, so it shows the last index tapped in this process, not
	 * necessarily the value saved in zitinum.
	 */
	private void showSingleSelectDialog(String[] mess1) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("请选择");
		builder.setSingleChoiceItems(mess1, iChoise, buttonOnClick);
		builder.setPositiveButton("确定", buttonOnClick);
		builder.setNegativeButton("取消", buttonOnClick);
		// AlertDialog.Builder keeps the last items, checked index and listener it is given, so
		// list taps go through this listener.
		builder.setSingleChoiceItems(mess, iChoise,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Because iChoise is static, the tapped index outlives this dialog and
						// this fragment instance.
						iChoise = which;
						System.out.println("iChoise=" + iChoise);
					}

				});
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						MagezineApplication mgzapp = ((MagezineApplication) getActivity()
								.getApplication());
						// Only OK copies iChoise into zitinum. Tapping 大 (3) then Cancel leaves
						// zitinum unchanged but reopens with 大 checked.
						mgzapp.setZitinum(iChoise);
						System.out.println("字体大小=" + mgzapp.getZitinum());

					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Handles both list taps and buttons: which >= 0 is a list index, -1 is the positive button
	 * and -2 the negative one. Tapping 大 (which = 3) and then the positive button sets fontSize to
	 * mess[3]; the negative button changes nothing.
	 */
	private class ButtonOnClick implements
			android.content.DialogInterface.OnClickListener {
		private int index; // 记录选项对应的数码

		public ButtonOnClick(int index) {
			this.index = index;
		}

		public void onClick(DialogInterface dialog, int which) {
			if (which >= 0) {// 如果单击的是列表项，将当前列表项的值赋给index
				this.index = which;
			} else {
				// 确定按钮：记录所选字体
				if (which == -1) {
					fontSize = mess[this.index];
				}
			}

		}
	}
}
