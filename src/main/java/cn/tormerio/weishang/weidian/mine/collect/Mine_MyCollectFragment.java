/*
 * Empty page that only passes one label string to its plain root base fragment.
 */
package cn.tormerio.weishang.weidian.mine.collect;

import cn.tormerio.base.AppsPlainRootFragment;

/** 我的收藏（空页面） */
public class Mine_MyCollectFragment extends AppsPlainRootFragment {

	public Mine_MyCollectFragment() {
		super("我的收藏");
	}
}
