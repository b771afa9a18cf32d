/*
 * Plain holder for an id, a navigation bar colour string and an icon URL, with getters and
 * setters.
 */
package cn.tormerio.base.vo;

/**
 * 门店（品牌）信息
 */
public class BrandInfoBean {
	private String id;
	private String taBarColor;// 导航栏颜色 #RGB 或 #RRGGBB
	private String iconUrl;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTaBarColor() { return taBarColor; }
	public void setTaBarColor(String taBarColor) { this.taBarColor = taBarColor; }
	public String getIconUrl() { return iconUrl; }
	public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
}
