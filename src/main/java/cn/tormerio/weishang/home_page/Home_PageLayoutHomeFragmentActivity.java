/*
 * Starting screen that builds a five-item bottom tab bar and shows one embedded
 * Home_PageFragmentActivity per tab through the ActivityGroup's LocalActivityManager. selectTab
 * marks the chosen item, starts or looks up that tab's activity under the index as its id, and
 * puts its window into the content frame. A local broadcast receiver either flags the distribution
 * tab's root page to reload or loads a new icon into the third tab item. The back key pops the
 * current tab's stack before it is allowed to leave the screen.
 */
package cn.tormerio.weishang.home_page;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.weishang.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页：底部五个标签（首页、分类、分销、购物车、我的），每个标签内嵌一个 Home_PageFragmentActivity
 */
public class Home_PageLayoutHomeFragmentActivity extends ActivityGroup {

	/**
	 * Order matters: the position of each string is the tab index passed to
	 * Home_PageFragmentActivity, so index 2 is the distribution tab that the receiver and
	 * updateTopBar refer to.
	 */
	private static final int[] TAB_TITLES = { R.string.title_item0, R.string.title_item1,
			R.string.title_item2, R.string.title_item3, R.string.title_item4 };

	/**
	 * Filled in tab order during onCreate, so tabTitles.get(i) is the title of tab i.
	 */
	public final List<String> tabTitles = new ArrayList<String>();
	private LinearLayout tabBar;
	private FrameLayout tabContent;
	private int currentIndex;
	private BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page_layout_home);
		tabBar = (LinearLayout) findViewById(R.id.home_tab_bar);
		tabContent = (FrameLayout) findViewById(R.id.home_tab_content);
		for (int i = 0; i < TAB_TITLES.length; i++) {
			// Copied to a final local so each click listener keeps its own index rather than the
			// loop variable.
			final int index = i;
			View item = getLayoutInflater().inflate(R.layout.home_tab_item, tabBar, false);
			tabTitles.add(getString(TAB_TITLES[i]));
			((TextView) item.findViewById(R.id.home_tab_text)).setText(TAB_TITLES[i]);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});
			tabBar.addView(item);
		}
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if ("Home_PageLayoutHomeFragmentActivity".equals(intent.getAction())) {
					// 申请分销商成功：分销标签的根页面重新加载
					Home_PageFragmentActivity tab = (Home_PageFragmentActivity) getLocalActivityManager()
							.getActivity("2");
					if (tab != null) {
						// The flag is read and cleared by the root fragment's onResume, which is
						// when the reload happens.
						tab.navigationFragment.firstInto = true;
					}
				} else {
					// Every action other than the first is treated as the icon update; the icon
					// goes into child 2 of the tab bar.
					ImageLoader.getInstance().displayImage(intent.getStringExtra("fenxiaoIcon"),
							(ImageView) tabBar.getChildAt(2).findViewById(R.id.home_tab_icon));
				}
			}
		};
		IntentFilter filter = new IntentFilter("Home_PageLayoutHomeFragmentActivity");
		filter.addAction("Home_PageLayoutHomeFragmentActivity_fenxiaoIcon");
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
		// Opens the first tab, so the current activity always exists after onCreate.
		selectTab(0);
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void selectTab(int index) {
		currentIndex = index;
		for (int i = 0; i < tabBar.getChildCount(); i++) {
			tabBar.getChildAt(i).setSelected(i == index);
		}
		Intent intent = new Intent(this, Home_PageFragmentActivity.class);
		intent.putExtra("tab_index", index);
		// The id is the index as text, which is what the receiver's lookup of "2" depends on.
		Window window = getLocalActivityManager().startActivity(String.valueOf(index), intent);
		// Only one tab's window is attached at a time.
		tabContent.removeAllViews();
		tabContent.addView(window.getDecorView(), new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public Home_PageFragmentActivity getCurrentActivity() {
		return (Home_PageFragmentActivity) getLocalActivityManager().getCurrentActivity();
	}

	public void showTabBar(boolean show) {
		tabBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onBackPressed() {
		// 返回键：当前标签的导航栈出栈
		Home_PageFragmentActivity current = getCurrentActivity();
		// With entries left, one page is popped; at a tab's root page, the default handling leaves
		// the screen.
		if (current.getSupportFragmentManager().getBackStackEntryCount() > 0) {
			current.back();
		} else {
			super.onBackPressed();
		}
	}
}
