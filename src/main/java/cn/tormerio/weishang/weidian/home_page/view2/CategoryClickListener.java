/*
 * Click handler for the category row at a fixed position. If the item exists and has a non-empty
 * big-category code, it copies the id, code and item name into a new WCategeyListBean and stores
 * it in AppConfig.pendingCategory. It then sets AppConfig.categoryPending, sends a local broadcast
 * with action "Product_PageFragment", and 500 ms later runs CategorySelectTabTask to select tab 1.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.vo.ws.WCategeyListBean;

/**
 * Click listener for a category item: stores the chosen category,
 * notifies the product page and switches to tab 1.
 */
final class CategoryClickListener implements View.OnClickListener {
    final LynxHome_PageLayoutBaseAdpter_2 adapter;
    final int position;

    CategoryClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.items.get(position) != null && !TextUtils.isEmpty(adapter.items.get(position).getBigCategory())) {
            // The flag and the bean are set before the broadcast is sent, so they are already in
            // place when any receiver of that action runs.
            AppConfig.categoryPending = true;
            WCategeyListBean wCategeyListBean = new WCategeyListBean();
            wCategeyListBean.setId(adapter.items.get(position).getId());
            wCategeyListBean.setCode(adapter.items.get(position).getBigCategory());
            wCategeyListBean.setItemName(adapter.items.get(position).getItemName());
            AppConfig.pendingCategory = wCategeyListBean;
            LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(new Intent("Product_PageFragment"));
            adapter.delayHandler.postDelayed(new CategorySelectTabTask(this), 500L);
        }
    }
}
