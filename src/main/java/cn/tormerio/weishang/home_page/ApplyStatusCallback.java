/*
 * Receives an application-status reply for Mine_Apply_DistributeFragment. On success it cancels
 * the loading dialog, parses the JSON part of the result with fastjson and compares its status
 * field with "1".
 */
package cn.tormerio.weishang.home_page;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

final class ApplyStatusCallback implements HttpRequestListener {
	final Mine_Apply_DistributeFragment fragment;

	ApplyStatusCallback(Mine_Apply_DistributeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String url) {
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String httpUrl,
			String result) {
		fragment.onCancelLoadingDialog();
		String checkResult = CommonUtil.subStringToString(result);
		// checkResult is the JSON part cut out of the raw result by CommonUtil.subStringToString.
		JSONObject fullObject = JSON.parseObject(checkResult);
		String status = fullObject.getString("status");
		if (status.equals("1")) {

		}
	}
}
