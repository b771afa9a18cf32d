/*
 * Handles the result of a checkout action. Result 0 refreshes the detail view, then a tab switch
 * runs at 200 ms and a pop to the root screen at 400 ms.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import cn.tormerio.base.utilities.BackCallback;

final class CheckoutCallback implements BackCallback {
	final BranchDetailAdapter adapter;

	CheckoutCallback(BranchDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void Back(int result) {
		if (result == 0) {
			this.adapter.refreshDetailView();
		}

		// 延时切换tab，再返回根页面
		this.adapter.handler.postDelayed(
				new SelectCheckoutTabTask(this), 200);
		// The longer delay keeps the pop after the tab switch.
		this.adapter.handler.postDelayed(
				new PopCheckoutToRootTask(this), 400);
	}
}
