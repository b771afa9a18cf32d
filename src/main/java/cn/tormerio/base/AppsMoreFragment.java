/*
 * Opens a tab by finding its menu name in the tab titles; an unknown name does nothing.
 */
package cn.tormerio.base;

/**
 * “更多”页面：按菜单名打开对应标签
 */
public class AppsMoreFragment extends AppsRootFragment {

	public void sendDirect(String menuName, boolean animated) {
		int index = tabList.indexOf(menuName);
		if (index >= 0) {
			select(index);
		}
	}
}
