/*
 * On each broadcast, repaints the activity's topBar with AppConfig.themeColor as parsed by
 * Color.parseColor. A null color leaves the bar unchanged, and a string that parseColor rejects
 * throws.
 */
package cn.tormerio.weishang.home_page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import cn.tormerio.base.config.AppConfig;

final class ThemeColorReceiver extends BroadcastReceiver {
	final Home_PageFragmentActivity activity;

	ThemeColorReceiver(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AppConfig.themeColor != null) {
			activity.topBar.setBackgroundColor(Color
					.parseColor(AppConfig.themeColor));
		}
	}
}
