/*
 * Plain pushed page whose only content is the fixed title passed to the parent constructor.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.AppsPlainFragment;

/** 分销商城（空页面） */
public class DistriBution_ShoppingFragment extends AppsPlainFragment {

	public DistriBution_ShoppingFragment() {
		super("分销商城");
	}
}
