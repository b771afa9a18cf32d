// Stand-in for Baidu Frontia's FrontiaSocialShareContent: what is shared (title, text, link, image).
package com.baidu.frontia.api;

import android.graphics.Bitmap;
import android.net.Uri;

public class FrontiaSocialShareContent {
	private String title;
	private String content;
	private String linkUrl;
	private Uri imageUri;
	private Bitmap imageData;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	public void setImageData(Bitmap imageData) {
		this.imageData = imageData;
	}

	@Override
	public String toString() {
		return "title=" + title + ", content=" + content + ", link=" + linkUrl + ", image="
				+ (imageData != null ? "bitmap " + imageData.getWidth() + "x" + imageData.getHeight() : imageUri);
	}
}
