/*
 * A ViewPager that decides on every touch whether its parent may intercept, and reports down,
 * move, click and up to an optional callback. dispatchTouchEvent asks the gesture detector first,
 * then onTouchEvent tracks the down position to tell a click from a drag using the system touch
 * slop.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 首页轮播的 ViewPager：横向拖动留在轮播内，纵向拖动交给列表；按下、移动、抬起、点击回调给轮播
 */
public class LynxHomeViewPage_2 extends ViewPager {

	private final GestureDetector gestureDetector;
	private final int touchSlop;
	private AutoPlayTouchCallback touchCallback;
	private float downX, downY;
	private boolean moved;

	public LynxHomeViewPage_2(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, new HorizontalScrollGestureListener(this));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void SetLynxHomeViewPageListener(AutoPlayTouchCallback callback) {
		touchCallback = callback;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 纵向滑动时允许父视图（列表、下拉刷新）拦截
		if (getParent() != null) {
			// When the detector returns false for this event, the parent is allowed to intercept
			// it.
			getParent().requestDisallowInterceptTouchEvent(!gestureDetector.onTouchEvent(ev));
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (touchCallback != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				moved = false;
				touchCallback.onTouchEventACTION_DOWN();
				break;
			case MotionEvent.ACTION_MOVE:
				// A move counts only once either axis leaves the slop; with a slop of 8 px, a 5 px
				// wobble before lifting still counts as a click.
				if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
					moved = true;
					touchCallback.onTouchEventACTION_ACTION_MOVE();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!moved) {
					touchCallback.onTouchEventACTION_ACTION_Click();
				}
				touchCallback.onTouchEventACTION_ACTION_UP();
				break;
			// A cancelled gesture reports up but never click.
			case MotionEvent.ACTION_CANCEL:
				touchCallback.onTouchEventACTION_ACTION_UP();
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
