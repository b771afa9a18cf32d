/*
 * Drives the product detail page under Robolectric. Each test opens a detail page in one of two
 * ways: by tapping a home-page item, or through open(), which pushes ProductDetail_PageFragment
 * with an "Id" argument and waits for the product and the delivery line. The helpers look views up
 * in the current activity, click them and then run the main looper, so each assertion reads the
 * screen after any queued work has run. The page field holds the fragment under test. lastDialog
 * keeps the last alert that dialog() returned, so the next call only accepts a newer alert. The
 * last two tests build the ad detail fragment, the chip row and the image pager directly.
 */
package cn.tormerio.weishang.weidian.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.vo.ws.WImageyListBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.base.vo.ws.WValueListBean;
import cn.tormerio.weishang.AppTestCase;
import cn.tormerio.weishang.weidian.home_page.view2.HomePageTest;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import cn.tormerio.weishang.weidian.mine.central.Mine_LoginFagment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

/** The product detail and the ad detail pages, from the launcher against the stand-in server. */
public class ProductDetailTest extends AppTestCase {

	/**
	 * The fragment under test, set by open() or taken from the top of the stack in
	 * openFromHomePage. Tests read its product, selectedModel, menuPopup and activityTimer fields.
	 */
	private ProductDetail_PageFragment page;

	/** Pushes the detail with its id as the home page does; waits for the product and the delivery fee. */
	private void open(String id) {
		waitFor(() -> top() != null);
		page = new ProductDetail_PageFragment();
		Bundle args = new Bundle();
		args.putString("Id", id);
		page.setArguments(args);
		home.getCurrentActivity().navigationFragment.pushNext(page, true);
		// The wait needs both conditions. The product field can be set while the delivery line
		// still starts with "正在", and several tests compare that line right after open().
		waitFor(() -> page.product != null && !text(R.id.delivery).startsWith("正在"));
		// Advances the looper clock 600 ms, so delayed posts queued while the page settled also
		// run before the test continues.
		later(600);
	}

	/**
	 * Searches the whole current activity, not only page's view, so it also finds views of
	 * whichever fragment is on top. It gives null once a view is gone, as openFromHomePage asserts
	 * after back().
	 */
	private View view(int id) {
		return home.getCurrentActivity().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void tap(int id) {
		view(id).performClick();
		idle();
	}

	/**
	 * Unlike idle(), this moves the main looper's clock forward by ms, so postDelayed work due
	 * within that window also runs.
	 */
	private void later(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	private void chip(int key, int value) {
		ViewGroup attributes = (ViewGroup) view(R.id.dynamicLayout);
		for (int i = 0; i < attributes.getChildCount(); i++) {
			// Only LynxProductListFlowLayout children count as rows, so other children of
			// dynamicLayout don't shift the index. key-- makes only the key-th row match. Example:
			// chip(1, 0) passes the first row (key 1 is not 0 and drops to 0), then clicks chip 0
			// of the second row. After that, key is -1 and never matches again.
			if (attributes.getChildAt(i) instanceof LynxProductListFlowLayout && key-- == 0) {
				((ViewGroup) ((LynxProductListFlowLayout) attributes.getChildAt(i)).getFlowLayout()).getChildAt(value).performClick();
			}
		}
		idle();
	}

	private void pickModel(int first, int second) {
		// Selects one value in the first row and one in the second; for p101, pickModel(0, 1) is
		// 红色 M. It then waits until the page has turned that pair into selectedModel.
		chip(0, first);
		chip(1, second);
		waitFor(() -> page.selectedModel != null);
		later(600);
	}

	/**
	 * The alert returned by the previous dialog() call. It is null before the first call, so any
	 * alert counts then.
	 */
	private AlertDialog lastDialog;

	/** Waits for a new dialog with this message. */
	private AlertDialog dialog(String message) {
		// The alert must differ from the one already consumed. The cart tests get "已加入购物车" twice
		// in a row, and a check on the message alone would return the old dialog at once.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != lastDialog
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		return lastDialog = ShadowAlertDialog.getLatestAlertDialog();
	}

	private void back() {
		home.getCurrentActivity().back();
		idle();
	}

	@Test
	public void openFromHomePage() {
		// The home page must have rendered its 限时秒杀 section before recommend_item1 can be clicked.
		waitFor(() -> top().getView() != null && screenText(top().getView()).contains("限时秒杀"));
		top().getView().findViewById(R.id.recommend_item1).performClick();
		waitFor(() -> top() instanceof ProductDetail_PageFragment && ((ProductDetail_PageFragment) top()).product != null);
		page = (ProductDetail_PageFragment) top();
		assertEquals("纯棉印花T恤", text(R.id.title));
		assertEquals("59.00", text(R.id.price));
		assertEquals("￥99.00", text(R.id.original_price));
		assertEquals("10", text(R.id.stock));
		assertEquals("1268", text(R.id.sall_count));
		// The pager adapter and the pages row both count the product's three images.
		assertEquals(3, ((ViewPager) view(R.id.image_pager)).getAdapter().getCount());
		assertEquals(3, ((ViewGroup) view(R.id.pages)).getChildCount());
		assertTrue(shadowOf((WebView) view(R.id.desc)).getLastLoadDataWithBaseURL().data.contains("精梳长绒棉"));
		String attributes = screenText(view(R.id.dynamicLayout));
		// screenText joins the texts under dynamicLayout with newlines: each key name, then its
		// values.
		assertEquals("颜色\n红色\n蓝色\n尺码\nS\nM\n", attributes);
		assertEquals("0", text(R.id.count_text));
		// The bottom tab bar is hidden while the detail is on top and shown again after back().
		assertEquals(View.GONE, home.findViewById(R.id.home_tab_bar).getVisibility());
		tap(R.id.more_button);
		assertTrue(page.menuPopup.isShowing());
		page.menuPopup.getContentView().performClick();
		assertTrue(!page.menuPopup.isShowing());
		back();
		// Null because view() searches the current activity, and count_text left with the detail
		// page.
		assertNull(view(R.id.count_text));
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_tab_bar).getVisibility());
	}

	@Test
	public void attributesGiveTheModel() {
		open("p101");
		// This is the fee before any model is chosen. Once 红色 M is picked, the line changes to
		// 6.00, a fee for that model.
		assertEquals("配送至深圳市 8.00元", text(R.id.delivery));
		pickModel(0, 1);// 红色 M
		assertEquals("65.00", text(R.id.price));
		assertEquals("2", text(R.id.stock));
		ViewPager pager = (ViewPager) view(R.id.image_pager);
		assertEquals(4, pager.getAdapter().getCount());
		// The chosen model adds a fourth pager page for its own image, and the pager moves to it
		// (index 3).
		assertEquals(3, pager.getCurrentItem());
		waitFor(() -> text(R.id.delivery).equals("配送至深圳市 6.00元"));
		// 取消一个属性后不能购买
		chip(1, 1);
		assertNull(page.selectedModel);
		tap(R.id.now_buy_button);
		assertEquals("请先选择产品属性", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addToCartAsGuestThenGoToCart() throws Exception {
		open("p102");
		assertEquals("加入购物车", text(R.id.now_buy_button));
		tap(R.id.now_buy_button);
		// The negative button only closes the dialog. The positive one, used below, switches to
		// home tab index 3.
		dialog("已加入购物车").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("1", text(R.id.count_text));
		tap(R.id.now_buy_button);
		AlertDialog second = dialog("已加入购物车");
		assertEquals("2", text(R.id.count_text));
		// As a guest, the cart is stored in the local database. Two adds of the same model merge
		// into one row with amount "2", not two rows.
		DatabaseHelper db = new DatabaseHelper(app);
		List<WProuctDetailBean> rows = db.getWProuctDetailBeanDao().queryForAll();
		assertEquals(1, rows.size());
		assertEquals("md1021", rows.get(0).getModelId());
		assertEquals("2", rows.get(0).getAmount());
		assertEquals("s01", db.getWShopCarBeanDao().queryForAll().get(0).getUserId());
		second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();// 去购物车
		later(600);
		assertEquals(3, home.getCurrentIndex());
	}

	/** A product without attributes goes to the guest's cart as its cheapest model. */
	@Test
	public void noAttributesTakesTheCheapestModel() throws Exception {
		// Replaces the server's products list so that p102 has a cheaper second model. The shown
		// price and the stored model md1022 both come from that model.
		server.set("products", HomePageTest.withCheaperModel(getClass()));
		open("p102");
		assertEquals("99.00", text(R.id.price));
		tap(R.id.now_buy_button);
		dialog("已加入购物车");
		WProuctDetailBean line = new DatabaseHelper(app).getWProuctDetailBeanDao().queryForAll().get(0);
		assertEquals("md1022", line.getModelId());
		// The database keeps the price as "99.0", not as the two-decimal text shown on screen.
		assertEquals("99.0", line.getPrice());
	}

	@Test
	public void addToCartLoggedInAndBuyNow() {
		login("m1001");
		open("p102");
		// Logged in, the cart count comes from the server and starts at 2 for this member, so the
		// wait is needed before the add brings it to 3.
		waitFor(() -> text(R.id.count_text).equals("2"));
		tap(R.id.now_buy_button);
		dialog("已加入购物车");
		assertEquals("3", text(R.id.count_text));
		// The button ids don't match their labels: now_buy_button adds to the cart, and
		// add_to_shop_car_button buys now.
		assertEquals("立即购买", text(R.id.add_to_shop_car_button));
		tap(R.id.add_to_shop_car_button);
		waitFor(() -> top() instanceof ShopCar_HandOrderFragment);
		@SuppressWarnings("unchecked")
		List<WShopCarBean> shops = (List<WShopCarBean>) top().getArguments().getSerializable("bean");
		assertEquals("md1021", shops.get(0).getShoppingCartList().get(0).getModelId());
		assertTrue(top().getArguments().getBoolean("isEdit"));
	}

	@Test
	public void checksRefuseStockAndOffShelf() {
		open("p101");
		// Blue S has no stock, so the check answers with a dialog that joins the product name and
		// the reason with a comma.
		pickModel(1, 0);// 蓝色 S：库存 0
		tap(R.id.add_to_shop_car_button);
		dialog("纯棉印花T恤,库存不足");
		back();
		open("p205");
		tap(R.id.now_buy_button);
		dialog("宁夏中宁枸杞 500g,已下架");
		back();
		// 服务器购物车不能超过库存（红色 M 库存 2）
		login("m1002");
		open("p101");
		pickModel(0, 1);
		// Two adds fill red M's stock of 2 in m1002's server cart, so the third add is refused
		// with a stock message that has no product name.
		for (int i = 0; i < 2; i++) {
			tap(R.id.now_buy_button);
			dialog("已加入购物车").dismiss();
		}
		tap(R.id.now_buy_button);
		dialog("库存不足");
	}

	@Test
	public void favouriteAfterLogin() {
		open("p201");
		tap(R.id.collect_icon);
		// A guest who taps the heart gets a login toast and the login fragment. After login, the
		// detail is back on top and shows m1001's favourite state.
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		waitFor(() -> top() instanceof Mine_LoginFagment);
		((EditText) view(R.id.login_phone)).setText("13800138000");
		((EditText) view(R.id.login_password)).setText("123456");
		tap(R.id.login_bt);
		waitFor(() -> top() == page);
		// The background drawable shows the state: collect_dark_background when favourited,
		// collect_icon when not.
		waitFor(() -> collectIcon() == R.drawable.collect_dark_background);// m1001 已收藏
		tap(R.id.collect_icon);
		waitFor(() -> "成功取消收藏！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.collect_icon, collectIcon());
		tap(R.id.collect_icon);
		waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.collect_dark_background, collectIcon());
	}

	private int collectIcon() {
		// Reads, through Robolectric's shadow, which drawable resource the background was created
		// from.
		return shadowOf(view(R.id.collect_icon).getBackground()).getCreatedFromResId();
	}

	@Test
	public void deliveryFeeByCity() {
		open("p102");
		assertEquals("配送至深圳市 10.00元 | 2件起包邮", text(R.id.delivery));
		back();
		// Moves the location to a city without delivery. The property is cleared in finally so
		// that the tests that follow see the usual city again.
		System.setProperty("location.city", "拉萨市");
		try {
			open("p101");
			assertEquals("抱歉，该地区暂时不支持配送！", text(R.id.delivery));
		} finally {
			System.clearProperty("location.city");
		}
	}

	@Test
	public void offerCountdown() {
		open("p103");
		assertEquals(View.VISIBLE, view(R.id.activity_layout).getVisibility());
		assertEquals(View.GONE, view(R.id.now_buy_button).getVisibility());
		// The label is passed as the failure message. The pattern "0 days 01:5x:xx" leaves room
		// for the seconds spent loading before the label is read.
		assertTrue(text(R.id.activity_label), text(R.id.activity_label).matches("限时优惠 剩余0天01:5\\d:\\d\\d"));
		back();
		// Leaving the page must stop the countdown and clear its timer field.
		assertNull(page.activityTimer);
	}

	@Test
	public void shareShowsTheProduct() {
		open("p101");
		tap(R.id.share);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The share content is a private field of the activity, so it is read by reflection.
		FrontiaSocialShareContent content = ReflectionHelpers.getField(home.getCurrentActivity(), "shareContent");
		assertEquals("来自微商的分享", content.getTitle());
		assertEquals("纯棉印花T恤", content.getContent());
		assertTrue(content.getLinkUrl().endsWith("/wap/product/p101.html"));
	}

	@Test
	public void galleryImageZooms() {
		open("p101");
		((ViewPager) view(R.id.image_pager)).getChildAt(0).performClick();
		// Clicking the first gallery page opens the zoom fragment with that image's URL.
		waitFor(() -> top() instanceof Product_ImageDetailFragment);
		assertTrue(top().getArguments().getString("imageUrl").endsWith("/upload/product/p101_1.png"));
		assertEquals("产品图片", text(R.id.top_title));
		View image = view(R.id.imageView);
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, make a single tap that closes the zoom
		// view. later(600) lets the close run.
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		later(600);// 单击关闭
		assertSame(page, top());
	}

	@Test
	public void adDetailShowsTextOrImage() {
		waitFor(() -> top() != null);
		WImageyListBean bean = new WImageyListBean();
		// Type "2" shows the bean's text as HTML in the web view and hides the image layout. Type
		// "3", further down, shows the image and hides the web view.
		bean.setType("2");
		bean.setText("<h3>冬季新品上市</h3>");
		Product_AdDetailFragment ad = new Product_AdDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable("bean", bean);
		ad.setArguments(args);
		home.getCurrentActivity().navigationFragment.pushNext(ad, true);
		waitFor(() -> top() == ad);
		WebView web = (WebView) view(R.id.infoWebView);
		assertEquals("详情", text(R.id.top_title));
		assertEquals(View.GONE, view(R.id.layoutImage).getVisibility());
		assertEquals("<h3>冬季新品上市</h3>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertTrue(shadowOf(web).getWebViewClient() != null);// 链接在本页打开
		back();
		bean.setType("3");
		bean.setImage(app.getString(R.string.server_url) + "/upload/banner/banner1.png");
		Product_AdDetailFragment image = new Product_AdDetailFragment();
		// A second fragment instance is pushed with the same args, after the bean was set to type
		// "3" with a banner image.
		image.setArguments(args);
		home.getCurrentActivity().navigationFragment.pushNext(image, true);
		waitFor(() -> top() == image);
		assertEquals(View.VISIBLE, view(R.id.layoutImage).getVisibility());
		assertEquals(View.GONE, view(R.id.layoutWebView).getVisibility());
	}

	/** A chip chosen again, a child added without margins, a pager given new images */
	@Test
	public void chipsFlowAndPagerParts() {
		LynxProductListFlowLayout chips = new LynxProductListFlowLayout(app);
		List<WValueListBean> values = new ArrayList<WValueListBean>();
		for (String name : new String[] { "红色", "蓝色" }) {
			values.add(new WValueListBean());
			values.get(values.size() - 1).setValueName(name);
		}
		chips.setDatas(values);
		chips.setmCheckPosition(0);
		chips.setmCheckPosition(1);
		// Choosing position 1 after 0 deselects the first chip, so one chip per row stays
		// selected.
		assertFalse(chips.textViews.get(0).isSelected());
		assertTrue(chips.textViews.get(1).isSelected());
		ViewGroup flow = (ViewGroup) chips.getFlowLayout();
		// A plain TextView has no margin layout params, and layout() must still measure and place
		// it.
		flow.addView(new TextView(app));
		layout(flow);
		ViewPager pager = new ViewPager(app);
		home.getCurrentActivity().addContentView(pager, new ViewGroup.LayoutParams(360, 200));
		List<ImageView> old = images();
		ProductViewPagerAdapter adapter = new ProductViewPagerAdapter(app, old);
		pager.setAdapter(adapter);
		layout(pager);
		adapter.setData(images());
		pager.setCurrentItem(2, false);
		// setData swaps in new image views. After moving to item 2, the old first image must be
		// detached from the pager.
		assertNull(old.get(0).getParent());
	}

	private List<ImageView> images() {
		List<ImageView> list = new ArrayList<ImageView>();
		for (int i = 0; i < 3; i++) {
			list.add(new ImageView(app));
		}
		return list;
	}

	private static void layout(View v) {
		// Exactly 360 by 200 pixels, the size the pager was given in the activity.
		v.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 360, 200);
	}
}
