/*
 * A centred gray text line inside a LinearLayout, shown as the placeholder for an empty list. Its
 * text is set from code.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 列表为空时显示的提示 */
public class AppsEmptyView extends LinearLayout {

	private final TextView contentView;

	public AppsEmptyView(Context context) {
		// Delegates with null attributes, so both constructors build the same child view.
		this(context, null);
	}

	public AppsEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		contentView = new TextView(context);
		contentView.setTextColor(Color.GRAY);
		addView(contentView);
	}

	public void setEmptyContentShow(String text) {
		contentView.setText(text);
	}
}
