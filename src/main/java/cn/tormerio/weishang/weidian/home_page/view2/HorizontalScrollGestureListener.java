/*
 * Gesture listener for the home view pager whose onScroll reports whether a drag is mostly
 * vertical rather than horizontal.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * @ClassName HorizontalScrollGestureListener
 * @Description: 「横向ViewPage滚动」回调事件
 */
final class HorizontalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

	final LynxHomeViewPage_2 viewPage;

	HorizontalScrollGestureListener(LynxHomeViewPage_2 viewPage) {
		this.viewPage = viewPage;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Returns true when the vertical distance is at least the horizontal one. For example,
		// distanceX 5 and distanceY 8 give true, while 8 and 5 give false.
		return !(Math.abs(distanceX) > Math.abs(distanceY));
	}

}
