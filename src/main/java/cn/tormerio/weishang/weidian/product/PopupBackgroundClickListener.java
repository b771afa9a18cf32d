/*
 * Dismisses the fragment's menu popup on click; it is not final and is subclassed by the "more"
 * item's listener.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

/**
 * 点击浮动菜单背景：关闭
 */
class PopupBackgroundClickListener implements View.OnClickListener {
	private final ProductDetail_PageFragment fragment;

	PopupBackgroundClickListener(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.menuPopup.dismiss();
	}
}
