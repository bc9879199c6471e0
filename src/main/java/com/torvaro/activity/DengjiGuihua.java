/*
 * Shows a fixed layout whose back image closes the activity with finish().
 */
package com.torvaro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solvavik.R;

public class DengjiGuihua extends  Activity {
	private ImageView dengjiguize_goback_imageView3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dengjiguihua);
		
		
		// The only view looked up; the rest of the layout is static.
		dengjiguize_goback_imageView3=(ImageView) findViewById(R.id.dengjiguize_goback_imageView3);
		/**
		 * 返回
		 */
		dengjiguize_goback_imageView3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		
	}

}
