/*
 * As the activity's SimpleCallBack, logs the navigation tab index. Only when the navigation sits
 * on tab 2 does it pop that stack back to its root.
 */
package cn.tormerio.weishang.home_page;

import cn.tormerio.base.utilities.LogUtil;
import cn.tormerio.base.utilities.SimpleCallBack;

final class LoginOutCallback implements SimpleCallBack {
	final Home_PageFragmentActivity activity;

	LoginOutCallback(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void CallBackListener() {
		LogUtil.e("LoginoutFagment----" + activity.navigationFragment.tab_index, "CallBack");
		if (activity.navigationFragment.tab_index == 2) {
			activity.navigationFragment.popToRoot();
		}
	}
}
