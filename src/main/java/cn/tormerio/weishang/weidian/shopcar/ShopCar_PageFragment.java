/*
 * A plain root page titled 购物车; the two-argument constructor also hands the hosting activity and
 * its tab index to the base class.
 */
package cn.tormerio.weishang.weidian.shopcar;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsPlainRootFragment;

/** 购物车（空页面） */
public class ShopCar_PageFragment extends AppsPlainRootFragment {

	public ShopCar_PageFragment() {
		super("购物车");
	}

	public ShopCar_PageFragment(AppsFragmentActivity activity, int tabIndex) {
		super(activity, tabIndex, "购物车");
	}
}
