/*
 * Reacts to a finished action. On result 0 it refreshes the detail view, then selects a tab at 200
 * ms and pops to the root at 400 ms.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import cn.tormerio.base.utilities.BackCallback;

final class CartCallback implements BackCallback {
	final BranchDetailAdapter adapter;

	CartCallback(BranchDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void Back(int result) {
		if (result == 0) {
			this.adapter.refreshDetailView();
		}

		// 延时切换tab，再返回根页面
		this.adapter.handler.postDelayed(
				new SelectTabTask(this), 200);
		// Delayed past the tab switch so the pop comes second.
		this.adapter.handler.postDelayed(
				new PopToRootTask(this), 400);
	}
}
