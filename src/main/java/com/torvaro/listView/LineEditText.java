/*
 * Draws a black one-pixel stroke along the bottom edge of an EditText after its normal content.
 * Only the two-argument constructor exists, which is the form used when the view is inflated from
 * layout XML.
 */
package com.torvaro.listView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**增加下划线的 EditText***/
public class LineEditText extends EditText {

	private Paint mPaint;
	
	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.BLACK);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawLine(0, getHeight()-1, getWidth()-1, getHeight()-1, mPaint);
	}

}
