package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequestCallback;
import cn.tormerio.base.utilities.HttpRequestClient;
import cn.tormerio.weishang.weidian.home_page.view2.ppjs.model.BrandContentBean;
import cn.tormerio.weishang.weidian.home_page.view2.ppjs.model.BrandProductBean;

/**
 * 根据品牌介绍id获取产品列表回调
 */
final class ProductListCallback implements HttpRequestCallback {
    
    final Home_BrandIntroduceFragment_3 fragment;
    
    ProductListCallback(Home_BrandIntroduceFragment_3 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void httpRequestDidFail(HttpRequestClient request, String error) {
        Toast.makeText(fragment.activity, fragment.activity.getString(2131231122),
                Toast.LENGTH_LONG).show();
        fragment.loadingDialog.dismiss();
    }
    
    @Override
    public final void httpRequestDidFinish(HttpRequestClient request, String url, String result) {
        JSONObject json;
        List<BrandProductBean> list = null;
        if (!TextUtils.isEmpty(result)) {
            json = CommonUtils.subStringToJSONObject(result);
            if (json == null || json.length() == 0) {
                // 无数据
            } else {
                if (!TextUtils.isEmpty(json.optString("produceList"))) {
                    list = JSON.parseArray(json.optString("produceList"), BrandProductBean.class);
                } else {
                    fragment.disabledListViewDomain();
                }
                fragment.adapter.setData(list);
                fragment.brandContent = JSON.parseObject(json.toString(), BrandContentBean.class);
                fragment.webView.loadDataWithBaseURL(null, fragment.brandContent.getContent(), "text/html", "utf-8",
                        null);
            }
        }
        fragment.loadingDialog.dismiss();
    }
}
