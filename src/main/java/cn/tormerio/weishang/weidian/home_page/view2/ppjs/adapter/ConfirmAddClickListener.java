/*
 * Handles the confirm button of the add dialog. It checks the typed amount against the selected
 * model's stock and requires a matching attribute selection. Only then does it close the dialog
 * and call checkProduct.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.weishang.R;

final class ConfirmAddClickListener implements View.OnClickListener {
	final BranchDetailAdapter adapter;
	final Dialog bottomDialog;

	ConfirmAddClickListener(BranchDetailAdapter adapter, Dialog dialog) {
		this.adapter = adapter;
		this.bottomDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int stock = 0;
		try {
			// Stock stays 0 when no model is selected or its stock text is empty, and then no
			// stock limit applies below.
			if (this.adapter.selectedModel != null
					&& !TextUtils.isEmpty(this.adapter.selectedModel.getStock())) {
				stock = Integer.parseInt(this.adapter.selectedModel.getStock());
			}

			this.adapter.amount = Integer.parseInt(this.adapter.amountView
					.getText().toString().trim());

			// Math.max makes an amount of 0 count as 1. For example, stock "0" with amount 0 gives
			// 0 < 1 and shows the toast.
			if (this.adapter.selectedModel != null
					&& !TextUtils.isEmpty(this.adapter.selectedModel.getStock()) && stock < Math.max(this.adapter.amount, 1)) {
				Toast.makeText(this.adapter.activity, "库存不足！",
						Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (NumberFormatException e) {
			// Non-numeric stock or amount text skips the stock check and still falls through to
			// the selection test.
			e.printStackTrace();
		}
		// Set only after the stock check passes, so a rejected tap leaves actionType unchanged.
		this.adapter.actionType = R.id.btn_confirm;

		// Passes if attributes were chosen and a model was found, or if there are no attribute
		// slots and no model.
		if (adapter.selectedIndexes.size() > 0 && this.adapter.selectedModel != null
				|| (this.adapter.selectedIndexes.size() == 0 && this.adapter.selectedModel == null)) {
			bottomDialog.dismiss();
			this.adapter.checkProduct();
		} else {
			Toast.makeText(this.adapter.activity, "请先选择产品属性",
					Toast.LENGTH_SHORT).show();
		}
	}
}
