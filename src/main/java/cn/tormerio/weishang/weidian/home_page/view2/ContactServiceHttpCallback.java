/*
 * Handles the contact-service request for the home fragment. The result is passed through
 * CommonUtil.subStringToString and parsed as a JSON array of WHomeContactServiceBean into
 * fragment.contactServices. A non-empty list shows the service icon and loads the popup adapter.
 * Failure and every finish path end by closing the loading dialog.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.vo.ws.WHomeContactServiceBean;

import com.alibaba.fastjson.JSON;

/**
 * @ClassName ContactServiceHttpCallback
 * @Description: 「联系客服」HTTP请求回调事件
 */
final class ContactServiceHttpCallback implements HttpRequestListener {

	final Home_PageFragment_2 fragment;

	ContactServiceHttpCallback(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void httpRequestDidFinish(AppsHttpRequest request, String url, String result) {
		if (!TextUtils.isEmpty(result)) {
			String content = CommonUtil.subStringToString(result);
			if (!TextUtils.isEmpty(content)) {
				// Parse errors are printed and leave the icon and the popup as they were.
				try {
					fragment.contactServices = JSON.parseArray(content, WHomeContactServiceBean.class);
					if (fragment.contactServices != null && fragment.contactServices.size() > 0) {
						fragment.serviceIcon.setVisibility(View.VISIBLE);

						// The popup is built by showPop on the first non-empty result and reused
						// after that.
						if (fragment.popup == null) {
							fragment.popup = fragment.showPop();
						}

						fragment.popupAdapter.setDatas(fragment.contactServices);
						// A result that arrives while the popup is showing closes it. Otherwise
						// the popup opens at the bottom of rootView only when refreshing is true,
						// with the service icon hidden.
						if (fragment.popup.isShowing()) {
							fragment.popup.dismiss();
						} else {
							if (fragment.refreshing) {
								fragment.serviceIcon.setVisibility(View.GONE);
								fragment.popup.showAtLocation(fragment.rootView, Gravity.BOTTOM, 0, 0);
							}
						}
					} else {
						fragment.serviceIcon.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// This runs for empty, unparseable and successful results alike.
		fragment.onCancelLoadingDialog();
	}

	@Override
	public final void httpRequestDidFail(AppsHttpRequest request, String url) {
		fragment.onCancelLoadingDialog();
	}
}
