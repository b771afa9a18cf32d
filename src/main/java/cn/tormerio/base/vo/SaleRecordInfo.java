/*
 * Serializable record of one sale: channel, line, lower and total money, a level name and an order
 * time, all kept as strings exactly as set, with no parsing or checks.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

public class SaleRecordInfo implements Serializable{
	
	/**
	 * Fixed at 1; changing it breaks reading records serialized before.
	 */
	private static final long serialVersionUID = 1L;
	private String channelMoney;
	private String levelName;
	private String lineMoney;
	private String lowerMoney;
	/**
	 * Stored as given; any date parsing or formatting is left to callers.
	 */
	private String orderTime;
	private String totalMoney;
	
	public String getChannelMoney() {
		return channelMoney;
	}
	public String getLevelName() {
		return levelName;
	}
	public String getLineMoney() {
		return lineMoney;
	}
	public String getLowerMoney() {
		return lowerMoney;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setChannelMoney(String channelMoney) {
		this.channelMoney = channelMoney;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public void setLineMoney(String lineMoney) {
		this.lineMoney = lineMoney;
	}
	public void setLowerMoney(String lowerMoney) {
		this.lowerMoney = lowerMoney;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	
	
}
