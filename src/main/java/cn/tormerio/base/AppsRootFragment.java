/*
 * Root page of a tab that also drives that tab's navigation stack. pushNext stores the root in
 * each pushed AppsFragment's navigationFragment. Push, pop and current-page lookup all go through
 * the root's FragmentManager, so the pages of a tab share one back stack under one entry name.
 * onAttach copies the tab titles from the parent home activity, and select sends tab changes back
 * to that same parent.
 */
package cn.tormerio.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

/**
 * 标签页的根页面，并管理该标签页的导航栈
 */
public class AppsRootFragment extends AppsFragment {

	private static final String STACK_NAME = "AppsRootFragment";

	public int tab_index;
	// true: 下次 onResume 时重新加载
	public boolean firstInto;
	public List<?> tabList;

	public AppsRootFragment() {
	}

	public AppsRootFragment(AppsFragmentActivity activity, int tabIndex) {
		tab_index = tabIndex;
		navigationFragment = this;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		tabList = ((Home_PageLayoutHomeFragmentActivity) activity.getParent()).tabTitles;
	}

	/**
	 * A root built with the no-arg constructor has no navigationFragment and acts as its own root.
	 */
	private AppsRootFragment root() {
		return navigationFragment == null ? this : navigationFragment;
	}

	public void pushNext(Fragment fragment, boolean animated) {
		AppsRootFragment root = root();
		if (fragment instanceof AppsFragment) {
			((AppsFragment) fragment).navigationFragment = root;
		}
		FragmentTransaction transaction = root.getFragmentManager().beginTransaction();
		if (animated) {
			// Slide-in when a page is pushed and slide-out when it is popped; the page being
			// covered and the page being revealed get no animation.
			transaction.setCustomAnimations(R.anim.apps_push_in, 0, 0, R.anim.apps_pop_out);
		}
		// The same entry name on every push lets popToRoot clear them together.
		transaction.replace(R.id.apps_fragment_container, fragment)
				.addToBackStack(STACK_NAME).commitAllowingStateLoss();
	}

	public void push(Fragment fragment, boolean animated) {
		pushNext(fragment, animated);
	}

	/**
	 * Inclusive pop by the shared name removes the entries pushed under STACK_NAME and leaves the
	 * root showing.
	 */
	public void popToRoot() {
		root().getFragmentManager().popBackStack(STACK_NAME,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	public Fragment GetCurrentFragment() {
		return root().getFragmentManager().findFragmentById(R.id.apps_fragment_container);
	}

	/**
	 * Class name plus identity hash, so two instances of one class get different tags.
	 */
	public String getUniqueTag() {
		return getClass().getName() + "@" + System.identityHashCode(this);
	}

	public void select(int index) {
		((Home_PageLayoutHomeFragmentActivity) getActivity().getParent()).selectTab(index);
	}

	public void sendDirect(String menuName, int index, boolean animated) {
		select(index);
	}
}
