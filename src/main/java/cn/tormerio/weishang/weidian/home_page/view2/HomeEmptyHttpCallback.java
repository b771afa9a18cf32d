package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestCallback;

/**
 * @ClassName HomeEmptyHttpCallback
 * @Description: 「空」HTTP请求回调事件
 */
final class HomeEmptyHttpCallback implements HttpRequestCallback {

	final Home_PageFragment_3 fragment;

	HomeEmptyHttpCallback(Home_PageFragment_3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url,
			String result) {
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String url) {

	}
}
