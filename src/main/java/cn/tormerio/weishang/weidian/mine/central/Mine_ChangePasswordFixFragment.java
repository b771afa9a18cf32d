/*
 * Empty page that only passes one label string to its plain root base fragment.
 */
package cn.tormerio.weishang.weidian.mine.central;

import cn.tormerio.base.AppsPlainRootFragment;

/** 修改密码（空页面） */
public class Mine_ChangePasswordFixFragment extends AppsPlainRootFragment {

	public Mine_ChangePasswordFixFragment() {
		super("修改密码");
	}
}
