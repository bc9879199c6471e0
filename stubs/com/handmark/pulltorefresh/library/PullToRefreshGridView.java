// 替代 handmark Android-PullToRefresh 的 com.handmark.pulltorefresh.library.PullToRefreshGridView：
// 包着一个 GridView（布局里的 numColumns 等属性交给它），可下拉、上拉刷新。只有 app 调用的成员。
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ListAdapter;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView grid = new GridView(context, attrs);
		grid.setId(View.NO_ID);// id 留给外层
		return grid;
	}

	@Override
	protected boolean isReadyForPullStart() {
		GridView g = getRefreshableView();
		return g.getChildCount() == 0 || g.getFirstVisiblePosition() == 0 && g.getChildAt(0).getTop() >= g.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		GridView g = getRefreshableView();
		int n = g.getChildCount();
		return n == 0 || g.getLastVisiblePosition() == g.getCount() - 1
				&& g.getChildAt(n - 1).getBottom() <= g.getHeight() - g.getPaddingBottom();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
