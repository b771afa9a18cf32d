/*
 * Double-tap callback that does nothing itself; the fragment argument is not kept.
 */
package cn.tormerio.weishang.weidian.product;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * 双击大图：缩放由 ImageViewTouch 自己完成
 */
final class OnDoubleTapListener implements ImageViewTouch.OnImageViewTouchDoubleTapListener {

	OnDoubleTapListener(Product_ImageDetailFragment fragment) {
	}

	@Override
	public void onDoubleTap() {
	}
}
