/*
 * Routes a click on the attached view to apply() on the owning Mine_IsApplyDistributeFragment. The
 * clicked view itself is not used.
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

final class IsApplyClickListener implements View.OnClickListener {
	final Mine_IsApplyDistributeFragment fragment;

	IsApplyClickListener(Mine_IsApplyDistributeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.apply();
	}
}
