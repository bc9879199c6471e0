/*
 * Builds a dialog without a title that shows the customprogressdialog layout. createDialog
 * requests the window feature before setContentView, because it must be requested before content
 * is set.
 */
package com.torvaro.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.solvavik.R;

/**
 * 加载对话框：转圈加提示文字
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customprogressdialog);
		return dialog;
	}
}
