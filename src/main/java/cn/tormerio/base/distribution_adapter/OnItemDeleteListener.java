/*
 * Callback for a delete tap, given the position of the tapped row.
 */
package cn.tormerio.base.distribution_adapter;

public interface OnItemDeleteListener {
	void onItemDelete(int position);
}
