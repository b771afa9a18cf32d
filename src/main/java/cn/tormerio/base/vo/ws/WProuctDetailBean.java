/*
 * Local data for one product, filled from product-detail data and, when the user is not logged in,
 * also stored as a row of the local cart through ORMLite. Only fields marked @DatabaseField become
 * columns, so the lists, sale flags and the `id` field exist only in memory and are lost when a
 * row is read back from the table. The flags are kept as text such as "true" or "false" rather
 * than booleans, so callers compare strings.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 商品详情；未登录时也作为本地购物车里的一件商品
 */
@DatabaseTable(tableName = "WProuctDetailBean")
public class WProuctDetailBean implements Serializable {
	/**
	 * Fixed at 1, so serialized copies still read after fields are added or removed; changing a
	 * field's type breaks that.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Filled in by ORMLite on insert, so it stays null until the row is saved; it is separate from
	 * the server's product ID.
	 */
	@DatabaseField(generatedId = true)
	private Integer dbId;// 本地购物车主键
	/**
	 * Not a column, unlike `productId` below; a bean read back from the local cart has this null
	 * unless the caller copies it over.
	 */
	private String id;// 产品ID
	@DatabaseField
	private String productId;
	@DatabaseField
	private String productname;
	@DatabaseField
	private String productCode;
	@DatabaseField
	private String factoryName;
	@DatabaseField
	private String transportCost;
	/**
	 * Text flag rather than a boolean; callers compare it as a string.
	 */
	@DatabaseField
	private String isTransportPay;
	@DatabaseField
	private String userId;// 商家
	@DatabaseField
	private String price;
	/**
	 * Quantity as text; callers must parse it before doing arithmetic and handle a null or
	 * non-numeric value.
	 */
	@DatabaseField
	private String amount;
	@DatabaseField
	private String imageUrl;
	/**
	 * Column name given explicitly, so queries by "modelId" keep working even if the field is
	 * renamed.
	 */
	@DatabaseField(columnName = "modelId")
	private String modelId;
	@DatabaseField
	private String modelName;
	private String productUrl;
	private String maxLinePrice;
	private String isProxySale;
	private String isProxyProduce;
	private String sellCount;
	private String readTimes;
	private String shortDescription;
	/**
	 * Compared as the string "true", not parsed as a boolean.
	 */
	private String activity;// 限时优惠 "true"
	private String endTime;// 限时优惠结束时间 yyyy-MM-dd HH:mm:ss
	/**
	 * Starts as the text "false" rather than null, so a bean that never receives this value still
	 * reads as not free.
	 */
	private String isFreeNumber = "false";
	private String freeNumber;
	/**
	 * Nested lists are only in memory and are null until set; callers iterating them must check
	 * for null.
	 */
	private List<WProductIMageListBean> productImageList;
	private List<WProductModeListBean> productModelList;
	private List<WAttributeKeyListBean> attributeKeyList;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public void setProductId(String productId) { this.productId = productId; }
	public String getProductname() { return productname; }
	public void setProductname(String productname) { this.productname = productname; }
	public String getProductCode() { return productCode; }
	public void setProductCode(String productCode) { this.productCode = productCode; }
	public String getFactoryName() { return factoryName; }
	public void setFactoryName(String factoryName) { this.factoryName = factoryName; }
	public String getTransportCost() { return transportCost; }
	public void setTransportCost(String transportCost) { this.transportCost = transportCost; }
	public String getIsTransportPay() { return isTransportPay; }
	public void setIsTransportPay(String isTransportPay) { this.isTransportPay = isTransportPay; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getAmount() { return amount; }
	public void setAmount(String amount) { this.amount = amount; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getModelId() { return modelId; }
	public void setModelId(String modelId) { this.modelId = modelId; }
	public String getModelName() { return modelName; }
	public void setModelName(String modelName) { this.modelName = modelName; }
	public String getProductUrl() { return productUrl; }
	public void setProductUrl(String productUrl) { this.productUrl = productUrl; }
	public String getMaxLinePrice() { return maxLinePrice; }
	public void setMaxLinePrice(String maxLinePrice) { this.maxLinePrice = maxLinePrice; }
	public String getIsProxySale() { return isProxySale; }
	public void setIsProxySale(String isProxySale) { this.isProxySale = isProxySale; }
	public String getIsProxyProduce() { return isProxyProduce; }
	public void setIsProxyProduce(String isProxyProduce) { this.isProxyProduce = isProxyProduce; }
	public String getSellCount() { return sellCount; }
	public void setSellCount(String sellCount) { this.sellCount = sellCount; }
	public String getReadTimes() { return readTimes; }
	public void setReadTimes(String readTimes) { this.readTimes = readTimes; }
	public String getShortDescription() { return shortDescription; }
	public void setShortDescription(String shortDescription) { this.shortDescription = shortDescription; }
	public String getActivity() { return activity; }
	public void setActivity(String activity) { this.activity = activity; }
	public String getEndTime() { return endTime; }
	public void setEndTime(String endTime) { this.endTime = endTime; }
	public String getIsFreeNumber() { return isFreeNumber; }
	public void setIsFreeNumber(String isFreeNumber) { this.isFreeNumber = isFreeNumber; }
	public String getFreeNumber() { return freeNumber; }
	public void setFreeNumber(String freeNumber) { this.freeNumber = freeNumber; }
	public List<WProductIMageListBean> getProductImageList() { return productImageList; }
	public void setProductImageList(List<WProductIMageListBean> productImageList) { this.productImageList = productImageList; }
	public List<WProductModeListBean> getProductModelList() { return productModelList; }
	public void setProductModelList(List<WProductModeListBean> productModelList) { this.productModelList = productModelList; }
	public List<WAttributeKeyListBean> getAttributeKeyList() { return attributeKeyList; }
	public void setAttributeKeyList(List<WAttributeKeyListBean> attributeKeyList) { this.attributeKeyList = attributeKeyList; }
}
