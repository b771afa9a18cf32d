/*
 * Holds a category name and its count, with the count kept as a string.
 */
package cn.tormerio.base.vo;

/** 商品目录 */
public class ProductCategeryBean {

	private String catgoryName;
	private String count;

	public String getCatgoryName() {
		return catgoryName;
	}
	public void setCatgoryName(String catgoryName) {
		this.catgoryName = catgoryName;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
}
