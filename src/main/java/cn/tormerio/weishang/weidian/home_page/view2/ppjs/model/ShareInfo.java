/*
 * Serializable bean holding share data: a link, an image, a briefing, content text and an appId
 * and introduceId pair. Only content starts as an empty string; the other fields stay null until
 * set. setContent(null) still stores null, because the setters copy values without checks.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.model;

import java.io.Serializable;

public class ShareInfo implements Serializable {
	
	// 分享链接
	private String shareLink;
	
	private String shareImage;
	private String briefing;
	
	// 内容
	private String content = "";
	
	private String appId;
	private String introduceId;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getBriefing() {
		return briefing;
	}

	public void setBriefing(String briefing) {
		this.briefing = briefing;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIntroduceId() {
		return introduceId;
	}

	public void setIntroduceId(String introduceId) {
		this.introduceId = introduceId;
	}

	public String getShareImage() {
		return shareImage;
	}

	public void setShareImage(String shareImage) {
		this.shareImage = shareImage;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

}
