/*
 * A lazily created singleton holding the server_url string resource, read once from the first
 * Context passed in.
 */
package cn.tormerio.base.vo;

import android.content.Context;

import cn.tormerio.base.R;

/**
 * 服务器地址（资源 server_url）
 */
public class AppsDataInfo {

	private static AppsDataInfo instance;
	private final String server;

	private AppsDataInfo(Context context) {
		server = context.getResources().getString(R.string.server_url);
	}

	/**
	 * Synchronized, so concurrent first calls create only one instance. Context arguments in later
	 * calls are ignored.
	 */
	public static synchronized AppsDataInfo getInstance(Context context) {
		if (instance == null) {
			instance = new AppsDataInfo(context);
		}
		return instance;
	}

	public String getServer() {
		return server;
	}
}
