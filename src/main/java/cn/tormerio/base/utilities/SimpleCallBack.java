/*
 * A single callback that takes no arguments and returns nothing.
 */
package cn.tormerio.base.utilities;

public interface SimpleCallBack {

	void CallBackListener();
}
