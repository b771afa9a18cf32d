/*
 * Records which value is chosen in one attribute row, keyed by the row's tag, and fetches the
 * model once every attribute that has values has a choice.
 */
package cn.tormerio.weishang.weidian.product;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.vo.ws.WAttributeKeyListBean;

/**
 * 选择属性值；每个有值的属性都选过后按属性获取型号
 */
final class AttributeItemClickListener implements ProductItemClickListener {
	private final ProductDetail_PageFragment fragment;
	private final LynxProductListFlowLayout layout;

	AttributeItemClickListener(ProductDetail_PageFragment fragment, LynxProductListFlowLayout layout) {
		this.fragment = fragment;
		this.layout = layout;
	}

	@Override
	public void itemclik(View v, int position, boolean selected) {
		// The layout's tag must be the Integer index of its attribute; the entry holds the chosen
		// position as a string, or "" when cleared.
		fragment.selectedAttrPositions.set((Integer) layout.getTag(), selected ? position + "" : "");
		if (!selected) {
			fragment.selectedModel = null;
			return;
		}
		for (int i = 0; i < fragment.selectedAttrPositions.size(); i++) {
			WAttributeKeyListBean key = fragment.product.getAttributeKeyList().get(i);
			// Attributes with no values never hold back the lookup.
			if (TextUtils.isEmpty(fragment.selectedAttrPositions.get(i)) && key != null
					&& key.getValueList() != null && key.getValueList().size() > 0) {
				return;
			}
		}
		fragment.getModel();
	}
}
