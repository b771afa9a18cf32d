/*
 * On click, builds a new DistriBution_ShoppingFragment and pushes it onto the activity's
 * navigation stack with pushNext(..., true). Each click creates a fresh fragment.
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

import cn.tormerio.base.distribution_page.DistriBution_ShoppingFragment;

final class OpenDistributionShoppingListener implements View.OnClickListener {
	final Home_PageFragmentActivity activity;

	OpenDistributionShoppingListener(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DistriBution_ShoppingFragment distri_shoppingFragment = new DistriBution_ShoppingFragment();
		activity.navigationFragment.pushNext(distri_shoppingFragment, true);
	}
}
