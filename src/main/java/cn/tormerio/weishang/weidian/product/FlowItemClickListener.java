/*
 * Gives a row of text views single-choice toggling: every view is cleared, then the tapped one
 * takes the flipped state, so tapping a selected item leaves none selected.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;
import android.widget.TextView;

/**
 * 属性值点击：单选，再点一次取消
 */
final class FlowItemClickListener implements View.OnClickListener {
	private final LynxProductListFlowLayout layout;

	FlowItemClickListener(LynxProductListFlowLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		boolean selected = !v.isSelected();
		for (TextView textView : layout.textViews) {
			textView.setSelected(false);
		}
		v.setSelected(selected);
		// position is updated even on a deselect.
		layout.position = pos;
		if (layout.onButtonItemClickListener != null) {
			layout.onButtonItemClickListener.itemclik(v, pos, selected);
		}
	}
}
