/*
 * Popup dismiss listener that shows the service icon again whenever the popup closes, undoing the
 * hide applied when the popup was opened.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.PopupWindow;

/**
 * @ClassName PopupDismissListener
 * @Description: 「关闭弹窗」回调事件
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {

	final Home_PageFragment_2 fragment;

	PopupDismissListener(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismiss() {
		fragment.serviceIcon.setVisibility(View.VISIBLE);
	}
}
