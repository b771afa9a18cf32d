/*
 * Root-type version of the plain page. It uses the same empty layout, but on each resume it also
 * shows the bottom tab bar and sets its title.
 */
package cn.tormerio.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** 只有标题的空页面，作为标签页的根或以根的类型压入 */
public class AppsPlainRootFragment extends AppsRootFragment {

	private final String title;

	public AppsPlainRootFragment(String title) {
		this.title = title;
	}

	/**
	 * Tab-root form: the super call records the tab index and makes this fragment its own
	 * navigation root.
	 */
	public AppsPlainRootFragment(AppsFragmentActivity activity, int tabIndex, String title) {
		super(activity, tabIndex);
		this.title = title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frame_plain_page, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
		setShowBottomTabbar(true);
		setTitle(title);
	}
}
