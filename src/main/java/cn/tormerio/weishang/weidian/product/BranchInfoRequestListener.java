/*
 * Receives the branch-info reply for the product page: both outcomes close the loading dialog, and
 * a success parses the body with fastjson into the fragment's brandInfo.
 */
package cn.tormerio.weishang.weidian.product;

import com.alibaba.fastjson.JSON;

import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.BrandInfoBean;

/**
 * 商品上架的门店信息
 */
final class BranchInfoRequestListener implements HttpRequestListener {
	private final ProductDetail_PageFragment fragment;

	BranchInfoRequestListener(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String url, String response) {
		fragment.onCancelLoadingDialog();
		fragment.brandInfo = JSON.parseObject(CommonUtil.subStringToString(response), BrandInfoBean.class);
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String url) {
		// On failure brandInfo keeps its earlier value.
		fragment.onCancelLoadingDialog();
	}
}
