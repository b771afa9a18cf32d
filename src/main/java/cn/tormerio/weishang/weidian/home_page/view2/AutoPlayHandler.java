/*
 * Drives banner auto-play: each message with what 98 moves TOPAutoPlayViewpage_2's pager and page
 * indicator on by one page, wrapping to the first, then queues the next step 4000 ms later.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Handler;
import android.os.Message;

final class AutoPlayHandler extends Handler {
	final TOPAutoPlayViewpage_2 viewPage;

	AutoPlayHandler(TOPAutoPlayViewpage_2 viewPage) {
		this.viewPage = viewPage;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 98:
			// 自动切到下一页，到最后一页后回到第一页
			int itemCount = viewPage.viewPager.getCurrentItem();
			// With 5 pages, current item 4 wraps to 0, while item 2 becomes 3.
			if(itemCount >=viewPage.adapter.getCount()-1){
				itemCount = 0;
			}else{
				itemCount ++;
			}
			viewPage.viewPager.setCurrentItem(itemCount);
			viewPage.pageControl.setCurrentPage(itemCount);
			// Removing pending messages first keeps just one step queued, so repeated triggers
			// cannot speed up the rotation.
			viewPage.autoPlayHandler.removeMessages(viewPage.autoPlayMessageWhat);
			viewPage.autoPlayHandler.sendEmptyMessageDelayed(viewPage.autoPlayMessageWhat, 4000L);
			break;

		default:
			break;
		}
	}
}
