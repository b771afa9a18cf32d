/*
 * Checks the app as AppTestCase launches it: the home screen shows the shop name and the five tab
 * names, and each tab shows its own root page, with its title where the page has one.
 */
package cn.tormerio.weishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Mine_IsApplyDistributeFragment;
import cn.tormerio.weishang.weidian.home_page.view2.Home_PageFragment_2;
import cn.tormerio.weishang.weidian.mine.central.MineCentral_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_PageFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_PageFragment;

/** The app starts from its launcher, shows the shop from the stand-in server, and each tab shows its root. */
public class AppStartTest extends AppTestCase {

	/** Also the README's start command: prints what the home screen shows. */
	@Test
	public void homePageShowsTheShop() {
		// Waits until the shop name appears among the window's visible texts, then prints them
		// all.
		View screen = home.getWindow().getDecorView();
		waitFor(() -> screenText(screen).contains("优品汇微商城"));
		System.out.println("---- home screen ----\n" + screenText(screen) + "---------------------");
		assertTrue(top() instanceof Home_PageFragment_2);
		// The tab bar's visible texts begin with the five tab names in bar order.
		assertTrue(screenText(home.findViewById(R.id.home_tab_bar)).startsWith("首页\n分类\n分销\n购物车\n我的"));
	}

	@Test
	public void tabsShowTheirRoots() {
		// roots and titles run from tab 1 round to tab 0: index (i + 1) % 5 maps i = 0..4 to tabs
		// 1, 2, 3, 4, 0.
		Class<?>[] roots = { Product_PageFragment.class, Mine_IsApplyDistributeFragment.class,
				ShopCar_PageFragment.class, MineCentral_PageFragment.class, Home_PageFragment_2.class };
		// Only tabs with a non-null title are checked for root-is-top and for the top_title text.
		String[] titles = { "分类", null, "购物车", null, null };
		for (int i = 0; i < roots.length; i++) {
			int index = (i + 1) % 5;
			Home_PageFragmentActivity tab = tab(index);
			assertEquals(index, home.getCurrentIndex());
			// assertSame on the classes requires the exact root type, not a subclass. tab_index
			// must match the tab's position.
			assertSame(roots[i], tab.navigationFragment.getClass());
			assertEquals(index, tab.navigationFragment.tab_index);
			assertTrue(tab.findViewById(R.id.apps_fragment_container).isShown());
			if (titles[i] != null) {
				assertSame(tab.navigationFragment, top());
				assertEquals(titles[i], ((TextView) tab.findViewById(R.id.top_title)).getText().toString());
			}
		}
	}
}
