package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

/**
 * Pops the host's current navigation stack back to its root screen.
 */
final class PopAdapterToRootRunnable implements Runnable {
	final BranchDetailAdapter adapter;

	PopAdapterToRootRunnable(BranchDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		((Home_PageLayoutHomeFragmentActivity) this.adapter.activity.getParent())
				.getCurrentActivity().navigationFragment.popToRoot();
	}
}
