/*
 * HTTP listener whose finish and fail callbacks both do nothing, so any request sent with it has
 * its result discarded. The fragment reference it holds is not read.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

/**
 * @ClassName HomeEmptyHttpCallback
 * @Description: 「空」HTTP请求回调事件
 */
final class HomeEmptyHttpCallback implements HttpRequestListener {

	final Home_PageFragment_2 fragment;

	HomeEmptyHttpCallback(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void httpRequestDidFinish(AppsHttpRequest request, String url,
			String result) {
	}

	@Override
	public final void httpRequestDidFail(AppsHttpRequest request, String url) {

	}
}
