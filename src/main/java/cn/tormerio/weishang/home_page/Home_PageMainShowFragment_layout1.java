/*
 * Empty root page of the store home, with its title "店铺首页" passed to AppsPlainRootFragment.
 */
package cn.tormerio.weishang.home_page;

import cn.tormerio.base.AppsPlainRootFragment;

/** 店铺首页（空页面） */
public class Home_PageMainShowFragment_layout1 extends AppsPlainRootFragment {

	public Home_PageMainShowFragment_layout1() {
		super("店铺首页");
	}
}
