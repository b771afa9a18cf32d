// Stand-in for Baidu Frontia's FrontiaSocialShare: no social network here; logs the share (COPYLINK copies the link) and answers onSuccess.
package com.baidu.frontia.api;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class FrontiaSocialShare {
	/** The last share asked for (for tests and the log). */
	public static FrontiaSocialShareContent lastContent;
	public static String lastMediaType;

	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	public void share(FrontiaSocialShareContent content, String mediaType, final FrontiaSocialShareListener listener, boolean isSilent) {
		lastContent = content;
		lastMediaType = mediaType;
		Log.i("FrontiaSocialShare", "share to " + mediaType + ": " + content);
		if (FrontiaAuthorization.MediaType.COPYLINK.toString().equals(mediaType) && context != null)
			((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
					.setPrimaryClip(ClipData.newPlainText("link", content.getLinkUrl()));
		if (listener != null)
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onSuccess();
				}
			});
	}
}
