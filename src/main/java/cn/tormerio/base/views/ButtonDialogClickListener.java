/*
 * Adapts DialogButtonListener to two abstract left and right methods. The one-button and callBack
 * methods are left empty.
 */
package cn.tormerio.base.views;

/** 只关心左右两个按钮的 DialogButtonListener */
public abstract class ButtonDialogClickListener implements DialogButtonListener {

	public abstract void onLeftClickListener();

	public abstract void onRightClickListener();

	public void DialogLeftBTOnClick() {
		onLeftClickListener();
	}

	public void DialogRigtBTOnClick() {
		onRightClickListener();
	}

	public void DialogOneButton() {
	}

	public void callBack() {
	}
}
