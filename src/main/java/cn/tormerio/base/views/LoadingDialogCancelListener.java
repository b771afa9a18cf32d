/*
 * Single callback for when the user cancels a loading dialog.
 */
package cn.tormerio.base.views;

public interface LoadingDialogCancelListener {

	void onCancelLoadingDialog();
}
