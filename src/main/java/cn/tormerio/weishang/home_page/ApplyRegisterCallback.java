/*
 * Handles the server reply to a distributor registration from Mine_Apply_DistributeFragment, and
 * always cancels the loading dialog first. A code of "1" saves memberId and branchInfoId to the
 * loginFile config and broadcasts locally to Home_PageLayoutHomeFragmentActivity. It then sends a
 * LOGIN command carrying the returned memberId and pwd, and returns navigation to its root. Any
 * other code shows a wrong-verification-code toast.
 */
package cn.tormerio.weishang.home_page;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.weishang.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.push.config.PushConfig;

final class ApplyRegisterCallback implements HttpRequestListener {
	final Mine_Apply_DistributeFragment fragment;

	ApplyRegisterCallback(Mine_Apply_DistributeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String url) {
		fragment.onCancelLoadingDialog();
		Toast.makeText(fragment.context, R.string.network_fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String httpUrl,
			String result) {
		fragment.onCancelLoadingDialog();
		String distributeString = CommonUtil.subStringToString(result);
		JSONObject distributeObject = JSON.parseObject(distributeString);
		String code = distributeObject.getString("code");
		if (code.equals("1")) {
			// 资料增加到本地配置文件
			final String memberId = distributeObject.getString("memberId");
			ConfigUtils.saveConfig(fragment.context,
					"loginFile", "memberId", memberId, 5, true);
			ConfigUtils.saveConfig(fragment.context, "loginFile", "branchInfoId",
					distributeObject.getString("branchInfoId"), 5, true);
			Toast.makeText(fragment.context, "申请成功", Toast.LENGTH_SHORT)
					.show();
			final Intent applySuccess = new Intent(
					"Home_PageLayoutHomeFragmentActivity");
			LocalBroadcastManager.getInstance(fragment.context)
					.sendBroadcast(applySuccess);
			final String pwd = distributeObject.getString("pwd");
			// The action is kickAction and appID from PushConfig joined by an underscore, so
			// values A and B give "A_B". setPackage keeps delivery inside this app's package.
			String kickValue = PushConfig.getInstance().getValue("kickAction", null) + "_"
					+ PushConfig.getInstance().getValue("appID", null);
			final Intent loginIntent = new Intent(kickValue);
			loginIntent.setPackage(fragment.context.getPackageName());
			loginIntent.putExtra("command", "LOGIN");
			loginIntent.putExtra("xmppID", memberId);
			loginIntent.putExtra("xmppPasswd", pwd);
			fragment.context.sendBroadcast(loginIntent);
			// Set before popToRoot, so the flag is already true when the root page is shown again.
			fragment.navigationFragment.firstInto = true;
			fragment.navigationFragment.popToRoot();
		} else {
			Toast.makeText(fragment.context, "验证码不正确！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
