/*
 * One-shot global-layout listener that caps a ScrollView's height when its content layout turns
 * out taller than half the screen.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * After first layout, removes itself and caps the ScrollView height to 8/25 of the screen
 * if the content is taller than half the screen.
 */
final class ScrollViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LynxHome_PageLayoutBaseAdpter_2 adapter;
    final LinearLayout layout;
    final ScrollView scrollView;

    ScrollViewLayoutListener(LynxHome_PageLayoutBaseAdpter_2 adapter, LinearLayout layout, ScrollView scrollView) {
        this.adapter = adapter;
        this.layout = layout;
        this.scrollView = scrollView;
    }

    @Override
    public final void onGlobalLayout() {
        int LeftHeight = layout.getHeight();
        // Removed right after the height is read, so later layouts, including the one requested
        // below, do not run it again.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        DisplayMetrics dm_main = adapter.activity.getResources().getDisplayMetrics();
        int heightPixels = dm_main.heightPixels;
        // On a 1920-pixel screen, content of 1200 pixels exceeds 960, so the ScrollView becomes 8
        // * 1920 / 25 = 614 pixels after integer division.
        if (LeftHeight > 0 && LeftHeight > heightPixels / 2) {
            scrollView.getLayoutParams().height = (8 * heightPixels) / 25;
            scrollView.requestLayout();
        }
    }
}
