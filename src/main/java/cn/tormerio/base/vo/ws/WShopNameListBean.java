/*
 * One product entry as strings, with no conversion or checks. The home-page adapter formats price
 * and originalprice for display and uses id in product requests. The advertisement fields are
 * independent strings with no behaviour here.
 */
package cn.tormerio.base.vo.ws;

/** 首页商品（推荐、分类、秒杀）与广告 */
public class WShopNameListBean {

	/**
	 * Sent as id with the detail request and as productIds / productId with the stock check and
	 * the server cart request.
	 */
	private String id;
	private String productName;
	private String price;
	/**
	 * When empty, the adapter leaves the struck-through original price blank instead of formatting
	 * it.
	 */
	private String originalprice;
	private String imageUrl;
	/**
	 * A text flag: the adapter counts it as set only when the trimmed text is exactly "true".
	 * "TRUE" or "1" therefore leave the add button enabled and hide the badge.
	 */
	private String miaosha;
	private String advertisementA;
	private String advertisementB;
	private String advertisementC;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getOriginalprice() { return originalprice; }
	public void setOriginalprice(String originalprice) { this.originalprice = originalprice; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getMiaosha() { return miaosha; }
	public void setMiaosha(String miaosha) { this.miaosha = miaosha; }
	public String getAdvertisementA() { return advertisementA; }
	public void setAdvertisementA(String advertisementA) { this.advertisementA = advertisementA; }
	public String getAdvertisementB() { return advertisementB; }
	public void setAdvertisementB(String advertisementB) { this.advertisementB = advertisementB; }
	public String getAdvertisementC() { return advertisementC; }
	public void setAdvertisementC(String advertisementC) { this.advertisementC = advertisementC; }
}
