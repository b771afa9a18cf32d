/*
 * Handler bound to the adapter, with no message handling of its own.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import android.os.Handler;

final class MessageHandler extends Handler {
	final BranchDetailAdapter adapter;

	MessageHandler(BranchDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
