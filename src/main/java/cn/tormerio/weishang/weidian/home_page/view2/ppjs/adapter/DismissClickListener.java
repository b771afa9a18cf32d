/*
 * Closes the given dialog when its view is clicked.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	/**
	 * Stored but not read by onClick.
	 */
	final BranchDetailAdapter adapter;
	final Dialog dialog;

	DismissClickListener(BranchDetailAdapter adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
