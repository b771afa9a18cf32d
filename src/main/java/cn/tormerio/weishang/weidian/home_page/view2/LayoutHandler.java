package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Handler;

/**
 * Handler bound to the adapter; it adds no message handling of its own.
 */
final class LayoutHandler extends Handler {
    final LynxHome_PageLayoutBaseAdpter_2 adapter;

    /**
     * Binds to the looper of the thread that creates it, which must have one.
     */
    LayoutHandler(LynxHome_PageLayoutBaseAdpter_2 adapter) {
        this.adapter = adapter;
    }
}
