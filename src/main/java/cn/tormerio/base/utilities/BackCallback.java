/*
 * Callback taking an int result; showCarDialog passes 1 when its right button is tapped.
 */
package cn.tormerio.base.utilities;

public interface BackCallback {

	void Back(int result);
}
