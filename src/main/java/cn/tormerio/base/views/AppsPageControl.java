/*
 * Draws one small circular dot per page in a horizontal row. The current dot is white and the rest
 * are semi-transparent gray. setPageSize rebuilds the dots, while setCurrentPage only recolours
 * them.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import cn.tormerio.base.utilities.DensityUtil;

/** 轮播图下方的圆点页码 */
public class AppsPageControl extends LinearLayout {

	private int currentPage;

	public AppsPageControl(Context context) {
		this(context, null);
	}

	public AppsPageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setPageSize(int size) {
		removeAllViews();
		// Dot diameter is the dip2px value for 6. Half of it on each side leaves one full dot
		// width between neighbours.
		int dot = DensityUtil.dip2px(getContext(), 6);
		for (int i = 0; i < size; i++) {
			View view = new View(getContext());
			LayoutParams lp = new LayoutParams(dot, dot);
			lp.setMargins(dot / 2, 0, dot / 2, 0);
			addView(view, lp);
		}
		// Keeps the old page if it still exists, otherwise clamps to the last page; for example,
		// page 4 with 3 pages becomes 2. With zero pages it resets to 0.
		setCurrentPage(size == 0 ? 0 : Math.min(currentPage, size - 1));
	}

	public void setCurrentPage(int page) {
		currentPage = page;
		for (int i = 0; i < getChildCount(); i++) {
			// Each child gets its own drawable, because one shared drawable could hold only one
			// colour.
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == page ? Color.WHITE : 0x80888888);
			getChildAt(i).setBackgroundDrawable(d);
		}
	}
}
