// Stand-in for Baidu Frontia's FrontiaAuthorization: only its MediaType (the share targets).
package com.baidu.frontia.api;

public class FrontiaAuthorization {
	public enum MediaType {
		WEIXIN_FRIEND("weixin_friend"), WEIXIN_TIMELINE("weixin_timeline"), QQFRIEND("qqfriend"), QZONE("qzone"),
		SINAWEIBO("sinaweibo"), SMS("sms"), QQWEIBO("qqweibo"), COPYLINK("copylink");

		private final String name;

		MediaType(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
