/*
 * Broadcast receiver for the hot product fragment. The action LynxHome_HotProduct_PageFragment
 * pops its navigation to the root, LynxSeckillViewPageView_finished calls refreshSecondKill, and
 * other actions are ignored.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @ClassName HotProductReceiver
 * @Description: 接收通知信息
 */
final class HotProductReceiver extends BroadcastReceiver {

	final LynxHome_HotProduct_PageFragment fragment;

	HotProductReceiver(LynxHome_HotProduct_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("LynxHome_HotProduct_PageFragment")) {
			fragment.navigationFragment.popToRoot();
		} else if (intent.getAction().equals("LynxSeckillViewPageView_finished")) {
			fragment.refreshSecondKill();
		}
	}
}
