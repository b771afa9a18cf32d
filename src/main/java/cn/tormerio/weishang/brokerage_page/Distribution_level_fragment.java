/*
 * Page with the title "分销等级"; all behavior comes from AppsPlainFragment.
 */
package cn.tormerio.weishang.brokerage_page;

import cn.tormerio.base.AppsPlainFragment;

public class Distribution_level_fragment extends AppsPlainFragment {

	public Distribution_level_fragment() {
		super("分销等级");
	}
}
