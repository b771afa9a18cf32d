/*
 * A plain page that passes the title 搜索 to its base class.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.base.AppsPlainFragment;

/** 商品搜索（空页面） */
public class Product_SearChFragment extends AppsPlainFragment {

	public Product_SearChFragment() {
		super("搜索");
	}
}
