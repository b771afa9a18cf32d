/*
 * Drives the 我的佣金 commission page of the distribution tab through the full app that AppTestCase
 * starts against its ShopServer. openBrokerage saves the member and branch into the loginFile
 * preferences, taps tab 2 and the brokerage button, then waits until the total money and the
 * current level show text. view and text always look in the top fragment of the current tab, so
 * they follow every push and pop. back pops a page and idles. server.set and a stopped server
 * change the answers, and waitFor idles the main looper while the HTTP answers come in.
 */
package cn.tormerio.base.distribution_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.weishang.AppTestCase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.brokerage_page.Distribution_brokerage_rule_fragment;
import cn.tormerio.weishang.brokerage_page.Performance_record_fragment;

/** 我的佣金, its rows, the commission details with charts, withdrawal. */
public class BrokerageTest extends AppTestCase {

	/**
	 * Looks up the id in the top page's view, so after each push or pop the same id is found on
	 * the new page.
	 */
	private View view(int id) {
		return top().getView().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** 我的佣金 of distributor branchInfoId, from the distribution tab, loaded. */
	private void openBrokerage(String memberId, String branchInfoId) {
		makeDistributor(memberId);
		// Saved before the tab is opened, so the page loads for this branch.
		ConfigUtils.saveConfig(app, "loginFile", "branchInfoId", branchInfoId, 5, true);
		tab(2);
		view(R.id.brokerageButton).performClick();
		// Both fields stay empty until their answers arrive, so the test waits for both.
		waitFor(() -> text(R.id.brokerage_total_money).length() > 0 && text(R.id.level_current).length() > 0);
	}

	private void back() {
		home.getCurrentActivity().back();
		idle();
	}

	private static ListAdapter rows(View list) {
		// The list wraps its data adapter in a HeaderViewListAdapter. The wrapped adapter's count
		// is the data rows only, without the header or footer.
		return ((HeaderViewListAdapter) ((AppsRefreshListView) list).getAdapter()).getWrappedAdapter();
	}

	private <T extends Fragment> T open(int id, Class<T> type) {
		view(id).performClick();
		// top() idles first, so it returns the page the click pushed. The cast fails the test if a
		// different page came up.
		return type.cast(top());
	}

	@Test
	public void myCommissionShowsTotalsLevelsAndHelp() {
		openBrokerage("m1001", "b2001");
		assertTrue(top() instanceof DistriBution_BrokerageFragment);
		// Member money must read as ￥ followed by a number with exactly two decimals.
		assertTrue(text(R.id.brokerage_member_money).matches("￥\\d+\\.\\d\\d"));
		// With the server's default settings the page shows the three-level titles, the third row
		// and the bonus pool.
		assertEquals("直销佣金", text(R.id.brokerage_sale_title));
		assertEquals("下级佣金", text(R.id.brokerage_channel_title));
		assertEquals(View.VISIBLE, view(R.id.brokerage_three_row).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.bonus_pool).getVisibility());
		assertEquals("当前等级", text(R.id.level_title));
		assertEquals("已有56人参与分红", text(R.id.level_current_count));
		// The help button sits in the activity's navigation bar, not in the fragment. It toggles
		// its dialog, so a second tap hides it, and leaving the page removes the button.
		ViewGroup navigation = (ViewGroup) home.getCurrentActivity().appsFragmentGetNavigationView();
		View help = navigation.findViewById(R.id.brokerage_help_button);
		help.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("直销佣金", ((TextView) dialog.findViewById(R.id.help_sale_title)).getText().toString());
		help.performClick();
		assertFalse(dialog.isShowing());
		back();
		assertNull(navigation.findViewById(R.id.brokerage_help_button));
	}

	@Test
	public void twoLevelDistributionHasSaleAndChannelTitles() {
		// Set before the page opens, so its first load already sees two levels: sale and channel
		// titles, and no third row.
		server.set("distributionCount", "2");
		openBrokerage("m1001", "b2001");
		assertEquals("销售佣金", text(R.id.brokerage_sale_title));
		assertEquals("渠道佣金", text(R.id.brokerage_channel_title));
		assertEquals(View.GONE, view(R.id.brokerage_three_row).getVisibility());
	}

	@Test
	public void rowsOpenWithdrawalsSalesAndRulePages() {
		openBrokerage("m1001", "b2001");
		open(R.id.brokerage_withdraw_detail, DistriBution_BrokerageGetMoneyDetailFragment.class);
		// The seed gives three withdrawal rows, one of them still 申请中.
		waitFor(() -> rows(view(R.id.listview)).getCount() == 3);
		assertTrue(screenText(view(R.id.listview)).contains("申请中"));
		back();
		open(R.id.brokerage_sale_row, DistriBution_BrokerageSaleDetailFragment.class);
		waitFor(() -> rows(view(R.id.listview)).getCount() > 0);
		// The sale detail is titled 直销佣金, the same as the three-level sale title.
		assertEquals("直销佣金", ((TextView) home.getCurrentActivity().findViewById(R.id.top_title)).getText().toString());
		back();
		open(R.id.brokerage_rule, Distribution_brokerage_rule_fragment.class);
		back();
		// Ends on the performance page. open's cast checks that this page came up.
		open(R.id.brokerage_performance, Performance_record_fragment.class);
	}

	@Test
	public void withdrawalIsCheckedSubmittedAndReloadsMyCommission() {
		openBrokerage("m1001", "b2001");
		// The withdrawable amount before the withdrawal, such as ￥20.00, used to work out the
		// expected figure.
		String before = text(R.id.brokerage_reflect_money);
		open(R.id.brokerage_draw_money, DistriBution_BrokerageDrawMoneyFragment.class);
		EditText money = (EditText) view(R.id.draw_money_edit);
		// 100000 is over the withdrawable sum, so submitting is refused with a toast.
		money.setText("100000");
		view(R.id.draw_money_submit).performClick();
		assertEquals("提现金额不能超过可提现金额", ShadowToast.getTextOfLatestToast());
		money.setText("10");
		// A valid amount is submitted, and the app must return to the commission page.
		view(R.id.draw_money_submit).performClick();
		waitFor(() -> top() instanceof DistriBution_BrokerageFragment);
		// the page's view is made anew: empty until the reload answers
		waitFor(() -> text(R.id.brokerage_reflect_money).length() > 0 && !text(R.id.brokerage_reflect_money).equals(before));
		// Drops the ￥ and adds the 10: from ￥20.00 the page must show ￥30.00, formatted with %.2f.
		double withdrawn = Double.parseDouble(before.substring(1)) + 10;
		assertEquals("￥" + String.format("%.2f", withdrawn), text(R.id.brokerage_reflect_money));
	}

	@Test
	public void channelDetailDrawsChartsAndPagesTheQuarter() {
		openBrokerage("m1001", "b2001");
		DistriBution_BrokerageDetailFragment detail = open(R.id.brokerage_channel_row, DistriBution_BrokerageDetailFragment.class);
		AppsRefreshListView list = (AppsRefreshListView) view(R.id.listview);
		waitFor(() -> rows(list).getCount() > 0);
		// The bar chart holds one value for each loaded row, read from its private values field.
		assertEquals(rows(list).getCount(), ((java.util.List<?>) ReflectionHelpers.getField(view(R.id.barchart), "values")).size());
		// the line lies over the bars and scrolls with them
		View scroll = view(R.id.barchart);
		// Climbs from the bar chart to its HorizontalScrollView. Finding the line chart inside the
		// same scroll view shows that both scroll together.
		while (!(scroll instanceof HorizontalScrollView)) {
			scroll = (View) scroll.getParent();
		}
		assertSame(view(R.id.linechart), scroll.findViewById(R.id.linechart));
		view(R.id.distribution_brokerage_sale_header_timeselectlayout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup items = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// Item 4 of the period chooser is 本季度. Picking it closes the dialog and sets the header
		// label.
		items.getChildAt(4).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("本季度", text(R.id.distribution_brokerage_sale_header_time));
		// the quarter's answer (the month may also have 10 rows, one a day)
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && rows(list).getCount() == 10);
		// a failed load-more asks for the same page the next time
		server.stop();
		// Called directly while the server is down. Once the loading dialog closes, the server is
		// restarted and the same call is made again. 20 rows means the second page came, not a
		// later one.
		detail.onLoadMore();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		startServer();
		detail.onLoadMore();
		waitFor(() -> rows(list).getCount() == 20);
		// back on the page, the chart shows the quarter's days again, not the rows
		Object days = new java.util.ArrayList<>((java.util.List<?>) ReflectionHelpers.getField(view(R.id.barchart), "labels"));
		tab(0);
		tab(2);
		assertEquals(days, ReflectionHelpers.getField(view(R.id.barchart), "labels"));
		// another period is loaded: the last day
		view(R.id.distribution_brokerage_sale_header_timeselectlayout).performClick();
		// Item 0 is the last day, whose answer holds a single row.
		items.getChildAt(0).performClick();
		waitFor(() -> rows(list).getCount() == 1);
	}

	/** No commission from the server (an unknown distributor): the page stays usable, its rows and help open. */
	@Test
	public void unloadedCommissionKeepsThePageUsable() {
		// The javadoc calls b9999 an unknown distributor, so the test waits for the loading dialog
		// to close instead of for filled fields.
		makeDistributor("m1001");
		ConfigUtils.saveConfig(app, "loginFile", "branchInfoId", "b9999", 5, true);
		tab(2);
		view(R.id.brokerageButton).performClick();
		// loadingDialog is read from the page by reflection right after the tap, while it is still
		// open.
		Dialog loading = ReflectionHelpers.getField(top(), "loadingDialog");
		waitFor(() -> !loading.isShowing());
		ViewGroup navigation = (ViewGroup) home.getCurrentActivity().appsFragmentGetNavigationView();
		navigation.findViewById(R.id.brokerage_help_button).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		// Both detail pages must still open when no commission has loaded.
		open(R.id.brokerage_sale_row, DistriBution_BrokerageSaleDetailFragment.class);
		back();
		open(R.id.brokerage_channel_row, DistriBution_BrokerageDetailFragment.class);
	}

	@Test
	public void emptyQuarterShowsTheEmptyView() {
		// With this member and branch, 本季度 (item 4) leaves the list empty, and the empty view must
		// show 暂无数据.
		openBrokerage("m2112", "b2112");
		view(R.id.brokerage_channel_row).performClick();
		view(R.id.distribution_brokerage_sale_header_timeselectlayout).performClick();
		ViewGroup items = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		items.getChildAt(4).performClick();
		waitFor(() -> view(R.id.search_listview_empty).getVisibility() == View.VISIBLE);
		assertTrue(screenText(view(R.id.search_listview_empty)).contains("暂无数据"));
	}
}
