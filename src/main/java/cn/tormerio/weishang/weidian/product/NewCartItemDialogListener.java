/*
 * Behaves exactly like CartDialogListener; it adds no members of its own.
 */
package cn.tormerio.weishang.weidian.product;

/**
 * 本地购物车新增商品后的“去购物车”
 */
final class NewCartItemDialogListener extends CartDialogListener {

	NewCartItemDialogListener(ProductDetail_PageFragment fragment) {
		super(fragment);
	}
}
