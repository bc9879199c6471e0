/*
 * Decodes a raw resource into a Movie and draws it centered, looping by time: setMovieResource
 * loads it and resets the start time, onMeasure sizes the view to the movie, and onDraw picks the
 * frame from elapsed uptime and schedules the next frame.
 */
package com.torvaro.listView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * 播放raw目录下GIF动画的View
 */
public class GifView extends View {

	private Movie movie;
	/** 动画开始的时间 */
	private long movieStart;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMovieResource(int resId) {
		// Movie不支持硬件加速
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		InputStream is = getResources().openRawResource(resId);
		try {
			movie = Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException ignored) {
			}
		}
		// Zero marks the animation as not started, so it restarts from the first frame at the next
		// draw.
		movieStart = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie != null) {
			setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
					resolveSize(movie.height(), heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		// Elapsed time wraps at the movie length: with a 1000 ms movie, 2350 ms after start shows
		// the frame at 350 ms, and a zero duration always shows time 0.
		movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
		// 居中绘制当前帧
		movie.draw(canvas, (getWidth() - movie.width()) / 2f,
				(getHeight() - movie.height()) / 2f);
		// A movie with no duration is drawn once and not redrawn.
		if (duration > 0) {
			postInvalidateOnAnimation();
		}
	}
}
