/*
 * Lowers the amount shown in the adapter's amount field by one and keeps the adapter's amount
 * field in step with it.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import android.view.View;

final class DecreaseClickListener implements View.OnClickListener {
	final BranchDetailAdapter adapter;

	DecreaseClickListener(BranchDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		try {
			this.adapter.amount = Integer.parseInt(this.adapter.amountView
					.getText().toString().trim());
			// A value of 1 is left alone, for example 3 becomes 2 but 1 stays 1. Non-numeric text
			// is ignored by the catch.
			if (this.adapter.amount != 1) {
				this.adapter.amount--;
				this.adapter.amountView.setText("" + this.adapter.amount);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
