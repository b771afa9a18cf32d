/*
 * Measures the dialog's inner content once after layout and caps the scroll area's height when the
 * content is taller than half the screen.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

final class HeightAdjustListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final BranchDetailAdapter adapter;
	final LinearLayout innerLayout;
	final ScrollView scrollView;

	HeightAdjustListener(BranchDetailAdapter adapter, LinearLayout linearLayout,
			ScrollView scrollView) {
		this.adapter = adapter;
		this.innerLayout = linearLayout;
		this.scrollView = scrollView;
	}

	@Override
	public void onGlobalLayout() {
		int height = innerLayout.getHeight();
		// Removed right away so the check runs only once and setting the height does not trigger
		// it again.
		innerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		DisplayMetrics metrics = this.adapter.activity.getResources()
				.getDisplayMetrics();
		int halfHeight = metrics.heightPixels / 2;
		// 内容超过半屏时限制滚动区域高度
		if (height > 0) {
			if (height > halfHeight) {
				// 8/25 is 32% of the screen. For example, on a 1920-pixel screen half is 960, and
				// content 1000 pixels tall sets the scroll view to 614.
				this.scrollView.getLayoutParams().height = (metrics.heightPixels * 8) / 25;
				this.scrollView.requestLayout();
			}
		}
	}
}
