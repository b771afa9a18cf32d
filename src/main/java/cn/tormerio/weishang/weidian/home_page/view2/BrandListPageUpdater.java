/*
 * Writes the parsed paging info into the brand list fragment's pageInfo. The list listener posts
 * it through runOnUiThread, so the field is written on the UI thread.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.weidian.home_page.view2.ppjs.model.PageListInfo;

final class BrandListPageUpdater implements Runnable {
    final BrandListHttpListener listener;
    final PageListInfo result;

    BrandListPageUpdater(BrandListHttpListener listener, PageListInfo result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void run() {
        this.listener.fragment.pageInfo = this.result;
    }
}
