/*
 * Scroll listener for the third hot product fragment. It shows backToTopView once the first
 * visible row is past index 1 and hides it otherwise.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.AbsListView;

/**
 * @ClassName HotProductFragment3ScrollListener
 * @Description: Fragment3「滚动监听」回调事件
 */
final class HotProductFragment3ScrollListener implements AbsListView.OnScrollListener {

	final LynxHome_HotProduct_PageFragment_3 fragment;
	
	HotProductFragment3ScrollListener(LynxHome_HotProduct_PageFragment_3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, firstVisibleItem 2 shows the view, and 0 or 1 hides it.
		if (firstVisibleItem > 1) {
			fragment.backToTopView.setVisibility(View.VISIBLE);
		} else {
			fragment.backToTopView.setVisibility(View.GONE);
		}
	}
}
