/*
 * Handles the buy-now button in the product dialog. It checks the typed quantity against the
 * product's stock, marks the adapter's pending action, and then closes the dialog and calls
 * submitOrder when the attribute selection matches the product state.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.weishang.R;

/**
 * 检查库存与属性后关闭对话框并提交
 */
final class BuyNowClickListener implements View.OnClickListener {

	final LynxHome_PageLayoutBaseAdpter_2 adapter;
	final Dialog dialog;

	BuyNowClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			int stock = 0;
			if (adapter.product != null && !TextUtils.isEmpty(adapter.product.getStock())) {
				stock = Integer.parseInt(adapter.product.getStock());
			}
			adapter.quantity = Integer.parseInt(adapter.quantityText.getText().toString().trim());
			// A quantity below 1 is checked as 1. A non-numeric stock or quantity is printed and
			// skips the check.
			if (adapter.product != null && !TextUtils.isEmpty(adapter.product.getStock()) && stock < Math.max(adapter.quantity, 1)) {
				Toast.makeText(adapter.context, "库存不足！", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// This is set only after the stock check passes, so a shortage leaves the previous pending
		// action unchanged.
		adapter.pendingAction = R.id.order_buybtn;

		if ((adapter.selections.size() > 0 && adapter.product != null) || (adapter.selections.size() == 0 && adapter.product == null)) {
			dialog.dismiss();
			adapter.submitOrder();
		} else {
			Toast.makeText(adapter.context, "请先选择产品属性", Toast.LENGTH_SHORT).show();
		}
	}
}
