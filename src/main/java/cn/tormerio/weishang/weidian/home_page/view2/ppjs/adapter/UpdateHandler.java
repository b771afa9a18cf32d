/*
 * Handler holding an adapter reference, with no message handling defined.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import android.os.Handler;

final class UpdateHandler extends Handler {
	final BranchDetailAdapter adapter;

	UpdateHandler(BranchDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
