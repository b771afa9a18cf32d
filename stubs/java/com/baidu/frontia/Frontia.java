// Stand-in for the Baidu Frontia SDK entry point (com.baidu.frontia.Frontia): hands out the social-share helper.
package com.baidu.frontia;

import com.baidu.frontia.api.FrontiaSocialShare;

public class Frontia {
	private static final FrontiaSocialShare SOCIAL_SHARE = new FrontiaSocialShare();

	public static FrontiaSocialShare getSocialShare() {
		return SOCIAL_SHARE;
	}
}
