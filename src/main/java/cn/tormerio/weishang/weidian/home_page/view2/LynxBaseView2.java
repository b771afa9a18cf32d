/*
 * Base LinearLayout that keeps the context it was built with, plus fields for a page fragment and
 * a data bean used by subclasses. init, showUi and onDestroyView are empty here, so a subclass
 * that does not override them gets no behaviour from those calls.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.vo.ws.WMainBean2;

/**
 * 首页模块视图的基类：持有所在页面、上下文与首页数据；子类设置好自己的字段后自行调用 init()
 */
public class LynxBaseView2 extends LinearLayout {

	/**
	 * No setter exists for this field, and package-private access limits direct assignment to
	 * classes in this package.
	 */
	AppsRootFragment rootFragment;
	Context viewContext;
	WMainBean2 mainBean;

	public LynxBaseView2(Context context) {
		super(context);
		viewContext = context;
	}

	public LynxBaseView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewContext = context;
	}

	/** 创建视图，由子类实现 */
	public void init() {
	}

	/** 按数据刷新视图，由子类实现 */
	public void showUi() {
	}

	/** 页面销毁时释放资源，由子类实现 */
	public void onDestroyView() {
	}

	/**
	 * Only stores the bean. It does not call showUi, so the caller must trigger a refresh after
	 * setting new data.
	 */
	public void setmMianBean(WMainBean2 bean) {
		mainBean = bean;
	}

	public WMainBean2 getmMianBean() {
		return mainBean;
	}
}
