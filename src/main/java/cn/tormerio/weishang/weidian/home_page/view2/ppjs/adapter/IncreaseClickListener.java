/*
 * Raises the amount in the adapter's amount field by one. When the selected model has a stock
 * value, the amount may not exceed that stock.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class IncreaseClickListener implements View.OnClickListener {
	final BranchDetailAdapter adapter;

	IncreaseClickListener(BranchDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int stock = 0;
		try {
			if (this.adapter.selectedModel != null
					&& !TextUtils.isEmpty(this.adapter.selectedModel.getStock())) {
				stock = Integer.parseInt(this.adapter.selectedModel.getStock());
			}
			this.adapter.amount = Integer.parseInt(this.adapter.amountView
					.getText().toString().trim());

			// With stock 5, amount 4 becomes 5, but amount 5 shows the toast. Without a model or
			// stock text there is no upper limit.
			if (this.adapter.selectedModel != null
					&& !TextUtils.isEmpty(this.adapter.selectedModel.getStock()) && stock <= this.adapter.amount) {
				Toast.makeText(this.adapter.activity, "库存不足！",
						Toast.LENGTH_SHORT).show();
			} else {
				this.adapter.amount++;
				this.adapter.amountView.setText("" + this.adapter.amount);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
