/*
 * Opens the brand list and brand pages from the home header's buttons and checks paging, scroll
 * restore, pull-to-refresh and the web intro. It also covers the two-column product grid, sharing,
 * the deleted-content dialog and the attribute sheet that sends a chosen model to the local cart,
 * the server cart or checkout. The helpers build on each other: openList sets list, openContent
 * sets page from it, plus opens a sheet from a grid row, choose and picked select a model, and
 * cartDialog waits for the dialog that confirms an add. Private fields are read through
 * ReflectionHelpers. The 1200 dp tall screen lays out more rows at once, which tapCard needs
 * because it can only tap rows that are laid out.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.AppTestCase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.home_page.view2.ppjs.model.BranchDetail;
import cn.tormerio.weishang.weidian.product.LynxProductListFlowLayout;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_PageFragment;

/** The brand pages, from the home header's buttons against the stand-in server. */
@Config(qualifiers = "w360dp-h1200dp")
public class BrandPagesTest extends AppTestCase {

	/**
	 * Set by openList and openContent; null until one of them has run in the current test.
	 */
	private Home_BrandListFragment_2 list;
	private Home_BrandIntroduceFragment_3 page;

	/**
	 * Each test starts only after the home page's data has arrived, shown by the seckill title
	 * having text.
	 */
	@Before
	public void loadHome() {
		waitFor(() -> top() instanceof Home_PageFragment_2 && top().getView() != null
				&& ((TextView) top().getView().findViewById(R.id.seckill_title)).getText().length() > 0);
	}

	/** home header "品牌" → the brand list with its first page */
	private void openList() {
		home.getCurrentActivity().findViewById(R.id.brandButton).performClick();
		// Waits until the first page of brands is in the adapter, not only until the fragment is
		// on top.
		waitFor(() -> top() instanceof Home_BrandListFragment_2 && ((Home_BrandListFragment_2) top()).adapter.getCount() > 0);
		list = (Home_BrandListFragment_2) top();
	}

	private void tapCard(int index) {
		ListView lv = list.refreshListView;
		// Header rows come first, so with one header brand 3 is at position 4. The child index
		// subtracts the first visible position because the ListView only has children for laid-out
		// rows; with the first visible at 2, that is child 2.
		int position = lv.getHeaderViewsCount() + index;
		lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, position);
	}

	/** first brand (3 products, the second row half empty) */
	private void openContent(int index) {
		openList();
		tapCard(index);
		waitFor(() -> top() instanceof Home_BrandIntroduceFragment_3 && ((Home_BrandIntroduceFragment_3) top()).adapter.getCount() > 0);
		page = (Home_BrandIntroduceFragment_3) top();
	}

	private void loadMore() {
		((View) ReflectionHelpers.getField(list.refreshListView, "footerView")).performClick();
		waitFor(() -> list.adapter.getCount() == 7);
	}

	private View row(int i) {
		// Builds a fresh row from the adapter with no view to reuse, so it reflects the adapter's
		// current data.
		return page.adapter.getView(i, null, page.listView);
	}

	/** taps the "+" of a grid cell and waits for the attribute sheet */
	private Dialog plus(int row, int cell) {
		// The previous dialog is remembered so the wait accepts only a newer one, and model_layout
		// identifies it as the attribute sheet. Cell 0 taps cart_item_add and any other cell taps
		// cart_item_minus, the buttons of the row's two products.
		Dialog before = ShadowDialog.getLatestDialog();
		row(row).findViewById(cell == 0 ? R.id.cart_item_add : R.id.cart_item_minus).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.model_layout) != null);
		return ShadowDialog.getLatestDialog();
	}

	private void choose(Dialog sheet, int key, int value) {
		LinearLayout model = (LinearLayout) sheet.findViewById(R.id.model_layout);
		// model_layout holds three children per attribute, with the flow of choices second, so
		// attribute 1's choices are child 4.
		LynxProductListFlowLayout flow = (LynxProductListFlowLayout) model.getChildAt(key * 3 + 1);
		((ViewGroup) flow.getFlowLayout()).getChildAt(value).performClick();
	}

	/** waits for the model of the chosen attributes */
	private void picked(Dialog sheet, String price) {
		// The sheet has settled on a model once selectedModel is set and the shown price matches
		// that model's price.
		waitFor(() -> ReflectionHelpers.getField(page.adapter, "selectedModel") != null && text(sheet, R.id.dm_price).equals(price));
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** waits for the "继续逛逛/去购物车" dialog that follows an add */
	private AlertDialog cartDialog(AlertDialog before) {
		// Only an alert newer than before counts, so repeated adds each wait for their own dialog.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("继续逛逛", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals("去购物车", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		return d;
	}

	private List<WProuctDetailBean> localCart() throws Exception {
		// Reads every product line of the local guest cart from the app's database.
		return new DatabaseHelper(app).getWProuctDetailBeanDao().queryForAll();
	}

	private String post(String action, String form) throws Exception {
		// Talks to the server directly, posting a UTF-8 form to server_url + "/EPlus/" + action +
		// ".action".
		HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.server_url) + "/EPlus/" + action + ".action").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// response body.
			return in.useDelimiter("\\A").next();
		}
	}

	@Test
	public void brandListPagesShowsEmptyTextAndKeepsScroll() {
		openList();
		assertEquals(5, list.adapter.getCount());
		String screen = screenText(list.getView());
		// Passing the screen text as the message shows everything on screen if the check fails;
		// the brand's title and subtitle are on separate lines.
		assertTrue(screen, screen.contains("优品服饰：十年只做一件好T恤\n从新疆长绒棉到成衣"));
		loadMore();
		assertEquals("南通家纺：一夜好眠", list.adapter.getModles().get(6).getTitle());
		assertEquals(2, list.pageInfo.getCurrent());

		// leave for a brand and come back: same place in the list
		ListView lv = list.refreshListView;
		// Scrolls so that position 4 starts 20 px above the list's top, a position that must
		// survive leaving and coming back.
		lv.setSelectionFromTop(4, -20);
		idle();
		int first = lv.getFirstVisiblePosition();
		assertTrue(first > 0);
		// Taps the row just below the first visible one, which is surely laid out.
		tapCard(first - lv.getHeaderViewsCount() + 1);
		waitFor(() -> top() instanceof Home_BrandIntroduceFragment_3);
		home.getCurrentActivity().back();
		// The list view is rebuilt on return, so a new instance with the same first visible
		// position shows the scroll was restored.
		waitFor(() -> top() == list && list.refreshListView != lv && list.refreshListView.getFirstVisiblePosition() == first);

		// no brands any more: pull to refresh → the empty text
		server.set("brandIntroduces", "[]");
		ListView pulled = list.refreshListView;
		pulled.setSelection(0);
		idle();
		// A drag from y 100 down to 600 in steps of 150, then a release, triggers pull-to-refresh.
		pulled.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		for (int y = 150; y <= 600; y += 150) {
			pulled.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		pulled.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, 10, 600, 0));
		waitFor(() -> list.emptyText.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, pulled.getVisibility());
		assertEquals("暂无内容", list.emptyText.getText().toString());
		// Only header and footer rows remain; no brand rows.
		assertEquals(pulled.getHeaderViewsCount() + pulled.getFooterViewsCount(), pulled.getCount());
	}

	@Test
	public void brandContentShowsIntroGridShareAndDeletedDialog() {
		openContent(0);
		// The brand's intro HTML is loaded into the web view with loadDataWithBaseURL.
		waitFor(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("<h3>优品服饰</h3>"));
		assertEquals(3, page.adapter.getCount()); // blank first row + 2 rows of 2
		// Row 1 holds two products: the left one's name and price in the name and attribute views,
		// the right one's in the amount and total views.
		View first = row(1);
		assertEquals("纯棉印花T恤", ((TextView) first.findViewById(R.id.cart_item_name)).getText().toString());
		assertEquals("帆布双肩包", ((TextView) first.findViewById(R.id.cart_item_amount)).getText().toString());
		assertEquals("￥128.00", ((TextView) first.findViewById(R.id.cart_item_attribute)).getText().toString());
		assertEquals("￥168.00", ((TextView) first.findViewById(R.id.cart_item_total)).getText().toString());

		// tap a product → its detail page
		first.findViewById(R.id.cart_item_attrlayout).performClick();
		waitFor(() -> top() instanceof ProductDetail_PageFragment);
		assertEquals("p102", top().getArguments().getString("Id"));
		home.getCurrentActivity().back();
		waitFor(() -> top() == page && page.getView() != null);

		// share button in the navigation bar
		Home_PageFragmentActivity activity = home.getCurrentActivity();
		// The share button fills shareContent from the brand's title and story and opens the share
		// dialog.
		activity.findViewById(R.id.middleActionButton).performClick();
		Object content = ReflectionHelpers.getField(activity, "shareContent");
		assertEquals("优品服饰：十年只做一件好T恤", ReflectionHelpers.callInstanceMethod(content, "getTitle"));
		assertEquals("优品服饰的品牌故事", ReflectionHelpers.callInstanceMethod(content, "getContent"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		// a brand whose content was deleted: the one-button dialog goes back to the list
		activity.back();
		waitFor(() -> top() == list && list.adapter.getCount() > 0);
		// The brand at index 5 is only on page two, so the list must load more before it can be
		// tapped.
		loadMore();
		tapCard(5);
		waitFor(() -> top() instanceof Home_BrandIntroduceFragment_3 && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_programe) != null);
		Dialog deleted = ShadowDialog.getLatestDialog();
		assertTrue(screenText(deleted.getWindow().getDecorView()).contains("内容已经被删除"));
		assertEquals("确定", text(deleted, R.id.btn_programe));
		deleted.findViewById(R.id.btn_programe).performClick();
		// Confirming returns to the list, which shows the 5 brands of its first page again.
		waitFor(() -> top() == list && list.adapter.getCount() == 5);
		assertFalse(deleted.isShowing());
	}

	@Test
	public void plusPicksAModelAndAddsToTheCartOrCheckout() throws Exception {
		openContent(0);
		Dialog sheet = plus(1, 0);
		assertEquals("纯棉印花T恤", text(sheet, R.id.product_name));
		// Before any attribute is chosen, the sheet shows the lowest price among the product's
		// models.
		assertEquals("59.00", text(sheet, R.id.dm_price)); // lowest model price
		choose(sheet, 0, 1); // 蓝色
		choose(sheet, 1, 1); // M
		picked(sheet, "69.00");
		// The quantity goes from 1 to 2.
		sheet.findViewById(R.id.product_add).performClick();
		assertEquals("2", text(sheet, R.id.product_total));

		// 加购物车 as a guest → the local cart
		sheet.findViewById(R.id.btn_confirm2).performClick();
		assertFalse(sheet.isShowing());
		AlertDialog added = cartDialog(null);
		WProuctDetailBean line = localCart().get(0);
		assertEquals("md1014", line.getModelId());
		assertEquals("2", line.getAmount());
		assertEquals("颜色:蓝色,尺码:M", line.getModelName());
		// One cart line means one shop entry in the local cart.
		assertEquals(1, new DatabaseHelper(app).getWShopCarBeanDao().queryForAll().size());
		added.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		// 直接结算 → the order page with the chosen item
		Dialog again = plus(1, 0);
		choose(again, 0, 0);
		choose(again, 1, 0);
		picked(again, "59.00");
		// Checkout opens the order page in edit mode with a single shop holding the chosen model.
		again.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> top() instanceof ShopCar_HandOrderFragment);
		assertTrue(top().getArguments().getBoolean("isEdit"));
		@SuppressWarnings("unchecked")
		WShopCarBean shop = ((ArrayList<WShopCarBean>) top().getArguments().getSerializable("bean")).get(0);
		assertEquals("md1011", shop.getShoppingCartList().get(0).getModelId());
		assertEquals("s01", shop.getUserId());

		// logged in: a product without attributes goes straight to the server's cart
		home.getCurrentActivity().back();
		waitFor(() -> top() == page && page.getView() != null);
		// After logging in, an add goes to the server's cart. The local cart keeps its one line
		// while the server's count becomes 3.
		login("m1001");
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		row(1).findViewById(R.id.cart_item_minus).performClick();
		cartDialog(before);
		assertEquals(1, localCart().size());
		assertTrue(post("product_getCountShoppingCartNoRead", "memberId=m1001").contains("\"count\":3"));
	}

	@Test
	public void goToCartSelectsTabThreeAtItsRoot() {
		Home_PageFragmentActivity cartTab = tab(3);
		// An order page is pushed onto the cart tab, so going to the cart must return that tab to
		// its root.
		cartTab.navigationFragment.pushNext(new ShopCar_HandOrderFragment(), true);
		tab(0);
		openContent(0);
		row(1).findViewById(R.id.cart_item_minus).performClick(); // 帆布双肩包: no attributes, added at once
		cartDialog(null).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Half a second lets the tab switch and the pop finish.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(3, home.getCurrentIndex());
		assertTrue(top() instanceof ShopCar_PageFragment);
	}

	@Test
	public void shopLogoOpensTheBrandIntroductionWithMailLinks() {
		home.getCurrentActivity().findViewById(R.id.shopLogo).performClick();
		waitFor(() -> top() instanceof Home_BrandIntroductionFragment_2);
		Home_BrandIntroductionFragment_2 about = (Home_BrandIntroductionFragment_2) top();
		WebView web = about.webView;
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("关于优品汇"));

		WebViewClient client = shadowOf(web).getWebViewClient();
		// The WebViewClient's callbacks are called directly: page start shows the loading dialog,
		// page finish hides it.
		client.onPageStarted(web, "about:blank", null);
		assertTrue(about.loadingDialog.isShowing());
		client.onPageFinished(web, "about:blank");
		assertFalse(about.loadingDialog.isShowing());

		// Takes the first mailto link found in the intro HTML.
		Matcher mailto = Pattern.compile("href=\"(mailto:[^\"]+)\"").matcher(html);
		assertTrue(mailto.find());
		// Returning true means the app handles the link itself, by starting a chooser around an
		// ACTION_SEND with the preset text.
		assertTrue(client.shouldOverrideUrlLoading(web, mailto.group(1)));
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("你好，我想咨询", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** An odd count, seckill items, stock checks (the whole stock, sold out), and a second add of the same model */
	@Test
	public void gridAndSheetRules() throws Exception {
		openContent(0);
		// Row 2 holds the third product and an invisible empty cell. That product is on seckill,
		// so its footer shows and its add button is disabled.
		View last = row(2);
		assertEquals(View.INVISIBLE, last.findViewById(R.id.cart_item_attrlayout).getVisibility());
		assertEquals(View.VISIBLE, last.findViewById(R.id.cart_item_footer).getVisibility()); // 秒杀
		assertFalse(last.findViewById(R.id.cart_item_add).isEnabled());

		Dialog sheet = plus(1, 0);
		// Confirming without a model only shows a toast; the sheet stays open.
		sheet.findViewById(R.id.btn_confirm2).performClick();
		assertEquals("请先选择产品属性", ShadowToast.getTextOfLatestToast());
		assertTrue(sheet.isShowing());
		choose(sheet, 0, 0); // 红色
		choose(sheet, 1, 1); // M: stock 2
		picked(sheet, "65.00");
		// With a stock of 2, the first tap raises the quantity to 2 and the second is refused.
		sheet.findViewById(R.id.product_add).performClick();
		sheet.findViewById(R.id.product_add).performClick();
		assertEquals("库存不足！", ShadowToast.getTextOfLatestToast());
		assertEquals("2", text(sheet, R.id.product_total));
		// Two taps on minus only bring it from 2 to 1; it does not go below 1.
		sheet.findViewById(R.id.product_subtract).performClick();
		sheet.findViewById(R.id.product_subtract).performClick();
		assertEquals("1", text(sheet, R.id.product_total));
		sheet.findViewById(R.id.delete_product_detail).performClick();
		assertFalse(sheet.isShowing());

		// the same model twice: one local line, amounts added
		AlertDialog before = null;
		// Adding amounts 1 and then 3 of the same model leaves one line of 4. Each round's alert
		// is passed to the next round so that it waits for a new one.
		for (int amount : new int[] { 1, 3 }) {
			Dialog s = plus(1, 0);
			choose(s, 0, 0);
			choose(s, 1, 0); // 红色 S, stock 10
			picked(s, "59.00");
			for (int i = 1; i < amount; i++) {
				s.findViewById(R.id.product_add).performClick();
			}
			s.findViewById(R.id.btn_confirm2).performClick();
			before = cartDialog(before);
			before.dismiss();
		}
		List<WProuctDetailBean> lines = localCart();
		assertEquals(1, lines.size());
		assertEquals("4", lines.get(0).getAmount());

		// the whole stock of 红色 M (2) can be added, a sold-out model (蓝色 S) cannot
		Dialog whole = plus(1, 0);
		choose(whole, 0, 0);
		choose(whole, 1, 1);
		picked(whole, "65.00");
		// Asking for the whole stock of 2 is accepted and closes the sheet; it becomes the second
		// local line.
		whole.findViewById(R.id.product_add).performClick();
		whole.findViewById(R.id.btn_confirm2).performClick();
		assertFalse(whole.isShowing());
		cartDialog(before).dismiss();
		assertEquals("2", localCart().get(1).getAmount());
		Dialog soldOut = plus(1, 0);
		choose(soldOut, 0, 1);
		choose(soldOut, 1, 0);
		picked(soldOut, "59.00");
		// Toasts are cleared so the check below sees a toast raised by this click, not the earlier
		// stock warning.
		ShadowToast.reset();
		soldOut.findViewById(R.id.btn_confirm2).performClick();
		assertEquals("库存不足！", ShadowToast.getTextOfLatestToast());
		assertTrue(soldOut.isShowing());

		// a further page of products adds its row, and no second blank row
		List<BranchDetail> more = new ArrayList<BranchDetail>();
		// Two more products fill exactly one more row, taking the count from 3 to 4 without
		// another blank first row.
		more.add(new BranchDetail());
		more.add(new BranchDetail());
		page.adapter.addData(more);
		assertEquals(4, page.adapter.getCount());
	}

	/** A product without attributes goes to the cart as its cheapest model */
	@Test
	public void noAttributesTakesTheCheapestModel() throws Exception {
		// withCheaperModel supplies product data in which the product without attributes has a
		// cheaper model; that model, md1022 at 99.0, is the one added.
		server.set("products", HomePageTest.withCheaperModel(getClass()));
		openContent(0);
		row(1).findViewById(R.id.cart_item_minus).performClick(); // 帆布双肩包
		cartDialog(null);
		assertEquals("md1022", localCart().get(0).getModelId());
		assertEquals("99.0", localCart().get(0).getPrice());
	}
}
