/*
 * Robolectric tests that drive the home tab fragment Home_PageFragment_2 through its loaded
 * screen: the recommended blocks, the order ticker, the auto-playing banner, seckill-driven
 * reloads, the service popup, header navigation, product taps and the quick-buy attribute dialog
 * with its stock rules. Before each test, loadHome waits until the home fragment is on top with
 * its seckill title and keeps it in page. To change what the server answers, a test edits the
 * shop-data.json seed with org.json and hands it to server.set, then causes a reload by
 * pull-to-refresh, a seckill end or a tab switch. Navigation checks push a screen, assert its type
 * or arguments, then call back, which pops to the root and waits for page again; views are looked
 * up again after it.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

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

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.weishang.AppTestCase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_AdDetailFragment;
import cn.tormerio.weishang.weidian.product.Product_SearChFragment;
import cn.tormerio.weishang.weidian.product.TypeSelect_Fragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

/** The home tab, from the launcher against the stand-in server. */
@Config(qualifiers = "w360dp-h1200dp")
public class HomePageTest extends AppTestCase {

	/**
	 * Set once per test in loadHome; every helper reads views and adapters through it.
	 */
	private Home_PageFragment_2 page;

	/**
	 * The seckill title is part of the condition so that the cast and the helpers only run once
	 * the fragment has a view with its content filled in, not just once it is on top.
	 */
	@Before
	public void loadHome() {
		// the chain ends with the seckill activity
		waitFor(() -> top() instanceof Home_PageFragment_2 && top().getView() != null
				&& text(top().getView(), R.id.seckill_title).equals("限时秒杀"));
		page = (Home_PageFragment_2) top();
	}

	/**
	 * Throws ClassCastException if the id is not a TextView and NullPointerException if it is
	 * absent under root.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private String screen() {
		return screenText(page.getView());
	}

	/**
	 * Advances the Robolectric main looper clock by ms and runs the tasks that fall due within it;
	 * the banner's 4 s steps, the ticker's 2 s pause and the countdown all move only through this.
	 */
	private void later(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/**
	 * Builds the event with down and event time 0 and point (10, 10), inside the view, and no meta
	 * state; a down and a later up form one gesture even when other calls come between them.
	 */
	private void tap(View v, int action) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
	}

	private void waitForTop(Class<?> type) {
		waitFor(() -> type.isInstance(top()));
	}

	/**
	 * Pops the current activity's navigation stack to its root and waits for page to be on top
	 * with a view; callers then look up views again through page.getView().
	 */
	private void back() {
		home.getCurrentActivity().navigationFragment.popToRoot();
		waitFor(() -> top() == page && page.getView() != null);
	}

	// 改服务器上的店名与秒杀的结束（秒后），看页面是否重新加载
	private void renameShop(String name, int seckillEnd) throws Exception {
		JSONObject shop = new JSONObject(seed(getClass())).getJSONObject("shop");
		shop.put("branchName", name);
		shop.getJSONObject("seckill").put("endSeconds", seckillEnd);
		server.set("shop", shop.toString());
	}

	private void waitForShopName(String name) {
		waitFor(() -> page.getView() != null && text(page.getView(), R.id.shopName).equals(name));
	}

	/**
	 * Cast to LynxHome_PageLayoutBaseAdpter_2 in pick to read the model it loads.
	 */
	private ExpandableListAdapter categories() {
		return page.expandableListView.getExpandableListAdapter();
	}

	/**
	 * Passes a null convertView, so each call inflates a fresh row bound to that group and child;
	 * clicks go to that row's listeners.
	 */
	private View productRow(int group, int child) {
		return categories().getChildView(group, child, false, null, page.expandableListView);
	}

	@Test
	public void homePageLoads() {
		String s = screen();
		assertTrue(s, s.contains("优品汇微商城"));
		// The brand id and shop name must be saved under loginFile by the time the page shows.
		assertEquals("b1000", ConfigUtils.readConfig(app, "loginFile", "WSBrandInfoId", null, 5));
		assertEquals("优品汇微商城", ConfigUtils.readConfig(app, "loginFile", "main_2_shop_name", null, 5));
		assertEquals("#ee4433", AppConfig.tabBarColor);
		// notice bar, three recommended blocks (7 products), ads, seckill, categories
		assertTrue(s, s.contains("双十二狂欢"));
		assertTrue(s, s.contains("纯棉印花T恤") && s.contains("日式陶瓷餐具 8件套") && s.contains("￥"));
		assertTrue(s, s.contains("距结束"));
		assertEquals(3, categories().getGroupCount());
		assertEquals("服饰鞋包", text(categories().getGroupView(0, true, null, page.expandableListView), R.id.home_category_title));
		assertEquals("帆布双肩包", text(productRow(0, 0), R.id.cart_item_amount));
		// order ticker: stops 2 s at an order, then scrolls on
		VerticalScrollTextView ticker = (VerticalScrollTextView) page.getView().findViewById(R.id.home_sellerAd);
		Canvas canvas = new Canvas(Bitmap.createBitmap(360, 64, Bitmap.Config.ARGB_8888));
		// Draws at most 500 frames, stopping once the ticker reports it is scrolling; the assert
		// below fails if no frame started the scroll.
		for (int i = 0; i < 500 && !ticker.scrolling; i++) {
			ticker.draw(canvas);
		}
		assertTrue(ticker.scrolling);
		later(2000);
		assertFalse(ticker.scrolling);
		// banner: 3 images, auto-play every 4 s, wraps, stops while the finger is down
		LynxHomeViewPage_2 banner = findBanner(page.getView());
		assertEquals(3, banner.getAdapter().getCount());
		// Worked numbers: from start 0 the item goes 1, then 2; from start 2 it wraps to 0, then
		// 1, by the % 3.
		int start = banner.getCurrentItem();
		later(4000);
		assertEquals((start + 1) % 3, banner.getCurrentItem());
		later(4000);
		assertEquals((start + 2) % 3, banner.getCurrentItem());
		// A down with no up holds the banner: 8000 ms, two play intervals, leave the item
		// unchanged.
		tap(banner, MotionEvent.ACTION_DOWN);
		later(8000);
		assertEquals((start + 2) % 3, banner.getCurrentItem());
		// a tap on an image banner (type 3) opens the ad detail
		banner.setCurrentItem(0);
		// Only the up is sent here; it completes the gesture whose down was sent above, and the
		// tap lands on item 0.
		tap(banner, MotionEvent.ACTION_UP);
		waitForTop(Product_AdDetailFragment.class);
		assertEquals("3", ((cn.tormerio.base.vo.ws.WImageyListBean) top().getArguments().getSerializable("bean")).getType());
		back();
		// a link banner (type 1) opens the browser
		banner = findBanner(page.getView());
		banner.setCurrentItem(2);
		tap(banner, MotionEvent.ACTION_DOWN);
		tap(banner, MotionEvent.ACTION_UP);
		// The browser launch is read from the intents the shadow application recorded, not from a
		// real activity.
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// Only the scheme and path are checked, so the host may differ.
		assertTrue(browser.getDataString(), browser.getDataString().startsWith("http://") && browser.getDataString().endsWith("/wap/activity/1212.html"));
	}

	/**
	 * Depth-first search in child order; returns the first banner found, or null when the tree has
	 * none, and callers use the result without a null check.
	 */
	private static LynxHomeViewPage_2 findBanner(View v) {
		if (v instanceof LynxHomeViewPage_2) {
			return (LynxHomeViewPage_2) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				LynxHomeViewPage_2 found = findBanner(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void refreshAndReloads() throws Exception {
		// pull to refresh reloads the branch index; the seckill now ends in 3 s
		renameShop("优品汇二店", 3);
		// SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
		// on it reloads without a pull gesture.
		SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(page.refreshLayout, "mListener");
		pull.onRefresh();
		waitForShopName("优品汇二店");
		assertFalse(page.refreshLayout.isRefreshing());
		// seckill over while home is shown (its countdown ends): reload now
		renameShop("优品汇三店", 7200);
		// The seckill set above ends in 3 s; each check advances 1 s, so the countdown runs out
		// within a few rounds and the reload brings the name and the 7200 s end set just before.
		waitFor(() -> {
			later(1000);
			return text(page.getView(), R.id.shopName).equals("优品汇三店");
		});
		// back to top
		page.expandableListView.setSelection(8);
		later(100);
		assertEquals(View.VISIBLE, page.backButton.getVisibility());
		page.backButton.performClick();
		later(100);
		assertEquals(0, page.expandableListView.getFirstVisiblePosition());
		assertEquals(View.GONE, page.backButton.getVisibility());
		// seckill over under another page: reload when home shows again
		page.getView().findViewById(R.id.hotProductButton).performClick();
		waitForTop(LynxHome_HotProduct_PageFragment.class);
		renameShop("优品汇四店", 7200);
		// The seckill-finished broadcast arrives while the hot page is on top; the page shows the
		// new name only after back brings it to the front.
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("LynxSeckillViewPageView_finished"));
		idle();
		back();
		waitForShopName("优品汇四店");
		// brand info asked again (AppConfig.refreshBrandInfo): the distribution icon is broadcast again
		String[] icon = new String[1];
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				icon[0] = intent.getStringExtra("fenxiaoIcon");
			}
		}, new IntentFilter("Home_PageLayoutHomeFragmentActivity_fenxiaoIcon"));
		// With the flag set, leaving for tab 4 and coming back to tab 0 makes the home page ask
		// for brand info again and send the icon broadcast.
		AppConfig.refreshBrandInfo = true;
		tab(4);
		tab(0);
		waitFor(() -> icon[0] != null);
		assertTrue(icon[0], icon[0].endsWith("/upload/icon/fenxiao.png"));
	}

	@Test
	public void contactService() {
		assertEquals(View.VISIBLE, page.serviceIcon.getVisibility());
		page.serviceIcon.performClick();
		// While the popup shows, the floating service icon is hidden; closing the popup brings it
		// back.
		waitFor(() -> page.popup.isShowing());
		assertEquals(View.GONE, page.serviceIcon.getVisibility());
		ListView list = (ListView) page.popup.getContentView().findViewById(R.id.pop_listView);
		assertEquals(2, list.getAdapter().getCount());
		// row 0: QQ (type 4) → WPA chat; row 1: hot line → dial
		list.getAdapter().getView(0, null, list).findViewById(R.id.iv_icon).performClick();
		// Only the account number within the launched URI is checked; the rest of the URI is not.
		assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("800012345"));
		list.getAdapter().getView(1, null, list).findViewById(R.id.iv_icon).performClick();
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4008208820", call.getDataString());
		page.popup.getContentView().findViewById(R.id.imageView_close).performClick();
		idle();
		assertFalse(page.popup.isShowing());
		assertEquals(View.VISIBLE, page.serviceIcon.getVisibility());
	}

	@Test
	public void headerButtons() {
		View root = page.getView();
		root.findViewById(R.id.categoryButton).performClick();
		waitForTop(TypeSelect_Fragment.class);
		back();
		page.getView().findViewById(R.id.searchButton).performClick();
		waitForTop(Product_SearChFragment.class);
		back();
		page.getView().findViewById(R.id.brandButton).performClick();
		waitForTop(Home_BrandListFragment_2.class);
		back();
		page.getView().findViewById(R.id.hotProductButton).performClick();
		waitForTop(LynxHome_HotProduct_PageFragment.class);
		Fragment hot = top();
		waitFor(() -> screenText(hot.getView()).contains("纯棉印花T恤") && screenText(hot.getView()).contains("限时秒杀"));
		// the hot-page broadcast pops to the root
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("LynxHome_HotProduct_PageFragment"));
		waitFor(() -> top() == page);
		// template 6: "全部商品" goes to the product tab, hot products to the template-6 page
		AppConfig.templateType = 6;
		page.getView().findViewById(R.id.hotProductButton).performClick();
		waitForTop(LynxHome_HotProduct_PageFragment_3.class);
		back();
		page.getView().findViewById(R.id.categoryButton).performClick();
		// The tab switch is checked after 600 ms of looper time has run.
		later(600);
		assertEquals(1, home.getCurrentIndex());
	}

	@Test
	public void productTaps() {
		View root = page.getView();
		// Each tap opens the product detail; p101 to p104 are the ids the seed gives the tapped
		// items.
		root.findViewById(R.id.recommend_item1).performClick();
		assertOpened("p101");
		page.getView().findViewById(R.id.iv_advertisement).performClick();
		assertOpened("p104");
		productRow(0, 0).findViewById(R.id.cart_item_attrlayout).performClick();
		assertOpened("p102");
		View seckillPage = ((ViewGroup) page.getView().findViewById(R.id.seckill_pager)).getChildAt(0);
		seckillPage.performClick();
		assertOpened("p103");
	}

	/**
	 * The detail fragment gets the product id under the argument key "Id".
	 */
	private void assertOpened(String id) {
		waitForTop(ProductDetail_PageFragment.class);
		assertEquals(id, top().getArguments().getString("Id"));
		back();
	}

	/**
	 * Returns whatever dialog Robolectric saw open last, so it must be called before any other
	 * dialog opens.
	 */
	private Dialog openQuickBuy(int group, int child) {
		productRow(group, child).findViewById(R.id.cart_item_add).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	// 点第 key 个属性的第 value 个值
	private void choose(Dialog dialog, int key, int value) {
		// The flow layout for attribute key sits at child key * 2 + 1: key 0 → child 1, key 1 →
		// child 3.
		ViewGroup attributes = (ViewGroup) dialog.findViewById(R.id.model_layout);
		cn.tormerio.weishang.weidian.product.LynxProductListFlowLayout flow =
				(cn.tormerio.weishang.weidian.product.LynxProductListFlowLayout) attributes.getChildAt(key * 2 + 1);
		((ViewGroup) flow.getFlowLayout()).getChildAt(value).performClick();
	}

	// 选第 color 个颜色、第 size 个尺码，等型号（价格、库存）回来并核对价格
	private void pick(Dialog dialog, int color, int size, String price) {
		choose(dialog, 0, color);
		choose(dialog, 1, size);
		// The adapter's product field is filled when the chosen model comes back; the price is
		// read only after that.
		waitFor(() -> ((LynxHome_PageLayoutBaseAdpter_2) categories()).product != null);
		assertEquals(price, text(dialog.getWindow().getDecorView(), R.id.dm_price));
	}

	private void goToCart() {
		AlertDialog cart = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(cart);
		// The positive button of the added-to-cart alert switches to tab 3; its back stack must be
		// empty, so the cart opens at its root.
		cart.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		later(500);
		assertEquals(3, home.getCurrentIndex());
		assertEquals(0, home.getCurrentActivity().getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void quickBuy() {
		// guest: 红色 / S → model price shown → add to the local cart → "去购物车" → tab 3 at its root
		Dialog dialog = openQuickBuy(0, 0);
		pick(dialog, 0, 0, "￥59.00");
		dialog.findViewById(R.id.btn_confirm2).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		goToCart();
		tab(0);
		// logged in: the same to the server cart
		login("m1001");
		// Clears the recorded alerts so the wait below sees the one from this purchase, not the
		// one already kept from the guest purchase.
		ShadowAlertDialog.reset();
		Dialog again = openQuickBuy(0, 0);
		pick(again, 1, 1, "￥69.00");
		again.findViewById(R.id.btn_confirm2).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		goToCart();
		tab(0);
		// buy now opens the order page with that product
		Dialog buy = openQuickBuy(0, 0);
		pick(buy, 0, 0, "￥59.00");
		buy.findViewById(R.id.btn_confirm).performClick();
		waitForTop(ShopCar_HandOrderFragment.class);
		Fragment order = top();
		assertTrue(order.getArguments().getBoolean("isEdit"));
		// The "bean" argument is a list of WShopCarBean; the first entry's first cart line must
		// carry the model picked for 红色 / S.
		assertEquals("md1011", ((cn.tormerio.base.vo.ws.WShopCarBean) ((java.util.List<?>) order.getArguments()
				.getSerializable("bean")).get(0)).getShoppingCartList().get(0).getModelId());
	}

	@Test
	public void stockRules() {
		// stock 2 (红色 / M): "+" reaches 2 and the next "+" is refused; "-" stops at 1
		Dialog dialog = openQuickBuy(0, 0);
		// Worked numbers: the quantity starts at 1; + gives 2, a second + is refused by the stock
		// of 2, and two - give 1, since it does not go below 1.
		pick(dialog, 0, 1, "￥65.00");
		View plus = dialog.findViewById(R.id.product_add);
		plus.performClick();
		assertEquals("2", text(dialog.getWindow().getDecorView(), R.id.product_total));
		plus.performClick();
		assertEquals("库存不足！", ShadowToast.getTextOfLatestToast());
		assertEquals("2", text(dialog.getWindow().getDecorView(), R.id.product_total));
		dialog.findViewById(R.id.product_subtract).performClick();
		dialog.findViewById(R.id.product_subtract).performClick();
		assertEquals("1", text(dialog.getWindow().getDecorView(), R.id.product_total));
		// the whole stock can be added
		plus.performClick();
		dialog.findViewById(R.id.btn_confirm2).performClick();
		assertFalse(dialog.isShowing());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// adding before every attribute is chosen is refused
		Dialog fresh = openQuickBuy(0, 0);
		// Only the first attribute is chosen, so buying now is refused before any model is looked
		// up.
		choose(fresh, 0, 0);
		fresh.findViewById(R.id.btn_confirm).performClick();
		assertEquals("请先选择产品属性", ShadowToast.getTextOfLatestToast());
		// sold out model (蓝色 / S, stock 0)
		pick(fresh, 1, 0, "￥59.00");
		fresh.findViewById(R.id.btn_confirm2).performClick();
		assertEquals("库存不足！", ShadowToast.getTextOfLatestToast());
		// a seckill product cannot be added from the list
		assertFalse(productRow(0, 1).findViewById(R.id.cart_item_add).isEnabled());
	}

	/** A null banner entry and a null policy answer still give the page */
	@Test
	public void nullBannerAndPolicy() throws Exception {
		JSONObject shop = new JSONObject(seed(getClass())).getJSONObject("shop");
		shop.put("branchName", "优品汇二店");
		// Banner entry 0 becomes JSON null; the page must still build its three banners.
		shop.getJSONArray("homePage").put(0, JSONObject.NULL);
		server.set("shop", shop.toString());
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(page.refreshLayout, "mListener").onRefresh();
		waitForShopName("优品汇二店");
		assertEquals(3, findBanner(page.getView()).getAdapter().getCount());
		// Calls the response handler directly with the policy URL and a callback-wrapped null
		// body; the loading dialog must close rather than stay open.
		page.httpRequestDidFinish(null, app.getString(R.string.server_url) + "/EPlus/appOrder_findIndexPolicy.action", "apps123callback(null)");
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Reads the seed from the test classpath as UTF-8.
	 */
	static String seed(Class<?> type) throws Exception {
		return new String(type.getResourceAsStream("/shop-data.json").readAllBytes(), "UTF-8");
	}

	/** the products with a second, cheaper model (md1022, 99.00) of 帆布双肩包, which has no attributes */
	public static String withCheaperModel(Class<?> type) throws Exception {
		JSONArray products = new JSONObject(seed(type)).getJSONArray("products");
		// The new model goes on products[1] with an empty valueIds array and a price below the
		// product's other models.
		products.getJSONObject(1).getJSONArray("models").put(new JSONObject().put("id", "md1022").put("valueIds", new JSONArray())
				.put("price", "99.00").put("originalprice", "168.00").put("stock", "5"));
		return products.toString();
	}

	/** Quick buy of a product without attributes takes its cheapest model */
	@Test
	public void noAttributesTakesTheCheapestModel() throws Exception {
		server.set("products", withCheaperModel(getClass()));
		productRow(0, 0).findViewById(R.id.cart_item_minus).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The first row of the local cart table, filled by the tap above.
		WProuctDetailBean line = new DatabaseHelper(app).getWProuctDetailBeanDao().queryForAll().get(0);
		assertEquals("md1022", line.getModelId());
		// The price "99.00" is saved as "99.0".
		assertEquals("99.0", line.getPrice());
	}

	@Test
	public void backToTopThreshold() {
		// the button shows from the 4th row on (first visible item > 2)
		page.expandableListView.setSelection(2);
		// Running 100 ms of looper time lets the scroll change reach the button before its
		// visibility is checked.
		later(100);
		assertEquals(View.GONE, page.backButton.getVisibility());
		page.expandableListView.setSelection(3);
		later(100);
		assertEquals(View.VISIBLE, page.backButton.getVisibility());
	}
}
