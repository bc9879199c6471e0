/*
 * Hosts the recharge screen. It has a back button that closes the activity and a RechargeFragment
 * placed in the chongzhi_frame container.
 */
package com.torvaro.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.torvaro.fragment.RechargeFragment;
import com.solvavik.R;

/** 红币充值页：标题栏加 RechargeFragment（价格列表和支付） */
public class RechargeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recharge_activity);
		findViewById(R.id.chongzhi_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The fragment is added only on a fresh start. After recreation the fragment manager
		// restores the existing one, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.chongzhi_frame, new RechargeFragment()).commit();
		}
	}
}
