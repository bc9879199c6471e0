/*
 * Builds a side navigation panel of six entries and keeps exactly one of them highlighted.
 * onCreateView inflates the layout and calls find, which binds every row, icon and label into
 * fields and then calls init to attach one click listener per row. Each listener asks the hosting
 * MainActivity to switch content through JumpToOtherFragment with its own integer code. It then
 * rewrites the look of all six entries so only the clicked one appears selected. The listeners
 * read the fields filled by find, so init must run after those lookups.
 */
package com.torvaro.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvaro.activity.MainActivity;
import com.solvavik.R;

/**
 * Every click handler casts getActivity() to MainActivity, so this fragment has to be hosted by
 * that activity or a click throws ClassCastException.
 */
@SuppressLint("NewApi")
public class LeftFragment extends Fragment {

	/**
	 * Each clickable row owns one slot from 1 to 6 used by the icons and labels below: information
	 * is 1, investment 2, subscribeCenter 3, setting 4, and layout_huodong and
	 * layout_hongkxian_left_fragment are 5 and 6.
	 */
	private RelativeLayout layout_setting, layout_infomation, layout_investment,
			layout_subscribeCenter;
	/**
	 * Icons come in one pair per slot: imN is shown when slot N is selected and ly_imN when it is
	 * not, so after any click one of each pair is VISIBLE and the other GONE.
	 */
	private ImageView im1, im2, im3, im4, im5, im6, ly_im1, ly_im2, ly_im3,
			ly_im4, ly_im5, ly_im6;
	/**
	 * Labels per slot: the selected one gets R.color.red at size 22, the other five R.color.huide
	 * at size 18.
	 */
	private TextView tv1, tv2, tv3, tv4, tv5, tv6;
	private RelativeLayout layout_huodong,layout_hongkxian_left_fragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so the root's layout params are not resolved
		// against container, and the returned view is attached by the fragment manager.
		View view = inflater.inflate(R.layout.fragment_left, null);
		// Binding happens before the view is returned because the listeners registered inside find
		// use these fields.
		find(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Looks up each view by id in the freshly inflated tree. An id missing from the layout leaves
	 * its field null, and the later setOnClickListener, setVisibility or setTextColor call on it
	 * throws NullPointerException.
	 */
	private void find(View view) {
		layout_setting = (RelativeLayout) view
				.findViewById(R.id.layout_Selfsetting_left_fragment);
		layout_infomation = (RelativeLayout) view
				.findViewById(R.id.layout_information_left_fragment);
		layout_investment = (RelativeLayout) view
				.findViewById(R.id.layout_investment_left_fragment);
		layout_subscribeCenter = (RelativeLayout) view
				.findViewById(R.id.layout_subscribeCenter_left_fragment);
		layout_huodong = (RelativeLayout) view.findViewById(R.id.layout_huodong_left_fragment);
		layout_hongkxian_left_fragment = (RelativeLayout) view.findViewById(R.id.layout_hongkxian_left_fragment);
		System.out.println("左侧导航栏实例化控件");
		im1 = (ImageView) view.findViewById(R.id.imageView1);
		im2 = (ImageView) view.findViewById(R.id.imageView2);
		im3 = (ImageView) view.findViewById(R.id.imageView3);
		im4 = (ImageView) view.findViewById(R.id.imageView4);
		im5 = (ImageView) view.findViewById(R.id.imageView5);
		im6 = (ImageView) view.findViewById(R.id.imageView6);
		ly_im1 = (ImageView) view.findViewById(R.id.left_imageView1);
		ly_im2 = (ImageView) view.findViewById(R.id.left_imageView2);
		ly_im3 = (ImageView) view.findViewById(R.id.left_imageView3);
		ly_im4 = (ImageView) view.findViewById(R.id.left_imageView4);
		ly_im5 = (ImageView) view.findViewById(R.id.left_imageView5);
		ly_im6 = (ImageView) view.findViewById(R.id.left_imageView6);
		tv1 = (TextView) view.findViewById(R.id.left_textView1);
		tv2 = (TextView) view.findViewById(R.id.left_textView2);
		tv3 = (TextView) view.findViewById(R.id.left_textView3);
		tv4 = (TextView) view.findViewById(R.id.left_textView4);
		tv5 = (TextView) view.findViewById(R.id.left_textView5);
		tv6 = (TextView) view.findViewById(R.id.left_textView6);
		// Called last so every field the listeners touch is already assigned.
		init();
	}

	/**
	 * Every handler follows the same three steps: navigate, set all twelve icon visibilities, then
	 * set six label colors and six sizes. Each handler resets every slot explicitly rather than
	 * only the previous selection, so adding an entry means editing all handlers.
	 */
	private void init() {
		// Slot 1 sends code 1 to MainActivity.
		layout_infomation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				System.out.println("独家资讯跳转");
				((MainActivity) getActivity()).JumpToOtherFragment(1);
				// For slot 1 this leaves im1 VISIBLE and ly_im1 GONE, while the other five pairs
				// are set the opposite way.
				im1.setVisibility(View.VISIBLE);
				ly_im1.setVisibility(View.GONE);
				im2.setVisibility(View.GONE);
				ly_im2.setVisibility(View.VISIBLE);
				im3.setVisibility(View.GONE);
				ly_im3.setVisibility(View.VISIBLE);
				im4.setVisibility(View.GONE);
				ly_im4.setVisibility(View.VISIBLE);
				im5.setVisibility(View.GONE);
				ly_im5.setVisibility(View.VISIBLE);
				im6.setVisibility(View.GONE);
				ly_im6.setVisibility(View.VISIBLE);

				// Colors are resolved through each label's own Resources into an ARGB int before
				// being applied.
				tv1.setTextColor(tv1.getResources().getColor(R.color.red));
				tv2.setTextColor(tv2.getResources().getColor(R.color.huide));
				tv3.setTextColor(tv3.getResources().getColor(R.color.huide));
				tv4.setTextColor(tv4.getResources().getColor(R.color.huide));
				tv5.setTextColor(tv5.getResources().getColor(R.color.huide));
				tv6.setTextColor(tv6.getResources().getColor(R.color.huide));

				// setTextSize(float) takes scaled pixels, so the selected label becomes 22sp
				// against 18sp for the rest.
				tv1.setTextSize(22);
				tv2.setTextSize(18);
				tv3.setTextSize(18);
				tv4.setTextSize(18);
				tv5.setTextSize(18);
				tv6.setTextSize(18);
			}
		});
		// Slot 2 sends code 20. Codes do not follow slot order, so the value passed is what
		// JumpToOtherFragment receives, not the slot index.
		layout_investment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				System.out.println("投资专享");
				((MainActivity) getActivity()).JumpToOtherFragment(20);

				im1.setVisibility(View.GONE);
				ly_im1.setVisibility(View.VISIBLE);
				im2.setVisibility(View.VISIBLE);
				ly_im2.setVisibility(View.GONE);
				im3.setVisibility(View.GONE);
				ly_im3.setVisibility(View.VISIBLE);
				im4.setVisibility(View.GONE);
				ly_im4.setVisibility(View.VISIBLE);
				im5.setVisibility(View.GONE);
				ly_im5.setVisibility(View.VISIBLE);
				im6.setVisibility(View.GONE);
				ly_im6.setVisibility(View.VISIBLE);

				tv1.setTextColor(tv1.getResources().getColor(R.color.huide));
				tv2.setTextColor(tv2.getResources().getColor(R.color.red));
				tv3.setTextColor(tv3.getResources().getColor(R.color.huide));
				tv4.setTextColor(tv4.getResources().getColor(R.color.huide));
				tv5.setTextColor(tv5.getResources().getColor(R.color.huide));
				tv6.setTextColor(tv6.getResources().getColor(R.color.huide));

				tv1.setTextSize(18);
				tv2.setTextSize(22);
				tv3.setTextSize(18);
				tv4.setTextSize(18);
				tv5.setTextSize(18);
				tv6.setTextSize(18);
			}
		});
		// Slot 3 sends code 3 and highlights im3 and tv3. Unlike slots 1, 2 and 4, it prints no
		// log line.
		layout_subscribeCenter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((MainActivity) getActivity()).JumpToOtherFragment(3);

				im1.setVisibility(View.GONE);
				ly_im1.setVisibility(View.VISIBLE);
				im2.setVisibility(View.GONE);
				ly_im2.setVisibility(View.VISIBLE);
				im3.setVisibility(View.VISIBLE);
				ly_im3.setVisibility(View.GONE);
				im4.setVisibility(View.GONE);
				ly_im4.setVisibility(View.VISIBLE);
				im5.setVisibility(View.GONE);
				ly_im5.setVisibility(View.VISIBLE);
				im6.setVisibility(View.GONE);
				ly_im6.setVisibility(View.VISIBLE);

				tv1.setTextColor(tv1.getResources().getColor(R.color.huide));
				tv2.setTextColor(tv2.getResources().getColor(R.color.huide));
				tv3.setTextColor(tv3.getResources().getColor(R.color.red));
				tv4.setTextColor(tv4.getResources().getColor(R.color.huide));
				tv5.setTextColor(tv5.getResources().getColor(R.color.huide));
				tv6.setTextColor(tv6.getResources().getColor(R.color.huide));
				
				tv1.setTextSize(18);
				tv2.setTextSize(18);
				tv3.setTextSize(22);
				tv4.setTextSize(18);
				tv5.setTextSize(18);
				tv6.setTextSize(18);
				
			}
		});
		// Slot 4 sends code 7 and highlights im4 and tv4.
		layout_setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				System.out.println("设置跳转");
				((MainActivity) getActivity()).JumpToOtherFragment(7);

				im1.setVisibility(View.GONE);
				ly_im1.setVisibility(View.VISIBLE);
				im2.setVisibility(View.GONE);
				ly_im2.setVisibility(View.VISIBLE);
				im3.setVisibility(View.GONE);
				ly_im3.setVisibility(View.VISIBLE);
				im4.setVisibility(View.VISIBLE);
				ly_im4.setVisibility(View.GONE);
				im5.setVisibility(View.GONE);
				ly_im5.setVisibility(View.VISIBLE);
				im6.setVisibility(View.GONE);
				ly_im6.setVisibility(View.VISIBLE);

				tv1.setTextColor(tv1.getResources().getColor(R.color.huide));
				tv2.setTextColor(tv2.getResources().getColor(R.color.huide));
				tv3.setTextColor(tv3.getResources().getColor(R.color.huide));
				tv4.setTextColor(tv4.getResources().getColor(R.color.red));
				tv5.setTextColor(tv5.getResources().getColor(R.color.huide));
				tv6.setTextColor(tv6.getResources().getColor(R.color.huide));

				tv1.setTextSize(18);
				tv2.setTextSize(18);
				tv3.setTextSize(18);
				tv4.setTextSize(22);
				tv5.setTextSize(18);
				tv6.setTextSize(18);
			}
		});

		// Slot 5 sends code 17 and highlights im5 and tv5.
		layout_huodong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((MainActivity) getActivity()).JumpToOtherFragment(17);
				im1.setVisibility(View.GONE);
				ly_im1.setVisibility(View.VISIBLE);
				im2.setVisibility(View.GONE);
				ly_im2.setVisibility(View.VISIBLE);
				im3.setVisibility(View.GONE);
				ly_im3.setVisibility(View.VISIBLE);
				im4.setVisibility(View.GONE);
				ly_im4.setVisibility(View.VISIBLE);
				im5.setVisibility(View.VISIBLE);
				ly_im5.setVisibility(View.GONE);
				im6.setVisibility(View.GONE);
				ly_im6.setVisibility(View.VISIBLE);
				
				tv1.setTextColor(tv1.getResources().getColor(R.color.huide));
				tv2.setTextColor(tv2.getResources().getColor(R.color.huide));
				tv3.setTextColor(tv3.getResources().getColor(R.color.huide));
				tv4.setTextColor(tv4.getResources().getColor(R.color.huide));
				tv5.setTextColor(tv5.getResources().getColor(R.color.red));
				tv6.setTextColor(tv6.getResources().getColor(R.color.huide));
				
				tv1.setTextSize(18);
				tv2.setTextSize(18);
				tv3.setTextSize(18);
				tv4.setTextSize(18);
				tv5.setTextSize(22);
				tv6.setTextSize(18);
			}
		});

		// Slot 6 sends code 19 and highlights im6 and tv6.
		layout_hongkxian_left_fragment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((MainActivity) getActivity()).JumpToOtherFragment(19);
				im1.setVisibility(View.GONE);
				ly_im1.setVisibility(View.VISIBLE);
				im2.setVisibility(View.GONE);
				ly_im2.setVisibility(View.VISIBLE);
				im3.setVisibility(View.GONE);
				ly_im3.setVisibility(View.VISIBLE);
				im4.setVisibility(View.GONE);
				ly_im4.setVisibility(View.VISIBLE);
				im5.setVisibility(View.GONE);
				ly_im5.setVisibility(View.VISIBLE);
				im6.setVisibility(View.VISIBLE);
				ly_im6.setVisibility(View.GONE);
				
				tv1.setTextColor(tv1.getResources().getColor(R.color.huide));
				tv2.setTextColor(tv2.getResources().getColor(R.color.huide));
				tv3.setTextColor(tv3.getResources().getColor(R.color.huide));
				tv4.setTextColor(tv4.getResources().getColor(R.color.huide));
				tv5.setTextColor(tv5.getResources().getColor(R.color.huide));
				tv6.setTextColor(tv6.getResources().getColor(R.color.red));
				
				tv1.setTextSize(18);
				tv2.setTextSize(18);
				tv3.setTextSize(18);
				tv4.setTextSize(18);
				tv5.setTextSize(18);
				tv6.setTextSize(22);
			}
		});

		// Printed once per init call, which is once each time the view is created and bound.
		System.out.println("左侧导航栏的点击事件");
	}

}
