/*
 * On each tick, parses the product's end time and posts the remaining time, or an ended message,
 * to the fragment's handler as message 0. It cancels itself once time runs out or the date cannot
 * be parsed.
 */
package cn.tormerio.weishang.weidian.product;

import java.text.SimpleDateFormat;
import java.util.Locale;

import cn.tormerio.base.utilities.BaseTimer;

/**
 * 限时优惠计时器：每秒算出距活动结束的时间
 */
final class ProductActivityTimer extends BaseTimer {
	private final ProductDetail_PageFragment fragment;

	ProductActivityTimer(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTick() {
		fragment.activityChecked = true;
		long endTime;
		try {
			endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(
					fragment.product.getEndTime()).getTime();
		} catch (Exception e) {// 没有结束时间
			cancel();
			return;
		}
		long left = (endTime - System.currentTimeMillis()) / 1000;
		String text;
		if (left <= 0) {
			text = "限时优惠已结束";
			cancel();
		} else {
			// Example: 90061 seconds left gives 1 day and 01:01:01.
			text = String.format(Locale.CHINA, "限时优惠 剩余%d天%02d:%02d:%02d", left / 86400,
					left % 86400 / 3600, left % 3600 / 60, left % 60);
		}
		fragment.handler.obtainMessage(0, text).sendToTarget();
	}
}
