/*
 * Switches the parent tab activity to tab 1; the header's activity must have a
 * Home_PageLayoutHomeFragmentActivity as its parent.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class SelectTabRunnable implements Runnable {
	
	final HomeHeaderView owner;
	
	SelectTabRunnable(HomeHeaderView owner) {
		this.owner = owner;
	}
	 @Override
	 public final void run()
     {
             ((Home_PageLayoutHomeFragmentActivity)owner.activity.getParent()).selectTab(1);
     }
}
