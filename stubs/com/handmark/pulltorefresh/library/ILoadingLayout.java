// 替代 handmark Android-PullToRefresh 的 com.handmark.pulltorefresh.library.ILoadingLayout：下拉/上拉提示文字
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
	void setLastUpdatedLabel(CharSequence label);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
