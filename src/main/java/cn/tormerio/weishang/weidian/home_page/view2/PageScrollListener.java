/*
 * Stores the list's first visible row in the fragment's scrollPosition on every scroll callback.
 * It shows the back button once the list has moved past its first three rows.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.AbsListView;

final class PageScrollListener implements AbsListView.OnScrollListener {
    final Home_PageFragment_2 fragment;

    PageScrollListener(Home_PageFragment_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.fragment.scrollPosition = firstVisibleItem;
        // For example, a first visible item of 3 shows the button, while 0, 1 or 2 hide it. This
        // runs on every scroll, so the button tracks the position continuously.
        if (firstVisibleItem > 2) {
            this.fragment.backButton.setVisibility(View.VISIBLE);
        } else {
            this.fragment.backButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
