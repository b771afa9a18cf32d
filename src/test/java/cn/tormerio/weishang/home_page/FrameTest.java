/*
 * Exercises the frame that hosts one Home_PageFragmentActivity per tab. Each tab keeps its own
 * navigationFragment stack, and the shared bottom bar hides while a page sits above a root and
 * shows again at a root. Local broadcasts recolour the top bar and reset the distribution tab's
 * root. A global broadcast raises push popups in the current tab only. Sharing is checked through
 * FrontiaSocialShare's last media type and content. Tests start from the frame in home, switch
 * tabs with tab(n) and read the visible page with top().
 */
package cn.tormerio.weishang.home_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.distribution_page.DistriBution_ShoppingFragment;
import cn.tormerio.weishang.AppTestCase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.customer_manage.Customer_imgDetailFragment;
import cn.tormerio.weishang.message.layout1.LongPushLayout1Fragment;
import cn.tormerio.weishang.weidian.product.Product_PageFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_PageFragment;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.push.config.PushConfig;

/** The frame every screen lives in. */
public class FrameTest extends AppTestCase {

	/** Each tab keeps its stack; selectTab from code; the bottom bar hides and shows; back pops; broadcasts. */
	@Test
	public void tabsKeepTheirOwnStacks() {
		// The bottom bar is shared by all tabs, so one reference serves the whole test.
		View tabBar = home.findViewById(R.id.home_tab_bar);
		Home_PageFragmentActivity products = tab(1);
		Customer_imgDetailFragment detail = new Customer_imgDetailFragment();
		Bundle args = new Bundle();
		args.putString("img", app.getString(R.string.server_url) + "/upload/shop/logo.png");
		detail.setArguments(args);
		// The detail page goes onto tab 1's stack and is expected to carry that tab's
		// navigationFragment.
		products.navigationFragment.pushNext(detail, true);
		assertSame(detail, top());
		assertSame(products.navigationFragment, detail.navigationFragment);
		assertEquals(View.GONE, tabBar.getVisibility());

		// Switching tabs from code lands on the cart tab's root, where the bar shows again.
		home.selectTab(3);
		assertTrue(top() instanceof ShopCar_PageFragment);
		assertEquals(View.VISIBLE, tabBar.getVisibility());
		// Back on tab 1, the detail page is still on top, so the stack survived the switch, and
		// the bar hides again.
		tab(1);
		assertSame(detail, top());
		assertEquals(View.GONE, tabBar.getVisibility());
		// Back pops the current tab's top page, returning to its root and bringing the bar back.
		home.onBackPressed();
		assertTrue(top() instanceof Product_PageFragment);
		assertEquals(View.VISIBLE, tabBar.getVisibility());

		// the home page sends the distribution icon of the shop: it becomes tab 2's icon
		ImageView icon = (ImageView) ((ViewGroup) tabBar).getChildAt(2).findViewById(R.id.home_tab_icon);
		// The tab icon counts as replaced once it holds a BitmapDrawable, which the original icon
		// is not.
		waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
		// a distributor application refreshes the distribution tab's root
		Home_PageFragmentActivity distribution = tab(2);
		// firstInto is cleared first, so its coming back true can only be the broadcast's doing.
		distribution.navigationFragment.firstInto = false;
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("Home_PageLayoutHomeFragmentActivity"));
		// idle lets the queued local broadcast be delivered before the check.
		idle();
		assertTrue(distribution.navigationFragment.firstInto);
	}

	/** Title, right menu, theme colour of the top bar. */
	@Test
	public void topBarShowsTitleAndThemeColour() {
		// The frame opens on a tab whose top bar is hidden, unlike the products tab below.
		assertEquals(View.GONE, home.getCurrentActivity().topBar.getVisibility());
		Home_PageFragmentActivity products = tab(1);
		assertEquals(View.VISIBLE, products.topBar.getVisibility());
		assertEquals("分类", ((TextView) products.findViewById(R.id.top_title)).getText().toString());
		assertEquals(View.INVISIBLE, products.getRightMeunView().getVisibility());
		assertEquals(View.GONE, products.findViewById(R.id.top_back).getVisibility());
		// themeColor is a static field read when the theme broadcast arrives; as static state it
		// keeps this value for later code unless reset.
		AppConfig.themeColor = "#3366ff";
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("Home_PageFragmentActivity_themeColor"));
		idle();
		// parseColor gives the ARGB int that the top bar's ColorDrawable is expected to hold.
		assertEquals(Color.parseColor("#3366ff"), ((ColorDrawable) products.topBar.getBackground()).getColor());
	}

	/** The share dialog of eight targets, and the direct share of the invitation screen. */
	@Test
	public void shareGoesThroughFrontia() {
		Home_PageFragmentActivity products = tab(1);
		// Opens the share dialog with title, text, link and an empty image.
		products.sharePpzx("品牌故事", "好物推荐", "http://shop/wap/brand/1.html", "");
		assertTrue(products.shareDialog.isShowing());
		GridView targets = (GridView) products.shareDialog.getWindow().getDecorView().findViewById(R.id.home_share_grid);
		assertEquals(8, targets.getCount());
		// Target 5 is SMS. The shared text is the title and text joined with nothing between them,
		// and the dialog closes after a share.
		targets.performItemClick(null, 5, 5);
		idle();
		assertEquals(MediaType.SMS.toString(), FrontiaSocialShare.lastMediaType);
		assertEquals("品牌故事好物推荐", FrontiaSocialShare.lastContent.getContent());
		assertFalse(products.shareDialog.isShowing());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// a brand story without a share image still goes to weibo
		products.sharePpzx("品牌故事", "好物推荐", "http://shop/wap/brand/1.html", null);
		((GridView) products.shareDialog.getWindow().getDecorView().findViewById(R.id.home_share_grid)).performItemClick(null, 4, 4);
		// Target 4 is Sina Weibo; a null image still reaches Frontia.
		assertEquals(MediaType.SINAWEIBO.toString(), FrontiaSocialShare.lastMediaType);

		// share with "8" goes straight to WeChat friends without the dialog. The "3" call below
		// starts a system chooser instead.
		products.share("8", "http://shop/wap/invite", "", "优品汇", "");
		assertEquals(MediaType.WEIXIN_FRIEND.toString(), FrontiaSocialShare.lastMediaType);
		assertEquals("http://shop/wap/invite", FrontiaSocialShare.lastContent.getLinkUrl());
		products.share("3", "http://shop/wap/invite", "", "优品汇", "");
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
	}

	/** A push message pops up in the current tab: view, close, close and back to the root. */
	@Test
	public void pushMessagePopsUp() {
		Home_PageFragmentActivity products = tab(1);
		PushConfig config = PushConfig.getInstance();
		// The action is messageAction and appID from PushConfig, joined by an underscore.
		Intent push = new Intent(config.getValue("messageAction", null) + "_" + config.getValue("appID", null));
		push.putExtra("message", "新品上架啦");
		// A global broadcast, unlike the local ones above; idle delivers it.
		app.sendBroadcast(push);
		idle();
		assertTrue(products.popupDialog.isShowing());
		assertEquals("新品上架啦", ((TextView) products.popupDialog.findViewById(R.id.push_message)).getText().toString());
		// Only the current tab raises the popup; tab "0" never created one, so its field stays
		// null.
		assertNull(((Home_PageFragmentActivity) home.getLocalActivityManager().getActivity("0")).popupDialog);
		// View opens the message page and closes the popup.
		products.popupDialog.findViewById(R.id.push_view).performClick();
		assertTrue(top() instanceof LongPushLayout1Fragment);
		assertFalse(products.popupDialog.isShowing());

		app.sendBroadcast(push);
		idle();
		// Close only dismisses; the message page stays on top.
		products.popupDialog.findViewById(R.id.push_close).performClick();
		assertFalse(products.popupDialog.isShowing());
		assertTrue(top() instanceof LongPushLayout1Fragment);
		app.sendBroadcast(push);
		idle();
		// The home button pops the tab to its root, which is the navigationFragment itself.
		products.popupDialog.findViewById(R.id.push_home).performClick();
		assertSame(products.navigationFragment, top());
	}

	/** Logging out (我的 → 退出) pops the distribution tab to its root. */
	@Test
	public void logoutPopsDistributionTab() {
		Home_PageFragmentActivity distribution = tab(2);
		// A page is pushed on tab 2 first, so the logout has something to pop.
		distribution.findViewById(R.id.top_shopping).performClick();
		assertTrue(top() instanceof DistriBution_ShoppingFragment);
		login("m1001");
		tab(4).findViewById(R.id.logout_bt).performClick();
		// btn_left confirms the logout in the dialog the logout button raised.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		tab(2);
		assertSame(distribution.navigationFragment, top());
	}

	/** The distribution shop entry of tab 2's top bar. */
	@Test
	public void distributionTabOpensShop() {
		Home_PageFragmentActivity distribution = tab(2);
		View shop = distribution.findViewById(R.id.top_shopping);
		assertEquals(View.VISIBLE, shop.getVisibility());
		shop.performClick();
		assertTrue(top() instanceof DistriBution_ShoppingFragment);
		assertEquals("分销商城", ((TextView) distribution.findViewById(R.id.top_title)).getText().toString());
		// The shop entry hides while its page is open; top_back returns to the root.
		assertEquals(View.GONE, shop.getVisibility());
		distribution.findViewById(R.id.top_back).performClick();
		assertSame(distribution.navigationFragment, top());
	}

	/** The scan button opens the capture screen; its beep rewinds after playing; close finishes it. */
	@Test
	public void scanOpensCapture() {
		home.getCurrentActivity().findViewById(R.id.top_scan).performClick();
		Intent scan = shadowOf(app).getNextStartedActivity();
		assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
		// Every source is reported as 150 ms long with no preparation delay, so the beep can play
		// without a real file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
		MediaPlayer beep = capture.mediaPlayer;
		beep.start();
		// Idling 300 ms runs past the 150 ms end, so a position of 0 shows the player was rewound
		// when playback completed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(0, beep.getCurrentPosition());
		capture.findViewById(R.id.button_back).performClick();
		assertTrue(capture.isFinishing());
	}
}
