/*
 * Tests 分销管理 and its subpages through the started app: the three-level summary, the lower and
 * lower-lower distributor lists, a distributor's detail with its date ranges, the invitation QR
 * codes with save and share, and the zoomable image detail. openManage saves the member id, opens
 * tab 2 and waits for the level count, and openLowerList and openInvitation build on it. view,
 * text and title read the current top page or the activity's title bar. Stopping and restarting
 * the server between load-more taps checks that a failed page is asked for again. server.set
 * changes the answers for the two-level and empty cases, and a restart brings the seed back.
 */
package cn.tormerio.weishang.base.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.vo.DistriButionInfo;
import cn.tormerio.weishang.AppTestCase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.customer_manage.Customer_imgDetailFragment;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShare;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/** 分销管理, the distributor lists and details, invitations, the image detail. */
public class DistributionTest extends AppTestCase {

	private View view(int id) {
		return top().getView().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * Idles first, so a page that was just pushed has set the title.
	 */
	private String title() {
		idle();
		return ((TextView) home.getCurrentActivity().findViewById(R.id.top_title)).getText().toString();
	}

	/** 分销管理 of the member, its summary loaded. */
	private void openManage(String memberId) {
		makeDistributor(memberId);
		tab(2);
		view(R.id.distributionManageButton).performClick();
		// twoLevelCountView fills in only once the summary answer arrives.
		waitFor(() -> text(R.id.twoLevelCountView).length() > 0);
	}

	private static ListAdapter rows(AppsRefreshListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Clicks the list's private footerView, found by reflection, just as a tap on load more would.
	 */
	private static void loadMore(AppsRefreshListView list) {
		((View) ReflectionHelpers.getField(list, "footerView")).performClick();
	}

	private AppsRefreshListView openLowerList() {
		openManage("m1001");
		view(R.id.twoLevelButton).performClick();
		AppsRefreshListView list = (AppsRefreshListView) view(R.id.productList);
		waitFor(() -> rows(list).getCount() > 0);
		return list;
	}

	private DistributionInvitationFragment openInvitation() {
		openManage("m1001");
		view(R.id.inviteButton).performClick();
		DistributionInvitationFragment invitation = (DistributionInvitationFragment) top();
		// At least two codes are needed, since the save test long-presses position 1.
		waitFor(() -> invitation.qrcodeList.size() >= 2);
		return invitation;
	}

	/** The summary of three levels; the level entries and 邀请 open their pages. */
	@Test
	public void managementShowsSummaryAndOpensLevels() {
		openManage("m1001");
		assertEquals("分销管理", title());
		// The seeded summary has 12 lower and 3 lower-lower distributors over three levels, so the
		// level is named 下级佣金 and the third block shows.
		assertEquals("12", text(R.id.twoLevelCountView));
		assertEquals("下级佣金", text(R.id.levelNameView));
		assertTrue(view(R.id.threeLevelLayout).isShown());
		assertEquals("3", text(R.id.threeLevelCountView));
		assertTrue(text(R.id.threeLevelMoneyView).startsWith("￥"));
		// Each entry pushes a page with the title from titles. back returns to the summary before
		// the next entry is tried.
		int[] buttons = { R.id.twoLevelButton, R.id.lowerLevelButton, R.id.inviteButton };
		String[] titles = { "下级分销商", "下下级分销商", "邀请加盟" };
		for (int i = 0; i < 3; i++) {
			view(buttons[i]).performClick();
			assertEquals(titles[i], title());
			home.getCurrentActivity().back();
		}
	}

	/** Pages of 10, load more up to all 12, pull to refresh; a row opens that distributor; "暂无…" when empty. */
	@Test
	public void lowerLevelListPagesAndOpensRow() {
		AppsRefreshListView list = openLowerList();
		// The first page: 10 of the 12 rows.
		assertEquals(10, rows(list).getCount());
		// a failed load-more can be tried again, for the same page
		server.stop();
		loadMore(list);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The load tried while the server was down must not have moved the page on, so the next
		// load brings rows 11 and 12.
		startServer();
		loadMore(list);
		waitFor(() -> rows(list).getCount() == 12);
		// A 390-pixel pull refreshes, which reloads the first page and brings the count back to
		// 10.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
		waitFor(() -> rows(list).getCount() == 10);

		// the first row under the pull header
		DistriButionInfo first = (DistriButionInfo) rows(list).getItem(0);
		// Position getHeaderViewsCount() is the first data row. The detail page gets that row's
		// branchInfoId as an argument and its branch name as its title.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertTrue(top() instanceof DistributionDetailFragment);
		assertEquals(first.getBranchInfoId(), top().getArguments().getString("branchInfoId"));
		assertEquals(first.getBranchName(), title());

		// popToRoot goes back to the tab's root, and m2101 is saved so that the reopened
		// management page loads for a member with no lower-lower distributors.
		home.getCurrentActivity().navigationFragment.popToRoot();
		makeDistributor("m2101"); // has no lower-lower distributors
		view(R.id.distributionManageButton).performClick();
		waitFor(() -> text(R.id.twoLevelCountView).length() > 0);
		view(R.id.lowerLevelButton).performClick();
		waitFor(() -> screenText(view(R.id.emptyView)).contains("暂无下下级分销商"));
	}

	/** Header and 7-day records; the range popup; the quarter is paged. */
	@Test
	public void detailRangesAndQuarterPaging() {
		AppsRefreshListView rowsList = openLowerList();
		loadMore(rowsList);
		waitFor(() -> rows(rowsList).getCount() == 12);
		int row = 0;
		// Searches the 12 rows for b2101. The loop has no bound, so the seed must hold that row.
		while (!"b2101".equals(((DistriButionInfo) rows(rowsList).getItem(row)).getBranchInfoId())) {
			row++; // the lower with sales
		}
		rowsList.performItemClick(null, rowsList.getHeaderViewsCount() + row, 0);
		AppsRefreshListView list = (AppsRefreshListView) view(R.id.order_listview);
		waitFor(() -> rows(list).getCount() > 0);
		// The detail header is the list's last header view, at position getHeaderViewsCount() - 1.
		View header = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
		// The default range is 近7天. With three levels, levelLabel reads 下级佣金：.
		assertEquals("近7天", ((TextView) header.findViewById(R.id.dateTextView)).getText().toString());
		assertEquals("下级佣金：", ((TextView) header.findViewById(R.id.levelLabel)).getText().toString());
		assertTrue(((TextView) header.findViewById(R.id.branchNameView)).getText().length() > 0);

		String[] labels = { "近3天", "本季度" };
		int[] buttons = { R.id.threeDaysButton, R.id.quarterButton };
		// Each pass opens the range popup and picks a button, checks that the popup closed and the
		// label changed, then waits for the loading dialog to close.
		for (int i = 0; i < 2; i++) {
			header.findViewById(R.id.dropdownLayout).performClick();
			PopupWindow popup = shadowOf(app).getLatestPopupWindow();
			assertTrue(popup.isShowing());
			popup.getContentView().findViewById(buttons[i]).performClick();
			assertFalse(popup.isShowing());
			assertEquals(labels[i], ((TextView) header.findViewById(R.id.dateTextView)).getText().toString());
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		}
		// After 本季度, the first page holds 10 rows.
		assertEquals(10, rows(list).getCount());
		// a quarter without records, then one with records again
		server.set("sales", "[]");
		header.findViewById(R.id.dropdownLayout).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.quarterButton).performClick();
		waitFor(() -> rows(list).getCount() == 0);
		server.stop();
		startServer();
		header.findViewById(R.id.dropdownLayout).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.quarterButton).performClick();
		waitFor(() -> rows(list).getCount() == 10);
		// a failed load-more can be tried again, for the same page
		server.stop();
		loadMore(list);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		startServer();
		loadMore(list);
		waitFor(() -> rows(list).getCount() > 10);
		assertTrue(rows(list).getCount() > 11); // the second page; the third holds one row at most
	}

	/** The QR codes; long press saves one; the share buttons (5–8 only while the shop is enabled). */
	@Test
	public void invitationSavesAndSharesQrCodes() {
		DistributionInvitationFragment invitation = openInvitation();
		assertEquals("邀请加盟", title());
		Gallery gallery = (Gallery) view(R.id.distributionQrGallery);
		assertEquals(invitation.qrcodeList.size(), gallery.getAdapter().getCount());

		// The long-press listener is called directly for position 1. Confirming the 保存到手机？ dialog
		// saves the image, which a toast reports, and leaves qrBitmap set.
		gallery.getOnItemLongClickListener().onItemLongClick(gallery, null, 1, 1);
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("保存到手机？", shadowOf(sure).getMessage().toString());
		sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(invitation.qrBitmap != null);

		// FrontiaSocialShare's static lastMediaType and lastContent record the last share. The
		// shared link must be the first QR code's share URL.
		view(R.id.distributionQrShareWeixin).performClick();
		assertEquals(MediaType.WEIXIN_FRIEND.toString(), FrontiaSocialShare.lastMediaType);
		assertEquals(invitation.qrcodeList.get(0).getShareUrl(), FrontiaSocialShare.lastContent.getLinkUrl());
		// With shopEnabled false, the Weibo share is refused with a toast and nothing is recorded,
		// yet the QQ share still goes through.
		AppConfig.shopEnabled = false;
		FrontiaSocialShare.lastMediaType = null;
		view(R.id.distributionQrShareWeibo).performClick();
		assertEquals("您的店铺已被屏蔽！", ShadowToast.getTextOfLatestToast());
		assertNull(FrontiaSocialShare.lastMediaType);
		view(R.id.distributionQrShareQQ).performClick();
		assertEquals(MediaType.QQFRIEND.toString(), FrontiaSocialShare.lastMediaType);

		// no QR codes: nothing to share
		home.getCurrentActivity().back();
		// Set before reopening, so the new page's load gets no codes. The wait is on its
		// loadingDialog, read by reflection, because no field fills in.
		server.set("qrcodes", "[]");
		view(R.id.inviteButton).performClick();
		Dialog loading = ReflectionHelpers.getField(top(), "loadingDialog");
		waitFor(() -> !loading.isShowing());
		FrontiaSocialShare.lastMediaType = null;
		view(R.id.distributionQrShareQQ).performClick();
		assertNull(FrontiaSocialShare.lastMediaType);
	}

	/** Tapping a QR code shows it in the zoomable image detail, without the tab bar. */
	@Test
	public void qrCodeOpensZoomableImage() {
		openInvitation();
		Gallery gallery = (Gallery) view(R.id.distributionQrGallery);
		// A tap opens Customer_imgDetailFragment titled 详情. It hides the tab bar while shown, fits
		// images that are too big, and its drawable arrives later. Going back shows the tab bar
		// again.
		gallery.performItemClick(null, 0, 0);
		assertTrue(top() instanceof Customer_imgDetailFragment);
		assertEquals("详情", title());
		assertEquals(View.GONE, home.findViewById(R.id.home_tab_bar).getVisibility());
		ImageViewTouch image = (ImageViewTouch) view(R.id.customer_img_detail_ImageViewTouch);
		assertEquals(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER, image.getDisplayType());
		waitFor(() -> image.getDrawable() != null);
		home.getCurrentActivity().back();
		idle();
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_tab_bar).getVisibility());
	}

	/** Two levels only: no lower-lower block, the level is 渠道佣金 and the list shows 销售金额. */
	@Test
	public void twoLevelPlatformLabels() {
		// Set before opening: the level reads 渠道佣金, the third block is hidden, and each lower row
		// is labelled 渠道佣金： and 销售金额.
		server.set("distributionCount", "2");
		openManage("m1001");
		assertEquals("渠道佣金", text(R.id.levelNameView));
		assertFalse(view(R.id.threeLevelLayout).isShown());
		view(R.id.twoLevelButton).performClick();
		AppsRefreshListView list = (AppsRefreshListView) view(R.id.productList);
		waitFor(() -> rows(list).getCount() > 0);
		// The row view is built straight from the wrapped adapter at position 0.
		View row = rows(list).getView(0, null, list);
		assertEquals("渠道佣金：", ((TextView) row.findViewById(R.id.invitationLayer)).getText().toString());
		assertEquals("销售金额", ((TextView) row.findViewById(R.id.invitationGetMoneyText)).getText().toString());
	}
}
