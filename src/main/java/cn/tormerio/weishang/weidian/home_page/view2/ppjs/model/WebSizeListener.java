/*
 * Callback interface with one method, called when a web page's size changes.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.model;

public interface WebSizeListener {

	/**
	 * 由于网页大小发生了变化出发此方法
	 */
	public void onWebSizeChange();

}
