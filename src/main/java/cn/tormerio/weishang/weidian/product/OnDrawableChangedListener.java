/*
 * Closes the image page's loading dialog whenever the zoom view's drawable changes, including each
 * later image swap.
 */
package cn.tormerio.weishang.weidian.product;

import android.graphics.drawable.Drawable;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * 图片已显示：关闭等待框
 */
final class OnDrawableChangedListener implements ImageViewTouchBase.OnDrawableChangeListener {
	private final Product_ImageDetailFragment fragment;

	OnDrawableChangedListener(Product_ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDrawableChanged(Drawable drawable) {
		fragment.onCancelLoadingDialog();
	}
}
