/*
 * Base page that reaches its hosts by casting: the title goes to the activity, the navigation bar
 * to an AppsFragmentActivity, and the bottom tab bar to the activity's parent.
 */
package cn.tormerio.base;

import android.support.v4.app.Fragment;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

/**
 * 所有页面的基类：顶部导航栏、底部标签栏
 */
public class AppsFragment extends Fragment {

	// 所在标签页的导航根页面（根页面指向自己）
	public AppsRootFragment navigationFragment;

	public void setTitle(String title) {
		getActivity().setTitle(title);
	}

	public void showNavigationBar(boolean show) {
		((AppsFragmentActivity) getActivity()).showNavigationBar(show);
	}

	/**
	 * Needs the activity's parent to be the home activity, or the cast throws.
	 */
	public void setShowBottomTabbar(boolean show) {
		((Home_PageLayoutHomeFragmentActivity) getActivity().getParent()).showTabBar(show);
	}
}
