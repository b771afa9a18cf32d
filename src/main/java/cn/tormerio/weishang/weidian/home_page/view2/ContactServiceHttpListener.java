/*
 * Handles the customer service contact list for the home page. It parses the list into the
 * fragment, shows the service icon when at least one entry exists, builds the popup the first
 * time, and refreshes the popup's adapter data. It then closes the popup if it is open, or opens
 * it while refreshing. The loading dialog is dismissed on every outcome.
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

final class ContactServiceHttpListener implements HttpRequestListener {
    final Home_PageFragment_2 fragment;

    ContactServiceHttpListener(Home_PageFragment_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void httpRequestDidFinish(AppsHttpRequest request, String url, String responseText) {
        if (!TextUtils.isEmpty(responseText)) {
            String jsonString = CommonUtil.subStringToString(responseText);
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    // If parsing throws, the catch below skips the assignment, so contactServices
                    // and the icon and popup keep their previous state.
                    this.fragment.contactServices = JSON.parseArray(jsonString, WHomeContactServiceBean.class);
                    if (this.fragment.contactServices != null
                            && this.fragment.contactServices.size() > 0) {
                        this.fragment.serviceIcon.setVisibility(View.VISIBLE);
                        // showPop builds the popup only once. Later responses reuse it and only
                        // replace its adapter data.
                        if (this.fragment.popup == null) {
                            this.fragment.popup = this.fragment.showPop();
                        }
                        this.fragment.popupAdapter.setDatas(this.fragment.contactServices);
                        // A popup that is already open is closed by a new response. Otherwise the
                        // popup opens at the bottom of the root view only while the refreshing
                        // flag is set, and the icon is hidden while it is shown.
                        if (this.fragment.popup.isShowing()) {
                            this.fragment.popup.dismiss();
                        } else if (this.fragment.refreshing) {
                            this.fragment.serviceIcon.setVisibility(View.GONE);
                            this.fragment.popup.showAtLocation(
                                    this.fragment.rootView,
                                    Gravity.BOTTOM, 0, 0);
                        }
                    } else {
                        // A null or empty list hides the icon but leaves any existing popup as it
                        // is.
                        this.fragment.serviceIcon.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This sits outside the parse block, so the dialog is dismissed even when the response is
        // empty or parsing threw.
        this.fragment.onCancelLoadingDialog();
    }

    @Override
    public final void httpRequestDidFail(AppsHttpRequest request, String url) {
        this.fragment.onCancelLoadingDialog();
    }
}
