package cn.tormerio.weishang.weidian.home_page.view2;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Starts three home page requests whenever the swipe-to-refresh layout fires: the branch index,
 * the background image and the customer service contacts, in that order.
 */
final class PageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Home_PageFragment_2 fragment;

    PageRefreshListener(Home_PageFragment_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.requestBranchIndex();
        this.fragment.requestBranchBackgroundImage();
        this.fragment.requestCustomerService();
    }
}
