/*
 * Scroll listener that records the first visible row in the fragment's scrollPosition. It shows
 * backButton once the list has scrolled past row index 2 and hides it otherwise.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.AbsListView;

/**
 * @ClassName HomeScrollListener
 * @Description: 「首页滚动」回调事件
 */
final class HomeScrollListener implements AbsListView.OnScrollListener {

	final Home_PageFragment_2 fragment;

	HomeScrollListener(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		fragment.scrollPosition = firstVisibleItem;
		// For example, firstVisibleItem 3 shows the button and 2 hides it.
		if (firstVisibleItem > 2) {
			fragment.backButton.setVisibility(View.VISIBLE);
		} else {
			fragment.backButton.setVisibility(View.GONE);
		}
	}
}
