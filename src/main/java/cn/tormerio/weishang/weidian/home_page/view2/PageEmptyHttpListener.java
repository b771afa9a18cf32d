package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

/**
 * An HTTP listener for the home page whose success and failure callbacks are both empty. A request
 * that reports to it ends without changing any view, dialog or field on the fragment.
 */
final class PageEmptyHttpListener implements HttpRequestListener {
    final Home_PageFragment_2 fragment;

    PageEmptyHttpListener(Home_PageFragment_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void httpRequestDidFinish(AppsHttpRequest request, String url, String responseText) {
    }

    @Override
    public final void httpRequestDidFail(AppsHttpRequest request, String url) {
    }
}
