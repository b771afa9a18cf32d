/*
 * A plain page titled 下单 through its base-class constructor; this class itself reads no arguments.
 */
package cn.tormerio.weishang.weidian.shopcar;

import cn.tormerio.base.AppsPlainFragment;

/** 下单（空页面）：所选商品在参数 "bean" 中 */
public class ShopCar_HandOrderFragment extends AppsPlainFragment {

	public ShopCar_HandOrderFragment() {
		super("下单");
	}
}
