/*
 * A dialog whose content is a white vertical column of equal-height text rows built from a string
 * array. Clicking a row dismisses the dialog, then reports that row's index to the listener if one
 * is set.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.DensityUtil;
import cn.tormerio.weishang.R;

/** 底部弹出的选项列表，点一项即关闭并回报其序号 */
public class ItemsSelectDialog extends Dialog {

	private final LinearLayout itemsLayout;
	private DialogItemsClickListener listener;

	public ItemsSelectDialog(Context context) {
		super(context, R.style.MyDialog);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		itemsLayout.setBackgroundColor(Color.WHITE);
		setContentView(itemsLayout);
		CommonUtil.setDialogAnation(this);
	}

	/** 可在 show() 之后调用，重建各行 */
	public void setItems(String[] items) {
		// Old rows are removed first, so a second call replaces the rows instead of appending to
		// them.
		itemsLayout.removeAllViews();
		// Each row is full width and 48 dp tall, after conversion by dip2px.
		int height = DensityUtil.dip2px(getContext(), 48);
		for (int i = 0; i < items.length; i++) {
			TextView row = new TextView(getContext());
			row.setGravity(Gravity.CENTER);
			row.setTextColor(Color.DKGRAY);
			row.setText(items[i]);
			// Each row gets its own final copy of i, because the click listener runs later and
			// needs that row's index.
			final int index = i;
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Dismisses before the callback, so a listener that opens another dialog does
					// so after this one has begun closing.
					dismiss();
					if (listener != null)
						listener.onItemClick(index);
				}
			});
			itemsLayout.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, height);
		}
	}

	public void setDialogItemsBtClickinterfaceListen(DialogItemsClickListener l) {
		listener = l;
	}
}
