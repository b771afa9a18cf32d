/*
 * Empty page that hands only one label string to its plain root base fragment.
 */
package cn.tormerio.weishang.weidian.mine.central;

import cn.tormerio.base.AppsPlainRootFragment;

/** 个人信息（空页面） */
public class Mine_PersonalInformationFragment extends AppsPlainRootFragment {

	public Mine_PersonalInformationFragment() {
		super("个人信息");
	}
}
