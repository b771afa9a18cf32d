/*
 * Exercises three custom views inside a bare Robolectric activity: AppsRefreshListView's
 * pull-to-refresh and load-more footer, ItemsSelectDialog's rows, and ButtonDialog's message in
 * style 1. Listener callbacks write into calls or into a one-slot array, and the assertions find
 * views by child index or id, so a change in layout order breaks them. Touches are built by touch
 * and passed straight to onTouchEvent.
 */
package cn.tormerio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.DialogItemsClickListener;
import cn.tormerio.base.views.ItemsSelectDialog;
import cn.tormerio.base.views.RefreshListViewListener;
import cn.tormerio.weishang.R;

/** The list, chooser and message dialog the paging and distribution screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	Activity activity;
	/**
	 * Listener calls in order. The list test compares it with the expected sequence after each
	 * step.
	 */
	final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void refreshListPullsToRefreshLoadsMoreAndStopsOnTheLastPage() {
		AppsRefreshListView list = new AppsRefreshListView(activity, null);
		// With one header of its own added, the list reports two headers, so data positions shift
		// by two.
		list.addHeaderView(new TextView(activity));
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
		list.setRefreshListViewListener(new RefreshListViewListener() {
			public void onRefresh() {
				calls.add("refresh");
			}

			public void onLoadMore() {
				calls.add("more");
			}
		});
		activity.setContentView(list);
		// the pull header is a real header: callers subtract getHeaderViewsCount()
		assertEquals(2, list.getHeaderViewsCount());
		// Position 3 is the two headers plus index 1, which is "b".
		assertEquals("b", list.getItemAtPosition(2 + 1));

		// Down at y 10, moves to 150 and 300, then up: a 290-pixel pull, which the test expects to
		// give exactly one onRefresh.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 150);
		touch(list, MotionEvent.ACTION_MOVE, 300);
		touch(list, MotionEvent.ACTION_UP, 300);
		assertEquals(Arrays.asList("refresh"), calls);
		// stopRefresh ends the refresh before the footer is tried.
		list.stopRefresh();

		// The footer is the adapter's last position. Clicks on it drive load-more.
		View footer = footer(list);
		footer.performClick();
		footer.performClick(); // still loading: no second request
		assertEquals(Arrays.asList("refresh", "more"), calls);
		// stopLoadMore ends the load. With the last page set, a click adds no call and the
		// footer's first child reads 没有更多了. Clearing the flag lets the next click load again,
		// which makes three calls.
		list.stopLoadMore();
		list.setIsLastPage(true);
		footer.performClick();
		assertEquals(2, calls.size());
		assertEquals("没有更多了", ((TextView) ((ViewGroup) footer).getChildAt(0)).getText().toString());
		list.setIsLastPage(false);
		footer.performClick();
		assertEquals(3, calls.size());
	}

	@Test
	public void itemsSetAfterShowAreRebuiltAndATapReportsItsIndex() {
		// One-element array, so the anonymous listener can store the index it was given.
		final int[] picked = { -1 };
		ItemsSelectDialog dialog = new ItemsSelectDialog(activity);
		dialog.setDialogItemsBtClickinterfaceListen(new DialogItemsClickListener() {
			public void onItemClick(int index) {
				picked[0] = index;
			}
		});
		dialog.show();
		// Items are set after show and twice. The second set must replace the first, leaving six
		// rows, not seven.
		dialog.setItems(new String[] { "x" });
		dialog.setItems(new String[] { "最近1天", "最近3天", "本周", "本月", "本季度", "取消" });
		// The rows' LinearLayout is the first child of the dialog's content frame.
		LinearLayout rows = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(6, rows.getChildCount());
		// Tapping the sixth row, 取消, reports index 5 and dismisses the dialog.
		rows.getChildAt(5).performClick();
		assertEquals(5, picked[0]);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void messageDialogStyleOneStillShowsItsMessage() {
		// Style 1 with the message set after show: btn_stylemessage must be visible and hold the
		// text, and btn_programe must be visible too.
		ButtonDialog dialog = new ButtonDialog(activity, 1);
		dialog.show();
		dialog.setDialogMessage("内容已经被删除");
		TextView message = (TextView) dialog.findViewById(R.id.btn_stylemessage);
		assertTrue(message.isShown());
		assertEquals("内容已经被删除", message.getText().toString());
		assertTrue(dialog.findViewById(R.id.btn_programe).isShown());
	}

	private static View footer(AppsRefreshListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	private static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// The event is delivered straight to onTouchEvent and recycled afterwards.
		MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
		event.setLocation(10, y);
		view.onTouchEvent(event);
		event.recycle();
	}
}
