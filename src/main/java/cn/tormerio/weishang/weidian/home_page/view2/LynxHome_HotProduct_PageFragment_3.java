/*
 * Reuses the hot-product page unchanged and swaps only the broadcast receiver and the scroll
 * listener, through the two factory methods the parent calls.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.BroadcastReceiver;
import android.widget.AbsListView;

/**
 * 热销商品（模板 6）
 */
public class LynxHome_HotProduct_PageFragment_3 extends LynxHome_HotProduct_PageFragment {

	@Override
	BroadcastReceiver createReceiver() {
		return new HotProductFragment3Receiver(this);
	}

	@Override
	AbsListView.OnScrollListener createScrollListener() {
		return new HotProductFragment3ScrollListener(this);
	}
}
