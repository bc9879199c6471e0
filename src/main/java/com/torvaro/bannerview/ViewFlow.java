/*
 * Shows adapter items as horizontally swiped pages and keeps at most three child views: the
 * previous, current and next item. Dragging scrolls between -width and +width. On release, snapTo
 * drives a Scroller through MSG_SCROLL messages every 16 ms. When a scroll with a target ends, the
 * position moves by that target, fillViews rebuilds the three views and scrollX returns to 0. An
 * optional timer posts MSG_FLOW to advance one page, and any attached FlowIndicator is told of
 * every switch and scroll.
 */
package com.torvaro.bannerview;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向滑动、可自动轮播的ViewFlow。
 * 只保留当前页和左右两页，当前页在0处，左右两页在-宽度和+宽度处，靠scrollX滑动。
 */
public class ViewFlow extends AdapterView<Adapter> {

	/** 页面切换的监听，指示器实现它 */
	public static interface ViewSwitchListener {
		public void onSwitched(View view, int position);
	}

	/**
	 * MSG_FLOW drives the auto-advance timer; MSG_SCROLL steps the snap animation one frame at a
	 * time.
	 */
	private static final int MSG_FLOW = 0;
	private static final int MSG_SCROLL = 1;

	private Adapter mAdapter;
	/** 当前页在adapter中的位置 */
	private int mCurrent;
	/** 实际的图片张数 */
	private int mSideBuffer = 1;
	/**
	 * Delay in ms between auto-advances, also used before the first one.
	 */
	private long mTimeSpan = 3000;
	private boolean mAutoFlow;
	private FlowIndicator mIndicator;
	/** 左、中、右三页 */
	private final View[] mViews = new View[3];
	/**
	 * Holds views released by fillViews so they can be offered back to the adapter as convertView.
	 */
	private final LinkedList<View> mRecycled = new LinkedList<View>();
	private final Scroller mScroller;
	/** 正在滑向的方向：-1左，1右，0不切换 */
	private int mTarget;
	private float mDownX, mDownY, mLastX;
	private boolean mDragging;
	private final int mTouchSlop;

	/**
	 * Any data change in the adapter rebuilds the three pages around the unchanged current
	 * position.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillViews();
		}
	};

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_FLOW) {
				// Advances only when no drag is active, a next page exists and the view has been
				// laid out. Otherwise this tick is skipped, but the timer still re-arms.
				if (!mDragging && mViews[2] != null && getWidth() > 0) {
					snapTo(1);
				}
				// Reposting on every tick keeps the timer running until onDetachedFromWindow
				// removes the message.
				sendEmptyMessageDelayed(MSG_FLOW, mTimeSpan);
			} else if (mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), 0);
				sendEmptyMessageDelayed(MSG_SCROLL, 16);
			} else {
				scrollTo(mScroller.getFinalX(), 0);
				// Example: with mTarget 1 after sliding to scrollX = width, mCurrent goes from 2
				// to 3 and the pages are refetched as items 2, 3 and 4. scrollX then returns to 0,
				// so the same item stays on screen without a jump.
				if (mTarget != 0) {
					mCurrent += mTarget;
					mTarget = 0;
					fillViews();
					scrollTo(0, 0);
					if (mIndicator != null) {
						mIndicator.onSwitched(mViews[1], mCurrent);
					}
				}
			}
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Unregisters from the old adapter first, so its later changes no longer rebuild this
		// view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mCurrent = 0;
		fillViews();
	}

	@Override
	public View getSelectedView() {
		return mViews[1];
	}

	@Override
	public void setSelection(int position) {
		// Stops a running snap and clears the target, so the ending animation cannot shift
		// mCurrent again after this jump.
		handler.removeMessages(MSG_SCROLL);
		mScroller.forceFinished(true);
		mTarget = 0;
		mCurrent = position;
		fillViews();
		scrollTo(0, 0);
		if (mIndicator != null) {
			mIndicator.onSwitched(mViews[1], mCurrent);
		}
	}

	/**
	 * Sets the value getViewsCount reports as the dot count. The count does not come from the
	 * adapter, and it stays 1 until this is called.
	 */
	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
	}

	/** 指示器画的点数 */
	public int getViewsCount() {
		return mSideBuffer;
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		// The indicator gets this view so that it can read the page count; a null indicator is not
		// accepted here.
		mIndicator.setViewFlow(this);
	}

	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		mAutoFlow = true;
		// Pending ticks are removed first, so repeated calls leave one timer and each call
		// restarts the full delay.
		handler.removeMessages(MSG_FLOW);
		handler.sendEmptyMessageDelayed(MSG_FLOW, mTimeSpan);
	}

	/** 重新取当前页和左右两页的View，旧的View留作复用 */
	private void fillViews() {
		for (int i = 0; i < 3; i++) {
			if (mViews[i] != null) {
				mRecycled.add(mViews[i]);
				mViews[i] = null;
			}
		}
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		// Slots map to positions mCurrent-1, mCurrent and mCurrent+1, and out-of-range slots stay
		// null. At mCurrent 0 only slots 1 and 2 are filled. Null slots later limit dragging and
		// auto-advance.
		for (int i = 0; i < 3; i++) {
			int position = mCurrent - 1 + i;
			if (position < 0 || position >= count) {
				continue;
			}
			// Offers one recycled view to the adapter. poll returns null when none is left, and
			// the adapter then creates a new view.
			View child = mAdapter.getView(position, mRecycled.poll(), this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
			mViews[i] = child;
		}
		// Recycled views left unused are dropped, so the list never outlives one rebuild.
		mRecycled.clear();
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Every child is measured at the full width. The height is the tallest child, resolved
		// against the parent's spec.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < 3; i++) {
			View child = mViews[i];
			if (child != null) {
				// Slot 0 sits at -width, slot 1 at 0 and slot 2 at +width. For a 480 px wide view
				// that is -480, 0 and 480.
				int left = (i - 1) * width;
				child.layout(left, 0, left + width, child.getMeasuredHeight());
			}
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null) {
			mIndicator.onScrolled(h, v, oldh, oldv);
		}
	}

	/** 滑到左页(-1)、右页(1)或回到当前页(0) */
	private void snapTo(int direction) {
		mTarget = direction;
		// dx is the distance from the current scroll to the target page. With width 480 and
		// scrollX 200, snapTo(1) scrolls 280 px over 380 ms, the distance plus 100.
		int dx = direction * getWidth() - getScrollX();
		mScroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) + 100);
		handler.removeMessages(MSG_SCROLL);
		handler.sendEmptyMessage(MSG_SCROLL);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			// A touch that lands while a snap is still running counts as a drag at once, so the
			// moving page can be caught.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			// A move becomes a drag only past the touch slop and only when it is more horizontal
			// than vertical. Vertical scrolls stay with the parent.
			if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
				mDragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		if (mDragging) {
			// 横向滑动时不让外面的ListView拦截
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int width = getWidth();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mDragging) {
				handler.removeMessages(MSG_SCROLL);
				mScroller.forceFinished(true);
				mTarget = 0;
				// Scroll moves opposite to the finger: a 30 px move to the left raises scrollX by
				// 30 and reveals the next page.
				int x = getScrollX() + (int) (mLastX - ev.getX());
				// Scrolling is held at 0 on a side with no page, so the first item cannot be
				// pulled right and the last cannot be pulled left.
				int min = mViews[0] == null ? 0 : -width;
				int max = mViews[2] == null ? 0 : width;
				scrollTo(Math.max(min, Math.min(max, x)), 0);
			}
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			// The switch happens past a third of the width. With width 480 the threshold is 160,
			// so scrollX 170 moves to the next page and 150 snaps back.
			if (getScrollX() > width / 3) {
				snapTo(1);
			} else if (getScrollX() < -width / 3) {
				snapTo(-1);
			} else {
				snapTo(0);
			}
			// Restarting the timer gives a full mTimeSpan after a release before the next
			// auto-advance.
			if (mAutoFlow) {
				startAutoFlowTimer();
			}
			break;
		}
		// Always consuming the event keeps the rest of the gesture arriving here.
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes auto-advance on reattach, since detaching removed the pending tick.
		if (mAutoFlow) {
			startAutoFlowTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// 离开窗口时停止轮播
		handler.removeMessages(MSG_FLOW);
		super.onDetachedFromWindow();
	}
}
