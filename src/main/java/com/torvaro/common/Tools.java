/*
 * Overlays a one-time guide image on an activity. Unless the preference under the given key is
 * already true, a full-size ImageView is added to the parent of the given view. Tapping it removes
 * the image and sets that flag.
 */
package com.torvaro.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class Tools {

	/**
	 * 手势引导图：盖在viewId所在的父布局上，只显示一次，点击后消失并记入偏好key
	 * (viewId应是布局的根，父布局是内容区FrameLayout)
	 */
	public static void setGuidImage(Activity activity, int viewId, int imageId, final String key) {
		final SharedPreferences sp = activity.getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
		// A missing flag counts as not yet shown.
		if (sp.getBoolean(key, false)) {
			return;
		}
		final ViewGroup parent = (ViewGroup) activity.findViewById(viewId).getParent();
		final ImageView guideImage = new ImageView(activity);
		guideImage.setImageResource(imageId);
		guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
		guideImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				parent.removeView(guideImage);
				sp.edit().putBoolean(key, true).commit();
			}
		});
		// Added last, so it draws above the parent's other children.
		parent.addView(guideImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
