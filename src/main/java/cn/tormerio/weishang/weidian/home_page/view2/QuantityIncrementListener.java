/*
 * Increases the quantity shown in the adapter's quantity field by one, but only while it is below
 * the product's stock. Otherwise it shows a shortage toast.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * @ClassName QuantityIncrementListener
 * @Description: 「自增」订单回调事件
 */
final class QuantityIncrementListener implements View.OnClickListener {

	final LynxHome_PageLayoutBaseAdpter_2 adapter;

	QuantityIncrementListener(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		try {
			int stock = 0;
			if (adapter.product != null && !TextUtils.isEmpty(adapter.product.getStock())) {
				stock = Integer.parseInt(adapter.product.getStock());
			}
			adapter.quantity = Integer.parseInt(adapter.quantityText.getText().toString().trim());
			// The increase stops once the quantity reaches the stock. For example, stock 5 with
			// quantity 5 shows the toast, while quantity 4 becomes 5. With no product or no stock
			// value there is no limit.
			if (adapter.product != null && !TextUtils.isEmpty(adapter.product.getStock()) && stock <= adapter.quantity) {
				Toast.makeText(adapter.context, "库存不足！", Toast.LENGTH_SHORT).show();
			} else {
				adapter.quantity++;
				adapter.quantityText.setText(adapter.quantity + "");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
