/*
 * On click, dismisses the activity's popup dialog first, then pushes a new LongPushLayout1Fragment
 * onto its navigation stack with pushNext(..., true).
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

import cn.tormerio.weishang.message.layout1.LongPushLayout1Fragment;

final class OpenLongPushListener implements View.OnClickListener {
	final Home_PageFragmentActivity activity;

	OpenLongPushListener(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupDialog.dismiss();
		LongPushLayout1Fragment pushLayout1Fragment = new LongPushLayout1Fragment();
		activity.navigationFragment.pushNext(pushLayout1Fragment, true);
	}
}
