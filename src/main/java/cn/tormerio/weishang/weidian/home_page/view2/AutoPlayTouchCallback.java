/*
 * Touch callbacks implemented by the auto-play banner for the down, move, up and click phases.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

public interface AutoPlayTouchCallback {
	void onTouchEventACTION_ACTION_MOVE();

	void onTouchEventACTION_ACTION_UP();

	void onTouchEventACTION_ACTION_Click();

	void onTouchEventACTION_DOWN();
}
