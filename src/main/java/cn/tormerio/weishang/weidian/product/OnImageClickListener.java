/*
 * Callback taking the clicked page's position, as forwarded by PageImageClickListener.
 */
package cn.tormerio.weishang.weidian.product;

/**
 * 轮播图片点击
 */
interface OnImageClickListener {
	void onImageClick(int position);
}
