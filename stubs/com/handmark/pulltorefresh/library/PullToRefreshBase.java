// 替代 handmark Android-PullToRefresh 的 com.handmark.pulltorefresh.library.PullToRefreshBase：
// 可刷新的视图上下各有一行提示；在顶部下拉或在底部上拉够远后松手，就调用 OnRefreshListener2，
// 直到 onRefreshComplete。只有 app 调用的成员。
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final LoadingLayout mHeader, mFooter;
	private OnRefreshListener2<T> mListener;
	private LoadingLayout mPulling;// 正在拉的一头
	private boolean mRefreshing;
	private float mDownY;
	private final int mSlop, mDistance;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setPadding(0, 0, 0, 0);// 布局的内边距交给里面的视图
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mDistance = (int) (64 * getResources().getDisplayMetrics().density);
		mHeader = new LoadingLayout(context, "下拉刷新");
		mFooter = new LoadingLayout(context, "上拉刷新");
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooter, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	// 已在顶部，可以下拉
	protected abstract boolean isReadyForPullStart();

	// 已在底部，可以上拉
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		return new Proxy(includeStart ? mHeader : null, includeEnd ? mFooter : null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mPulling = null;
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && startPull(ev.getY());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPulling = null;
			return !mRefreshing;
		case MotionEvent.ACTION_MOVE:
			if (mPulling != null || startPull(ev.getY())) {
				// The row only changes its text and becomes visible; in the library the header
				// scrolls into view with the finger and animates back when released.
				mPulling.show(far(ev) ? mPulling.mRelease : mPulling.mPull);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mPulling != null && far(ev)) {
				mRefreshing = true;
				mPulling.show(mPulling.mRefreshingLabel);
				if (mListener != null) {
					if (mPulling == mHeader) mListener.onPullDownToRefresh(this);
					else mListener.onPullUpToRefresh(this);
				}
			} else if (mPulling != null) {
				mPulling.setVisibility(GONE);
			}
			mPulling = null;
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (mPulling != null && !mRefreshing) mPulling.setVisibility(GONE);
			mPulling = null;
		}
		return true;
	}

	/**
	 * Either end can always start a pull here, because no Mode or ptrMode attribute is read; the
	 * library allows only the ends its Mode enables, and by default that is just the start.
	 */
	private boolean startPull(float y) {
		if (mRefreshing) return false;
		if (y - mDownY > mSlop && isReadyForPullStart()) mPulling = mHeader;
		else if (mDownY - y > mSlop && isReadyForPullEnd()) mPulling = mFooter;
		return mPulling != null;
	}

	private boolean far(MotionEvent ev) {
		return Math.abs(ev.getY() - mDownY) > mDistance;
	}

	// 一头的提示行
	private static class LoadingLayout extends TextView {
		CharSequence mPull, mRelease = "松开刷新", mRefreshingLabel = "正在刷新", mLastUpdated;

		LoadingLayout(Context context, CharSequence pull) {
			super(context);
			mPull = pull;
			setGravity(Gravity.CENTER);
			setVisibility(GONE);
		}

		void show(CharSequence label) {
			// The last-updated label is joined on as a second line of the same text; the library
			// shows it in a separate text view under the main label.
			setText(mLastUpdated == null ? label : label + "\n" + mLastUpdated);
			setVisibility(VISIBLE);
		}
	}

	private static class Proxy implements ILoadingLayout {
		private final LoadingLayout[] mLayouts;

		Proxy(LoadingLayout... layouts) {
			mLayouts = layouts;
		}

		public void setLastUpdatedLabel(CharSequence label) {
			for (LoadingLayout l : mLayouts) if (l != null) l.mLastUpdated = label;
		}

		public void setPullLabel(CharSequence pullLabel) {
			for (LoadingLayout l : mLayouts) if (l != null) l.mPull = pullLabel;
		}

		public void setRefreshingLabel(CharSequence refreshingLabel) {
			for (LoadingLayout l : mLayouts) if (l != null) l.mRefreshingLabel = refreshingLabel;
		}

		public void setReleaseLabel(CharSequence releaseLabel) {
			for (LoadingLayout l : mLayouts) if (l != null) l.mRelease = releaseLabel;
		}
	}
}
