/*
 * Builds the argument bundle in onCreate and adds the WebFragment into the collect_item container,
 * with no state of its own.
 */
package com.torvaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.torvaro.fragment.WebFragment;
import com.solvavik.R;

/**
 * Copies the extras collecttitle, collectdate and collectdescription into WebFragment arguments
 * under the keys title, pubDate and description, and shows that fragment.
 */
public class CollectItemActivity extends FragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.collect_item);
		Intent intent=getIntent();
		// An extra that is missing reads as null and is put into the bundle as null.
		String collecttitle=intent.getStringExtra("collecttitle");
		String collectdate=intent.getStringExtra("collectdate");
		String collectdescription=intent.getStringExtra("collectdescription");
		WebFragment webfragment=new WebFragment();
		Bundle bundle=new Bundle();
		bundle.putString("title", collecttitle);
		bundle.putString("pubDate", collectdate);
		bundle.putString("description", collectdescription);
		webfragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.collect_item, webfragment).commit();
	}
}
