/*
 * Posted work that, when run, asks the product page to load its collection state.
 */
package cn.tormerio.weishang.weidian.product;

/**
 * 详情加载后查询收藏状态
 */
final class DetailLoadedRunnable implements Runnable {
	private final ProductDetail_PageFragment fragment;

	DetailLoadedRunnable(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadCollectionState();
	}
}
