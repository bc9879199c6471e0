package com.torvaro.bannerview;

/**
 * The Interface FlowIndicator.
 * 指示器接口,在ViewFlow切换或滚动的时候被调用.
 * 	
 * 声明了两个方法
 * 	1   onScrolled():ViewFlow水平滚动的时候调用
 *	2	setViewFlow()       
 *	 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * Sets the view flow, so the FlowIndicator can ask ViewFlow for position.
	 * 
	 * @param view
	 *            The ViewFlow, that this FlowIndicator proxies.
	 */
	public void setViewFlow(ViewFlow view);

	/**
	 * The ViewFlow scrolled horizontally.
	 *
	 * @param h the h
	 * @param v the v
	 * @param oldh the oldh
	 * @param oldv the oldv
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);
}
