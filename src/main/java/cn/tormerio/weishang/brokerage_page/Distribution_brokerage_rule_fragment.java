/*
 * Page with the title "佣金规则"; everything else is inherited from AppsPlainFragment.
 */
package cn.tormerio.weishang.brokerage_page;

import cn.tormerio.base.AppsPlainFragment;

public class Distribution_brokerage_rule_fragment extends AppsPlainFragment {

	public Distribution_brokerage_rule_fragment() {
		super("佣金规则");
	}
}
