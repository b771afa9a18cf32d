/*
 * Interprets the server's reply to a distributor-eligibility check for
 * Mine_Apply_DistributeFragment. The reply's JSON is tested in two stages: isCreate decides
 * whether the platform accepts applications, then isNeedBuyProduct and canApply decide whether a
 * purchase minimum blocks the user. A blocking case shows a one-button ButtonDialog stored in
 * fragment.dialog. An eligible case calls initCheckCode unless silent is set. The loading dialog
 * is cancelled on request failure and on each non-empty reply.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.views.ButtonDialog;

import org.json.JSONObject;

final class ApplyDistributeCheckCallback implements HttpRequestListener {
	final Mine_Apply_DistributeFragment fragment;
	/**
	 * When true, an eligible result does not call initCheckCode, but blocking dialogs are still
	 * shown.
	 */
	final boolean silent;

	ApplyDistributeCheckCallback(Mine_Apply_DistributeFragment fragment,
			boolean silent) {
		this.fragment = fragment;
		this.silent = silent;
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String url) {
		fragment.onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String httpUrl,
			String result) {
		if (!TextUtils.isEmpty(result)) {
			JSONObject fullObject = CommonUtil.subStringToJSONObject(result);
			try {
				// Only isCreate equal to "false" after trimming stops here. A missing or empty
				// field falls through to the purchase check.
				if (fullObject != null && fullObject.has("isCreate")
						&& !TextUtils.isEmpty(fullObject.getString("isCreate"))
						&& fullObject.getString("isCreate").trim()
								.equals("false")) {
					fragment.onCancelLoadingDialog();
					// The platform-full dialog is built only when fragment.dialog already exists
					// and is not showing.
					if (fragment.dialog != null) {
						if (!fragment.dialog.isShowing()) {
							fragment.dialog = new ButtonDialog(
									fragment.context, 1);
							fragment.dialog.setCancelable(false);
							fragment.dialog.show();
							fragment.dialog.setDialogMessage("平台已满员，暂不接受申请！");
							fragment.dialog.setDialogSumitButText("确定");
							fragment.dialog
									.setDialogBtClickinterfaceListen(new ApplyFullDialogListener(
											this));
						}
					}
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				fragment.onCancelLoadingDialog();
				return;
			}
			try {
				// Nothing is decided unless both isNeedBuyProduct and hasBuyProduct are present.
				// Without them, neither a dialog nor initCheckCode follows.
				if (fullObject != null
						&& fullObject.has("isNeedBuyProduct")
						&& fullObject.has("hasBuyProduct")) {
					if (!TextUtils.isEmpty(fullObject
							.getString("isNeedBuyProduct"))
							&& fullObject.getString("isNeedBuyProduct").trim()
									.equalsIgnoreCase("true")) {
						if (!TextUtils.isEmpty(fullObject.getString("canApply"))
								&& fullObject.getString("canApply").equals(
										"false")) {
							// The purchase dialog appears only when the parent tab host's current
							// tab is this fragment's tab. needBuyMoney supplies the amount in the
							// message.
							if (((Home_PageLayoutHomeFragmentActivity) fragment
									.getActivity().getParent())
									.getCurrentIndex() == fragment.navigationFragment.tab_index) {
								if (!fragment.dialog.isShowing()) {
									fragment.dialog = new ButtonDialog(
											fragment.context, 1);
									fragment.dialog.setCancelable(false);
									fragment.dialog.show();
									fragment.dialog.setDialogMessage("需购满"
											+ fullObject
													.getString("needBuyMoney")
											+ "元才可申请成为分销商！");
									fragment.dialog.setDialogSumitButText("确定");
									fragment.dialog
											.setDialogBtClickinterfaceListen(new ApplyBuyDialogListener(
													this));
								}
							}
						} else {
							if (!silent) {
								fragment.initCheckCode();
							}
						}
					} else {
						if (!silent) {
							fragment.initCheckCode();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			fragment.onCancelLoadingDialog();
		}
	}

}
