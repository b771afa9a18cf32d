/*
 * Offers a two-item dialog, camera or gallery, and starts the matching activity. On the result, it
 * shows the image in the remembered ImageView and passes the image URI string to the listener.
 * ShowTakePicDialog must run first: it stores the target view and, for the camera, the URI the
 * photo is written to. The hosting activity must then forward onActivityResult to setImag. One
 * helper instance holds this state between the two calls.
 */
package cn.tormerio.base.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

/** 拍照 / 相册选图：选中后显示在目标 ImageView，并回传图片地址 */
public class TakePicDialogHelper {

	public static final int AVATAR_MODE = 1;
	/**
	 * setImag uses these request codes to tell a camera result from a gallery result, so the
	 * activity must pass them through unchanged.
	 */
	static final int REQUEST_CAMERA = 0x71;
	static final int REQUEST_GALLERY = 0x72;

	public interface OnImageBackUrl {
		void onBack(String url);
	}

	private OnImageBackUrl listener;
	private ImageView target;
	private Uri photoUri;

	public void setImaUrlBackListener(OnImageBackUrl listener) {
		this.listener = listener;
	}

	public void ShowTakePicDialog(final Activity activity, final String tag, ImageView imageView, int mode) {
		target = imageView;
		new AlertDialog.Builder(activity).setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					// 拍照结果写入相册中的新条目
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.TITLE, tag);
					// Inserting an entry first gives the camera a URI to write to. The camera's
					// returned Intent is not read, because this URI is kept in photoUri.
					photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					activity.startActivityForResult(
							new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri),
							REQUEST_CAMERA);
				} else if (which == 1) {
					activity.startActivityForResult(
							new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
							REQUEST_GALLERY);
				}
			}
		}).show();
	}

	/** 在 onActivityResult 中调用 */
	public void setImag(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results change nothing.
		if (resultCode != Activity.RESULT_OK)
			return;
		// Camera results use the stored photoUri and gallery results use the returned Intent. Any
		// other request code, or a gallery result without data, yields null and is ignored.
		Uri uri = requestCode == REQUEST_CAMERA ? photoUri
				: requestCode == REQUEST_GALLERY && data != null ? data.getData() : null;
		if (uri == null)
			return;
		if (target != null)
			target.setImageURI(uri);
		if (listener != null)
			listener.onBack(uri.toString());
	}
}
