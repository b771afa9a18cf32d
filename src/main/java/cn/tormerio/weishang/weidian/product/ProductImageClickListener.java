/*
 * Pushes an image-detail fragment for the tapped product image, passing that image's URL under the
 * "imageUrl" argument.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Bundle;

/**
 * 点击商品图片：打开可缩放的大图
 */
class ProductImageClickListener implements OnImageClickListener {
	private final ProductDetail_PageFragment fragment;

	ProductImageClickListener(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onImageClick(int position) {
		Product_ImageDetailFragment imageDetail = new Product_ImageDetailFragment();
		Bundle bundle = new Bundle();
		// The position indexes the product's image list directly, so it must lie within that
		// list's bounds.
		bundle.putString("imageUrl", fragment.product.getProductImageList().get(position).getImageUrl());
		imageDetail.setArguments(bundle);
		fragment.navigationFragment.pushNext(imageDetail, true);
	}
}
