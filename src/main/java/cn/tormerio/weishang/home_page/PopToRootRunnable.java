/*
 * Delayed task that reaches the parent tab host through the fragment's context. It pops the
 * current tab's navigation stack back to its root.
 */
package cn.tormerio.weishang.home_page;

final class PopToRootRunnable implements Runnable {
	final ApplyFullDialogListener owner;

	PopToRootRunnable(ApplyFullDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		((Home_PageLayoutHomeFragmentActivity) owner.owner.fragment.context
				.getParent()).getCurrentActivity().navigationFragment
				.popToRoot();
	}
}
