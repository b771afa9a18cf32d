/*
 * Inherits the dismiss-only click unchanged, so choosing this item just closes the menu.
 */
package cn.tormerio.weishang.weidian.product;

/**
 * 浮动菜单“更多”：关闭菜单
 */
final class PopupMoreClickListener extends PopupBackgroundClickListener {

	PopupMoreClickListener(ProductDetail_PageFragment fragment) {
		super(fragment);
	}
}
