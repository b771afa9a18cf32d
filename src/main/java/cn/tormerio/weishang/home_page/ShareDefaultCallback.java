/*
 * Maps a share-dialog choice index to a Frontia MediaType and sends the activity's shared
 * shareContent through shareHelper. Each call gets a new ShareResultListener and true as the last
 * argument. Indexes 0 to 7 run from WEIXIN_FRIEND to COPYLINK, and any other index shares nothing.
 * The share dialog is dismissed afterwards in every case.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;

import cn.tormerio.base.utilities.BackCallback;
import cn.tormerio.weishang.R;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;

final class ShareDefaultCallback implements BackCallback {
	final Home_PageFragmentActivity activity;
	final String title, content;

	ShareDefaultCallback(Home_PageFragmentActivity activity, String title,
			String content) {
		this.activity = activity;
		this.title = title;
		this.content = content;
	}

	@Override
	public void Back(int i) {
		switch (i) {
		case 0:
			activity.shareHelper.share(activity.shareContent,
					MediaType.WEIXIN_FRIEND.toString(), new ShareResultListener(
							activity), true);
			break;
		case 1:
			// Only the timeline case rewrites shareContent. An empty title falls back to a fixed
			// shop-recommendation line and an empty content to the app_name string. These edits
			// stay on the shared object for later shares.
			if (TextUtils.isEmpty(title)) {
				activity.shareContent.setTitle("这家店铺还不错哦！");
			} else {
				activity.shareContent.setTitle(title);
			}
			if (TextUtils.isEmpty(content)) {
				activity.shareContent.setContent(activity.getResources()
						.getString(R.string.app_name));
			} else {
				activity.shareContent.setContent(content);
			}
			activity.shareHelper.share(activity.shareContent,
					MediaType.WEIXIN_TIMELINE.toString(), new ShareResultListener(
							activity), true);
			break;
		case 2:
			activity.shareHelper.share(activity.shareContent,
					MediaType.QQFRIEND.toString(),
					new ShareResultListener(activity), true);
			break;
		case 3:
			activity.shareHelper.share(activity.shareContent,
					MediaType.QZONE.toString(),
					new ShareResultListener(activity), true);
			break;
		case 4:
			activity.shareHelper.share(activity.shareContent,
					MediaType.SINAWEIBO.toString(),
					new ShareResultListener(activity), true);
			break;
		case 5:
			activity.shareHelper.share(activity.shareContent,
					MediaType.SMS.toString(), new ShareResultListener(
							activity), true);
			break;
		case 6:
			activity.shareHelper.share(activity.shareContent,
					MediaType.QQWEIBO.toString(), new ShareResultListener(
							activity), true);
			break;
		case 7:
			activity.shareHelper.share(activity.shareContent,
					MediaType.COPYLINK.toString(),
					new ShareResultListener(activity), true);
		}
		activity.shareDialog.dismiss();
	}
}
