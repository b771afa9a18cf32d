/*
 * Carries out the confirmed "save to phone" choice for one QR code. CallBackListener starts an
 * asynchronous load of that code's image with this object as the loading listener. On success the
 * bitmap is copied, inserted into the system gallery and a toast reports the result; on failure a
 * toast reports the failure. The fragment and list position are fixed at construction and the list
 * is read again when loading finishes, so that entry must still be at the same position by then.
 */
package cn.tormerio.weishang.base.distribution;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.utilities.SimpleCallBack;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** “保存到手机？”确定后：取得该二维码图片并存入系统相册 */
final class SaveQrcodeDialogListener extends SimpleImageLoadingListener implements SimpleCallBack {
	/**
	 * Source of the QR list, the activity used for the ContentResolver and toasts, and the slot
	 * that receives the copied bitmap.
	 */
	final DistributionInvitationFragment fragment;
	final int position;

	SaveQrcodeDialogListener(DistributionInvitationFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void CallBackListener() {
		// Runs when the user confirms; it only starts the load, and the saving happens in the
		// listener callbacks below.
		ImageLoader.getInstance().loadImage(fragment.qrcodeList.get(position).getQRcode(), this);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// 用副本：原图可能在图片缓存里，页面销毁时 qrBitmap 会被回收
		fragment.qrBitmap = loadedImage.copy(Bitmap.Config.ARGB_8888, false);
		// insertImage returns the new item's URI as text, or null on failure, which selects the
		// toast message. The title is made unique with the current time in milliseconds, for
		// example "qrcode_" plus that timestamp, and the description is the code's share URL.
		String saved = MediaStore.Images.Media.insertImage(fragment.activity.getContentResolver(),
				fragment.qrBitmap, "qrcode_" + System.currentTimeMillis(), fragment.qrcodeList.get(position).getShareUrl());
		Toast.makeText(fragment.activity, saved != null ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		Toast.makeText(fragment.activity, "保存失败", Toast.LENGTH_SHORT).show();
	}
}
