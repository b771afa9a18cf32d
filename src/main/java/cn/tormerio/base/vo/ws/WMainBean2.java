/*
 * Home page data: branch name, logo and notice strings, a list of image beans, two product lists,
 * and a list of categories that each carry their own products. Each list is null until it is set,
 * so callers must check before iterating.
 */
package cn.tormerio.base.vo.ws;

import java.util.List;

/** 首页数据（tab_getYunXiaoBaoBranchIndex） */
public class WMainBean2 {

	private String branchName;
	private String logo;
	private String branchNotice;
	private List<WImageyListBean> homePage;
	/**
	 * The advertised and recommended products share the WShopNameListBean type, so the same item
	 * handling works for both lists.
	 */
	private List<WShopNameListBean> advertisementProduct;
	private List<WShopNameListBean> recommendAppProducts;
	/**
	 * Products are nested here, so they appear both in the two flat lists above and inside each
	 * category.
	 */
	private List<WAppProductCategoryListBean2> appProductCategoryList;

	public String getBranchName() { return branchName; }
	public void setBranchName(String branchName) { this.branchName = branchName; }
	public String getLogo() { return logo; }
	public void setLogo(String logo) { this.logo = logo; }
	public String getBranchNotice() { return branchNotice; }
	public void setBranchNotice(String branchNotice) { this.branchNotice = branchNotice; }
	public List<WImageyListBean> getHomePage() { return homePage; }
	public void setHomePage(List<WImageyListBean> homePage) { this.homePage = homePage; }
	public List<WShopNameListBean> getAdvertisementProduct() { return advertisementProduct; }
	public void setAdvertisementProduct(List<WShopNameListBean> advertisementProduct) { this.advertisementProduct = advertisementProduct; }
	public List<WShopNameListBean> getRecommendAppProducts() { return recommendAppProducts; }
	public void setRecommendAppProducts(List<WShopNameListBean> recommendAppProducts) { this.recommendAppProducts = recommendAppProducts; }
	public List<WAppProductCategoryListBean2> getAppProductCategoryList() { return appProductCategoryList; }
	public void setAppProductCategoryList(List<WAppProductCategoryListBean2> appProductCategoryList) { this.appProductCategoryList = appProductCategoryList; }
}
