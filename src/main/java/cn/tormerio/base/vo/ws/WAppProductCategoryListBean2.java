/*
 * One category entry: id, big category and item name strings, plus the list of products under it.
 * The list stays null until it is set.
 */
package cn.tormerio.base.vo.ws;

import java.util.List;

/** 首页商品分类及其商品 */
public class WAppProductCategoryListBean2 {

	private String id;
	private String bigCategory;
	private String itemName;
	private List<WShopNameListBean> appProductList;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getBigCategory() { return bigCategory; }
	public void setBigCategory(String bigCategory) { this.bigCategory = bigCategory; }
	public String getItemName() { return itemName; }
	public void setItemName(String itemName) { this.itemName = itemName; }
	public List<WShopNameListBean> getAppProductList() { return appProductList; }
	public void setAppProductList(List<WShopNameListBean> appProductList) { this.appProductList = appProductList; }
}
