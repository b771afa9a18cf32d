/*
 * Touch listener that disables the fragment's refresh layout while a move is in progress and
 * re-enables it on up or cancel. This keeps pull-to-refresh from starting during a drag on the
 * touched view.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.MotionEvent;
import android.view.View;

/**
 * @ClassName HomePageTouchListener
 * @Description: 「首页触摸」回调事件
 */
final class HomePageTouchListener implements View.OnTouchListener {

	final Home_PageFragment_2 fragment;

	HomePageTouchListener(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			fragment.refreshLayout.setEnabled(false);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			fragment.refreshLayout.setEnabled(true);
			break;
		}
		// Returning false lets the touched view still handle the event itself.
		return false;
	}
}
