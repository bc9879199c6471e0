/*
 * Adapter that turns a list of article items into banner views, each showing a remote title image
 * and a title. The constructor stores the list and its size, opens the shared preferences and sets
 * up the shared image loader. getView then inflates or reuses a view through a ViewHolder, fills
 * it and attaches a click handler. With infinite looping on, getCount reports Integer.MAX_VALUE
 * and each position is reduced modulo the size stored at construction, so the list's length must
 * stay the same afterwards. A click opens a web page or an article screen when the login flag
 * matches, and otherwise shows a login prompt.
 */
package com.torvaro.bannerview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvaro.MagezineApplication;
import com.torvaro.activity.ActivityFragment_WebView;
import com.torvaro.activity.LoginActivity;
import com.torvaro.activity.WoDeDingYue_Artucle;
import com.torvaro.model.LiCai_Article;
import com.torvaro.model.LiCai_sale;
import com.solvavik.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ImagePagerAdapter extends BaseAdapter {

	/**
	 * Articles to render; null is accepted, and getCount then returns 0.
	 */
	private List<LiCai_Article> imageIdList;
	private List<LiCai_sale> urlTitlesList;

	private Context context;
	/**
	 * Taken once in the constructor and left at 0 for a null list; getPosition divides by it in
	 * loop mode.
	 */
	private int size;
	private boolean isInfiniteLoop;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	/**
	 * Preferences file "saveUserNamePwd"; its "uid" entry is sent along when the web view screen
	 * is opened.
	 */
	private SharedPreferences sp;

	public ImagePagerAdapter(Context context, List<LiCai_Article> imageIdList,
			List<LiCai_sale> urlTitlesList) {// 接收数据的构造方法
		this.context = context;
		this.imageIdList = imageIdList;
		if (imageIdList != null) {
			this.size = imageIdList.size();
			System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~imageIdList.size()=="
							+ imageIdList.size());
		}
		this.urlTitlesList = urlTitlesList;
		sp = context.getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
		// Looping is off until setInfiniteLoop(true) is called.
		isInfiniteLoop = false;

		imageLoader = ImageLoader.getInstance();
		// Calls init on the process-wide ImageLoader singleton with a default configuration built
		// from this context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		// The same placeholder drawable is shown while loading, for an empty URI and on failure;
		// images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.meinv)
				.showImageForEmptyUri(R.drawable.meinv).showImageOnFail(R.drawable.meinv).cacheInMemory(true).cacheOnDisc(true).build();

	}

	
	public int getCount() {
		// Infinite loop
		if (isInfiniteLoop && size > 0) {
			return Integer.MAX_VALUE;
		}
		return imageIdList == null ? 0 : imageIdList.size();// 数据的个数
	}

	
	private int getPosition(int position) {
		// Maps the large virtual position back into the list, e.g. size 3 and position 7 give 7 %
		// 3 = 1.
		return isInfiniteLoop ? position % size : position;
	}

	
	public View getView(final int position, View view, ViewGroup container) {
		final ViewHolder holder;
		// No view to recycle, so inflate one and cache its two child views in a holder on the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.licai_main_guanggao, null);
			holder.imageView = (ImageView) view.findViewById(R.id.licai_shouye_imgHead);
			holder.textView = (TextView) view.findViewById(R.id.licai_shouye_tv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		imageLoader.displayImage(
				imageIdList.get(getPosition(position)).getLiCai_Article_titleimg1(),
				holder.imageView, options);
		holder.textView.setText(imageIdList.get(getPosition(position)).getLiCai_Article_title());

		// The listener is set again on every bind, so a recycled view opens the item for its
		// current position, captured as the final position.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				String url = imageIdList.get(getPosition(position)).getLiCai_Article_comefromurl();
				
				
				if (MagezineApplication.loginType.equals("yidenglu")) {
					
					// A non-empty url field picks the web view screen, which is given the item's
					// comefromurl and the stored uid; otherwise the article screen gets the item's
					// aid, title and creation time.
					if (imageIdList.get(getPosition(position)).getLiCai_Article_url() != null
							&& !imageIdList.get(getPosition(position)).getLiCai_Article_url().equals("")) {

						// The context must be an Activity, because the transition call after
						// startActivity casts it.
						Intent intent = new Intent();
						intent.setClass(context, ActivityFragment_WebView.class);
						intent.putExtra("activityfragmentwebview_url",url);
						intent.putExtra("heard", "红K线");
						intent.putExtra("usernameresult", sp.getString("uid", ""));
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(
								R.anim.push_to_left, R.anim.push_to_right_close);
					} else {
						Intent intent = new Intent();
						intent.setClass(context, WoDeDingYue_Artucle.class);
						intent.putExtra("idnumber", imageIdList.get(getPosition(position)).getLiCai_Article_aid());
						intent.putExtra("from_tiaozhuan", "licai_shouye");
						intent.putExtra("title", imageIdList.get(getPosition(position)).getLiCai_Article_title());
						intent.putExtra("pubDate", imageIdList.get(getPosition(position)).getLiCai_Article_createtime());
						intent.putExtra("heard_title", "红k线");
						intent.putExtra("heard", "红k线");
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(R.anim.push_to_left, R.anim.push_to_right_close);

					}

				} else {

					// Not-logged-in path: the dialog is shown first, then its window content is
					// replaced with a custom layout in which the message and buttons are looked
					// up.
					final AlertDialog zidongbofangDialog = new AlertDialog.Builder(
							context).create();
					zidongbofangDialog.show();
					zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
					zidongbofangDialog.getWindow().setLayout(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					zidongbofangDialog.getWindow().setContentView(
							R.layout.dialog_layout_failure);
					TextView alertdialogbuty = (TextView) zidongbofangDialog
							.getWindow().findViewById(R.id.failure_dialog);
					alertdialogbuty.setText("请您先登录！");
					// 登录
					zidongbofangDialog.getWindow()
							.findViewById(R.id.tv_alterdialog_buy_1)
							.setOnClickListener(new View.OnClickListener() {

								
								public void onClick(View v) {

									// Opens the login screen with "formpage" set to "LiCai" and
									// closes the prompt.
									Intent intent = new Intent();
									intent.putExtra("formpage", "LiCai");
									intent.setClass(context,
											LoginActivity.class);
									context.startActivity(intent);
									zidongbofangDialog.dismiss();
								}
							});
					// 关闭
					zidongbofangDialog.getWindow()
							.findViewById(R.id.tv_alterdialog_close)
							.setOnClickListener(new View.OnClickListener() {

								
								public void onClick(View v) {

									zidongbofangDialog.dismiss();
								}
							});

				}
				

			}
		});

		return view;
	}
	

	private static class ViewHolder {

		ImageView imageView;
		TextView textView;

	}

	
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	
	/**
	 * Returns the position itself, not the article at it.
	 */
	public Object getItem(int position) {
		return position;
	}

	
	public long getItemId(int position) {
		return position;
	}



}
