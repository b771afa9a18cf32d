/*
 * Serializable record of one product model, with every field held as text. In the home-page
 * adapter in this document, id becomes the model id sent with cart and order requests, price and
 * stock are parsed with a fallback of 0, and a non-empty imageUrl replaces the product's own
 * picture.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * 商品型号
 */
public class WProductModeListBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String price;
	private String originalprice;
	/**
	 * A stock of "3" lowers a shown count of 5 to 3 in the adapter. An empty stock skips that
	 * check.
	 */
	private String stock;
	private String imageUrl;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getOriginalprice() { return originalprice; }
	public void setOriginalprice(String originalprice) { this.originalprice = originalprice; }
	public String getStock() { return stock; }
	public void setStock(String stock) { this.stock = stock; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
