/*
 * A plain root page titled 分类; the two-argument constructor also hands the hosting activity and
 * its tab index to the base class.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsPlainRootFragment;

/** 分类（空页面） */
public class Product_PageFragment extends AppsPlainRootFragment {

	public Product_PageFragment() {
		super("分类");
	}

	public Product_PageFragment(AppsFragmentActivity activity, int tabIndex) {
		super(activity, tabIndex, "分类");
	}
}
