/*
 * Records which option was tapped in one attribute row. Each row's flow layout has an Integer tag
 * that picks its slot in the adapter's shared selectedIndexes list. Once every slot holds a
 * non-empty value, the adapter is asked to look up the matching model.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.weishang.weidian.product.LynxProductListFlowLayout;
import cn.tormerio.weishang.weidian.product.ProductItemClickListener;

final class AttributeItemClickListener implements ProductItemClickListener {
	final BranchDetailAdapter adapter;
	final LynxProductListFlowLayout tagLayout;

	AttributeItemClickListener(BranchDetailAdapter adapter,
			LynxProductListFlowLayout flowLayout) {
		this.adapter = adapter;
		this.tagLayout = flowLayout;
	}

	@Override
	public void itemclik(View v, int pos, boolean addOrder) {
		boolean notSelected = false;
		// For example, tag 1 and pos 2 store "2" in slot 1. A tag that is null or not an Integer
		// fails here.
		this.adapter.selectedIndexes.set((Integer) tagLayout.getTag(), pos + "");
		for (int i = 0; i < this.adapter.selectedIndexes.size(); i++) {
			// When addOrder is false, this row's slot is cleared to null, so it counts as not
			// selected and the lookup below is skipped.
			if (!addOrder) {
				this.adapter.selectedIndexes.set((Integer) tagLayout.getTag(), null);
			}
			// TextUtils.isEmpty treats both null and "" as unselected.
			if (TextUtils.isEmpty(adapter.selectedIndexes.get(i))) {
				notSelected = true;
			}
		}
		// 所有属性都已选择
		if (!notSelected) {
			BranchDetailAdapter.requestModelByAttribute(this.adapter);
		}
	}
}
