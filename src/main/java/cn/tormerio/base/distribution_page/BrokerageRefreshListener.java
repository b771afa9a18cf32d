/*
 * Listener that only sets the fragment's reloadNeeded flag. It ignores key and value, so any
 * message on the channel it is registered under sets the flag.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.utilities.CustomCallBackReceiver;

/** 提现成功后通知"我的佣金"在下次显示时重新加载 */
final class BrokerageRefreshListener implements CustomCallBackReceiver.OnCustomCallBackReceiverListener {

	final DistriBution_BrokerageFragment fragment;

	BrokerageRefreshListener(DistriBution_BrokerageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void CustomCallBack(String key, String value) {
		fragment.reloadNeeded = true;
	}
}
