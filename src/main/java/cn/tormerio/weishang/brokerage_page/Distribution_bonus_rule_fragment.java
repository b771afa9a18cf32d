/*
 * Page with the title "分红规则"; all behavior comes from AppsPlainFragment.
 */
package cn.tormerio.weishang.brokerage_page;

import cn.tormerio.base.AppsPlainFragment;

public class Distribution_bonus_rule_fragment extends AppsPlainFragment {

	public Distribution_bonus_rule_fragment() {
		super("分红规则");
	}
}
