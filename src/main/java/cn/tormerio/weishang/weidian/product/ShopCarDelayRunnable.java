/*
 * When run, switches to tab index 3 by casting the parent of the fragment's activity to the home
 * activity, whose selectTab does the switch.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

/**
 * 切换到购物车标签
 */
final class ShopCarDelayRunnable implements Runnable {
	private final ProductDetail_PageFragment fragment;

	ShopCarDelayRunnable(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		((Home_PageLayoutHomeFragmentActivity) fragment.activity.getParent()).selectTab(3);
	}
}
