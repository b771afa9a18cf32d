/*
 * On each page selection, copies the index into the fragment and moves the page-control dot to
 * match; scroll callbacks do nothing.
 */
package cn.tormerio.weishang.weidian.product;

import android.support.v4.view.ViewPager;

/**
 * 轮播图翻页时更新圆点
 */
final class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	private final ProductDetail_PageFragment fragment;

	ImagePageChangeListener(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		// currentImageIndex stays in step with the pager only through this callback.
		fragment.currentImageIndex = position;
		fragment.pageControl.setCurrentPage(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
