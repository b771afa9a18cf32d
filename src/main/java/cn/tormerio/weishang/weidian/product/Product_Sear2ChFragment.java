/*
 * A plain page that only passes the title 搜索 to its base class.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.base.AppsPlainFragment;

/** 商品搜索（全部商品模板）（空页面） */
public class Product_Sear2ChFragment extends AppsPlainFragment {

	public Product_Sear2ChFragment() {
		super("搜索");
	}
}
