/*
 * Back callback that ignores its result code. It sends a local "ShopCar_PageFragment" broadcast,
 * then uses the adapter's handler to select tab 3 after 200 ms and to pop the host's current
 * navigation stack to its root after 400 ms.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.utilities.BackCallback;

/**
 * Posts a local broadcast to the shop car page, then switches tab.
 */
final class ShopCarSwitchCallback implements BackCallback {
    final LynxHome_PageLayoutBaseAdpter_2 adapter;

    ShopCarSwitchCallback(LynxHome_PageLayoutBaseAdpter_2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void Back(int result) {
        LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
        adapter.handler.postDelayed(new ShopCarSelectTabTask(this), 200L);
        adapter.handler.postDelayed(new ShopCarPopToRootTask(this), 400L);
    }
}
