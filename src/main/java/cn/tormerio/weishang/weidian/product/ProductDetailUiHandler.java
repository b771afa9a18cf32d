/*
 * A Handler bound to the main looper; the fragment argument is accepted but never stored.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Handler;
import android.os.Looper;

/**
 * 商品详情页的延时任务（主线程）
 */
final class ProductDetailUiHandler extends Handler {

	ProductDetailUiHandler(ProductDetail_PageFragment fragment) {
		super(Looper.getMainLooper());
	}
}
