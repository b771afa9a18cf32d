/*
 * Builds a rounded, semi-transparent dark panel holding a spinner and a white message, shown
 * through show(String). The back key cancels the dialog and notifies the listener; touching
 * outside does nothing.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import cn.tormerio.base.utilities.DensityUtil;
import cn.tormerio.weishang.R;

/** 加载中：转圈 + 文字；返回键取消时回调 onCancelLoadingDialog() */
public class LoadingDialog extends Dialog {

	private final TextView messageView;

	public LoadingDialog(Context context, LoadingDialogCancelListener listener) {
		this(context, R.style.Loading_Dialog, listener);
	}

	public LoadingDialog(Context context, int theme, final LoadingDialogCancelListener listener) {
		super(context, theme);
		int pad = DensityUtil.dip2px(context, 16);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		GradientDrawable background = new GradientDrawable();
		// An alpha of 0xcc makes the black about 80 percent opaque.
		background.setColor(0xcc000000);
		// The corner radius is half the padding.
		background.setCornerRadius(pad / 2);
		layout.setBackgroundDrawable(background);
		layout.addView(new ProgressBar(context));
		messageView = new TextView(context);
		messageView.setTextColor(Color.WHITE);
		messageView.setPadding(pad, 0, 0, 0);
		layout.addView(messageView);
		setContentView(layout);
		// Cancelable lets the back key cancel the dialog, the only path to onCancel since outside
		// touches are off. A plain dismiss() does not call the cancel listener.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// With a null listener, cancelling only closes the dialog.
				if (listener != null)
					listener.onCancelLoadingDialog();
			}
		});
	}

	public void show(String message) {
		// Sets the text before show, so the first frame already has it.
		messageView.setText(message);
		show();
	}
}
