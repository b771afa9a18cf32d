/*
 * Runnable that TabSwitchCallback posts at 400 ms, after SelectHomeTabTask at 200 ms, so
 * getCurrentActivity() is read once tab 3 is selected. It pops that activity's navigation stack to
 * its root.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopToRootTask implements Runnable {
    final TabSwitchCallback outer;

    PopToRootTask(TabSwitchCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        Home_PageLayoutHomeFragmentActivity tabActivity = ((Home_PageLayoutHomeFragmentActivity) outer.adapter.activity.getParent());
        tabActivity.getCurrentActivity().navigationFragment.popToRoot();
    }
}
