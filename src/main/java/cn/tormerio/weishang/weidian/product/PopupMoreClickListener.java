package cn.tormerio.weishang.weidian.product;

import android.view.View;

/**
 * 浮动菜单“更多”：关闭菜单
 */
final class PopupMoreClickListener implements View.OnClickListener {
	private final ProductDetail_PageFragment fragment;

	PopupMoreClickListener(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.menuPopup.dismiss();
	}
}
