package cn.tormerio.weishang.weidian.home_page.view2;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

/**
 * Starts three home page requests on each swipe-to-refresh gesture: the branch index, the
 * background image and the customer service list, in that order.
 */
final class FragmentRefreshListener implements OnRefreshListener {

    final Home_PageFragment_2 fragment;

    FragmentRefreshListener(Home_PageFragment_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.requestBranchIndex();
        this.fragment.requestBranchBackgroundImage();
        this.fragment.requestCustomerService();
    }
}
