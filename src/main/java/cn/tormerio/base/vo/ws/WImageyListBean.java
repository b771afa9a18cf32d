/*
 * Serializable holder of one entry's type, link, image address and text, all as plain strings.
 * type is stored as given and never checked against the codes listed above, so callers compare it
 * as a string.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/** 首页轮播图：type 1 链接，2 图文，3 图片 */
public class WImageyListBean implements Serializable {

	/**
	 * A fixed version id keeps earlier serialized forms readable while it stays unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String type;
	private String url;
	private String image;
	private String text;

	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
}
