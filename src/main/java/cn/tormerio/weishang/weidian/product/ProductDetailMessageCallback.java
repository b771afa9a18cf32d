/*
 * Reacts to every callback, whatever its key or value, by setting the fragment's
 * needCollectionCheck and needCartRefresh flags; nothing is reloaded in this method itself.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.base.utilities.CustomCallBackReceiver;

/**
 * 其他页面（如登录后）通知商品详情：回到页面时重新查询收藏状态和购物车数量
 */
final class ProductDetailMessageCallback implements CustomCallBackReceiver.OnCustomCallBackReceiverListener {
	private final ProductDetail_PageFragment fragment;

	ProductDetailMessageCallback(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void CustomCallBack(String key, String value) {
		fragment.needCollectionCheck = true;
		fragment.needCartRefresh = true;
	}
}
