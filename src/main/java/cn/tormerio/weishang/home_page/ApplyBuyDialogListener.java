/*
 * Handles the one-button dialog that ApplyDistributeCheckCallback shows when a purchase minimum
 * blocks an application. Every button closes the fragment's shared dialog. The one-button action
 * also switches the parent tab host to tab 1.
 */
package cn.tormerio.weishang.home_page;

import cn.tormerio.base.views.DialogButtonListener;

final class ApplyBuyDialogListener implements DialogButtonListener {
	final ApplyDistributeCheckCallback owner;

	ApplyBuyDialogListener(ApplyDistributeCheckCallback owner) {
		this.owner = owner;
	}

	@Override
	public void DialogLeftBTOnClick() {
		owner.fragment.dialog.DialgCancel();
	}

	@Override
	public void DialogRigtBTOnClick() {
		owner.fragment.dialog.DialgCancel();
	}

	@Override
	public void callBack() {
	}

	@Override
	public void DialogOneButton() {
		owner.fragment.dialog.DialgCancel();
		Home_PageLayoutHomeFragmentActivity layoutHomeFragmentActivity = (Home_PageLayoutHomeFragmentActivity) owner.fragment.context
				.getParent();
		layoutHomeFragmentActivity.selectTab(1);
		// Posts BuyPopToRootRunnable on the fragment's handler to run 500 ms later, so it runs
		// after selectTab(1) has returned.
		owner.fragment.handler.postDelayed(new BuyPopToRootRunnable(this), 500L);
	}
}
