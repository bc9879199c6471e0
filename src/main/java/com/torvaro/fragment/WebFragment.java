/*
 * Shows one article from the fragment arguments: title and pubDate go into TextViews and
 * description is loaded as HTML into a WebView. The WebView's text size comes from the
 * application's zitinum. The collect row copies the item currently held by MainActivity into the
 * "collect" table, the back image calls onBackPressed, and the share row has no action.
 */
package com.torvaro.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvebex.androidutil.SqliteManager;
import com.torvaro.MagezineApplication;
import com.torvaro.activity.MainActivity;
import com.torvaro.common.UIUtility;
import com.torvaro.model.ExclusiveInformationItem;
import com.solvavik.R;

public class WebFragment extends BaseFragment implements View.OnClickListener {
	private WebView webView;
	private WebSettings settings;
	private TextView tv_title, tv_date;
	private LinearLayout layout_share, layout_collect;
	private ImageView imageView3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_web, null);
		find(view);
		addInfo();
		return view;
	}

	private void find(View view) {
		imageView3=(ImageView) view.findViewById(R.id.imageView3);
		webView = (WebView) view.findViewById(R.id.webView1_information);
		// Kept in a field because settextsize() uses it, so it must be assigned before that call.
		settings = webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settextsize();
		tv_title = (TextView) view.findViewById(R.id.tv_title_web);
		tv_date = (TextView) view.findViewById(R.id.tv_date_web);
		layout_share = (LinearLayout) view.findViewById(R.id.layout_share_web);
		layout_collect = (LinearLayout) view.findViewById(R.id.layout_collect_web);
		setClickListener();
	}
	/**
	 * Maps zitinum 0..4 to SMALLEST..LARGEST; for example, 3 gives LARGER. Any other value leaves
	 * the WebView's default text size.
	 */
	private void settextsize() {
		MagezineApplication mgzapp = ((MagezineApplication) getActivity()
				.getApplication());
		switch (mgzapp.getZitinum()) {
			case 0:
				settings.setTextSize(WebSettings.TextSize.SMALLEST);
				break;
			case 1:
				settings.setTextSize(WebSettings.TextSize.SMALLER);
				break;
			case 2:
				settings.setTextSize(WebSettings.TextSize.NORMAL);
				break;
			case 3:
				settings.setTextSize(WebSettings.TextSize.LARGER);
				break;
			case 4:
				settings.setTextSize(WebSettings.TextSize.LARGEST);
				break;

		}
	}

	private void setClickListener() {
		layout_share.setOnClickListener(this);
		layout_collect.setOnClickListener(this);
		imageView3.setOnClickListener(this);
	}

	/**
	 * Requires an arguments bundle with "title", "pubDate" and "description"; the HTML is loaded
	 * with no base URL.
	 */
	private void addInfo() {
		// 标题
		tv_title.setText(getArguments().getString("title"));
		// 时间
		tv_date.setText(getArguments().getString("pubDate"));
		// 内容HTML

		webView.loadDataWithBaseURL(null,
				getArguments().getString("description"), "text/html", "UTF-8",
				null);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_share_web:
			break;
		case R.id.layout_collect_web:
			// The saved record comes from the host MainActivity, not from this fragment's
			// arguments; a null item means nothing is saved and no toast appears.
			ExclusiveInformationItem eInformationItem =((MainActivity)getActivity()).getItem();
			if (eInformationItem != null) {
				SqliteManager owsqlite = new SqliteManager(getActivity());
				ContentValues values = new ContentValues();
				// These keys must match the column names of the "collect" table.
				values.put("idnumber", eInformationItem.idnumber);
				values.put("image", eInformationItem.image);
				values.put("classname", eInformationItem.classname);
				values.put("title", eInformationItem.title);
				values.put("introduce", eInformationItem.introduce);
				values.put("pubDate", eInformationItem.pubDate);
				values.put("description", eInformationItem.getDescription());
				System.out.println("eInformationItem.introduce=" + eInformationItem.introduce);
				System.out.println("eInformationItem.description=" + eInformationItem.description);
				// insert returns the new row id, so only a positive id shows the success toast; a
				// failed insert is silent.
				if (owsqlite.insert("collect", values) > 0) {
					UIUtility.ShowToast(getActivity(), "已成功加入收藏");
				} 
				// A new SqliteManager is opened on every tap and closed after its single insert.
				owsqlite.closeDB();
			}
			break;
		case R.id.imageView3:
			// The back image hands control to the host's normal Back handling.
			getActivity().onBackPressed();
			break;

		default:
			break;
		}

	}

}
