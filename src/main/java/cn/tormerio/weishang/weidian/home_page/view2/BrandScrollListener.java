/*
 * Shows the fragment's back-to-top button when a scroll state changes and the first visible
 * child's top is not 0, and makes it invisible when that top is 0.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.AbsListView;

final class BrandScrollListener implements AbsListView.OnScrollListener {
	
	final Home_BrandIntroduceFragment_3 fragment;
	
	BrandScrollListener(Home_BrandIntroduceFragment_3 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// A first child top of -40 shows the button; a top of 0 hides it.
		if(fragment.listView.getChildAt(0).getTop() != 0){
		    fragment.topButton.setVisibility(View.VISIBLE);
		}else{
			fragment.topButton.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
}
