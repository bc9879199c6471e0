/*
 * Stops the parent from intercepting touches while a finger is down on this list and gives
 * interception back on release or cancel. The list can then scroll vertically without a scrolling
 * parent taking over the gesture.
 */
package com.torvaro.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 自定义的ListView， 功能：当手指按住ListView并滑动时拦截手势（方法：
 * listview.getParent().requestDisallowInterceptTouchEvent(true)；
 * ），这样listview可以上下滑动，以便查看listview的所有内容
 * */
public class QLHeardListView extends ListView {

	public QLHeardListView(Context context) {
		super(context);
	}

	public QLHeardListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QLHeardListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:// 此时手指按下了子view
			System.out.println("手指按下子view时～～～～～～～～～～～");
			// DOWN has no break and falls through into the MOVE branch, so a press prints both log
			// lines.
			setParentScrollAble(false);

		case MotionEvent.ACTION_MOVE:// 此时手指按下了子view并滑动
			System.out.println("手指按下子view并滑动时～～～～～～～～～～～");
			break;
		case MotionEvent.ACTION_UP:// 此时手指离开view
			System.out.println("手指离开view时～～～～～～～～～～～");
		case MotionEvent.ACTION_CANCEL:
			System.out.println("执行到ACTION_CANCEL～～～～～～～～～～～");
			// UP falls through into CANCEL, so both ways a gesture can end hand interception back
			// to the parent.
			setParentScrollAble(true);
			break;
		}
		// Returning the ListView result keeps the list's own interception and scrolling; the
		// parent flag only changes what the parent may do.
		return super.onInterceptTouchEvent(ev);// 注意此处必须有
	}

	// 为true时允许父控件拦截触摸事件
	private void setParentScrollAble(boolean flag) {
		getParent().requestDisallowInterceptTouchEvent(!flag);
	}
}
