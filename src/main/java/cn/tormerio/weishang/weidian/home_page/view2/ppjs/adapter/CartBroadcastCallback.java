/*
 * Follows a finished action by refreshing the detail view on result 0, then sending a local
 * broadcast. It then switches tab and pops back to the root screen on delayed steps.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.utilities.BackCallback;

final class CartBroadcastCallback implements BackCallback {
	final BranchDetailAdapter adapter;

	CartBroadcastCallback(BranchDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void Back(int result) {
		if (result == 0) {
			this.adapter.refreshDetailView();
		}

		// The broadcast is local to the app and is built from the adapter's activity as its
		// context.
		Intent intentStat = new Intent("ShopCar_PageFragment");
		LocalBroadcastManager.getInstance(this.adapter.activity).sendBroadcast(intentStat);

		// 延时切换tab，再返回根页面
		this.adapter.handler.postDelayed(
				new SelectCartTabTask(this), 200);
		this.adapter.handler.postDelayed(
				new PopCartToRootTask(this), 400);
	}
}
