/*
 * Pushed page that shows a fixed empty layout. Each time it resumes, it shows the navigation bar
 * and sets the title it was built with.
 */
package cn.tormerio.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** 只有标题的空页面（其内容不在本程序中） */
public class AppsPlainFragment extends AppsNormalFragment {

	private final String title;

	public AppsPlainFragment(String title) {
		this.title = title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frame_plain_page, container, false);
	}

	@Override
	public void onResume() {
		// Runs on every resume, so the title comes back after a covering page is popped.
		super.onResume();
		showNavigationBar(true);
		setTitle(title);
	}
}
