/*
 * Receives the zero-based index of the chosen row in a list dialog.
 */
package cn.tormerio.base.views;

public interface DialogItemsClickListener {

	void onItemClick(int index);
}
