/*
 * Lays children out left to right and starts a new row when the next child would pass the
 * available width. onMeasure measures each visible child with its margins, then runs the same
 * arrange pass used by onLayout, so measuring and placing follow one wrapping rule. GONE children
 * take no space.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子视图按行排列，一行放不下就换行
 */
public class AttrFlowLayout extends ViewGroup {

	public AttrFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// XML children get MarginLayoutParams, which arrange relies on when it casts their layout
		// params.
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Children added in code without params also get margin-aware params.
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getVisibility() != GONE)
				measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
		}
		// An unspecified width means no limit, so every child goes on a single row.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int[] size = arrange(maxWidth, false);
		setMeasuredDimension(
				resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Placement uses the width actually assigned, which can differ from the measured width and
		// so wrap differently.
		arrange(r - l - getPaddingLeft() - getPaddingRight(), true);
	}

	/** 按行排列已测量的子视图（layout 时摆放它们），返回所占的宽和高 */
	private int[] arrange(int maxWidth, boolean layout) {
		int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The x > 0 test gives an over-wide child its own row instead of an empty row before
			// it. With a limit of 100 and widths 60, 50 and 120, the rows are [60], [50] and
			// [120], the last overflowing.
			if (x > 0 && x + w > maxWidth) {
				y += rowHeight;
				x = 0;
				rowHeight = 0;
			}
			if (layout) {
				int left = getPaddingLeft() + x + lp.leftMargin;
				int top = getPaddingTop() + y + lp.topMargin;
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
			x += w;
			rowHeight = Math.max(rowHeight, h);
			usedWidth = Math.max(usedWidth, x);
		}
		// The width is that of the widest row including margins, and the height is the rows'
		// total. Padding is left out and added by onMeasure.
		return new int[] { usedWidth, y + rowHeight };
	}
}
