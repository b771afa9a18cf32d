/*
 * Holds an activity's name, end time and product list. The end time is an unparsed string, so any
 * countdown must parse it first.
 */
package cn.tormerio.base.vo.ws;

import java.util.List;

/** 秒杀活动（tab_activityAdvertisement） */
public class WMainSelkKillBean {

	private String activityName;
	private String endTime;
	private List<WShopNameListBean> productList;

	public String getActivityName() { return activityName; }
	public void setActivityName(String activityName) { this.activityName = activityName; }
	public String getEndTime() { return endTime; }
	public void setEndTime(String endTime) { this.endTime = endTime; }
	public List<WShopNameListBean> getProductList() { return productList; }
	public void setProductList(List<WShopNameListBean> productList) { this.productList = productList; }
}
