/*
 * First delayed step of CartBroadcastCallback. It makes the parent host activity select tab 3.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class SelectCartTabTask implements Runnable {
	final CartBroadcastCallback callback;

	SelectCartTabTask(CartBroadcastCallback cartBroadcastCallback) {
		this.callback = cartBroadcastCallback;
	}

	@Override
	public void run() {
		((Home_PageLayoutHomeFragmentActivity) this.callback.adapter.activity.getParent())
				.selectTab(3);
	}
}
