/*
 * Click listener with an empty onClick, so setting it on a view makes that view clickable without
 * any effect.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

/**
 * @ClassName PageLayoutEmptyClickListener
 * @Description: 「点击Page」回调事件
 */
final class PageLayoutEmptyClickListener implements View.OnClickListener {

	final LynxHome_PageLayoutBaseAdpter_2 adapter;

	PageLayoutEmptyClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
	}
}
