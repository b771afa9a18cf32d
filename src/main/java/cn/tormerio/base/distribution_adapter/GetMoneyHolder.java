/*
 * View holder for withdrawal-record rows that caches the time, amount and status text views along
 * with the owning adapter.
 */
package cn.tormerio.base.distribution_adapter;

import android.widget.TextView;

final class GetMoneyHolder {

	final DistriBution_BrokerageGetMoneyDetailAdapter adapter;
	TextView timeText, moneyText, statusText;

	GetMoneyHolder(DistriBution_BrokerageGetMoneyDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
