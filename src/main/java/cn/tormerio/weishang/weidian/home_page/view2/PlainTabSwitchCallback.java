package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.base.utilities.BackCallback;

/**
 * Switches the host to tab 3, then pops the current navigation stack to its root.
 */
final class PlainTabSwitchCallback implements BackCallback {
    final LynxHome_PageLayoutBaseAdpter_2 adapter;

    PlainTabSwitchCallback(LynxHome_PageLayoutBaseAdpter_2 adapter) {
        this.adapter = adapter;
    }

    /**
     * The result code is ignored. Both tasks share one handler, so the 200 ms gap keeps the switch
     * ahead of the pop.
     */
    @Override
    public final void Back(int result) {
        adapter.handler.postDelayed(new PlainSelectTabTask(this), 200L);
        adapter.handler.postDelayed(new PlainPopToRootTask(this), 400L);
    }
}
