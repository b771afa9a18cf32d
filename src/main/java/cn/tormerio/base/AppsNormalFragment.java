/*
 * Page type pushed onto a tab's stack; it adds no behavior of its own.
 */
package cn.tormerio.base;

/**
 * 压入导航栈的普通页面
 */
public class AppsNormalFragment extends AppsFragment {

	public AppsNormalFragment() {
	}
}
