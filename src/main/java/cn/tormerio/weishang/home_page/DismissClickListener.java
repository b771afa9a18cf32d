/*
 * Closes the activity's popupDialog when the attached view is clicked and leaves navigation
 * unchanged.
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final Home_PageFragmentActivity activity;

	DismissClickListener(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupDialog.dismiss();
	}
}
