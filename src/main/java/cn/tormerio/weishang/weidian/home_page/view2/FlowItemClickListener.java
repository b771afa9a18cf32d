/*
 * Selection handler for one LynxProductListFlowLayout. The layout's Integer tag indexes
 * adapter.selections, which holds one chosen-position string per layout. Each click records or
 * clears that slot, and requestModelByAttribute runs only when no slot is empty.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.weishang.weidian.product.LynxProductListFlowLayout;
import cn.tormerio.weishang.weidian.product.ProductItemClickListener;

/**
 * Click listener for items inside a flow product layout.
 * Records the selection per layout; once every layout has a selection, notifies the adapter.
 */
final class FlowItemClickListener implements ProductItemClickListener {
    final LynxHome_PageLayoutBaseAdpter_2 adapter;
    final LynxProductListFlowLayout layout;

    FlowItemClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter, LynxProductListFlowLayout layout) {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public final void itemclik(View v, int position, boolean isSelect) {
        adapter.selections.set((Integer) layout.getTag(), position + "");
        boolean anyUnselected = false;
        for (int i = 0; i < adapter.selections.size(); i++) {
            // A deselect nulls this slot before the emptiness check, so it never triggers the
            // request. With tag 1 and selections ["2","0"], selecting position 3 gives ["2","3"]
            // and requests; deselecting gives ["2",null] and does not.
            if (!isSelect) {
                adapter.selections.set((Integer) layout.getTag(), null);
            }
            if (TextUtils.isEmpty(adapter.selections.get(i))) {
                anyUnselected = true;
            }
        }
        if (!anyUnselected) {
            LynxHome_PageLayoutBaseAdpter_2.requestModelByAttribute(adapter);
        }
    }
}
