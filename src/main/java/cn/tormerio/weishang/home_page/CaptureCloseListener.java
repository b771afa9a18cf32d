/*
 * Closes the capture screen by calling finish on the MipcaActivityCapture when the attached view
 * is clicked.
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

final class CaptureCloseListener implements View.OnClickListener {
	final MipcaActivityCapture activity;

	CaptureCloseListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
