/*
 * Confirm handler for the dialog. It applies the same stock and selection checks as the
 * add-confirm path before dismissing the dialog and calling checkProduct.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.weishang.R;

final class ConfirmClickListener implements View.OnClickListener {
	final BranchDetailAdapter adapter;
	final Dialog dialog;

	ConfirmClickListener(BranchDetailAdapter adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Set before the stock check, so actionType records this button even when the tap is
		// rejected.
		this.adapter.actionType = R.id.product_add;
		int stock = 0;
		try {
			if (this.adapter.selectedModel != null
					&& !TextUtils.isEmpty(this.adapter.selectedModel.getStock())) {
				stock = Integer.parseInt(this.adapter.selectedModel.getStock());
			}
			this.adapter.amount = Integer.parseInt(this.adapter.amountView
					.getText().toString().trim());

			// Example: stock "3" with amount 5 gives 3 < 5, so a toast shows and nothing is
			// submitted.
			if (this.adapter.selectedModel != null
					&& !TextUtils.isEmpty(this.adapter.selectedModel.getStock()) && stock < Math.max(this.adapter.amount, 1)) {
				Toast.makeText(this.adapter.activity, "库存不足！",
						Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// Either attributes were chosen and a model was matched, or the product has no attribute
		// slots and no model.
		if (adapter.selectedIndexes.size() > 0 && this.adapter.selectedModel != null
				|| (this.adapter.selectedIndexes.size() == 0 && this.adapter.selectedModel == null)) {
			dialog.dismiss();
			this.adapter.checkProduct();
		} else {
			Toast.makeText(this.adapter.activity, "请先选择产品属性",
					Toast.LENGTH_SHORT).show();
		}
	}
}
