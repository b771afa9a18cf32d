/*
 * Second delayed step of CartCallback. It returns the current navigation fragment to its root
 * screen.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopToRootTask implements Runnable {
	final CartCallback callback;

	PopToRootTask(CartCallback cartCallback) {
		this.callback = cartCallback;
	}

	@Override
	public void run() {
		((Home_PageLayoutHomeFragmentActivity) this.callback.adapter.activity.getParent())
				.getCurrentActivity().navigationFragment.popToRoot();
	}
}
