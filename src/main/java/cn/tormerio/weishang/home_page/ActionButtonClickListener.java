/*
 * Forwards a click to the activity's buttonPush. It passes the context and button captured at
 * construction, not the clicked view v.
 */
package cn.tormerio.weishang.home_page;

import android.content.Context;
import android.view.View;
import android.widget.Button;

final class ActionButtonClickListener implements View.OnClickListener {
	final Home_PageFragmentActivity activity;
	final Context context;
	final Button button;

	ActionButtonClickListener(Home_PageFragmentActivity activity,
			Context context, Button button) {
		this.activity = activity;
		this.context = context;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		activity.buttonPush(context, button);
	}
}
