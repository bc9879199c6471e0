/*
 * Draws one dot per page of a ViewFlow and highlights the current one. The ViewFlow supplies the
 * dot count through getViewsCount and reports page changes through onSwitched. That call stores
 * the position and redraws; scroll reports are ignored.
 */
package com.torvaro.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点指示器：每张图一个点，当前图的点为白色
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private ViewFlow viewFlow;
	private int current;
	private final float radius;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 4 dp in pixels, for example 8 px at density 2.
		radius = 4 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		requestLayout();
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		int count = getCount();
		// The position is reduced modulo the dot count, so position 5 with 3 dots lights dot 2.
		// With no ViewFlow or a count of zero, the index is 0 and no division happens.
		current = count > 0 ? position % count : 0;
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		// 只在切换完成时移动圆点
	}

	private int getCount() {
		return viewFlow == null ? 0 : viewFlow.getViewsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// Each dot takes a slot four radii wide. Three dots at radius 8 px ask for 96 px plus
		// padding, and the height is one diameter, 16 px.
		int width = (int) (count * radius * 4) + getPaddingLeft() + getPaddingRight();
		int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		// 点距为4个半径，整体居中
		float step = radius * 4;
		// With a width of 200 px, 3 dots and a 32 px step, the row spans 96 px. The first center
		// is (200 - 96) / 2 + 16 = 68 px, followed by 100 and 132.
		float left = (getWidth() - count * step) / 2 + step / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(left + i * step, y, radius, paint);
		}
	}
}
