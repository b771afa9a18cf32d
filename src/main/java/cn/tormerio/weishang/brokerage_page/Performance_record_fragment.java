/*
 * Page with the title "业绩记录"; all behavior comes from AppsPlainFragment.
 */
package cn.tormerio.weishang.brokerage_page;

import cn.tormerio.base.AppsPlainFragment;

public class Performance_record_fragment extends AppsPlainFragment {

	public Performance_record_fragment() {
		super("业绩记录");
	}
}
