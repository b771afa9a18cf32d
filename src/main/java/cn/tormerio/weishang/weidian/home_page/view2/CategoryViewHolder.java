/*
 * Plain holder for one category row's LinearLayout and title TextView, plus the
 * LynxHome_PageLayoutBaseAdpter_2 that created it; it has no behaviour.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder used by LynxHome_PageLayoutBaseAdpter_2.
 */
final class CategoryViewHolder {
    public LinearLayout layout;
    public TextView title;

    final LynxHome_PageLayoutBaseAdpter_2 adapter;

    CategoryViewHolder(LynxHome_PageLayoutBaseAdpter_2 adapter) {
        this.adapter = adapter;
    }
}
