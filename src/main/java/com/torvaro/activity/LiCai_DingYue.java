/*
 * Shows a two-tab screen that swaps LiCai_TuiJianDingYue and LiCai_WoDeDingYue fragments in the
 * frame_dingyue container, starting with LiCai_TuiJianDingYue. Each tab click opens one
 * transaction on the shared manager and transaction fields and hides every fragment created so far
 * via hideFragments. It then highlights the chosen tab, removes that tab's old fragment if one
 * exists and adds a new instance before committing. Both the back key and the back image end the
 * activity.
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

import com.torvaro.fragment.LiCai_TuiJianDingYue;
import com.torvaro.fragment.LiCai_WoDeDingYue;
import com.solvavik.R;

public class LiCai_DingYue extends  FragmentActivity {
	private FragmentTransaction transaction;
	private FragmentManager manager;
	private LinearLayout dingyue_touziBt1,dingyue_touziBt2;
	private TextView dingyue_textView1,dingyue_textView2;
	private SharedPreferences sharedPreferences;
	/**
	 * setDefaultFragment sets this during onCreate, so a click on the first tab normally removes
	 * that default instance and adds a fresh one.
	 */
	private LiCai_TuiJianDingYue mLiCai_TuiJianDingYue;
	private ImageView dingyue_web_imageView3;
	/**
	 * Null until the second tab is first clicked; a new instance replaces it on every later click.
	 */
	private LiCai_WoDeDingYue mCai_WoDeDingYue;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Must come before setContentView, since window features cannot be requested once content
	    // has been set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_licai_dingyue);
		sharedPreferences = this.getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
		initView();
		setDefaultFragment();
	}
	

	private void setDefaultFragment()
	{  		
		manager = this.getSupportFragmentManager();
		transaction = manager.beginTransaction();
		mLiCai_TuiJianDingYue = new LiCai_TuiJianDingYue();
		// replace removes any fragment already attached to frame_dingyue, such as one the
		// FragmentManager restored, before the default tab's content goes in.
		transaction.replace(R.id.frame_dingyue, mLiCai_TuiJianDingYue);
		transaction.commit();
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}

	private void initView() {
		dingyue_touziBt1 = (LinearLayout)findViewById(R.id.dingyue_touziBt1);
		dingyue_touziBt2 = (LinearLayout)findViewById(R.id.dingyue_touziBt2);
		dingyue_textView1 = (TextView)findViewById(R.id.dingyue_textView1);
		dingyue_textView2 = (TextView)findViewById(R.id.dingyue_textView2);
		dingyue_web_imageView3 = (ImageView)findViewById(R.id.dingyue_web_imageView3);
		dingyue_web_imageView3.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View arg0) {
					finish();			
			}
		});
		dingyue_touziBt1.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				// The hides and this tab's remove and add share one transaction, so they all take
				// effect at the single commit.
				hideFragments(transaction);
				// The selected tab gets ql_vido_background and red text, and the other gets white1
				// and huide text; the second tab's handler mirrors this.
				dingyue_touziBt1.setBackgroundResource(R.drawable.ql_vido_background);
				dingyue_touziBt2.setBackgroundResource(R.drawable.white1);
				dingyue_textView1.setTextColor(getResources().getColor(R.color.red));
				dingyue_textView2.setTextColor(getResources().getColor(R.color.huide));
				if(mLiCai_TuiJianDingYue == null)
				{
					System.out.println("~~~~~~~~~~~~~~~~~~11111111111111111");
					mLiCai_TuiJianDingYue = new LiCai_TuiJianDingYue();
					transaction.add(R.id.frame_dingyue, mLiCai_TuiJianDingYue);
				}	
				else
				{
					// The existing instance is removed and replaced rather than shown again, so
					// this tab reloads from scratch on each click.
					transaction.remove(mLiCai_TuiJianDingYue);
					mLiCai_TuiJianDingYue = new LiCai_TuiJianDingYue();
					transaction.add(R.id.frame_dingyue, mLiCai_TuiJianDingYue);
					transaction.show(mLiCai_TuiJianDingYue);
				}
				transaction.commit();
			}
		});
		dingyue_touziBt2.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				hideFragments(transaction);
				dingyue_textView1.setTextColor(getResources().getColor(R.color.huide));
				dingyue_textView2.setTextColor(getResources().getColor(R.color.red));
				dingyue_touziBt1.setBackgroundResource(R.drawable.white1);
				dingyue_touziBt2.setBackgroundResource(R.drawable.ql_vido_background);
				if(mCai_WoDeDingYue == null)
				{
					System.out.println("~~~~~~~~~~~~~~~~~~11111111111111111");
					mCai_WoDeDingYue = new LiCai_WoDeDingYue();
					transaction.add(R.id.frame_dingyue, mCai_WoDeDingYue);
				}	
				else
				{
					transaction.remove(mCai_WoDeDingYue);
					mCai_WoDeDingYue =new LiCai_WoDeDingYue();
					transaction.add(R.id.frame_dingyue, mCai_WoDeDingYue);
					transaction.show(mCai_WoDeDingYue);
				}
				transaction.commit();
			}
		});	
	}
	
	/**
	 * Queues hides on the caller's transaction without committing, skipping a fragment whose field
	 * is still null because its tab has not created it yet.
	 */
	private void hideFragments(FragmentTransaction transaction)
	{
		System.out.println("执行到隐藏fragment");
		if(mLiCai_TuiJianDingYue != null)
		{
			transaction.hide(mLiCai_TuiJianDingYue);
		}
		if(mCai_WoDeDingYue != null)
		{
			transaction.hide(mCai_WoDeDingYue);
		}
	}

	
}
