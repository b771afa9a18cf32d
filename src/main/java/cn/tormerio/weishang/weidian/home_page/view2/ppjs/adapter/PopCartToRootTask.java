/*
 * Runs as CartBroadcastCallback's second delayed step, popping the current navigation fragment to
 * its root.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopCartToRootTask implements Runnable {
	final CartBroadcastCallback callback;

	PopCartToRootTask(CartBroadcastCallback cartBroadcastCallback) {
		this.callback = cartBroadcastCallback;
	}

	@Override
	public void run() {
		((Home_PageLayoutHomeFragmentActivity) this.callback.adapter.activity.getParent())
				.getCurrentActivity().navigationFragment.popToRoot();
	}
}
