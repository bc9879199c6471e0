/*
 * Binds RedWeeklyItem entries to grid cells that show a cover image and a title. Cells are reused
 * through a ViewHolder stored as the view's tag. Each bind sets the title, resets the cover and
 * requests the item's big cover URL through one ImageLoader.
 */
package com.torvaro.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torvaro.cache.ImageLoader;
import com.torvaro.model.RedWeeklyItem;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.util.ArrayList;

/**
 * 订阅中心的期刊封面网格：封面大图和期刊标题(行布局同MySubscribeFragment.GridViewAdapter)
 */
public class PhotoWallAdapter extends ArrayAdapter<RedWeeklyItem> {
	private ImageLoader imageLoader;

	/**
	 * @param photoWall 显示本适配器的网格，这里不用
	 */
	public PhotoWallAdapter(Context context, int textViewResourceId, ArrayList<RedWeeklyItem> objects,
			PullToRefreshGridView photoWall) {
		super(context, textViewResourceId, objects);
		imageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with the parent but without attaching gives the cell the grid's layout
			// params; the grid adds the cell itself.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.gridview_item, parent, false);
			holder.image_subscribe = (ImageView) convertView.findViewById(R.id.img_magezine_gridview_item);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date_gridview_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RedWeeklyItem item = getItem(position);
		holder.tv_date.setText(item.getListtitle());
		// 先显示占位图，封面加载完再替换
		holder.image_subscribe.setImageResource(R.drawable.dingyuezhanwei);
		// A null URL leaves the placeholder. The loader also cancels any request the recycled cell
		// still had, so an old cover cannot land on the new item.
		imageLoader.DisplayImage(item.getBigurl(), holder.image_subscribe, false);
		return convertView;
	}
}
