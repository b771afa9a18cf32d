/*
 * Runnable that returns the tab currently shown in the tab host to its root page, reaching the
 * host through the parent of the fragment's activity.
 */
package cn.tormerio.weishang.home_page;

final class BuyPopToRootRunnable implements Runnable {
	final ApplyBuyDialogListener owner;

	BuyPopToRootRunnable(ApplyBuyDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		((Home_PageLayoutHomeFragmentActivity) owner.owner.fragment.context
				.getParent()).getCurrentActivity().navigationFragment
				.popToRoot();
	}
}
