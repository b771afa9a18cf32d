package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reacts only to the "LynxSeckillViewPageView_finished" broadcast action. If the home page
 * fragment is the navigation's current fragment, the branch index is requested at once; if not,
 * the fragment is marked so it can refresh later.
 */
final class PageFinishedReceiver extends BroadcastReceiver {
    final Home_PageFragment_2 fragment;

    PageFinishedReceiver(Home_PageFragment_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("LynxSeckillViewPageView_finished")) {
            if (this.fragment.navigationFragment.GetCurrentFragment() 
                    instanceof Home_PageFragment_2) {
                this.fragment.requestBranchIndex();
            } else {
                this.fragment.markNeedRefresh();
            }
        }
    }
}
