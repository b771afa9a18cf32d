/*
 * Delayed step of CheckoutCallback that pops the host's navigation fragment back to its root
 * screen.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopCheckoutToRootTask implements Runnable {
	final CheckoutCallback callback;

	PopCheckoutToRootTask(CheckoutCallback cartCallback) {
		this.callback = cartCallback;
	}

	@Override
	public void run() {
		((Home_PageLayoutHomeFragmentActivity) this.callback.adapter.activity.getParent())
				.getCurrentActivity().navigationFragment.popToRoot();
	}
}
