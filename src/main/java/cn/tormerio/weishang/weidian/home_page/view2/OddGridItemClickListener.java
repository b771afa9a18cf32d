/*
 * Counterpart of GridItemClickListener for odd columns. It marks row index and column subIndex * 2
 * + 1 as selected (subIndex 2 gives column 5, next to the even listener's 4). It then sets
 * needsRefresh to 1 and runs the same reset, clear, pick and detail-request sequence.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

/**
 * Click listener for odd-indexed grid items.
 * Same logic but col = subIndex*2 + 1.
 */
final class OddGridItemClickListener implements View.OnClickListener {
    final LynxHome_PageLayoutBaseAdpter_2 adapter;
    final int index;
    final int subIndex;

    OddGridItemClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter, int index, int subIndex) {
        this.adapter = adapter;
        this.index = index;
        this.subIndex = subIndex;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectedRow = index;
        adapter.selectedCol = subIndex * 2 + 1;
        LynxHome_PageLayoutBaseAdpter_2.resetProduct(adapter);
        LynxHome_PageLayoutBaseAdpter_2.clearSelections(adapter);
        adapter.needsRefresh = 1;
        LynxHome_PageLayoutBaseAdpter_2.pickSelectedProduct(adapter);
        LynxHome_PageLayoutBaseAdpter_2.requestProductDetail(adapter);
    }
}
