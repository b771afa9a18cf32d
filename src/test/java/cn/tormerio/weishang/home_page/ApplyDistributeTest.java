/*
 * Walks the distribution tab (tab 2) through Robolectric, from the non-distributor root through
 * the application form and back. openForm taps the root's apply button and waits for the form's
 * instructions to load. The tests then type into the form and tap its buttons, and read the
 * outcome from toasts, showing ButtonDialogs, the saved loginFile config and the broadcasts the
 * app sent. Values set with server.set before a screen opens decide which eligibility dialog, if
 * any, appears.
 */
package cn.tormerio.weishang.home_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.tormerio.base.distribution_page.DistriBution_BrokerageFragment;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.DensityUtil;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.weishang.AppTestCase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.distribution.DistributionFragment;

/** The distribution tab's root and the application form. */
public class ApplyDistributeTest extends AppTestCase {

	/**
	 * Returns the form only once its instructions have text, so assertions do not race the form's
	 * asynchronous load. Assumes tab 2's root still shows the apply button.
	 */
	private Mine_Apply_DistributeFragment openForm() {
		tab(2);
		top().getView().findViewById(R.id.isApplyButton).performClick();
		Mine_Apply_DistributeFragment form = (Mine_Apply_DistributeFragment) top();
		waitFor(() -> form.instructionsView.getText().length() > 0);
		return form;
	}

	private void type(Mine_Apply_DistributeFragment form, int id, String text) {
		((EditText) form.getView().findViewById(id)).setText(text);
	}

	/** The ButtonDialog on screen, or null. */
	private static ButtonDialog shownDialog() {
		// Dismissed dialogs stay in the shown list, so the isShowing check is what picks the one
		// on screen; the first match wins.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ButtonDialog && d.isShowing()) {
				return (ButtonDialog) d;
			}
		}
		return null;
	}

	private static String dialogMessage() {
		// Throws NullPointerException when no ButtonDialog is showing, so call it only after a
		// waitFor has seen one.
		return ((TextView) shownDialog().findViewById(R.id.btn_stylemessage)).getText().toString();
	}

	/** Instructions, the 60 s countdown, submit → distributor; the root then shows the distributor's entries. */
	@Test
	public void applyBecomesDistributor() {
		Mine_Apply_DistributeFragment form = openForm();
		assertTrue(form.instructionsView.getText().toString().contains("申请成为分销商须知"));
		// The instructions start collapsed to 50 dp, converted here to pixels for the test
		// screen's density.
		assertEquals(DensityUtil.dip2px(app, 50), form.instructionsView.getLayoutParams().height);
		assertNull(shownDialog());

		type(form, R.id.applyPhoneEdit, "13600136000");
		Button code = form.countdownButton;
		code.performClick();
		// The countdown starts at 60 with the button disabled. After 30 s it is still counting,
		// and after 61 s in all it is back to its label and enabled again.
		waitFor(() -> code.getText().toString().equals("重新获取(60)"));
		assertFalse(code.isEnabled());
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertTrue(code.getText().toString().startsWith("重新获取("));
		assertFalse(code.isEnabled());
		ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
		assertEquals("获取验证码", code.getText().toString());
		assertTrue(code.isEnabled());

		type(form, R.id.applyCodeEdit, "123456");
		form.getView().findViewById(R.id.applySubmitButton).performClick();
		waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful application stores a member id under loginFile; the null default would come
		// back if nothing was saved.
		String memberId = (String) ConfigUtils.readConfig(app, "loginFile", "memberId", null, 5);
		assertTrue(memberId.startsWith("m"));
		// The loop keeps the last LOGIN broadcast, so the newest one is checked. If none was sent,
		// login stays null and the assertion below throws.
		Intent login = null;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if ("LOGIN".equals(i.getStringExtra("command"))) {
				login = i;
			}
		}
		assertEquals(memberId, login.getStringExtra("xmppID"));
		assertEquals(app.getPackageName(), login.getPackage());

		// After success the tab is back at its root, which now hides the apply button and shows
		// the distributor's entries.
		Mine_IsApplyDistributeFragment root = (Mine_IsApplyDistributeFragment) top();
		assertEquals(View.GONE, root.getView().findViewById(R.id.isApplyButton).getVisibility());
		assertTrue(root.getView().findViewById(R.id.distributionManageButton).isShown());
	}

	/** A distributor's tab opens 分销管理 and 我的佣金. */
	@Test
	public void distributorEntriesOpenTheirPages() {
		// m1001 is made a distributor before the tab opens, so the root shows the distributor's
		// entries from the start.
		makeDistributor("m1001");
		Home_PageFragmentActivity tab = tab(2);
		assertEquals(View.GONE, top().getView().findViewById(R.id.isApplyButton).getVisibility());
		top().getView().findViewById(R.id.distributionManageButton).performClick();
		assertTrue(top() instanceof DistributionFragment);
		// back pops to the root so that the second entry can be tapped there.
		tab.back();
		top().getView().findViewById(R.id.brokerageButton).performClick();
		assertTrue(top() instanceof DistriBution_BrokerageFragment);
	}

	/** A code that was not sent (or is wrong) is refused, and the member stays a non-distributor. */
	@Test
	public void wrongCodeIsRefused() {
		Mine_Apply_DistributeFragment form = openForm();
		type(form, R.id.applyPhoneEdit, "13600136000");
		form.countdownButton.performClick();
		// The button turning disabled shows the code request went out before the wrong code is
		// submitted.
		waitFor(() -> !form.countdownButton.isEnabled());
		type(form, R.id.applyCodeEdit, "654321");
		form.getView().findViewById(R.id.applySubmitButton).performClick();
		waitFor(() -> "验证码不正确！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ConfigUtils.readConfig(app, "loginFile", "memberId", null, 5));
		assertTrue(top() == form);
		// no network: the waiting dialog closes and says so
		server.stop();
		form.getView().findViewById(R.id.applySubmitButton).performClick();
		waitFor(() -> app.getString(R.string.network_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** The eligibility rules: platform full, must buy first (only for a shopper who has not bought enough). */
	@Test
	public void eligibilityDialogs() {
		// A limit of 0 leaves no place, so the full-platform dialog shows as soon as the form
		// opens.
		server.set("maxBranches", "0");
		openForm();
		waitFor(() -> shownDialog() != null);
		assertEquals("平台已满员，暂不接受申请！", dialogMessage());
		assertTrue(shownDialog().findViewById(R.id.btn_stylemessage).isShown());
		// The dialog's button switches the frame to tab 1; the one-second idle lets the work it
		// posted finish before the server values change.
		shownDialog().findViewById(R.id.btn_programe).performClick();
		assertEquals(1, home.getCurrentIndex());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		server.set("maxBranches", "1000");
		server.set("needBuyMoney", "100");
		// m1002's purchases exceed the 100 required, so requesting a code raises no dialog.
		login("m1002"); // has bought 368.00
		Home_PageFragmentActivity tab = tab(2);
		Mine_Apply_DistributeFragment form = (Mine_Apply_DistributeFragment) top();
		type(form, R.id.applyPhoneEdit, "13900139000");
		form.countdownButton.performClick();
		waitFor(() -> !form.countdownButton.isEnabled());
		assertNull(shownDialog());

		tab.back();
		login("m1003"); // has bought nothing
		openForm();
		waitFor(() -> shownDialog() != null);
		// The required amount of 100 is shown with two decimals.
		assertEquals("需购满100.00元才可申请成为分销商！", dialogMessage());
	}
}
