/*
 * Empty page that only passes one label string to its plain root base fragment.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.AppsPlainRootFragment;

/** 我的订单（空页面） */
public class Mine_MyOrderFragment extends AppsPlainRootFragment {

	public Mine_MyOrderFragment() {
		super("我的订单");
	}
}
