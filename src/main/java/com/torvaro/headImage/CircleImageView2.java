/*
 * Draws its image inside a circle with a white disc behind it. Every constructor calls init, which
 * builds the white anti-aliased paint and the draw filter that onDraw needs. onDraw then paints
 * the disc, clips the canvas to the circle, fills it white and lets ImageView draw the image
 * inside the clip.
 */
package com.torvaro.headImage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义圆形头像
 *
 */
public class CircleImageView2 extends ImageView {

	public CircleImageView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CircleImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleImageView2(Context context) {
		super(context);
		init();
	}

	public void init() {
		mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint=new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setColor(Color.WHITE);
	}
	Path path;
	Paint paint;
	@Override
	protected void onDraw(Canvas cns) {
		// Three pixels come off each size before halving. A 103 by 103 view gives a centre of
		// 50,50, a clip radius of 50 and a disc radius of 51.5.
		final float height_full = (float) (getMeasuredHeight()-3);
		final float width_full = (float) (getMeasuredWidth()-3);
		// Rebuilt on every draw, so the clip circle follows the current measured size.
		if(null==path){
			path=new Path();
		}
		path.reset();
		path.addCircle(width_full/2, height_full/2,  (float)Math.min(width_full / 2, height_full / 2) , Path.Direction.CCW);
		path.close();
		cns.drawCircle(width_full/2, height_full/2, Math.min(width_full/2, height_full/2)+1.5f, paint);
		// Restoring to the count taken before save removes the clip, so drawing after this method
		// is not confined to the circle.
		int saveCount = cns.getSaveCount();
		cns.save();
		cns.setDrawFilter(mPaintFlagsDrawFilter);

		cns.clipPath(path);
		cns.setDrawFilter(mPaintFlagsDrawFilter);
		cns.drawColor(Color.WHITE);
		
		super.onDraw(cns);
		cns.restoreToCount(saveCount);
	}

	public PaintFlagsDrawFilter mPaintFlagsDrawFilter;

}
