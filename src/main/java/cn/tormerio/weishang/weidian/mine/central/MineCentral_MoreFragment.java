/*
 * Empty page that only passes one label string to its plain base fragment.
 */
package cn.tormerio.weishang.weidian.mine.central;

import cn.tormerio.base.AppsPlainFragment;

/** 退出登录后显示的页面（空页面） */
public class MineCentral_MoreFragment extends AppsPlainFragment {

	public MineCentral_MoreFragment() {
		super("更多");
	}
}
