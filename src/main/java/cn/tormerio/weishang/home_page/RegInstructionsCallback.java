/*
 * Fills the registration instructions on Mine_Apply_DistributeFragment from a server reply. The
 * JSON part of the result is parsed with org.json. A non-empty regInstructions value is stored on
 * the fragment and rendered as HTML into instructionsView. Whether or not text arrived, the holder
 * is rebuilt and the view gets a full-width, 50 dp high layout.
 */
package cn.tormerio.weishang.home_page;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.LinearLayout;

import cn.tormerio.base.utilities.DensityUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class RegInstructionsCallback implements HttpRequestListener {
	final Mine_Apply_DistributeFragment fragment;

	RegInstructionsCallback(Mine_Apply_DistributeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String url) {
		fragment.onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String httpUrl,
			String result) throws JSONException {
		fragment.onCancelLoadingDialog();
		String isCreateResult = CommonUtil.subStringToString(result);
		// A malformed body makes this constructor throw JSONException, which the method declares
		// and passes up to its caller.
		JSONObject fullObject = new JSONObject(isCreateResult);
		if (fullObject.has("regInstructions")){
			if (!TextUtils.isEmpty(fullObject.getString("regInstructions"))) {
				fragment.regInstructions = fullObject
						.getString("regInstructions");
				Spanned htmlSpanned = Html.fromHtml(fragment.regInstructions);
				fragment.instructionsView.setText(htmlSpanned);
			}
		}
		fragment.instructionsHolder = fragment.buildInstructionsHolder();
		fragment.instructionsParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(fragment.context,
						50.0f));
		fragment.instructionsView
				.setLayoutParams(fragment.instructionsParams);
	}
}
