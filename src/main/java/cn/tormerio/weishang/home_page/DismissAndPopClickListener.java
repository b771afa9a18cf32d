/*
 * Closes the activity's popup dialog, then returns its navigation stack to the root page. Layout
 * types 1, 2 and any other value all take the same popToRoot path.
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

import cn.tormerio.base.config.AppConfig;

final class DismissAndPopClickListener implements View.OnClickListener {
	final Home_PageFragmentActivity activity;

	DismissAndPopClickListener(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupDialog.dismiss();
		switch (AppConfig.layoutType) {
		case 1:
			activity.navigationFragment.popToRoot();
			break;
		case 2:
			activity.navigationFragment.popToRoot();
			break;
		default:
			activity.navigationFragment.popToRoot();
		}
	}
}
