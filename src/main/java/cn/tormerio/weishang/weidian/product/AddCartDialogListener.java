/*
 * Adds nothing to CartDialogListener; it is a separate type with identical behavior.
 */
package cn.tormerio.weishang.weidian.product;

/**
 * 服务器购物车添加成功后的“去购物车”
 */
final class AddCartDialogListener extends CartDialogListener {

	AddCartDialogListener(ProductDetail_PageFragment fragment) {
		super(fragment);
	}
}
