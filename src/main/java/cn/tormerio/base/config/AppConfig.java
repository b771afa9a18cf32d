/*
 * Process-wide mutable settings held in static fields. shopEnabled starts true; the other fields
 * start at Java defaults (null, false, 0) until something assigns them.
 */
package cn.tormerio.base.config;

import cn.tormerio.base.vo.ws.WCategeyListBean;

/**
 * 全局状态
 */
public class AppConfig {
	public static String tabBarColor;
	public static boolean refreshBrandInfo;
	public static int templateType;
	public static int layoutType;
	public static int homeType;
	public static String themeColor;
	public static boolean shopEnabled = true;
	public static int screenType;
	public static boolean categoryPending;
	public static WCategeyListBean pendingCategory;
}
