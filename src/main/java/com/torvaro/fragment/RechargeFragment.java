/*
 * Loads the recharge price list in an AsyncTask, parses the XML into a Chongzhi object and shows
 * its notes and items in a ListView. Each row's buy button opens a dialog with two choices. WeChat
 * payment sends a PayReq through the WeChat SDK; web payment starts PayMoney with the item id and
 * the uid from the saveUserNamePwd preferences. The balance is re-read from those preferences on
 * every onResume.
 */
package com.torvaro.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.activity.PayMoney;
import com.torvaro.constant.HttpPathConnect;
import com.torvaro.jiexi.AnalyticalXMLByPull;
import com.torvaro.model.Chongzhi;
import com.torvaro.model.Chongzhi_item;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 红币充值：价格列表(ZHIFUJIFENLIST_URL)，购买时微信支付(结果见WXPayEntryActivity)或网页支付(PayMoney)。
 * RechargeActivity 显示它，MainActivity 也可把它放在中间(RechargeFragment_id)。
 */
public class RechargeFragment extends BaseFragment {
	private TextView chongzhi_totalscore;
	private TextView chongzhi_notes;
	private ListView chongzhi_listview;
	private Chongzhi_Adapter mChongzhi_Adapter;
	private SharedPreferences sp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rechargefragment, null);
		sp = getActivity().getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
		chongzhi_totalscore = (TextView) view.findViewById(R.id.chongzhi_totalscore);
		chongzhi_notes = (TextView) view.findViewById(R.id.chongzhi_notes);
		chongzhi_listview = (ListView) view.findViewById(R.id.chongzhi_listview);
		// The adapter starts with an empty list, so no rows show until the task replaces alist.
		mChongzhi_Adapter = new Chongzhi_Adapter();
		chongzhi_listview.setAdapter(mChongzhi_Adapter);
		// The request runs each time the view is created, so a recreated view fetches the list
		// again.
		new ChongzhiAsyncTask().execute(HttpPathConnect.ZHIFUJIFENLIST_URL);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从支付页回来时显示最新红币数（PayMoney 离开时重新统计 totalscore）
		chongzhi_totalscore.setText(sp.getString("totalscore", "0"));
	}

	/** 购买：选择支付方式 */
	private void goumai(final Chongzhi_item item) {
		// The title joins the item's scores and prices. For example, scores 100 and prices 10 give
		// a line offering 100 red coins for 10 yuan.
		new AlertDialog.Builder(getActivity())
				.setTitle("充值" + item.getScores() + "红币（" + item.getPrices() + "元）")
				.setItems(new String[] { "微信支付", "网页支付" }, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String uid = sp.getString("uid", "");
						// which is the index in the items array: 0 means WeChat and 1 means web
						// payment.
						if (which == 0) {
							// 微信付款后，微信打开 WXPayEntryActivity 显示结果
							IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
							api.registerApp("YOUR_WX_APP_ID");
							PayReq req = new PayReq();
							req.appId = "YOUR_WX_APP_ID";
							req.prepayId = uid + "_" + item.getIdnumber();
							req.packageValue = "Sign=WXPay";
							api.sendReq(req);
						} else {
							Intent intent = new Intent(getActivity(), PayMoney.class);
							// The item id, a header title and the uid are passed as extras under
							// these keys.
							intent.putExtra("aaidnumber", item.getIdnumber());
							intent.putExtra("heard_title", "红币充值");
							intent.putExtra("usernameresult", uid);
							startActivity(intent);
						}
					}
				}).show();
	}

	/**
	 * 解析价格列表：
	 * &lt;chongzhi&gt;&lt;udpatetime/&gt;&lt;language/&gt;&lt;notes/&gt;&lt;item&gt;&lt;idnumber/&gt;&lt;prices/&gt;&lt;scores/&gt;&lt;/item&gt;…&lt;/chongzhi&gt;
	 */
	private static Chongzhi getChongzhi(InputStream is) throws Exception {
		Chongzhi chongzhi = new Chongzhi();
		chongzhi.chongzhiitem = new ArrayList<Chongzhi_item>();
		Chongzhi_item item = null;
		// The finally block closes the stream whether parsing ends normally or throws.
		try {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "utf-8");
		int type = parser.getEventType();
		// Tags are matched by name wherever they occur. Header fields fill the Chongzhi itself,
		// while idnumber, prices and scores fill the most recent item, so such fields before the
		// first item are ignored.
		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if (name.equals("item")) {
					item = new Chongzhi_item();
					// The item joins the list at its start tag and is filled by the tags that
					// follow, so a later item never receives an earlier item's fields.
					chongzhi.chongzhiitem.add(item);
				} else if (name.equals("udpatetime")) {
					// nextText reads the element's text and moves to its end tag; the loop's
					// next() then continues after it.
					chongzhi.udpatetime = parser.nextText();
				} else if (name.equals("language")) {
					chongzhi.language = parser.nextText();
				} else if (name.equals("notes")) {
					chongzhi.notes = parser.nextText();
				} else if (item != null && name.equals("idnumber")) {
					item.setIdnumber(parser.nextText());
				} else if (item != null && name.equals("prices")) {
					item.setPrices(parser.nextText());
				} else if (item != null && name.equals("scores")) {
					item.setScores(parser.nextText());
				}
			}
			type = parser.next();
		}
		} finally {
			is.close();
		}
		return chongzhi;
	}

	// 加载价格列表
	public class ChongzhiAsyncTask extends AsyncTask<String, Void, Chongzhi> {

		@Override
		protected Chongzhi doInBackground(String... params) {
			try {
				// params[0] is the list URL. Any exception while fetching or parsing yields null,
				// which onPostExecute reports with the timeout toast.
				return getChongzhi(AnalyticalXMLByPull.getInputStremXml(params[0]));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Chongzhi result) {
			System.out.println("~~~~~~~~~~~~~~result==" + result);
			// If the fragment was detached during loading, the result is dropped, because there is
			// no activity for the toast or the views.
			if (getActivity() == null) {
				return;
			}
			if (result == null) {
				Toast.makeText(getActivity(), "连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG).show();
			} else {
				chongzhi_notes.setText(result.notes);
				// The parsed list replaces the adapter's list as a whole, and notifyDataSetChanged
				// redraws the rows.
				mChongzhi_Adapter.alist = result.chongzhiitem;
				mChongzhi_Adapter.notifyDataSetChanged();
			}
			super.onPostExecute(result);
		}
	}

	/** 价格列表适配器 */
	public class Chongzhi_Adapter extends BaseAdapter {
		/**
		 * Starts empty, so getCount is 0 before the first load finishes.
		 */
		List<Chongzhi_item> alist = new ArrayList<Chongzhi_item>();

		@Override
		public int getCount() {
			return alist.size();
		}

		@Override
		public Object getItem(int position) {
			return alist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.chongzhi_item, null);
				holder.chongzhi_rmb = (TextView) convertView.findViewById(R.id.chongzhi_rmb);
				holder.chongzhi_jifen = (TextView) convertView.findViewById(R.id.chongzhi_jifen);
				holder.goumai = (ImageView) convertView.findViewById(R.id.goumai);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The row's listener is set again on every bind and captures this final item. A tap on
			// a recycled row therefore always buys the item it currently shows.
			final Chongzhi_item item = alist.get(position);
			holder.chongzhi_rmb.setText(item.getPrices() + "元");
			holder.chongzhi_jifen.setText(item.getScores() + "红币");
			holder.goumai.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goumai(item);
				}
			});
			return convertView;
		}
	}
}
