// 替代 SlidingMenu 库（jfeinstein10）的 com.slidingmenu.lib.SlidingMenu：左右菜单叠在内容下面，
// 打开时内容移向一旁，只留出 behindOffset 宽；菜单即时开合（没有滑动动画）。只有 MainActivity 调用的成员。
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT_RIGHT = 2;// 左右两个菜单（默认只有左菜单）
	public static final int TOUCHMODE_MARGIN = 1;// 从屏幕边缘横拉才拉出菜单（默认不响应拖动）
	private static final int CONTENT = 0, MENU = 1, SECONDARY = 2;

	private View mMenu, mSecondaryMenu, mContent;
	private int mMode, mTouchMode, mOffset, mShadowWidth, mShowing;
	private Drawable mShadow, mSecondaryShadow;
	private final int mSlop, mMargin;
	private float mDownX;

	public SlidingMenu(Context context) {
		super(context);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMargin = (int) (48 * getResources().getDisplayMetrics().density);
	}

	public void setContent(View content) {
		if (mContent != null) removeView(mContent);
		mContent = content;
		addView(content);
		show(mShowing);
	}

	public void setMenu(int layoutResID) {
		mMenu = inflateMenu(mMenu, layoutResID);
	}

	public void setSecondaryMenu(int layoutResID) {
		mSecondaryMenu = inflateMenu(mSecondaryMenu, layoutResID);
	}

	// 菜单放在内容下面（下标 0）
	private View inflateMenu(View old, int layoutResID) {
		if (old != null) removeView(old);
		View menu = LayoutInflater.from(getContext()).inflate(layoutResID, this, false);
		addView(menu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		menu.setVisibility(GONE);
		setBehindOffset(mOffset);
		return menu;
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	/**
	 * Only TOUCHMODE_MARGIN turns on edge dragging, and any other value leaves dragging off; the
	 * library also has a full-screen touch mode.
	 */
	public void setTouchModeAbove(int touchMode) {
		mTouchMode = touchMode;
	}

	// 菜单展开后内容留出的宽度
	public void setBehindOffset(int offset) {
		mOffset = offset;
		if (mMenu != null) ((LayoutParams) mMenu.getLayoutParams()).rightMargin = offset;
		if (mSecondaryMenu != null) ((LayoutParams) mSecondaryMenu.getLayoutParams()).leftMargin = offset;
		requestLayout();
	}

	public void setShadowWidth(int width) {
		mShadowWidth = width;
	}

	public void setShadowDrawable(int resId) {
		mShadow = getContext().getDrawable(resId);
	}

	public void setSecondaryShadowDrawable(int resId) {
		mSecondaryShadow = getContext().getDrawable(resId);
	}

	// 渐暗只在菜单半开时可见；这里菜单即时开合，没有半开状态，所以不起作用
	public void setFadeDegree(float degree) {
	}

	public void toggle() {
		show(mShowing == CONTENT ? MENU : CONTENT);
	}

	public void showMenu() {
		show(MENU);
	}

	public void showSecondaryMenu() {
		if (mMode == LEFT_RIGHT) show(SECONDARY);
	}

	public void showContent() {
		show(CONTENT);
	}

	public boolean isMenuShowing() {
		return mShowing == MENU;
	}

	public boolean isSecondaryMenuShowing() {
		return mShowing == SECONDARY;
	}

	private void show(int which) {
		if (which == MENU && mMenu == null || which == SECONDARY && mSecondaryMenu == null) return;
		mShowing = which;
		if (mMenu != null) mMenu.setVisibility(which == MENU ? VISIBLE : GONE);
		if (mSecondaryMenu != null) mSecondaryMenu.setVisibility(which == SECONDARY ? VISIBLE : GONE);
		place();
		invalidate();
	}

	// 内容移开，露出菜单
	private void place() {
		if (mContent == null) return;
		int shift = getWidth() - mOffset;
		mContent.setTranslationX(mShowing == MENU ? shift : mShowing == SECONDARY ? -shift : 0);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		place();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		Drawable shadow = mShowing == MENU ? mShadow : mShowing == SECONDARY ? mSecondaryShadow : null;
		if (shadow == null || mContent == null) return;
		int x = (int) mContent.getX() + (mShowing == MENU ? -mShadowWidth : mContent.getWidth());
		shadow.setBounds(x, 0, x + mShadowWidth, getHeight());
		shadow.draw(canvas);
	}

	// 菜单开着时点露出的内容即收起；关着时（TOUCHMODE_MARGIN）从左右边缘横拉拉出菜单
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			return mShowing != CONTENT && onContent(ev.getX());
		case MotionEvent.ACTION_MOVE:
			return mShowing == CONTENT && dragFromEdge(ev.getX());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			return mShowing != CONTENT ? onContent(mDownX) : mTouchMode == TOUCHMODE_MARGIN;
		case MotionEvent.ACTION_UP:
			if (mShowing != CONTENT) showContent();
			else if (dragFromEdge(ev.getX())) {
				if (ev.getX() > mDownX) showMenu();
				else showSecondaryMenu();
			}
		}
		return true;
	}

	private boolean onContent(float x) {
		return mContent != null && x >= mContent.getX() && x < mContent.getX() + mContent.getWidth();
	}

	private boolean dragFromEdge(float x) {
		float dx = x - mDownX;
		return mTouchMode == TOUCHMODE_MARGIN && Math.abs(dx) > mSlop
				&& (mDownX < mMargin && dx > 0 || mDownX > getWidth() - mMargin && dx < 0);
	}
}
