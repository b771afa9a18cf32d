/*
 * A plain page that passes the title 全部分类 to its base class.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.base.AppsPlainFragment;

/** 分类选择（空页面） */
public class TypeSelect_Fragment extends AppsPlainFragment {

	public TypeSelect_Fragment() {
		super("全部分类");
	}
}
