/*
 * Handles the response of the request that loads the product list for a brand introduction in
 * Home_BrandIntroduceFragment_3. On failure it shows the network-failure string in a toast. On
 * success it parses produceList into BranchDetail objects for the adapter, parses the whole JSON
 * as ShareInfo, and loads that object's content as HTML into the fragment's WebView. Both paths
 * dismiss the loading dialog.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.home_page.view2.ppjs.model.ShareInfo;
import cn.tormerio.weishang.weidian.home_page.view2.ppjs.model.BranchDetail;

/**
 * 根据品牌介绍id获取产品列表回调
 */
final class ProductListCallback implements HttpRequestListener {
    
    final Home_BrandIntroduceFragment_3 fragment;
    
    ProductListCallback(Home_BrandIntroduceFragment_3 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void httpRequestDidFail(AppsHttpRequest request, String url) {
        Toast.makeText(fragment.activity, fragment.activity.getString(R.string.network_fail),
                Toast.LENGTH_LONG).show();
        fragment.loadingDialog.dismiss();
    }
    
    @Override
    public final void httpRequestDidFinish(AppsHttpRequest request, String url, String result) {
        JSONObject json;
        List<BranchDetail> list = null;
        if (!TextUtils.isEmpty(result)) {
            // subStringToJSONObject turns the raw result into a JSONObject; a null or empty object
            // leaves the adapter and WebView untouched.
            json = CommonUtil.subStringToJSONObject(result);
            if (json == null || json.length() == 0) {
                // 无数据
            } else {
                if (!TextUtils.isEmpty(json.optString("produceList"))) {
                    list = JSON.parseArray(json.optString("produceList"), BranchDetail.class);
                } else {
                    fragment.showContentDeletedDialog();
                }
                fragment.adapter.setData(list);
                fragment.brandContent = JSON.parseObject(json.toString(), ShareInfo.class);
                // Loads the content string as text/html in UTF-8, with null base and history URLs.
                fragment.webView.loadDataWithBaseURL(null, fragment.brandContent.getContent(), "text/html", "utf-8",
                        null);
            }
        }
        // Also reached for an empty result, so the dialog closes after every finished request.
        fragment.loadingDialog.dismiss();
    }
}
