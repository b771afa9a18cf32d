/*
 * Pops the product's tab to its root and broadcasts the cart refresh; unless this tab is index 3,
 * it also schedules ShopCarDelayRunnable half a second later.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.utilities.BackCallback;

/**
 * 加入购物车后的“去购物车”：回到本标签首页，通知购物车并切换到购物车标签
 */
class CartDialogListener implements BackCallback {
	final ProductDetail_PageFragment fragment;

	CartDialogListener(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void Back(int result) {
		fragment.navigationFragment.popToRoot();
		LocalBroadcastManager.getInstance(fragment.activity).sendBroadcast(
				new Intent("ShopCar_PageFragment"));
		// On tab 3 the delayed step is skipped; the result argument is never read.
		if (fragment.navigationFragment.tab_index != 3) {
			fragment.uiHandler.postDelayed(new ShopCarDelayRunnable(fragment), 500);
		}
	}
}
