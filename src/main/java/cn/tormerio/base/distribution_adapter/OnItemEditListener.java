/*
 * Callback for an edit tap, given the position of the tapped row.
 */
package cn.tormerio.base.distribution_adapter;

public interface OnItemEditListener {
	void onItemEdit(int position);
}
