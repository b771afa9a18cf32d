/*
 * Drives the resend-code countdown on the fragment's countdownButton with one message per second.
 * Each tick shows the remaining seconds, disables the button and reschedules itself. Once
 * countdownRemaining drops below zero, the pending tick is removed, the label restored and the
 * counter reset to 60000 ms.
 */
package cn.tormerio.weishang.home_page;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.tormerio.weishang.R;

final class CountdownHandler extends Handler {
	final Mine_Apply_DistributeFragment fragment;

	CountdownHandler(Mine_Apply_DistributeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.countdownButton.setText(fragment.context.getResources()
				.getString(R.string.distribution_get_code_again) + "("
				+ fragment.countdownRemaining / 1000 + ")");
		fragment.countdownButton.setEnabled(false);
		fragment.countdownButton.setClickable(false);
		// Starting at 60000, the first tick shows (60) and leaves 59000. The tick that shows (0)
		// leaves -1000, which triggers the reset.
		fragment.countdownRemaining = fragment.countdownRemaining - 1000;
		fragment.countdownHandler.sendEmptyMessageDelayed(
				fragment.countdownWhat, 1000L);
		if (fragment.countdownRemaining < 0) {
			fragment.countdownHandler.removeMessages(fragment.countdownWhat);
			fragment.countdownButton.setVisibility(View.VISIBLE);
			fragment.countdownButton.setText(fragment.context.getResources()
					.getString(R.string.distribution_get_code));
			fragment.countdownRemaining = 60000;
			fragment.countdownButton.setEnabled(true);
			fragment.countdownButton.setClickable(true);
		}
	}
}
