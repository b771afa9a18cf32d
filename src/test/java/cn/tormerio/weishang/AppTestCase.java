package cn.tormerio.weishang;

import static org.junit.Assert.fail;

import android.app.Application;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.UserInfoUtil;
import cn.tormerio.stub.ShopServer;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the app tests: a fresh stand-in server on the port of server_url (8765) and the launcher started for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/**
	 * ok() may throw; waitFor turns any exception into a test failure.
	 */
	public interface Condition {
		boolean ok() throws Exception;
	}

	protected ShopServer server;
	protected ActivityController<Home_PageLayoutHomeFragmentActivity> controller;
	protected Home_PageLayoutHomeFragmentActivity home;
	protected Application app;

	@Before
	public void startApp() {
		// static state of the app survives between tests in one sandbox
		AppConfig.tabBarColor = null;
		// Each static is set back to its start value, or a value one test set would reach the
		// next.
		AppConfig.refreshBrandInfo = false;
		AppConfig.templateType = AppConfig.layoutType = AppConfig.homeType = AppConfig.screenType = 0;
		AppConfig.themeColor = null;
		AppConfig.shopEnabled = true;
		AppConfig.categoryPending = false;
		AppConfig.pendingCategory = null;
		app = RuntimeEnvironment.getApplication();
		for (String file : new String[] { "loginFile", "tokenFile" }) {
			// commit writes at once, so the stored login is gone before the launcher starts.
			app.getSharedPreferences(file, 0).edit().clear().commit();
		}
		// The server runs before the activity is built, as the launcher sends its requests on
		// start.
		startServer();
		controller = Robolectric.buildActivity(Home_PageLayoutHomeFragmentActivity.class).setup();
		home = controller.get();
		// the home page's chain of requests ends with the seckill activity: let it finish, so none of its dialogs pops up later
		waitFor(() -> {
			View page = home.getCurrentActivity().navigationFragment.getView();
			return page != null && ((TextView) page.findViewById(R.id.seckill_title)).getText().length() > 0;
		});
	}

	@After
	public void stopApp() {
		if (controller != null) {
			// Lifecycle calls in their required order: pause, then stop, then destroy.
			controller.pause().stop().destroy();
		}
		if (server != null) {
			server.stop();
		}
		// Both singletons outlive a test; they are cleared so the next test's app builds new ones.
		ImageLoader.getInstance().destroy();
		ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
	}

	/** Starts a fresh stand-in server (its seed as at the start) on the port of server_url (8765), also in place of a stopped one. */
	protected void startServer() {
		server = ShopServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
	}

	/** Runs what is due on the main looper. */
	protected void idle() {
		ShadowLooper.idleMainLooper();
	}

	/** Idles the main looper until the condition holds (HTTP answers arrive from real threads); fails after 10 s. */
	protected void waitFor(Condition condition) {
		// 10 s from now.
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				// Idles before each check so answers already posted are applied; the check comes
				// before the deadline test, so a condition met on the last round still passes.
				idle();
				if (condition.ok()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					fail("condition not met within 10 s");
				}
				Thread.sleep(50);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Taps tab i of the bottom bar and returns that tab's activity. */
	protected Home_PageFragmentActivity tab(int i) {
		((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(i).performClick();
		// Idles so the tab switch is applied before the tab's activity is read.
		idle();
		return home.getCurrentActivity();
	}

	/** The top page of the current tab. */
	protected android.support.v4.app.Fragment top() {
		// Idles so pending fragment changes are applied first.
		idle();
		return home.getCurrentActivity().navigationFragment.GetCurrentFragment();
	}

	/** Logs a shopper in (as Mine_LoginFagment does). */
	protected void login(String wsMemberId) {
		UserInfoUtil.setWSMemBerId(app, wsMemberId);
		UserInfoUtil.setLogin(app, true);
	}

	/** Makes the member a distributor (memberId saved in "loginFile", as ApplyRegisterCallback does). */
	protected void makeDistributor(String memberId) {
		ConfigUtils.saveConfig(app, "loginFile", "memberId", memberId, 5, true);
	}

	/** The texts of the visible TextViews under v, one a line. */
	protected static String screenText(View v) {
		StringBuilder out = new StringBuilder();
		collect(v, out);
		return out.toString();
	}

	private static void collect(View v, StringBuilder out) {
		// A view that is not VISIBLE hides its whole subtree; GONE and INVISIBLE alike.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
