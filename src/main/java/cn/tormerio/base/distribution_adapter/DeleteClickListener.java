/*
 * Click handler bound to one row position that forwards the tap to the adapter's deleteListener.
 * It does nothing while no listener is set.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {

	final ProductCategoryAdapter adapter;
	final int position;

	DeleteClickListener(ProductCategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.deleteListener != null) {
			adapter.deleteListener.onItemDelete(position);
		}
	}
}
