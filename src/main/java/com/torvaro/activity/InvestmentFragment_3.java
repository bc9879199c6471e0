/*
 * Shows a screen with three tab buttons that swap fragments in the tzzx_3_frame_center container,
 * under a header title passed in through the launching Intent. onCreate builds the views, labels
 * the tabs from the saveUserNamePwd preferences and puts a HongcaopanFragment in as the first
 * content. Each tab click opens one FragmentTransaction on the shared manager and transaction
 * fields and hides every fragment created so far via hideFragments. It then recolours the tab bar,
 * removes that tab's old fragment if there is one and adds a new instance, so a revisited tab is
 * rebuilt rather than resumed.
 */
package com.torvaro.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvaro.MagezineApplication;
import com.torvaro.fragment.HongcaopanFragment;
import com.torvaro.fragment.QinlongtongdaoFragment;
import com.torvaro.fragment.VideosFragment;
import com.solvavik.R;

//三个选项，用FragmentManager来更换fragment
public class InvestmentFragment_3 extends  FragmentActivity {

	/**
	 * Each of the three fragment fields is null until something first creates its fragment, and a
	 * new instance replaces it on every later click of that tab; hideFragments relies on those
	 * nulls to skip fragments not yet made.
	 */
	private QinlongtongdaoFragment mQinlongtongdaoFragment;
	private HongcaopanFragment mHongcaopanFragment;
	private VideosFragment mVideosFragment;
	private ImageView  ql_vedio,web_imageView3;
	/**
	 * Each handler and setDefaultFragment overwrite this with a fresh transaction before using it,
	 * because a FragmentTransaction can be committed only once.
	 */
	private FragmentTransaction transaction;
	private FragmentManager manager;
	private LinearLayout tzzx_3_touziBt1,tzzx_3_touziBt2,tzzx_3_touziBt3;
	private TextView main_textView1,main_textView2,main_textView3;
	private SharedPreferences sharedPreferences;
	/**
	 * Header text from the launching Intent's tzzx_title extra; it stays null if the extra is
	 * absent, and setText(null) then leaves the header empty.
	 */
	private String tzzx_title=null;
	private TextView tzzx_3_heard_title_textView1;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Must come before setContentView, since window features cannot be requested once content
	    // has been set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tzzx_3);
		sharedPreferences = this.getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
		this.tzzx_title = getIntent().getStringExtra("tzzx_title");
		this.tzzx_3_heard_title_textView1 = (TextView)this.findViewById(R.id.tzzx_3_heard_title_textView1);
		this.tzzx_3_heard_title_textView1.setText(tzzx_title);
		// initView runs before setDefaultFragment, and setDefaultFragment assigns
		// mHongcaopanFragment, so by the time any tab can be clicked the first tab's fragment is
		// already non-null.
		initView();
		setDefaultFragment();
	}
	

	private void setDefaultFragment()
	{  		
		manager = this.getSupportFragmentManager();
		transaction = manager.beginTransaction();
		mHongcaopanFragment = new HongcaopanFragment();
		// replace, not add, removes any fragment already attached to the container, such as one
		// the FragmentManager restored from savedInstanceState, before the first tab's content
		// goes in.
		transaction.replace(R.id.tzzx_3_frame_center, mHongcaopanFragment);
		transaction.commit();
	}

	private void initView() {
		tzzx_3_touziBt1 = (LinearLayout)findViewById(R.id.main_touziBt1);
		tzzx_3_touziBt2 = (LinearLayout)findViewById(R.id.main_touziBt2);
		tzzx_3_touziBt3 = (LinearLayout)findViewById(R.id.main_touziBt3);
		main_textView1 = (TextView)findViewById(R.id.main_textView1);
		main_textView2 = (TextView)findViewById(R.id.main_textView2);
		main_textView3 = (TextView)findViewById(R.id.main_textView3);
		// Tab labels come from the preference keys TouZi_Title31, TouZi_Title41 and TouZi_Title51;
		// a missing key gives an empty label.
		main_textView1.setText(sharedPreferences.getString("TouZi_Title31", ""));
		main_textView2.setText(sharedPreferences.getString("TouZi_Title41", ""));
		main_textView3.setText(sharedPreferences.getString("TouZi_Title51", ""));
		ql_vedio = (ImageView) this.findViewById(R.id.ql_vido);
		
		web_imageView3 = (ImageView)this.findViewById(R.id.tzzx_3_goback_imageView);
		web_imageView3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					finish();
			}
		});
		tzzx_3_touziBt1.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				// The hides and this tab's add or remove all go into one transaction, so they take
				// effect together on commit.
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				hideFragments(transaction);
				// The selected tab gets red text and the ql_vido_background drawable, and the
				// other two get huide text and white1; ql_vedio shows ql_vido_1 for tabs 1 and 2
				// and ql_vido_2 for tab 3.
				main_textView1.setTextColor(getResources().getColor(R.color.red));
				main_textView2.setTextColor(getResources().getColor(R.color.huide));
				main_textView3.setTextColor(getResources().getColor(R.color.huide));
				tzzx_3_touziBt1.setBackgroundResource(R.drawable.ql_vido_background);
				tzzx_3_touziBt2.setBackgroundResource(R.drawable.white1);
				tzzx_3_touziBt3.setBackgroundResource(R.drawable.white1);
				ql_vedio.setBackgroundResource(R.drawable.ql_vido_1);
				// Because onCreate already created mHongcaopanFragment, clicks on this tab
				// normally take the else path and swap the default instance for a fresh one.
				if(mHongcaopanFragment == null)
				{
					System.out.println("~~~~~~~~~~~~~~~~~~11111111111111111");
					mHongcaopanFragment = new HongcaopanFragment();
					transaction.add(R.id.tzzx_3_frame_center, mHongcaopanFragment);
				}	
				else
				{
					// The old instance is removed and a new one added, so the tab's content starts
					// from scratch on every click instead of being re-shown in its previous state.
					transaction.remove(mHongcaopanFragment);
					mHongcaopanFragment = new HongcaopanFragment();
					transaction.add(R.id.tzzx_3_frame_center, mHongcaopanFragment);
					transaction.show(mHongcaopanFragment);
				}
				transaction.commit();
			}
		});
		
		tzzx_3_touziBt2.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				hideFragments(transaction);
				main_textView1.setTextColor(getResources().getColor(R.color.huide));
				main_textView2.setTextColor(getResources().getColor(R.color.red));
				main_textView3.setTextColor(getResources().getColor(R.color.huide));
				tzzx_3_touziBt1.setBackgroundResource(R.drawable.white1);
				tzzx_3_touziBt2.setBackgroundResource(R.drawable.ql_vido_background);
				tzzx_3_touziBt3.setBackgroundResource(R.drawable.white1);
				ql_vedio.setBackgroundResource(R.drawable.ql_vido_1);
				// Both branches remove any old QinlongtongdaoFragment and add a new one the same
				// way; only the branch taken when YouhuiDaima is not "2" also calls show on the
				// new instance.
				if(MagezineApplication.YouhuiDaima.equals("2"))
				{
					if(mQinlongtongdaoFragment == null)
					{
						mQinlongtongdaoFragment = new QinlongtongdaoFragment();
						transaction.add(R.id.tzzx_3_frame_center, mQinlongtongdaoFragment);
					}	
					else
					{
						transaction.remove(mQinlongtongdaoFragment);
						mQinlongtongdaoFragment = new QinlongtongdaoFragment();
						transaction.add(R.id.tzzx_3_frame_center, mQinlongtongdaoFragment);
					}					
				}
				else
				{
					if(mQinlongtongdaoFragment == null)
					{
						System.out.println("~~~~~~~~~~~~~~~~~~");
						mQinlongtongdaoFragment = new QinlongtongdaoFragment();
						transaction.add(R.id.tzzx_3_frame_center, mQinlongtongdaoFragment);
					}	
					else
					{
						transaction.remove(mQinlongtongdaoFragment);
						mQinlongtongdaoFragment = new QinlongtongdaoFragment();
						transaction.add(R.id.tzzx_3_frame_center, mQinlongtongdaoFragment);
						transaction.show(mQinlongtongdaoFragment);
					}	
				}
				transaction.commit();
			}
		});	
		tzzx_3_touziBt3.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				hideFragments(transaction);
				main_textView1.setTextColor(getResources().getColor(R.color.huide));
				main_textView2.setTextColor(getResources().getColor(R.color.huide));
				main_textView3.setTextColor(getResources().getColor(R.color.red));
				tzzx_3_touziBt1.setBackgroundResource(R.drawable.white1);
				tzzx_3_touziBt2.setBackgroundResource(R.drawable.white1);
				tzzx_3_touziBt3.setBackgroundResource(R.drawable.ql_vido_background);
				ql_vedio.setBackgroundResource(R.drawable.ql_vido_2);
				// The first click on this tab creates the videos fragment; later clicks replace it
				// with a fresh instance, as the other tabs do.
				if(mVideosFragment == null)
				{
					System.out.println("~~~~~~~~~~~~~~~~~~11111111111111111");
					mVideosFragment = new VideosFragment();
					transaction.add(R.id.tzzx_3_frame_center, mVideosFragment);
				}	
				else
				{
					transaction.remove(mVideosFragment);
					mVideosFragment =new VideosFragment();
					transaction.add(R.id.tzzx_3_frame_center, mVideosFragment);
					transaction.show(mVideosFragment);
				}
				transaction.commit();

			}
		});	
	}
	
	/**
	 * Queues a hide for each fragment created so far on the caller's transaction without
	 * committing it, and the null checks skip tabs never opened. Example: right after onCreate
	 * only mHongcaopanFragment is non-null, so only it is hidden.
	 */
	private void hideFragments(FragmentTransaction transaction)
	{
		System.out.println("执行到隐藏fragment");
		if(mQinlongtongdaoFragment != null)
		{
			transaction.hide(mQinlongtongdaoFragment);
		}
		if(mHongcaopanFragment != null)
		{
			System.out.println("红操盘隐藏操作");
			transaction.hide(mHongcaopanFragment);
		}
		if(mVideosFragment != null)
		{
			transaction.hide(mVideosFragment);
		}
	}
}
