/*
 * Serializable bean for what a share card carries: a title, content text, a QR code string and a
 * picture URL, plus an appId and introduceId pair. The accessors pass values through unchanged and
 * no field has a default. Every field is null until its setter is called.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.model;

import java.io.Serializable;

public class ShareCard implements Serializable {

	// 标题
	private String title;

	// 内容
	private String content;

	// 二维码
	private String qrCode;

	/**
	 * Picture for the card; it is stored as given, with no format check.
	 */
	private String picUrl;

	private String appId;
	private String introduceId;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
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

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
