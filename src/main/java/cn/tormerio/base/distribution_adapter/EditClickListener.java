/*
 * Click handler bound to one row position that forwards the tap to the adapter's editListener. It
 * does nothing while no listener is set.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;

final class EditClickListener implements View.OnClickListener {

	final ProductCategoryAdapter adapter;
	final int position;

	EditClickListener(ProductCategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.editListener != null) {
			adapter.editListener.onItemEdit(position);
		}
	}
}
