/*
 * Decreases the quantity shown in the adapter's quantity field by one, keeping the adapter's
 * quantity field in step. Non-numeric text is printed and ignored.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

/**
 * @ClassName QuantityDecrementListener
 * @Description: 「自减」订单回调事件
 */
final class QuantityDecrementListener implements View.OnClickListener {

	final LynxHome_PageLayoutBaseAdpter_2 adapter;

	QuantityDecrementListener(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		try {
			adapter.quantity = Integer.parseInt(adapter.quantityText.getText().toString().trim());
			// The value 1 is left unchanged. For example, 3 becomes 2.
			if (adapter.quantity != 1) {
				adapter.quantity--;
				adapter.quantityText.setText(adapter.quantity + "");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
