/*
 * View holder kept in a row view's tag, so recycled commission rows skip findViewById. It holds
 * the time, total and commission text views.
 */
package cn.tormerio.base.distribution_adapter;

import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.vo.SaleRecordInfo;

final class SaleDetailHolder {

	final BaseListAdapter<SaleRecordInfo> adapter;
	TextView timeText, totalMoneyText, brokerageMoneyText;

	SaleDetailHolder(BaseListAdapter<SaleRecordInfo> adapter) {
		this.adapter = adapter;
	}
}
