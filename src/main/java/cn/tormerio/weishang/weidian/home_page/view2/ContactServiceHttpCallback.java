package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestCallback;
import cn.tormerio.base.utilities.StringUtils;
import cn.tormerio.base.vo.ws.WHomeContactServiceBean;

import com.alibaba.fastjson.JSON;

/**
 * @ClassName ContactServiceHttpCallback
 * @Description: 「联系客服」HTTP请求回调事件
 */
final class ContactServiceHttpCallback implements HttpRequestCallback {

	final Home_PageFragment_3 fragment;

	ContactServiceHttpCallback(Home_PageFragment_3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url, String result) {
		if (!TextUtils.isEmpty(result)) {
			String content = StringUtils.subStringToString(result);
			if (!TextUtils.isEmpty(content)) {
				try {
					fragment.contactServices = JSON.parseArray(content, WHomeContactServiceBean.class);
					if (fragment.contactServices != null && fragment.contactServices.size() > 0) {
						fragment.contactButton.setVisibility(View.VISIBLE);

						if (fragment.popupWindow == null) {
							fragment.popupWindow = fragment.showPop();
						}

						fragment.popupAdapter.setDatas(fragment.contactServices);
						if (fragment.popupWindow.isShowing()) {
							fragment.popupWindow.dismiss();
						} else {
							if (fragment.fragmentVisible) {
								fragment.contactButton.setVisibility(View.GONE);
								fragment.popupWindow.showAtLocation(fragment.anchorView, Gravity.BOTTOM, 0, 0);
							}
						}
					} else {
						fragment.contactButton.setVisibility(View.GONE);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		fragment.onCancelLoadingDialog();
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String url) {
		fragment.onCancelLoadingDialog();
	}
}
