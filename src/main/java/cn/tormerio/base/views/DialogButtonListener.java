/*
 * Four callbacks a button dialog can fire: left, right, single button, and a general callBack.
 */
package cn.tormerio.base.views;

/** ButtonDialog 按钮回调 */
public interface DialogButtonListener {

	void DialogLeftBTOnClick();

	void DialogRigtBTOnClick();

	void DialogOneButton();

	void callBack();
}
