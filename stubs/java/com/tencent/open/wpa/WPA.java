// Stand-in for the Tencent open SDK's WPA (QQ "talk to us" chat): starts the QQ chat intent.
package com.tencent.open.wpa;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class WPA {
	public WPA(Context context) {
	}

	/** Opens the QQ chat with uin; 0 when started, -1 when no QQ is installed to handle it. */
	public int startWPAConversation(Activity activity, String uin, String sigt) {
		String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + uin + (TextUtils.isEmpty(sigt) ? "" : "&sigt=" + sigt);
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return 0;
		} catch (ActivityNotFoundException e) {
			return -1;
		}
	}
}
