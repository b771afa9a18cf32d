/*
 * Routes broadcasts to the fragment: the "gps" action stops the location client if one exists and
 * calls loadCity, and any other action sets the cart-refresh and collection-check flags.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "gps"：定位得到城市后计算配送费；"ProductDetail_PageFragment"：回到页面时刷新
 */
final class ProductDetailReceiver extends BroadcastReceiver {
	private final ProductDetail_PageFragment fragment;

	ProductDetailReceiver(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// An action other than "gps", including a null action, takes the else branch.
		if ("gps".equals(intent.getAction())) {
			// 定位一次即可
			if (fragment.locationClient != null) {
				fragment.locationClient.stop();
			}
			fragment.loadCity();
		} else {
			fragment.needCartRefresh = true;
			fragment.needCollectionCheck = true;
		}
	}
}
