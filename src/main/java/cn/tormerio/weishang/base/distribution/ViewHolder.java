/*
 * Holds the text views of one DistributionDetailAdapter row so each row's views are looked up only
 * once.
 */
package cn.tormerio.weishang.base.distribution;

import android.widget.TextView;

final class ViewHolder {

	final DistributionDetailAdapter adapter;
	TextView timeView, moneyView, commissionView;

	ViewHolder(DistributionDetailAdapter adapter) {
		this.adapter = adapter;
	}

}
