/*
 * Shows its drawable through a Matrix it owns, with pinch zoom and one-finger panning. fitCenter
 * rebuilds the matrix to fit and center the image whenever a bitmap is set or the size changes,
 * and it records that scale as fitScale. Each pinch step or drag changes the matrix, and
 * fixTranslation then re-centers the image or clamps its edges. On release, a scale below fitScale
 * starts BackToFit, and a touch that never moved calls the listener.
 */
package com.torvaro.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.torvaro.zoom.SDK16;

/**
 * 可双指缩放、拖动的ImageView（用Matrix实现）
 */
public class ZoomableImageView extends ImageView {

	/** 最大放大倍数（相对于适应屏幕时） */
	private static final float MAX_SCALE = 4f;

	private final Matrix matrix = new Matrix();
	/**
	 * Scratch array that getScale reuses, so reading the matrix allocates nothing.
	 */
	private final float[] values = new float[9];
	/** 适应屏幕时的缩放比例 */
	private float fitScale = 1f;
	private final ScaleGestureDetector scaleDetector;
	private float lastX, lastY;
	private boolean moved;
	private OnImageTouchedListener onImageTouchedListener;

	public ZoomableImageView(Context context) {
		this(context, null);
	}

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float factor = detector.getScaleFactor();
						float scale = getScale() * factor;
						// Only zooming in is capped: with fitScale 0.5 the limit is 2, so at scale
						// 1.8 a factor of 1.2 is cut to 2 / 1.8 ≈ 1.11.
						if (scale > fitScale * MAX_SCALE) {
							factor = fitScale * MAX_SCALE / getScale();
						}
						matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						fixTranslation();
						return true;
					}
				});
	}

	public void setOnImageTouchedListener(OnImageTouchedListener listener) {
		onImageTouchedListener = listener;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitCenter();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitCenter();
	}

	/** 图片按比例缩放到控件内并居中 */
	private void fitCenter() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// A 1080×1920 view and a 2160×1000 image give min(0.5, 1.92) = 0.5, a 1080×500 picture
		// moved down by 710 px.
		fitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(),
				(float) getHeight() / d.getIntrinsicHeight());
		matrix.reset();
		matrix.postScale(fitScale, fitScale);
		matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fitScale) / 2,
				(getHeight() - d.getIntrinsicHeight() * fitScale) / 2);
		setImageMatrix(matrix);
	}

	private float getScale() {
		matrix.getValues(values);
		// Every postScale here uses equal x and y factors, so the x scale stands for both.
		return values[Matrix.MSCALE_X];
	}

	/** 图片比控件小时居中，比控件大时不留空边 */
	private void fixTranslation() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		float dx = 0, dy = 0;
		// An 800 px wide image at left 100 in a 1080 px view moves by 140 − 100 = 40 to center it;
		// a wider one with left 50 moves by −50.
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 抬起一指后以剩下的手指为准，避免跳动
			int index = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(index);
			lastY = event.getY(index);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scaleDetector.isInProgress()) {
				float dx = event.getX() - lastX;
				float dy = event.getY() - lastY;
				// The 8 px test compares each event with the previous one, so a drag made of many
				// small steps never counts as moved.
				if (Math.abs(dx) + Math.abs(dy) > 8) {
					moved = true;
				}
				matrix.postTranslate(dx, dy);
				fixTranslation();
			} else {
				moved = true;
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (getScale() < fitScale) {
				// 缩得比屏幕小时弹回
				SDK16.postOnAnimation(this, new BackToFit());
			}
			if (!moved && onImageTouchedListener != null) {
				onImageTouchedListener.onImageTouched();
			}
			break;
		}
		return true;
	}

	/** 每帧放大一点，直到回到适应屏幕的大小 */
	private class BackToFit implements Runnable {
		@Override
		public void run() {
			// The image grows at most 7% per frame: going from 0.5 to a fitScale of 1.0 takes 11
			// frames, and the last one is cut so it lands exactly on fitScale.
			float factor = Math.min(1.07f, fitScale / getScale());
			matrix.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
			fixTranslation();
			// The small tolerance ends the loop when float rounding leaves the scale just below
			// fitScale.
			if (getScale() < fitScale * 0.999f) {
				SDK16.postOnAnimation(ZoomableImageView.this, this);
			}
		}
	}
}
