/*
 * When run, dismisses the fragment's loading dialog through onCancelLoadingDialog, so posting it
 * later delays the dismissal.
 */
package cn.tormerio.weishang.weidian.product;

/**
 * 请求返回后关闭等待框
 */
final class ResponseDelayRunnable implements Runnable {
	private final ProductDetail_PageFragment fragment;

	ResponseDelayRunnable(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.onCancelLoadingDialog();
	}
}
