/*
 * Closes the fragment's contact-service popup on click. The null check covers clicks made before
 * the popup exists.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

/**
 * @ClassName PopupCloseClickListener
 * @Description: 「关闭弹窗」回调事件
 */
final class PopupCloseClickListener implements View.OnClickListener {

	final Home_PageFragment_2 fragment;

	PopupCloseClickListener(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.popup != null) {
			fragment.popup.dismiss();
		}
	}
}
