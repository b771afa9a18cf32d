/*
 * Holds a share URL and a QR code string, each with a plain getter and setter.
 */
package cn.tormerio.base.vo;

/** 邀请加盟的二维码（branch_getAppQRcode） */
public class QRcodeInfo {
	private String shareUrl;
	private String QRcode;

	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getQRcode() {
		return QRcode;
	}
	public void setQRcode(String QRcode) {
		this.QRcode = QRcode;
	}
}
