package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.MotionEvent;
import android.view.View;

/**
 * @ClassName HomePageTouchListener
 * @Description: 「首页触摸」回调事件
 */
final class HomePageTouchListener implements View.OnTouchListener {

	final Home_PageFragment_3 fragment;

	HomePageTouchListener(Home_PageFragment_3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			fragment.stickyButton.setEnabled(false);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			fragment.stickyButton.setEnabled(true);
			break;
		}
		return false;
	}
}
