/*
 * Closes the menu, then reuses CartDialogListener's cart navigation directly; the 1 passed in is
 * ignored there.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

/**
 * 浮动菜单“购物车”
 */
final class PopupShopCarClickListener implements View.OnClickListener {
	private final ProductDetail_PageFragment fragment;

	PopupShopCarClickListener(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.menuPopup.dismiss();
		new CartDialogListener(fragment).Back(1);
	}
}
