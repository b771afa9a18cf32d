/*
 * Same behavior as ProductImageClickListener; only the type differs.
 */
package cn.tormerio.weishang.weidian.product;

/**
 * 点击图片（最后一张为所选型号的图片）：打开大图
 */
final class ModelImageClickListener extends ProductImageClickListener {

	ModelImageClickListener(ProductDetail_PageFragment fragment) {
		super(fragment);
	}
}
