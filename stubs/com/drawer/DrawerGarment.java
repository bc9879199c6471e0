// 替代 DrawerGarment 库的 com.drawer.DrawerGarment：MainActivity 只拿它当字段类型（抽屉的容器）
package com.drawer;

import android.content.Context;
import android.widget.FrameLayout;

public class DrawerGarment extends FrameLayout {
	public DrawerGarment(Context context) {
		super(context);
	}
}
