/*
 * Click handler that smoothly scrolls the given Home_BrandIntroduceFragment_3's listView back to
 * item 0 with a zero top offset; the lint suppression covers that list call.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Scrolls the fragment's list back to the top.
 */
final class BrandScrollTopListener implements View.OnClickListener {
    final Home_BrandIntroduceFragment_3 fragment;

    BrandScrollTopListener(Home_BrandIntroduceFragment_3 fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("NewApi")
    @Override
    public final void onClick(View view) {
        fragment.listView.smoothScrollToPositionFromTop(0, 0);
    }
}
