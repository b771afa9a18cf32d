/*
 * Reads and writes login state and the member id as strings in the loginFile config through
 * ConfigUtils.
 */
package cn.tormerio.base.utilities;

import android.content.Context;

/** 登录信息（与 CommonUtil 的各 get 方法共用 loginFile） */
public class UserInfoUtil {

	static final String FILE = "loginFile";

	static String read(Context context, String key) {
		Object value = ConfigUtils.readConfig(context, FILE, key, "", 5);
		// A missing value reads as an empty string, so these getters never return null.
		return value == null ? "" : (String) value;
	}

	public static String getWSMemBerId(Context context) {
		return read(context, "WSMemberId");
	}

	public static void setWSMemBerId(Context context, String memberId) {
		ConfigUtils.saveConfig(context, FILE, "WSMemberId", memberId, 5, true);
	}

	public static boolean isLogin(Context context) {
		// Stored as the text of a boolean. Anything but "true", including a missing key, means
		// logged out.
		return "true".equals(read(context, "isLogin"));
	}

	public static void setLogin(Context context, boolean login) {
		ConfigUtils.saveConfig(context, FILE, "isLogin", String.valueOf(login), 5, true);
	}

	public static String getBrandInfoId(Context context) {
		return read(context, "branchInfoId");
	}

	/** 大陆手机号：1 开头的 11 位数字 */
	public static boolean isMobileNO(String mobile) {
		// Example: 1 followed by ten digits matches. Eleven digits starting with 2, or only ten
		// digits in all, do not match, and null returns false.
		return mobile != null && mobile.matches("1\\d{10}");
	}
}
