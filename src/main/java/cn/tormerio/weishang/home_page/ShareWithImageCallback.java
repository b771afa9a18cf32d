/*
 * Share dispatcher used when an image URL is supplied, mapping indexes 0 to 7 to the same
 * MediaType targets. Cases 0 to 4 pass false as the last share argument, while SMS, QQ Weibo and
 * copy link pass true. The Weibo case may load the image first and share from the loader callback,
 * whereas every other case shares at once. The dialog is dismissed at the end if it is still
 * showing.
 */
package cn.tormerio.weishang.home_page;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.utilities.BackCallback;
import cn.tormerio.weishang.R;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ShareWithImageCallback implements BackCallback {
	final Home_PageFragmentActivity activity;
	final String title, content, imageUrl;

	ShareWithImageCallback(Home_PageFragmentActivity activity, String title,
			String content, String imageUrl) {
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.imageUrl = imageUrl;
	}

	@Override
	public void Back(int i) {
		switch (i) {
		case 0:
			activity.shareHelper.share(activity.shareContent,
					MediaType.WEIXIN_FRIEND.toString(), new ShareResultListener(
							activity), false);
			break;
		case 1:
			// With title "T" and empty content, the content becomes "T,这家店铺还不错哦！". With title "T"
			// and content "C", the title becomes "TC". An empty title is replaced by app_name.
			if (TextUtils.isEmpty(title)) {
				activity.shareContent.setTitle(activity.getResources()
						.getString(R.string.app_name));
			}
			if (TextUtils.isEmpty(content)) {
				activity.shareContent.setContent(title + "," + "这家店铺还不错哦！");
			}
			if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
				activity.shareContent.setTitle(title + content);
			}
			activity.shareHelper.share(activity.shareContent,
					MediaType.WEIXIN_TIMELINE.toString(), new ShareResultListener(
							activity), false);
			break;
		case 2:
			activity.shareHelper.share(activity.shareContent,
					MediaType.QQFRIEND.toString(),
					new ShareResultListener(activity), false);
			break;
		case 3:
			activity.shareHelper.share(activity.shareContent,
					MediaType.QZONE.toString(), new ShareResultListener(
							activity), false);
			break;
		case 4:
			activity.shareDialog.dismiss();
			// Only a non-empty URL containing "192" is loaded first. The bitmap goes into
			// shareContent and sharing happens in the callback. The break stops the immediate
			// share below from also running.
			if (!TextUtils.isEmpty(imageUrl) && imageUrl.contains("192")) {
				// 图片在后台加载，加载结束后再分享
				ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String uri, View view, Bitmap imgBitmap) {
						activity.shareContent.setImageData(imgBitmap);
						// Success and failure both delegate to onLoadingCancelled, so the Weibo
						// share runs once whatever the load outcome.
						onLoadingCancelled(uri, view);
					}

					@Override
					public void onLoadingFailed(String uri, View view, FailReason reason) {
						onLoadingCancelled(uri, view);
					}

					@Override
					public void onLoadingCancelled(String uri, View view) {
						activity.shareHelper.share(activity.shareContent,
								MediaType.SINAWEIBO.toString(), new ShareResultListener(
										activity), false);
					}
				});
				break;
			}
			activity.shareHelper.share(activity.shareContent,
					MediaType.SINAWEIBO.toString(), new ShareResultListener(
							activity), false);
			break;
		case 5:
			// SMS prefixes the title to the existing content, so title "T" and content "C" give
			// content "TC".
			if (!TextUtils.isEmpty(title)) {
				activity.shareContent
						.setContent(title + activity.shareContent.getContent());
			}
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
		// The Weibo case has already dismissed the dialog, so the isShowing check is needed here.
		if (activity.shareDialog.isShowing()) {
			activity.shareDialog.dismiss();
		}
	}
}
