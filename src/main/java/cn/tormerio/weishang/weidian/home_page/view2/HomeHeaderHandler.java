/*
 * Handler without message handling; HomeHeaderView uses it to post a delayed tab switch.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Handler;

final class HomeHeaderHandler extends Handler {
	
	final HomeHeaderView owner;
	
    HomeHeaderHandler(HomeHeaderView owner) {
		this.owner = owner;
	}
}
