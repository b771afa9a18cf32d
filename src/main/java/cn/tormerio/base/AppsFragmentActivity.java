/*
 * Activity with a top bar that pages can show or hide, and a title view kept in step with the
 * activity title, because setTitle reaches onTitleChanged.
 */
package cn.tormerio.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 带顶部导航栏和页面容器的 Activity
 */
public class AppsFragmentActivity extends FragmentActivity {

	public View topBar;
	protected TextView titleView;
	// 导航栏上供页面添加控件的容器
	protected RelativeLayout navigationView;

	public View appsFragmentGetNavigationView() {
		return navigationView;
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden bar also gives up its space.
	 */
	public void showNavigationBar(boolean show) {
		topBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		titleView.setText(title);
	}
}
