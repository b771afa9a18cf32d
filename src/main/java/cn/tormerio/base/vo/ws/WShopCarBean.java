/*
 * Groups cart items under one merchant, stored as an ORMLite row with a generated key plus the
 * merchant's `userId` and brand name. The item list is not a column, so after loading a row from
 * the table it is null until the caller fills it, for example by matching each item's `userId`.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 购物车里一个商家及其商品
 */
@DatabaseTable(tableName = "WShopCarBean")
public class WShopCarBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Assigned by ORMLite on insert; null on a bean that has not been saved.
	 */
	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField(columnName = "userId")
	private String userId;// 商家
	@DatabaseField
	private String factoryName;// 品牌名称
	/**
	 * Not persisted, so it must be rebuilt after every load from the database.
	 */
	private List<WProuctDetailBean> shoppingCartList;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getFactoryName() { return factoryName; }
	public void setFactoryName(String factoryName) { this.factoryName = factoryName; }
	public List<WProuctDetailBean> getShoppingCartList() { return shoppingCartList; }
	public void setShoppingCartList(List<WProuctDetailBean> shoppingCartList) { this.shoppingCartList = shoppingCartList; }
}
