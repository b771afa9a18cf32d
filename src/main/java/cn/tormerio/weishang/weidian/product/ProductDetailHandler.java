/*
 * Shows countdown text on the fragment's activity label on the main thread; the String in each
 * message's obj is cast directly and becomes the label text.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 限时优惠倒计时：把计时器算好的文字显示在活动标签上
 */
final class ProductDetailHandler extends Handler {
	private final ProductDetail_PageFragment fragment;

	ProductDetailHandler(ProductDetail_PageFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// A null label drops the message without error.
		if (fragment.activityLabel != null) {
			fragment.activityLabel.setText((String) msg.obj);
		}
	}
}
