/*
 * Holds one product entry as plain strings: model and product ids, current and original price, an
 * image URL, a miaosha value and a product name. Each field has a setter and a getter that store
 * and return the value unchanged. Nulls, empty text and prices that are not numbers are all
 * accepted as given.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.model;

public class BranchDetail {

	private String modelId;
	private String price;
	private String imageUrl;
	private String originalprice;
	private String miaosha;
	private String produceId;
	private String productName;

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setOriginalprice(String originalprice) {
		this.originalprice = originalprice;
	}

	public void setMiaosha(String miaosha) {
		this.miaosha = miaosha;
	}

	public void setProduceId(String produceId) {
		this.produceId = produceId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getModelId() {
		return modelId;
	}

	public String getPrice() {
		return price;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getOriginalprice() {
		return originalprice;
	}

	public String getMiaosha() {
		return miaosha;
	}

	public String getProduceId() {
		return produceId;
	}

	public String getProductName() {
		return productName;
	}

	@Override
	public String toString() {
		// Joins all seven fields for logging. Unset fields print as the text null, so a new
		// instance shows every field as null.
		return "BranchDetailModel [modelId=" + modelId + ", price=" + price
				+ ", imageUrl=" + imageUrl + ", originalprice="
				+ originalprice + ", miaosha=" + miaosha + ", produceId="
				+ produceId + ", productName=" + productName + "]";
	}

}
