/*
 * Turns each outcome of a social share (success, failure or cancel) into a short toast shown on
 * the home activity.
 */
package cn.tormerio.weishang.home_page;

import android.widget.Toast;

import com.baidu.frontia.api.FrontiaSocialShareListener;

final class ShareResultListener implements FrontiaSocialShareListener {
	final Home_PageFragmentActivity activity;

	ShareResultListener(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int errCode, String errMsg) {
		Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity, "取消分享", Toast.LENGTH_SHORT).show();
	}
}
