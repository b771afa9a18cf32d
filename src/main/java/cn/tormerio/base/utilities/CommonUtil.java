/*
 * Shared helpers: money formatting, stripping a JSONP wrapper before JSON parsing, user and shop
 * ids read through UserInfoUtil, and alert dialogs. The parse helpers return null instead of
 * throwing, so callers check for null after a bad reply.
 */
package cn.tormerio.base.utilities;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import cn.tormerio.weishang.R;

public class CommonUtil {

	/** 金额保留两位小数（"12.5" → "12.50"）；空或非数字 → "0.00" */
	public static String getDoubleDigit(String number) {
		try {
			// For example, "3" gives "3.00" and "2.345" gives "2.35"; null, blank or non-numeric
			// input throws and is caught.
			return new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (Exception e) {
			return "0.00";
		}
	}

	/** 去掉 JSONP 外壳 callback(...)，返回括号内的文本 */
	public static String subStringToString(String raw) {
		if (raw == null)
			return null;
		String text = raw.trim();
		// Bare JSON is returned as it is, so replies without a wrapper also parse.
		if (text.startsWith("{") || text.startsWith("["))
			return text;
		int start = text.indexOf('(');
		int end = text.lastIndexOf(')');
		// Without a matching pair of parentheses, the trimmed text goes back unchanged and JSON
		// parsing decides.
		if (start < 0 || end <= start)
			return text;
		// For example, apps123callback({"a":1}) gives {"a":1}; lastIndexOf keeps any parentheses
		// inside the payload.
		return text.substring(start + 1, end).trim();
	}

	public static String subString(String raw) {
		return subStringToString(raw);
	}

	public static JSONObject subStringToJSONObject(String raw) {
		try {
			// Null input and text that is not an object both end in the catch and return null.
			return new JSONObject(subStringToString(raw));
		} catch (Exception e) {
			return null;
		}
	}

	public static JSONArray subStringToJSONArray(String raw) {
		try {
			return new JSONArray(subStringToString(raw));
		} catch (Exception e) {
			return null;
		}
	}

	/** 分销商自己的店铺 id */
	public static String getBrandInfoId(Context context) {
		return UserInfoUtil.getBrandInfoId(context);
	}

	/** 微店（品牌）id，首页请求时保存 */
	public static String getWSBrandInfoId(Context context) {
		return UserInfoUtil.read(context, "WSBrandInfoId");
	}

	/** 分销商会员 id，为空表示还不是分销商 */
	public static String getMemBerId(Context context) {
		return UserInfoUtil.read(context, "memberId");
	}

	public static String getWSMemBerId(Context context) {
		return UserInfoUtil.getWSMemBerId(context);
	}

	public static boolean isLogin(Context context) {
		return UserInfoUtil.isLogin(context);
	}

	public static String getBrandName(Context context) {
		return UserInfoUtil.read(context, "BrandInfoName");
	}

	public static String getMainShopName(Context context) {
		return UserInfoUtil.read(context, "main_2_shop_name");
	}

	/** 图片服务器按尺寸取图；替身服务器直接返回原图 */
	public static String dealImageURL(String url, int width, int height) {
		return url;
	}

	/** 只有“确定”的提示框 */
	public static void showDialog(Context context, String message) {
		new AlertDialog.Builder(context).setTitle(R.string.popup_title).setMessage(message)
				.setPositiveButton(R.string.dialog_ok, null).show();
	}

	/** 加入购物车提示：左“继续逛逛”关闭，右“去购物车”关闭后回调 Back(1) */
	public static void showCarDialog(Context context, String leftText, String rightText, final BackCallback callback) {
		new AlertDialog.Builder(context).setTitle(R.string.popup_title).setMessage("已加入购物车")
				.setNegativeButton(leftText, null)
				.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// A null callback just closes the dialog.
						if (callback != null)
							callback.Back(1);
					}
				}).show();
	}

	/** 确认框：确定 → 回调 */
	public static void showDialogSure(Context context, String message, final SimpleCallBack callback) {
		new AlertDialog.Builder(context).setTitle(R.string.popup_title).setMessage(message)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The cancel button and a null callback both close the dialog without
						// further action.
						if (callback != null)
							callback.CallBackListener();
					}
				}).show();
	}

	/** 底部弹出：宽度铺满，从下滑入 */
	public static void setDialogAnation(Dialog dialog) {
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.pop_select_animation);
		// The width is changed on the attributes copy and written back with setAttributes so that
		// it takes effect.
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
	}
}
