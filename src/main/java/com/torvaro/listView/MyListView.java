/*
 * Adds pull-to-refresh and automatic paging to a ListView. onTouchEvent follows a downward drag
 * from the top of the list and grows a zero-height header text to half the finger's travel.
 * Releasing past refreshHeight pins the header, sets isRefreshing and calls the refresh listener.
 * onScroll calls the load-more listener once the footer comes into view. The flags stay set until
 * the caller reports onRefreshComplete or onLoadMoreComplete, and while refreshing no pull or load
 * starts.
 */
package com.torvaro.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底部自动加载更多的ListView
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉刷新的回调 */
	public interface OnRefreshListener {
		public void onRefresh();
	}

	/** 加载更多的回调 */
	public interface IOnLoadMoreListener {
		public void OnLoadMore();
	}

	private OnRefreshListener refreshListener;
	private IOnLoadMoreListener loadMoreListener;

	private LinearLayout headView;
	private TextView headText;
	private TextView footText;
	/** 松手即刷新的下拉距离 */
	private int refreshHeight;
	/**
	 * -1 means no pull is being followed; a start is only recorded while the first adapter
	 * position, the header, is on screen.
	 */
	private float startY = -1;
	private boolean isRefreshing;
	private boolean isLoading;
	/** 已加载全部 */
	private boolean noMore;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// 60 dp in pixels: with density 2 this is 120 px, and the footer gets a quarter of it, 30
		// px, above and below.
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// 头部：文字的高度随下拉的距离变化，收起时为0
		headView = new LinearLayout(context);
		headText = new TextView(context);
		headText.setGravity(Gravity.CENTER);
		headView.addView(headText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headView, null, false);
		// 底部：加载更多
		footText = new TextView(context);
		footText.setGravity(Gravity.CENTER);
		footText.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
		footText.setText("加载更多");
		addFooterView(footText, null, false);
		setOnScrollListener(this);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setOnLoadMoreListener(IOnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	/** 刷新结束，收起头部 */
	public void onRefreshComplete() {
		isRefreshing = false;
		// Clearing noMore lets the reloaded list page again after an earlier load reported that
		// everything was loaded.
		noMore = false;
		footText.setText("加载更多");
		setHeadHeight(0);
	}

	/** 加载结束；allLoaded为true时表示已加载全部，不再加载 */
	public void onLoadMoreComplete(boolean allLoaded) {
		isLoading = false;
		noMore = allLoaded;
		footText.setText(allLoaded ? "已加载全部" : "加载更多");
	}

	private void setHeadHeight(int height) {
		headText.getLayoutParams().height = height;
		headText.requestLayout();
		if (isRefreshing) {
			headText.setText("正在刷新...");
		} else {
			headText.setText(height >= refreshHeight ? "松开刷新" : "下拉刷新");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				startY = ev.getY();
			}
			if (startY >= 0 && !isRefreshing && refreshListener != null) {
				// The difference is truncated to int before halving, so a 241.6 px drag gives 241
				// / 2 = 120 px of header.
				int pull = (int) (ev.getY() - startY) / 2;
				if (pull > 0) {
					setHeadHeight(pull);
					// Consuming the move keeps the list from scrolling while the header grows.
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			// On release or cancel, a header at least refreshHeight tall stays at that height and
			// triggers the refresh; a shorter one collapses to 0; both cases consume the event.
			if (!isRefreshing && headText.getLayoutParams().height > 0) {
				if (headText.getLayoutParams().height >= refreshHeight) {
					isRefreshing = true;
					setHeadHeight(refreshHeight);
					refreshListener.onRefresh();
				} else {
					setHeadHeight(0);
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Loading needs at least one data row besides the header and footer, and the last row must be
	 * visible: with 10 rows the total is 12, and first 5 plus 7 visible reaches 12.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 有数据且底部已露出时加载下一页
		if (loadMoreListener != null && !isLoading && !noMore && !isRefreshing
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// isLoading is set before the callback, so further onScroll calls during the load
			// don't start another one.
			isLoading = true;
			footText.setText("正在加载...");
			loadMoreListener.OnLoadMore();
		}
	}
}
