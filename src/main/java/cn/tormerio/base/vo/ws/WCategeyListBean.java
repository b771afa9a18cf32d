/*
 * Holds a category's id, code and name. The class has only setters, so nothing in it reads the
 * values back.
 */
package cn.tormerio.base.vo.ws;

/** 商品分类（首页选中后交给商品页） */
public class WCategeyListBean {

	private String id;
	private String code;
	private String itemName;

	public void setId(String id) { this.id = id; }
	public void setCode(String code) { this.code = code; }
	public void setItemName(String itemName) { this.itemName = itemName; }
}
