/*
 * Binds one pager page's position at creation and on click forwards it to the adapter's optional
 * image listener, which is read at click time, so it may be set later.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

final class PageImageClickListener implements View.OnClickListener {
	private final ProductViewPagerAdapter adapter;
	private final int position;

	PageImageClickListener(ProductViewPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.onImageClickListener != null) {
			adapter.onImageClickListener.onImageClick(position);
		}
	}
}
