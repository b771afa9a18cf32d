/*
 * Holds the views of one invitation row so the adapter can refill them without searching the
 * layout again; the adapter reference is fixed at construction.
 */
package cn.tormerio.weishang.base.distribution;

import android.widget.TextView;

import cn.tormerio.base.distribution.libary.AppsCustomImageView;

final class DistributionViewHolder {

	final DistributionInvitationAdapter adapter;
	TextView nameText, timeText, phoneText, levelText, moneyLabelText;
	AppsCustomImageView iconImage;
	TextView saleMoneyText, moneyText;

	DistributionViewHolder(DistributionInvitationAdapter adapter) {
		this.adapter = adapter;
	}

}
