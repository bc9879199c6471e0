/*
 * Loads a list of channel entries from a JSON endpoint and shows them as rows that a user can
 * open, dial about, or spend points on. onCreateView reads the saveUserNamePwd preferences, then
 * setAdapter starts listViewAsynctask111 and installs listViewAdapter. onResume repeats the load
 * only when MagezineApplication.fromwhere holds one of three values. Each finished load replaces
 * the adapter's rows. Row clicks branch on login state, type and openval to show a dial or
 * point-spending dialog, or to store entry data in the preferences and open a detail activity.
 */
package com.torvaro.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.MagezineApplication;
import com.torvaro.activity.InvestmentFragment_3;
import com.torvaro.activity.LoginActivity;
import com.torvaro.activity.RechargeActivity;
import com.torvaro.cache.GetInternetImage;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.httputil.LoginUtil;
import com.torvaro.jiexi.AnalyticalXMLByPull;
import com.torvaro.jiexi.Json;
import com.torvaro.model.TouziHead;
import com.torvaro.model.TouziItem;
import com.torvaro.model.TouziShouye;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The inner tasks and the adapter read and write this fragment's fields directly. sp,
 * listViewAdapter_2, lva and progressDialog are shared among them, and sp is also edited from a
 * plain Thread in SubscribeFragmentAsynctask.
 */
public class InvestmentMainFragment extends BaseFragment {
	private TextView activity_fragment_textview;
	/**
	 * The one adapter, created in setAdapter. getView and every click handler read rows through
	 * this field, not through this, so it must point at the adapter installed on activity_id.
	 */
	private listViewAdapter listViewAdapter_2;
	private ListView activity_id;
	/**
	 * Holds the most recently started load task. Each load builds a new instance because an
	 * AsyncTask may be executed only once.
	 */
	private listViewAsynctask111 lva;
	private List<TouziShouye> touzishouye;
	/**
	 * Assigned on the background thread by doInBackground and returned as the task result, which
	 * addData then copies into the adapter's list.
	 */
	private List<TouziShouye> touzishouye1;
	private ArrayList<TouziHead> channelmodel;
	/**
	 * Shared by both task types. Null means no dialog has been built since the last
	 * stopProgressDialog.
	 */
	private CustomProgressDialog progressDialog;
	/**
	 * Holds uid, totalscore and the TouZi_* keys this class writes. setAdapter reads it, so it
	 * must be assigned before setAdapter runs.
	 */
	private SharedPreferences sp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so the layout's root params are not resolved against
		// container.
		View view = inflater.inflate(R.layout.investmentmainfragment_layout,
				null);
		// Must come before setAdapter, which reads uid from these preferences.
		sp = getActivity().getSharedPreferences("saveUserNamePwd",
				getActivity().MODE_PRIVATE);
		System.out.println("投资专享～～～～");
		// Must run before setAdapter, which installs the adapter on activity_id.
		find(view);
		// Starts the first load. onResume starts another only when fromwhere matches.
		setAdapter();
		init();

		return view;

	}
	@Override
	public void onStart() {
		super.onStart();
		System.out.println("投资专享的onStart执行");
	}
	@Override
	public void onResume() {
		System.out.println("投资专享onResume执行");
		if (MagezineApplication.fromwhere.equals("login")
				|| MagezineApplication.fromwhere.equals("InvestmentFragment")
				|| MagezineApplication.fromwhere.equals("change_login")) {
			System.out.println("投资专享onResume执行`````````````````````");
			lva = new listViewAsynctask111();
			// A logged-in user's stored uid goes into the query. Otherwise the uid parameter is
			// sent empty, with the same fixed u parameter.
			if (MagezineApplication.loginType.equals("yidenglu")) {
				String uid = sp.getString("uid", "");
				lva.execute("http://www.weekly-mag.example/interface_android/app_zx_channel_new.php?uid="
						+ uid + "&u=1030");
			} else {
				lva.execute("http://www.weekly-mag.example/interface_android/app_zx_channel_new.php?uid="
						+ "" + "&u=1030");
			}
			// Re-setting the same adapter and notifying only redraws the current rows. The new
			// rows arrive later through onPostExecute.
			activity_id.setAdapter(listViewAdapter_2);
			listViewAdapter_2.notifyDataSetChanged();

			MagezineApplication.getFromwhere("login_wancheng");
		}
		super.onResume();
	}

	/**
	 * Reuses the held dialog if there is one. Because stopProgressDialog nulls the field, the next
	 * start after a stop builds a fresh dialog through CustomProgressDialog.createDialog.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
		}
		progressDialog.show();
	}

	/**
	 * If two tasks overlap, they share one dialog: the first to finish dismisses it and clears the
	 * field, and the second finds null and does nothing.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Looks up the two views this fragment uses. The list view must exist before setAdapter calls
	 * setAdapter on it.
	 */
	private void find(View view) {
		activity_fragment_textview = (TextView) view
				.findViewById(R.id.activity_fragment_textview);
		activity_id = (ListView) view.findViewById(R.id.activity_id);

	}

	private void init() {
	}

	/**
	 * The load starts before the adapter is created. This works because onPostExecute runs later
	 * on the main thread, by which time listViewAdapter_2 has been assigned below.
	 */
	private void setAdapter() {
		lva = new listViewAsynctask111();
		if (MagezineApplication.loginType.equals("yidenglu")) {
			String uid = sp.getString("uid", "");
			lva.execute("http://www.weekly-mag.example/interface_android/app_zx_channel_new.php?uid="
					+ uid + "&u=1030");
		} else {
			// Same request as the logged-in case, but with an empty uid value.
			lva.execute("http://www.weekly-mag.example/interface_android/app_zx_channel_new.php?uid="
					+ "" + "&u=1030");
		}

		// The count argument is only stored in mCount; getCount reports the list size instead.
		listViewAdapter_2 = new listViewAdapter(500, getActivity());
		activity_id.setAdapter(listViewAdapter_2);

	}
	/**
	 * Fetches the channel list for one URL. It runs at creation, on matching resumes, and after a
	 * successful purchase reply.
	 */
	private class listViewAsynctask111 extends
			AsyncTask<String, Void, List<TouziShouye>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The shared progress dialog stays up until onPostExecute stops it.
			startProgressDialog();

		}

		@Override
		protected List<TouziShouye> doInBackground(String... params) {
			System.out.println("touzishouye1==-----------------------");
			touzishouye1 = new ArrayList<TouziShouye>();
			try {
				touzishouye1 = Json.getNewTouzizhuanxiangJSONObject(params[0]);
				System.out.println("touzishouye1=="
						+ String.valueOf(touzishouye1));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return touzishouye1;
		}

		@Override
		protected void onPostExecute(List<TouziShouye> result) {
			if (null != result) {
				System.out.println("re==" + result);
				listViewAdapter_2.addData(result);
				listViewAdapter_2.notifyDataSetChanged();
			}
			// Stopped on both outcomes, so a failed load never leaves the progress dialog showing.
			stopProgressDialog();
			if (result == null) {
				Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG)
						.show();
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * Sends one spend request, built from an entry's pay_url plus &uid=, and reads the XML reply.
	 * Only the exact string "1" counts as success.
	 */
	private class SubscribeFragmentAsynctask extends
			AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			System.out.println("1111111111111111111");
			super.onPreExecute();
			startProgressDialog();

		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("params[0]===" + params[0]);
			// A null stream makes the task return null, which onPostExecute treats as a failure,
			// just as it treats any reply other than "1".
			InputStream is = AnalyticalXMLByPull.getInputStremXml(params[0]);
			String info = "";
			if (null != is) {
				info = AnalyticalXMLByPull.parseXMLFromLoginOrRegister(is,
						"utf-8");
			} else {
				info = null;
			}
			return info;
		}

		@Override
		protected void onPostExecute(String result) {
			System.out.println("result=" + result);
			stopProgressDialog();
			if (result != null) {
				if (result.equals("1")) {
					String uid = sp.getString("uid", "");
					// A fresh task instance is needed because lva may already have run.
					lva = new listViewAsynctask111();
					lva.execute("http://www.weekly-mag.example/interface_android/app_zx_channel_new.php?uid="
							+ uid + "&u=1030");
					// The point-total fetch is network work, so it runs off the main thread, and
					// the preferences commit happens on that thread too. A point check made before
					// it finishes still reads the old totalscore.
					new Thread() {
						public void run() {
							super.run();
							String userjifen = LoginUtil.userjifenByGet(sp
									.getString("uid", ""));
							Editor edit = sp.edit();
							edit.putString("totalscore", userjifen);
							edit.commit();
						}
					}.start();
					// The custom layout is set after show() so that it replaces the content
					// AlertDialog installs when it is first shown. It is sized to wrap its content
					// and centred.
					final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
							getActivity()).create();
					zidongbofangDialog.show();
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
					zidongbofangDialog.getWindow().setLayout(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					zidongbofangDialog.getWindow().setContentView(
							R.layout.dialog_layout_failure);
					TextView tv_zidongbofang1 = (TextView) zidongbofangDialog
							.getWindow().findViewById(R.id.failure_dialog);
					tv_zidongbofang1.setText("恭喜您，兑换成功！");
					// In this dialog both buttons only dismiss it.
					zidongbofangDialog.getWindow()
							.findViewById(R.id.tv_alterdialog_buy_1)
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									zidongbofangDialog.dismiss();
								}
							});
					zidongbofangDialog.getWindow()
							.findViewById(R.id.tv_alterdialog_close)
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									zidongbofangDialog.dismiss();
								}
							});
				} else {
					// Reached when the reply is non-null but not "1".
					final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
							getActivity()).create();
					zidongbofangDialog.show();
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
					zidongbofangDialog.getWindow().setLayout(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					zidongbofangDialog.getWindow().setContentView(
							R.layout.dialog_layout_failure);
					TextView tv_zidongbofang1 = (TextView) zidongbofangDialog
							.getWindow().findViewById(R.id.failure_dialog);
					tv_zidongbofang1.setText("兑换失败，请重试！");
					zidongbofangDialog.getWindow()
							.findViewById(R.id.tv_alterdialog_buy_1)
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									zidongbofangDialog.dismiss();
								}
							});
					zidongbofangDialog.getWindow()
							.findViewById(R.id.tv_alterdialog_close)
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									zidongbofangDialog.dismiss();
								}
							});
				}
			} else {
				// Reached when no input stream was obtained.
				final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
						getActivity()).create();
				zidongbofangDialog.show();
				zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
				zidongbofangDialog.getWindow().setLayout(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				zidongbofangDialog.getWindow().setContentView(
						R.layout.dialog_layout_failure);
				TextView tv_zidongbofang1 = (TextView) zidongbofangDialog
						.getWindow().findViewById(R.id.failure_dialog);
				tv_zidongbofang1.setText("兑换失败，请重试！");
				zidongbofangDialog.getWindow()
						.findViewById(R.id.tv_alterdialog_buy_1)
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								zidongbofangDialog.dismiss();
							}
						});
				zidongbofangDialog.getWindow()
						.findViewById(R.id.tv_alterdialog_close)
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								zidongbofangDialog.dismiss();
							}
						});
			}

			super.onPostExecute(result);
		}

	}
	/**
	 * Holds the rows in list and builds each row view. addData replaces the rows rather than
	 * appending to them.
	 */
	private class listViewAdapter extends BaseAdapter {
		/**
		 * Assigned in the constructor, so it is non-null from then on.
		 */
		ArrayList<TouziShouye> list = null;

		private int mCount;
		private Context mContext;
		private GetInternetImage mImageLoader;
		/**
		 * Changed only through setFlagBusy and read in getView before loading a row image.
		 */
		private boolean busy_huodong = false;

		public listViewAdapter(int count, Context context) {
			mCount = count;
			mContext = context;
			mImageLoader = new GetInternetImage(context);
			list = new ArrayList<TouziShouye>();
			System.out.println("走资专享adapter");
		}

		private void setFlagBusy(boolean busy_huodong) {
			this.busy_huodong = busy_huodong;
		}

		public ArrayList<TouziShouye> get_list() {
			return this.list;
		}

		/**
		 * Clears and refills the list, so repeated loads never duplicate rows. Since list is set
		 * in the constructor, the clear-and-add branch is the one that runs.
		 */
		public void addData(List<TouziShouye> result) {
			if (list == null) {
				list.addAll(result);
			} else {
				list.clear(); // 清空原有数据
				list.addAll(result); // 添加新数据
			}

		}
		@Override
		public int getCount() {
			// The row count follows the loaded list, so it is zero until the first load completes.
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The position serves as the row id, since rows carry no id of their own.
			return arg0;
		}

		@Override
		public View getView(final int arg0, View convertView, ViewGroup arg2) {

			final ViewHolder Investmentholder;
			if (convertView == null) {
				Investmentholder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.touzishou_item, arg2, false);
				Investmentholder.image = (ImageView) convertView
						.findViewById(R.id.touzi_item_1);
				Investmentholder.touzi_item_2 = (LinearLayout) convertView
						.findViewById(R.id.touzi_item_2);
				Investmentholder.tv_date1 = (TextView) convertView
						.findViewById(R.id.touzitextview1);
				convertView.setTag(Investmentholder);
			} else {
				Investmentholder = (ViewHolder) convertView.getTag();
			}
			if (listViewAdapter_2.list != null) {
				// The row image URL comes from the entry at this position and is handed to
				// GetInternetImage to display.
				final String Investmenturlpath = listViewAdapter_2.list.get(
						arg0).getImageurl();
				if (!busy_huodong) {
					System.out.println("000000000000000000000000="
							+ Investmenturlpath);
					mImageLoader.DisplayImage(Investmenturlpath,
							Investmentholder.image, false);
				} else {
					mImageLoader.DisplayImage(Investmenturlpath,
							Investmentholder.image, false);
				}
			} else {
				System.out.println("连接超时");
			}
			// A positive openval selects the touzi_new_03 background and a zero or negative one
			// selects touzi_new_06. openval must parse as an integer here.
			if (Integer.parseInt(listViewAdapter_2.list.get(arg0).getOpenval()) > 0) {
				// Only types "2" and "1" set text. For other types a recycled row keeps whatever
				// text it showed before.
				if (listViewAdapter_2.list.get(arg0).getType().equals("2")) {
					Investmentholder.touzi_item_2.setBackgroundDrawable(
							getResources().getDrawable(R.drawable.touzi_new_03));
					String day_show = listViewAdapter_2.list.get(arg0)
							.getDay_show();
					// day_show must contain the full-width yen sign; day_show1 is everything
					// before the first one.
					String day_show1 = day_show.substring(0,
							day_show.indexOf("￥"));
					boolean day_show_bl = false;
					System.out.println("day_show1==" + day_show1.length());
					System.out
							.println("day_show.substring(day_show1.length()+1,day_show.length())=="
									+ day_show.substring(day_show1.length() + 2,
											day_show.length()));
					// The +2 skips the sign and the one character after it. For "A￥xB￥yC" this
					// gives day_show1 "A" and day_show_demo1 "B￥yC".
					String day_show_demo1 = day_show.substring(
							day_show1.length() + 2, day_show.length());
					String day_show_demo2 = "";
					String day_show2 = "";
					// Continuing the example, "B￥yC" yields day_show2 "B" and day_show_demo2 "C".
					// With a single sign, as in "A￥xB", both become "B" and day_show_bl is set.
					if (day_show_demo1.contains("￥")) {
						day_show2 = day_show_demo1.substring(0,
								day_show_demo1.indexOf("￥"));
						day_show_demo2 = day_show_demo1.substring(
								day_show2.length() + 2, day_show_demo1.length());
					} else {
						day_show_demo2 = day_show_demo1;
						day_show2 = day_show_demo1;
						day_show_bl = true;
					}
					System.out.println("day_show_demo2====" + day_show_demo2);
					String day_show3 = "";
					// In the two-sign example, "C" has no sign and day_show_bl is false, so
					// day_show3 is "C" and the text reads "A\nB\nC\n". In the one-sign case
					// day_show_bl empties day_show3, giving "A\nB\n\n".
					if (day_show_demo2.contains("￥")) {
						day_show3 = day_show_demo2.substring(0,
								day_show_demo2.indexOf("￥"));
					} else {
						if (day_show_bl) { // 值为空
							day_show3 = "";
						} else {
							day_show3 = day_show_demo2;
						}

					}
					System.out.println("day_show====" + day_show);
					System.out.println("day_show1====" + day_show1);
					System.out.println("day_show2====" + day_show2);
					System.out.println("day_show3====" + day_show3);
					Investmentholder.tv_date1.setText(day_show1 + "\n"
							+ day_show2 + "\n" + day_show3 + "\n");
					// Only the type "2" branches make the text visible explicitly.
					Investmentholder.tv_date1.setVisibility(View.VISIBLE);
				} else if (listViewAdapter_2.list.get(arg0).getType()
						.equals("1")) {
					Investmentholder.touzi_item_2.setBackgroundDrawable(
							getResources().getDrawable(R.drawable.touzi_new_03));
					String day_show = listViewAdapter_2.list.get(arg0)
							.getDay_show();
					// The first line is cut at the first yen sign, as in the type "2" branch.
					String day_show1 = day_show.substring(0,
							day_show.indexOf("￥"));
					// The second line starts at fixed index 9 wherever the sign sits. For
					// "ABCD￥1234567" the lines are "ABCD" and "567", so day_show needs at least 9
					// characters.
					String day_show2 = day_show.substring(9, day_show.length());
					Investmentholder.tv_date1.setText(day_show1 + "\n"
							+ day_show2);
				}
			} else {
				// A zero or negative openval with type "2" uses fixed offsets after the first cut.
				if (listViewAdapter_2.list.get(arg0).getType().equals("2")) {
					Investmentholder.touzi_item_2.setBackgroundDrawable(
							getResources().getDrawable(R.drawable.touzi_new_06));
					String day_show = listViewAdapter_2.list.get(arg0)
							.getDay_show();
					String day_show1 = day_show.substring(0,
							day_show.indexOf("￥"));
					// Characters 4 and 5 become the second line and everything from index 8
					// becomes the third. For "AB￥D12xy3456" the lines are "AB", "12" and "3456".
					String day_show2 = day_show.substring(4, 6);
					String day_show3 = day_show.substring(8, day_show.length());
					Investmentholder.tv_date1.setText(day_show1 + "\n"
							+ day_show2 + "\n" + day_show3 + "\n");
					Investmentholder.tv_date1.setVisibility(View.VISIBLE);
				} else if (listViewAdapter_2.list.get(arg0).getType()
						.equals("1")) {
					Investmentholder.touzi_item_2.setBackgroundDrawable(
							getResources().getDrawable(R.drawable.touzi_new_06));
					// Type "1" with a non-positive openval shows day_show unchanged on one line.
					String day_show = listViewAdapter_2.list.get(arg0)
							.getDay_show();
					Investmentholder.tv_date1.setText(day_show);
				}
			}
			// Not logged in shows a login prompt. Type "2" with openval "0" shows a dial dialog,
			// and with a positive openval stores entry keys and opens InvestmentFragment_3. Type
			// "1" with "0" shows a spend dialog, and with a positive openval opens
			// InvestmentFragment. A null openval shows a failure toast, while other types and
			// negative openvals do nothing.
			Investmentholder.image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("000000000000");
					System.out.println("MagezineApplication.loginType==="
							+ MagezineApplication.loginType);
					// The login state is a global string compared with "yidenglu". Any other value
					// leads to the login prompt at the end of this handler.
					if (MagezineApplication.loginType.equals("yidenglu")) {
						if (listViewAdapter_2.list.get(arg0).getType()
								.equals("2")) {
							System.out.println("111111111111");
							// A null openval skips both comparisons below and goes straight to the
							// failure toast.
							if (listViewAdapter_2.list.get(arg0).getOpenval() != null) {
								System.out.println("22222222222222");
								if (listViewAdapter_2.list.get(arg0)
										.getOpenval().equals("0")) {
									System.out
											.println("opentouzizhuanxiang.get(0).getOpenval()=="
													+ listViewAdapter_2.list
															.get(arg0)
															.getOpenval());
									// This dial dialog uses dialog_layout, which has a third text
									// view for the call label.
									final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
											getActivity()).create();
									zidongbofangDialog.show();
									zidongbofangDialog.getWindow().setGravity(
											Gravity.CENTER);
									zidongbofangDialog.getWindow().setLayout(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT);
									zidongbofangDialog.getWindow()
											.setContentView(
													R.layout.dialog_layout);
									TextView outtv = (TextView) zidongbofangDialog
											.getWindow().findViewById(
													R.id.dialog_message);
									TextView outtv2 = (TextView) zidongbofangDialog
											.getWindow().findViewById(
													R.id.dialog_zifei_message);
									TextView outuv3 = (TextView) zidongbofangDialog
											.getWindow().findViewById(
													R.id.dialog_hujiao_id);
									String tip = listViewAdapter_2.list.get(
											arg0).getTip();
									System.out.println("tip==" + tip);
									// The tip is split at the full-width comma: the text before
									// the first comma becomes the message and the text after the
									// last one the detail. For "X，Y，Z" this shows "X" and "Z" and
									// drops "Y", so tip must contain at least one such comma.
									outtv.setText(tip.substring(0, tip
											.indexOf("，")));
									outtv2.setText(tip.substring(
											tip.lastIndexOf("，") + 1,
											tip.length()));
									outuv3.setText("呼叫");
									zidongbofangDialog
											.getWindow()
											.findViewById(R.id.tv_alterdialog_buy)
											.setOnClickListener(
													new OnClickListener() {
														@Override
														public void onClick(
																View v) {
															// For this type pay_url is used as a phone number.
															// ACTION_DIAL only opens the dialer with it filled
															// in, and the user still places the call.
															Intent intent = new Intent(
																	Intent.ACTION_DIAL,
																	Uri.parse("tel:"
																			+ listViewAdapter_2.list
																					.get(arg0)
																					.getPay_url()));
															intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
															startActivity(intent);
														}
													});
									zidongbofangDialog
											.getWindow()
											.findViewById(
													R.id.tv_alterdialog_close)
											.setOnClickListener(
													new OnClickListener() {
														@Override
														public void onClick(
																View v) {
															zidongbofangDialog
																	.dismiss();
														}
													});
								} else if (Integer
										.parseInt(listViewAdapter_2.list.get(
												arg0).getOpenval()) > 0) {
									if (listViewAdapter_2.list != null) {
										Intent intent = new Intent();
										// With an empty entry list nothing is stored, but the
										// activity still opens with tzzx_title.
										if (!listViewAdapter_2.list.get(arg0)
												.getTouziitem().isEmpty()) {
											// An empty first title stores only TouZi_Next_Title.
											// Otherwise the goface and title of entries 0, 1 and 2
											// go to the TouZi_*31, *41 and *51 keys, so that
											// branch expects at least three entries.
											if (((TouziItem) listViewAdapter_2.list
													.get(arg0).getTouziitem()
													.get(0)).getTitle()
													.equals("")) {
												Editor edit = sp.edit();
												edit.putString("TouZi_Next_Title",
														listViewAdapter_2.list
																.get(arg0)
																.getTitle());
												// commit writes synchronously, so the keys are in
												// place before InvestmentFragment_3 is started
												// below.
												edit.commit();
											} else {
												Editor edit = sp.edit();
												edit.putString("TouZi_url31",
														((TouziItem) listViewAdapter_2.list
																.get(arg0)
																.getTouziitem()
																.get(0))
																.getGoface());
												edit.putString("TouZi_url41",
														((TouziItem) listViewAdapter_2.list
																.get(arg0)
																.getTouziitem()
																.get(1))
																.getGoface());
												edit.putString("TouZi_url51",
														((TouziItem) listViewAdapter_2.list
																.get(arg0)
																.getTouziitem()
																.get(2))
																.getGoface());
												edit.putString("TouZi_Title31",
														((TouziItem) listViewAdapter_2.list
																.get(arg0)
																.getTouziitem()
																.get(0))
																.getTitle());
												edit.putString("TouZi_Title41",
														((TouziItem) listViewAdapter_2.list
																.get(arg0)
																.getTouziitem()
																.get(1))
																.getTitle());
												edit.putString("TouZi_Title51",
														((TouziItem) listViewAdapter_2.list
																.get(arg0)
																.getTouziitem()
																.get(2))
																.getTitle());
												edit.putString("TouZi_Next_Title",
														listViewAdapter_2.list
																.get(arg0)
																.getTitle());
												edit.commit();

											}
										}
										// The entry title always travels as the tzzx_title extra,
										// whatever was stored above.
										intent.putExtra(
												"tzzx_title",
												listViewAdapter_2.list.get(
														arg0).getTitle());
										intent.setClass(getActivity(),
												InvestmentFragment_3.class);
										getActivity().startActivity(intent);
									} else {
										Toast.makeText(getActivity(),
												"请求失败，请重试！",
												Toast.LENGTH_LONG).show();
									}
								}
							} else {
								Toast.makeText(getActivity(), "请求失败，请重试！",
										Toast.LENGTH_LONG).show();
							}
						} else if (listViewAdapter_2.list.get(arg0).getType()
								.equals("1")) {
							System.out.println("111111111111");
							if (listViewAdapter_2.list.get(arg0).getOpenval() != null) {
								System.out.println("22222222222222");
								if (listViewAdapter_2.list.get(arg0)
										.getOpenval().equals("0")) {
									System.out
											.println("opentouzizhuanxiang.get(0).getOpenval()=="
													+ listViewAdapter_2.list
															.get(arg0)
															.getOpenval());

									// The spend dialog for type "1" has no call label, so only two
									// text views are filled.
									final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
											getActivity()).create();
									zidongbofangDialog.show();
									zidongbofangDialog.getWindow().setGravity(
											Gravity.CENTER);
									zidongbofangDialog.getWindow().setLayout(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT);
									zidongbofangDialog.getWindow()
											.setContentView(
													R.layout.dialog_layout);
									TextView outtv = (TextView) zidongbofangDialog
											.getWindow().findViewById(
													R.id.dialog_message);
									TextView outtv2 = (TextView) zidongbofangDialog
											.getWindow().findViewById(
													R.id.dialog_zifei_message);
									String tip = listViewAdapter_2.list.get(
											arg0).getTip();
									// Here the tip is split at the yen sign instead: "P￥Q" shows
									// "P" and "Q", and with more signs the middle parts are
									// dropped.
									outtv.setText(tip.substring(0, tip
											.indexOf("￥")));
									outtv2.setText(tip.substring(
											tip.lastIndexOf("￥") + 1,
											tip.length()));
									zidongbofangDialog
											.getWindow()
											.findViewById(R.id.tv_alterdialog_buy)
											.setOnClickListener(
													new OnClickListener() {
														@Override
														public void onClick(
																View v) {
															// Compares the stored point total with 900: 850
															// shows the shortfall dialog, and 900 or more sends
															// the spend request. totalscore must hold a decimal
															// integer, such as the value
															// SubscribeFragmentAsynctask's refresh thread
															// stores.
															String totlescore = sp
																	.getString(
																			"totalscore",
																			"");
															int itotlescore = Integer
																	.parseInt(totlescore);
															int ia = 900;
															if (itotlescore < ia) {
																// This shortfall dialog shadows the outer one only
																// inside this if block.
																final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
																		getActivity())
																		.create();
																zidongbofangDialog
																		.show();
																zidongbofangDialog
																		.getWindow()
																		.setGravity(
																				Gravity.CENTER);
																zidongbofangDialog
																		.getWindow()
																		.setLayout(
																				LayoutParams.WRAP_CONTENT,
																				LayoutParams.WRAP_CONTENT);
																zidongbofangDialog
																		.getWindow()
																		.setContentView(
																				R.layout.dialog_layout_failure);
																TextView tv_zidongbofang1 = (TextView) zidongbofangDialog
																		.getWindow()
																		.findViewById(
																				R.id.failure_dialog);
																tv_zidongbofang1
																		.setText("您的红币不足！");
																zidongbofangDialog
																		.getWindow()
																		.findViewById(
																				R.id.tv_alterdialog_buy_1)
																		.setOnClickListener(
																				new OnClickListener() {
																					@Override
																					public void onClick(
																							View arg0) {

																						// The confirm button opens RechargeActivity instead
																						// of just closing.
																						Intent intent = new Intent(
																								getActivity(),
																								RechargeActivity.class);
																						startActivity(intent);
																						zidongbofangDialog
																								.dismiss();
																						// overridePendingTransition applies to the activity
																						// start just made, so it must follow startActivity
																						// directly.
																						getActivity()
																								.overridePendingTransition(
																										R.anim.push_to_left,
																										R.anim.push_to_right_close);
																					}
																				});
																zidongbofangDialog
																		.getWindow()
																		.findViewById(
																				R.id.tv_alterdialog_close)
																		.setOnClickListener(
																				new OnClickListener() {
																					@Override
																					public void onClick(
																							View arg0) {
																						zidongbofangDialog
																								.dismiss();
																					}
																				});

															} else {
																SubscribeFragmentAsynctask sfa = new SubscribeFragmentAsynctask();
																String uid = sp.getString(
																		"uid",
																		"");
																// pay_url is expected to already carry a query
																// string, since the uid is appended with & rather
																// than ?.
																String url = listViewAdapter_2.list
																		.get(arg0)
																		.getPay_url()
																		+ "&uid="
																		+ uid;
																System.out
																		.println("边学边做消费积分=="
																				+ url);
																sfa.execute(url);
															}
															// This refers to the outer spend dialog, because the
															// inner one is out of scope here. The spend dialog
															// therefore closes after either outcome.
															zidongbofangDialog
																	.dismiss();
														}
													});
									zidongbofangDialog
											.getWindow()
											.findViewById(
													R.id.tv_alterdialog_close)
											.setOnClickListener(
													new OnClickListener() {
														@Override
														public void onClick(
																View v) {
															zidongbofangDialog
																	.dismiss();
														}
													});
								} else if (Integer
										.parseInt(listViewAdapter_2.list.get(
												arg0).getOpenval()) > 0) {

									// A positive openval for type "1" opens a detail activity
									// directly instead of storing preference keys.
									if (listViewAdapter_2.list != null) {

										Intent intent = new Intent();
										// Reads entry 0, so getTouziitem must hold at least one
										// entry on this path.
										System.out
												.println("listViewAdapter.list.get(arg0).getGotoface()==~~~~~~~~"
														+ ((TouziItem) listViewAdapter_2.list
																.get(arg0)
																.getTouziitem()
																.get(0))
																.getGoface());
										intent.putExtra(
												"tzzx_title",
												listViewAdapter_2.list.get(
														arg0).getTitle());
										// Only the first entry's goface is passed, alongside the
										// title.
										intent.putExtra("tzzx_gotoface",
												((TouziItem) listViewAdapter_2.list.get(arg0)
														.getTouziitem().get(0)).getGoface());
										intent.setClass(getActivity(),
												InvestmentFragment.class);
										getActivity().startActivity(intent);

									} else {
										Toast.makeText(getActivity(),
												"请求失败，请重试！",
												Toast.LENGTH_LONG).show();
									}
								}
							} else {
								Toast.makeText(getActivity(), "请求失败，请重试！",
										Toast.LENGTH_LONG).show();
							}
						}
					} else {
						// The login prompt's confirm button opens LoginActivity with formpage set
						// to InvestmentFragment, and close just dismisses.
						final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
								getActivity()).create();
						zidongbofangDialog.show();
						zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
						zidongbofangDialog.getWindow().setLayout(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						zidongbofangDialog.getWindow().setContentView(
								R.layout.dialog_layout_failure);
						TextView tv_zidongbofang1 = (TextView) zidongbofangDialog
								.getWindow().findViewById(R.id.failure_dialog);
						tv_zidongbofang1.setText("请您先登录！");
						zidongbofangDialog.getWindow()
								.findViewById(R.id.tv_alterdialog_buy_1)
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Intent intent = new Intent();
										intent.putExtra("formpage",
												"InvestmentFragment");
										intent.setClass(getActivity(),
												LoginActivity.class);
										startActivity(intent);
										zidongbofangDialog.dismiss();
									}
								});
						zidongbofangDialog.getWindow()
								.findViewById(R.id.tv_alterdialog_close)
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										zidongbofangDialog.dismiss();
									}
								});
					}
				}
			});
			// Mirrors the image click with two differences. Any type other than "2" takes the
			// second branch, not only "1", and there a positive openval shows the same spend
			// dialog as "0" instead of opening InvestmentFragment. The type "2" positive path
			// stores keys as its own comment describes.
			Investmentholder.touzi_item_2
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							System.out.println("000000000000");
							System.out.println("MagezineApplication.loginType==="
									+ MagezineApplication.loginType);
							if (MagezineApplication.loginType.equals("yidenglu")) {
								if (listViewAdapter_2.list.get(arg0).getType()
										.equals("2")) {
									System.out.println("111111111111");
									// As in the image handler, a null openval leads to the failure
									// toast.
									if (listViewAdapter_2.list.get(arg0).getOpenval() != null) {
										System.out.println("22222222222222");
										if (listViewAdapter_2.list.get(arg0)
												.getOpenval().equals("0")) {
											System.out
													.println("opentouzizhuanxiang.get(0).getOpenval()=="
															+ listViewAdapter_2.list
																	.get(arg0)
																	.getOpenval());
											final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
													getActivity()).create();
											zidongbofangDialog.show();
											zidongbofangDialog.getWindow()
													.setGravity(Gravity.CENTER);
											zidongbofangDialog
													.getWindow()
													.setLayout(
															LayoutParams.WRAP_CONTENT,
															LayoutParams.WRAP_CONTENT);
											zidongbofangDialog
													.getWindow()
													.setContentView(
															R.layout.dialog_layout);
											TextView outtv = (TextView) zidongbofangDialog
													.getWindow()
													.findViewById(
															R.id.dialog_message);
											TextView outtv2 = (TextView) zidongbofangDialog
													.getWindow()
													.findViewById(
															R.id.dialog_zifei_message);
											TextView outuv3 = (TextView) zidongbofangDialog
													.getWindow()
													.findViewById(
															R.id.dialog_hujiao_id);
											// Same comma split as the image handler's dial dialog.
											String tip = listViewAdapter_2.list
													.get(arg0).getTip();
											System.out.println("tip==" + tip);
											outtv.setText(tip.substring(0, tip
													.indexOf("，")));
											outtv2.setText(tip.substring(
													tip.lastIndexOf("，") + 1,
													tip.length()));
											outuv3.setText("呼叫");
											zidongbofangDialog
													.getWindow()
													.findViewById(
															R.id.tv_alterdialog_buy)
													.setOnClickListener(
															new OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	// The dial intent reuses pay_url as the number, as
																	// in the image handler.
																	Intent intent = new Intent(
																			Intent.ACTION_DIAL,
																			Uri.parse("tel:"
																					+ listViewAdapter_2.list
																							.get(arg0)
																							.getPay_url()));
																	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
																	startActivity(intent);
																}
															});
											zidongbofangDialog
													.getWindow()
													.findViewById(
															R.id.tv_alterdialog_close)
													.setOnClickListener(
															new OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	zidongbofangDialog
																			.dismiss();
																}
															});
										} else if (Integer
												.parseInt(listViewAdapter_2.list
														.get(arg0).getOpenval()) > 0) {
											if (listViewAdapter_2.list != null) {
												Intent intent = new Intent();
												// Unlike the image click, this path does not check the
												// first title; the six entry keys are written only
												// when the entry list holds at least three entries.
												Editor edit = sp.edit();
												if (listViewAdapter_2.list.get(arg0).getTouziitem().size() >= 3) {
												edit.putString(
														"TouZi_url31",
														((TouziItem) listViewAdapter_2.list
																.get(arg0)
																.getTouziitem()
																.get(0))
																.getGoface());
												edit.putString(
														"TouZi_url41",
														((TouziItem) listViewAdapter_2.list
																.get(arg0)
																.getTouziitem()
																.get(1))
																.getGoface());
												edit.putString(
														"TouZi_url51",
														((TouziItem) listViewAdapter_2.list
																.get(arg0)
																.getTouziitem()
																.get(2))
																.getGoface());
												edit.putString(
														"TouZi_Title31",
														((TouziItem) listViewAdapter_2.list
																.get(arg0)
																.getTouziitem()
																.get(0))
																.getTitle());
												edit.putString(
														"TouZi_Title41",
														((TouziItem) listViewAdapter_2.list
																.get(arg0)
																.getTouziitem()
																.get(1))
																.getTitle());
												edit.putString(
														"TouZi_Title51",
														((TouziItem) listViewAdapter_2.list
																.get(arg0)
																.getTouziitem()
																.get(2))
																.getTitle());
												}
												// TouZi_Next_Title is written whatever the entry
												// count, and a single commit covers every key.
												edit.putString(
														"TouZi_Next_Title",
														listViewAdapter_2.list
																.get(arg0)
																.getTitle());
												edit.commit();
												// The title extra and the target activity match the
												// image handler's type "2" path.
												intent.putExtra(
														"tzzx_title",
														listViewAdapter_2.list
																.get(arg0)
																.getTitle());
												intent.setClass(getActivity(),
														InvestmentFragment_3.class);
												getActivity().startActivity(
														intent);
											} else {
												Toast.makeText(getActivity(),
														"请求失败，请重试！",
														Toast.LENGTH_LONG).show();
											}
										}
									} else {
										Toast.makeText(getActivity(),
												"请求失败，请重试！",
												Toast.LENGTH_LONG).show();
									}
								} else {
									// Reached for every type other than "2", including unknown
									// types.
									System.out.println("111111111111");
									if (listViewAdapter_2.list.get(arg0).getOpenval() != null) {
										System.out.println("22222222222222");
										if (listViewAdapter_2.list.get(arg0)
												.getOpenval().equals("0")) {
											System.out
													.println("opentouzizhuanxiang.get(0).getOpenval()=="
															+ listViewAdapter_2.list
																	.get(arg0)
																	.getOpenval());
											// openval "0" gives the spend dialog.
											final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
													getActivity()).create();
											zidongbofangDialog.show();
											zidongbofangDialog.getWindow()
													.setGravity(Gravity.CENTER);
											zidongbofangDialog
													.getWindow()
													.setLayout(
															LayoutParams.WRAP_CONTENT,
															LayoutParams.WRAP_CONTENT);
											zidongbofangDialog
													.getWindow()
													.setContentView(
															R.layout.dialog_layout);
											TextView outtv = (TextView) zidongbofangDialog
													.getWindow()
													.findViewById(
															R.id.dialog_message);
											TextView outtv2 = (TextView) zidongbofangDialog
													.getWindow()
													.findViewById(
															R.id.dialog_zifei_message);
											String tip = listViewAdapter_2.list
													.get(arg0).getTip();
											System.out.println("tip===" + tip);
											// Yen-sign split, as in the type "1" spend dialog of
											// the image handler.
											outtv.setText(tip.substring(0, tip
													.indexOf("￥")));
											outtv2.setText(tip.substring(
													tip.lastIndexOf("￥") + 1,
													tip.length()));
											zidongbofangDialog
													.getWindow()
													.findViewById(
															R.id.tv_alterdialog_buy)
													.setOnClickListener(
															new OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	// Same 900 threshold and the same outcomes as the
																	// image handler's spend check.
																	String totlescore = sp
																			.getString(
																					"totalscore",
																					"");
																	int itotlescore = Integer
																			.parseInt(totlescore);
																	int ia = 900;
																	if (itotlescore < ia) {
																		final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
																				getActivity())
																				.create();
																		zidongbofangDialog
																				.show();
																		zidongbofangDialog
																				.getWindow()
																				.setGravity(
																						Gravity.CENTER);
																		zidongbofangDialog
																				.getWindow()
																				.setLayout(
																						LayoutParams.WRAP_CONTENT,
																						LayoutParams.WRAP_CONTENT);
																		zidongbofangDialog
																				.getWindow()
																				.setContentView(
																						R.layout.dialog_layout_failure);
																		TextView tv_zidongbofang1 = (TextView) zidongbofangDialog
																				.getWindow()
																				.findViewById(
																						R.id.failure_dialog);
																		tv_zidongbofang1
																				.setText("您的红币不足！");
																		zidongbofangDialog
																				.getWindow()
																				.findViewById(
																						R.id.tv_alterdialog_buy_1)
																				.setOnClickListener(
																						new OnClickListener() {
																							@Override
																							public void onClick(
																									View arg0) {

																								Intent intent = new Intent(
																										getActivity(),
																										RechargeActivity.class);
																								startActivity(intent);
																								zidongbofangDialog
																										.dismiss();
																								getActivity()
																										.overridePendingTransition(
																												R.anim.push_to_left,
																												R.anim.push_to_right_close);
																							}
																						});
																		zidongbofangDialog
																				.getWindow()
																				.findViewById(
																						R.id.tv_alterdialog_close)
																				.setOnClickListener(
																						new OnClickListener() {
																							@Override
																							public void onClick(
																									View arg0) {
																								zidongbofangDialog
																										.dismiss();
																							}
																						});

																	} else {
																		SubscribeFragmentAsynctask sfa = new SubscribeFragmentAsynctask();
																		String uid = sp.getString(
																				"uid",
																				"");
																		String url = listViewAdapter_2.list
																				.get(arg0)
																				.getPay_url()
																				+ "&uid="
																				+ uid;
																		System.out
																				.println("边学边做消费积分=="
																						+ url);
																		// The reply is handled in
																		// SubscribeFragmentAsynctask.onPostExecute, which
																		// reloads the list on success.
																		sfa.execute(url);
																	}
																	// Closes the outer spend dialog after either
																	// outcome.
																	zidongbofangDialog
																			.dismiss();
																}
															});
											zidongbofangDialog
													.getWindow()
													.findViewById(
															R.id.tv_alterdialog_close)
													.setOnClickListener(
															new OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	zidongbofangDialog
																			.dismiss();
																}
															});
										} else if (Integer
												.parseInt(listViewAdapter_2.list
														.get(arg0).getOpenval()) > 0) {
											// A positive openval here shows the spend dialog as
											// well, unlike the image handler, which opens
											// InvestmentFragment.
											System.out
													.println("opentouzizhuanxiang.get(0).getOpenval()=="
															+ listViewAdapter_2.list
																	.get(arg0)
																	.getOpenval());
											final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
													getActivity()).create();
											zidongbofangDialog.show();
											zidongbofangDialog.getWindow()
													.setGravity(Gravity.CENTER);
											zidongbofangDialog
													.getWindow()
													.setLayout(
															LayoutParams.WRAP_CONTENT,
															LayoutParams.WRAP_CONTENT);
											zidongbofangDialog
													.getWindow()
													.setContentView(
															R.layout.dialog_layout);
											TextView outtv = (TextView) zidongbofangDialog
													.getWindow()
													.findViewById(
															R.id.dialog_message);
											TextView outtv2 = (TextView) zidongbofangDialog
													.getWindow()
													.findViewById(
															R.id.dialog_zifei_message);
											String tip = listViewAdapter_2.list
													.get(arg0).getTip();
											// The tip again needs a yen sign for this split.
											outtv.setText(tip.substring(0, tip
													.indexOf("￥")));
											outtv2.setText(tip.substring(
													tip.lastIndexOf("￥") + 1,
													tip.length()));
											zidongbofangDialog
													.getWindow()
													.findViewById(
															R.id.tv_alterdialog_buy)
													.setOnClickListener(
															new OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	// The same 900 check guards the request; a lower
																	// total leads to the recharge prompt.
																	String totlescore = sp
																			.getString(
																					"totalscore",
																					"");
																	int itotlescore = Integer
																			.parseInt(totlescore);
																	int ia = 900;
																	if (itotlescore < ia) {
																		final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
																				getActivity())
																				.create();
																		zidongbofangDialog
																				.show();
																		zidongbofangDialog
																				.getWindow()
																				.setGravity(
																						Gravity.CENTER);
																		zidongbofangDialog
																				.getWindow()
																				.setLayout(
																						LayoutParams.WRAP_CONTENT,
																						LayoutParams.WRAP_CONTENT);
																		zidongbofangDialog
																				.getWindow()
																				.setContentView(
																						R.layout.dialog_layout_failure);
																		TextView tv_zidongbofang1 = (TextView) zidongbofangDialog
																				.getWindow()
																				.findViewById(
																						R.id.failure_dialog);
																		tv_zidongbofang1
																				.setText("您的红币不足！");
																		zidongbofangDialog
																				.getWindow()
																				.findViewById(
																						R.id.tv_alterdialog_buy_1)
																				.setOnClickListener(
																						new OnClickListener() {
																							@Override
																							public void onClick(
																									View arg0) {

																								Intent intent = new Intent(
																										getActivity(),
																										RechargeActivity.class);
																								startActivity(intent);
																								zidongbofangDialog
																										.dismiss();
																								getActivity()
																										.overridePendingTransition(
																												R.anim.push_to_left,
																												R.anim.push_to_right_close);
																							}
																						});
																		zidongbofangDialog
																				.getWindow()
																				.findViewById(
																						R.id.tv_alterdialog_close)
																				.setOnClickListener(
																						new OnClickListener() {
																							@Override
																							public void onClick(
																									View arg0) {
																								zidongbofangDialog
																										.dismiss();
																							}
																						});

																	} else {
																		SubscribeFragmentAsynctask sfa = new SubscribeFragmentAsynctask();
																		String uid = sp.getString(
																				"uid",
																				"");
																		String url = listViewAdapter_2.list
																				.get(arg0)
																				.getPay_url()
																				+ "&uid="
																				+ uid;
																		System.out
																				.println("边学边做消费积分=="
																						+ url);
																		// Each confirmed spend starts its own task, so
																		// repeated taps send repeated requests.
																		sfa.execute(url);
																	}
																	// Closes the outer spend dialog, since the inner
																	// shortfall dialog is scoped to its if block.
																	zidongbofangDialog
																			.dismiss();
																}
															});
											zidongbofangDialog
													.getWindow()
													.findViewById(
															R.id.tv_alterdialog_close)
													.setOnClickListener(
															new OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	zidongbofangDialog
																			.dismiss();
																}
															});
										}
									} else {
										Toast.makeText(getActivity(),
												"请求失败，请重试！",
												Toast.LENGTH_LONG).show();
									}
								}
							} else {
								// Not logged in: the same login prompt as the image handler.
								final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
										getActivity()).create();
								zidongbofangDialog.show();
								zidongbofangDialog.getWindow().setGravity(
										Gravity.CENTER);
								zidongbofangDialog.getWindow().setLayout(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
								zidongbofangDialog.getWindow().setContentView(
										R.layout.dialog_layout_failure);
								TextView tv_zidongbofang1 = (TextView) zidongbofangDialog
										.getWindow().findViewById(
												R.id.failure_dialog);
								tv_zidongbofang1.setText("请您先登录！");
								zidongbofangDialog
										.getWindow()
										.findViewById(R.id.tv_alterdialog_buy_1)
										.setOnClickListener(
												new OnClickListener() {
													@Override
													public void onClick(
															View arg0) {
														// formpage tells LoginActivity which screen sent the
														// user.
														Intent intent = new Intent();
														intent.putExtra(
																"formpage",
																"InvestmentFragment");
														intent.setClass(
																getActivity(),
																LoginActivity.class);
														startActivity(intent);
														zidongbofangDialog
																.dismiss();
													}
												});
								zidongbofangDialog
										.getWindow()
										.findViewById(
												R.id.tv_alterdialog_close)
										.setOnClickListener(
												new OnClickListener() {
													@Override
													public void onClick(
															View arg0) {
														zidongbofangDialog
																.dismiss();
													}
												});
							}
						}
					});
			// The same view goes back whether it was inflated or recycled, with its text,
			// background and listeners set for this position.
			return convertView;
		}
	}
}
