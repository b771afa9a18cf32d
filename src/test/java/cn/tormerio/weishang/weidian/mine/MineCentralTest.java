/*
 * Robolectric tests of the member centre on tab 4: the login form and its toasts, the member's
 * details and avatar picking, the rows that push other screens, logout with its confirm dialog,
 * and adding a delivery address with the province, city and area pickers. Every interaction goes
 * through the fragment on top: view, text, click and type find the id in top().getView(), and
 * click idles the looper after the tap so toasts and pushes can be asserted at once. Logged-in
 * tests start with openLoggedIn, which logs member m1001 in and waits for the centre to show the
 * name. Server replies come asynchronously, so outcomes that depend on them sit inside waitFor
 * conditions.
 */
package cn.tormerio.weishang.weidian.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.CustomCallBackManager;
import cn.tormerio.base.utilities.UserInfoUtil;
import cn.tormerio.weishang.AppTestCase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout2;
import cn.tormerio.weishang.weidian.mine.central.MineCentral_MoreFragment;
import cn.tormerio.weishang.weidian.mine.central.MineCentral_PageFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_AddGetAddressFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_ChangePasswordFixFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetAddressFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_LoginFagment;
import cn.tormerio.weishang.weidian.mine.central.Mine_PersonalInformationFragment;
import cn.tormerio.weishang.weidian.mine.collect.Mine_MyCollectFragment;
import cn.tormerio.weishang.weidian.mine.order.Mine_MyOrderFragment;

/** The member centre (tab 4), login and delivery addresses. */
public class MineCentralTest extends AppTestCase {

	/**
	 * The activity of tab 4, needed for shadowOf result handling and for back.
	 */
	private Home_PageFragmentActivity mine;

	/** Not logged in, tab 4 asks for phone and password; refusals are toasts. */
	@Test
	public void loginFromTheMemberCentre() {
		mine = tab(4);
		assertTrue(top() instanceof Mine_LoginFagment);
		// The checks run in order: empty phone, then empty password, then the server's verdict,
		// which comes asynchronously and so is waited for.
		click(R.id.login_bt);
		assertEquals("手机号码不能为空!", ShadowToast.getTextOfLatestToast());
		type(R.id.login_phone, "13800138000");
		click(R.id.login_bt);
		assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
		type(R.id.login_password, "654321");
		click(R.id.login_bt);
		waitFor(() -> "手机号或密码错误!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(UserInfoUtil.isLogin(app));

		// The phone typed before stays; only the password changes, to the one that succeeds.
		type(R.id.login_password, "123456");
		click(R.id.login_bt);
		waitFor(() -> top() instanceof MineCentral_PageFragment);
		assertTrue(UserInfoUtil.isLogin(app));
		assertEquals("m1001", UserInfoUtil.getWSMemBerId(app));
		waitFor(() -> text(R.id.name_View).equals("李明"));
	}

	/** Member info (name, logo, counts); the avatar takes a picked image. */
	@Test
	public void memberInfoAndAvatar() {
		openLoggedIn();
		assertEquals("12", text(R.id.order_count_View));
		assertEquals("1", text(R.id.collect_count_View));
		ImageView avatar = (ImageView) view(R.id.avatar_View);
		// Waits until the avatar holds a drawable other than a GradientDrawable.
		waitFor(() -> avatar.getDrawable() != null && !(avatar.getDrawable() instanceof GradientDrawable));

		click(R.id.avatar_View);
		// Item 1 of the avatar's choice dialog starts an ACTION_PICK for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult request = shadowOf(mine).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, request.intent.getAction());
		// A resource URI built from the package name and the drawable's id.
		Uri picked = Uri.parse("android.resource://cn.tormerio.weishang/" + R.drawable.product_default);
		// Delivers RESULT_OK with the picked URI back to the activity, as if the picker had
		// returned.
		shadowOf(mine).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
		idle();
		// ImageView keeps the URI given to setImageURI in the private field mUri.
		assertEquals(picked, ReflectionHelpers.getField(avatar, "mUri"));
		assertNotNull(avatar.getDrawable());
	}

	/** Each row pushes its screen; back-to-shop-home only with homeType 2 and a brand id. */
	@Test
	public void rowsPushTheirScreens() {
		openLoggedIn();
		assertEquals(View.GONE, view(R.id.home_row).getVisibility());
		// Each entry holds the row id, the fragment class the row pushes and the title bar text
		// that must show.
		Object[][] rows = { { R.id.address_row, Mine_GetAddressFragment.class, "收货地址" },
				{ R.id.info_row, Mine_PersonalInformationFragment.class, "个人信息" },
				{ R.id.password_row, Mine_ChangePasswordFixFragment.class, "修改密码" },
				{ R.id.order_row, Mine_MyOrderFragment.class, "我的订单" },
				{ R.id.collect_row, Mine_MyCollectFragment.class, "我的收藏" } };
		for (Object[] row : rows) {
			click((Integer) row[0]);
			assertEquals(row[1], top().getClass());
			assertEquals(row[2], ((TextView) mine.findViewById(R.id.top_title)).getText().toString());
			if (row[1] == Mine_PersonalInformationFragment.class) {
				assertNotNull(top().getArguments().getSerializable("mFenXiaoMemberDataInfo"));
			}
			// Back and idle pop the pushed screen so the next row is clicked on the centre again.
			mine.back();
			idle();
		}

		// The shop-home row needs homeType 2 and a saved branchInfoId; opening and closing a
		// screen makes the centre show again with these settings, after which the row is visible.
		AppConfig.homeType = 2;
		AppConfig.layoutType = 3;
		ConfigUtils.saveConfig(app, "loginFile", "branchInfoId", "b2001", 5, true);
		click(R.id.order_row);
		mine.back();
		idle();
		assertEquals(View.VISIBLE, view(R.id.home_row).getVisibility());
		click(R.id.home_row);
		assertTrue(top() instanceof Home_PageMainShowFragment_layout2);
	}

	/** Logout asks first; 取消 keeps the login, 退出 clears it and shows the more page; the next member sees his own centre. */
	@Test
	public void logoutAsksFirst() {
		openLoggedIn();
		click(R.id.logout_bt);
		// Read again after each click, since each logout tap opens a new dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定要退出登录吗？", ((TextView) dialog.findViewById(R.id.btn_stylemessage)).getText().toString());
		// btn_styleright closes the dialog and keeps the member logged in; btn_left below logs
		// out.
		dialog.findViewById(R.id.btn_styleright).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(UserInfoUtil.isLogin(app));

		click(R.id.logout_bt);
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_left).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(UserInfoUtil.isLogin(app));
		// After logout the member id reads as an empty string, not null.
		assertEquals("", UserInfoUtil.getWSMemBerId(app));
		assertTrue(top() instanceof MineCentral_MoreFragment);

		mine.back();
		assertTrue(top() instanceof Mine_LoginFagment);
		type(R.id.login_phone, "13900139000");
		type(R.id.login_password, "123456");
		click(R.id.login_bt);
		// A second member logs in; the name and the order count of 3 show the centre reloaded his
		// data rather than keeping the first member's.
		waitFor(() -> top() instanceof MineCentral_PageFragment && text(R.id.name_View).equals("王芳"));
		assertEquals("3", text(R.id.order_count_View));
	}

	/** The address list opens the form; the pickers fill it; submit shows the list with the new address. */
	@Test
	public void addAnAddressWithThePickers() {
		openAddressForm();
		type(R.id.name_View, "张三");
		type(R.id.phone_View, "13912345678");
		type(R.id.postcode_View, "100020");
		type(R.id.address_View, "建国路88号");
		click(R.id.province_view);
		pick("广东省");
		click(R.id.city_view);
		pick("深圳市");
		click(R.id.area_view);
		pick("南山区");
		// Worked example of places: three values joined by single spaces.
		assertEquals("广东省 深圳市 南山区", places());
		// a new province clears city and area
		click(R.id.province_view);
		pick("北京市");
		// Picking a province empties city and area, so places gives the province followed by two
		// spaces.
		assertEquals("北京市  ", places());
		click(R.id.city_view);
		pick("北京市");
		click(R.id.area_view);
		pick("朝阳区");
		assertEquals("张三", text(R.id.name_View));

		click(R.id.submit_bt);
		// The list held 1 address when the form opened, so 2 means the new one was saved and the
		// list reloaded.
		waitFor(() -> top() instanceof Mine_GetAddressFragment && addressCount() == 2);
		String shown = screenText(top().getView());
		assertTrue(shown, shown.contains("张三  13912345678\n北京市北京市朝阳区建国路88号"));
	}

	/** The form refuses each missing or wrong field, in order, and the pickers need their parent first; a refused or failed submit stays on the form; a closed form stops listening. */
	@Test
	public void addressFormRefusals() {
		openAddressForm();
		submitRefused("收货人不能为空!");
		type(R.id.name_View, "张三");
		submitRefused("手机号码不能为空!");
		type(R.id.phone_View, "1391234567");
		// Ten digits, and eleven digits not starting with 1, both get the same format toast.
		submitRefused("手机格式不正确!");
		type(R.id.phone_View, "23912345678");
		submitRefused("手机格式不正确!");
		type(R.id.phone_View, "13912345678");
		submitRefused("请选择省份！");
		// The city picker refuses to open before a province is chosen; the area picker does the
		// same without a city.
		click(R.id.city_view);
		assertEquals("请先选择省级", ShadowToast.getTextOfLatestToast());
		click(R.id.province_view);
		pick("上海市");
		submitRefused("请选择城市！");
		click(R.id.area_view);
		assertEquals("请先选择市级", ShadowToast.getTextOfLatestToast());
		click(R.id.city_view);
		pick("上海市");
		submitRefused("请选择地区");
		click(R.id.area_view);
		pick("徐汇区");
		submitRefused("请输入详细地址");
		// the server's refusal and a failed request end the loading dialog on the form, with the reason
		type(R.id.address_View, "建国路88号");
		// An empty member list makes the server refuse the submit with a login toast.
		server.set("members", "[]");
		click(R.id.submit_bt);
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(top() instanceof Mine_AddGetAddressFragment);
		// With the server stopped the request fails; the loading dialog must be closed and the
		// form kept.
		server.stop();
		click(R.id.submit_bt);
		waitFor(() -> app.getString(R.string.network_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(top() instanceof Mine_AddGetAddressFragment);
		// a closed form no longer listens to the pickers
		home.getCurrentActivity().back();
		idle();
		// Reads the private entries list of the callback manager; no entry may still carry the
		// form's name as its first element after the form is closed.
		for (Object[] entry : ReflectionHelpers.<List<Object[]>>getField(CustomCallBackManager.getInstance(), "entries")) {
			assertFalse("Mine_AddGetAddressFragment".equals(entry[0]));
		}
	}

	private void openLoggedIn() {
		login("m1001");
		mine = tab(4);
		assertTrue(top() instanceof MineCentral_PageFragment);
		// Waiting for the name shows the member's data has come back before a test goes on.
		waitFor(() -> text(R.id.name_View).equals("李明"));
	}

	private void openAddressForm() {
		openLoggedIn();
		click(R.id.address_row);
		// The member has one address before the form opens; addAnAddressWithThePickers counts on
		// this.
		waitFor(() -> addressCount() == 1);
		click(R.id.add_address_bt);
		assertTrue(top() instanceof Mine_AddGetAddressFragment);
	}

	private void submitRefused(String toast) {
		click(R.id.submit_bt);
		// Asserted at once, since click has already idled the looper.
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertTrue(top() instanceof Mine_AddGetAddressFragment);
	}

	/** Taps the named row of the picker on top, which returns to the form. */
	private void pick(String name) {
		// The picker's list is the first child of the top fragment's root; its rows may load after
		// the picker opens, hence the wait.
		ListView list = (ListView) ((ViewGroup) top().getView()).getChildAt(0);
		waitFor(() -> list.getCount() > 0);
		for (int i = 0; i < list.getCount(); i++) {
			if (name.equals(list.getItemAtPosition(i))) {
				// Clicks with no row view, the position as the id too; the picker must close and
				// leave the form on top.
				list.performItemClick(null, i, i);
				idle();
				assertTrue(top() instanceof Mine_AddGetAddressFragment);
				return;
			}
		}
		// Reached only when no row equals name.
		throw new AssertionError(name + " not listed");
	}

	private String places() {
		return text(R.id.province_view) + " " + text(R.id.city_view) + " " + text(R.id.area_view);
	}

	private int addressCount() {
		return ((ListView) view(R.id.address_list)).getCount();
	}

	private View view(int id) {
		return top().getView().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void click(int id) {
		// Idling after the tap runs what the tap posted, so callers can assert at once.
		view(id).performClick();
		idle();
	}

	/**
	 * Sets the text only; nothing is idled.
	 */
	private void type(int id, String s) {
		((EditText) view(id)).setText(s);
	}
}
