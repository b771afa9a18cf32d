/*
 * A single tap on the zoomable image goes back one page; the fragment must be attached to a
 * Home_PageFragmentActivity or the cast fails.
 */
package cn.tormerio.weishang.weidian.product;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

/**
 * 单击大图：返回商品详情
 */
final class OnSingleTapListener implements ImageViewTouch.OnImageViewTouchSingleTapListener {
	private final Product_ImageDetailFragment fragment;

	OnSingleTapListener(Product_ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSingleTapConfirmed() {
		((Home_PageFragmentActivity) fragment.getActivity()).back();
	}
}
