/*
 * Serializable holder for brokerage figures: one distribute count and eight money amounts. All are
 * kept as strings, so formatting and parsing are left to callers.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;

/** 佣金信息 */
public class BroKerageBean implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private String distributeCount;
	private String totalMoney;
	private String memberMoney;
	private String reflectMoney;
	private String monthMoney;
	private String estimateMoney;
	private String monthLineMoney;
	private String monthChannelMoney;
	private String monthThreeMoney;

	/**
	 * Each getter returns the stored string as is, or null when it was never set or was absent
	 * from the parsed data.
	 */
	public String getDistributeCount() {
		return distributeCount;
	}
	public void setDistributeCount(String distributeCount) {
		this.distributeCount = distributeCount;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public String getMemberMoney() {
		return memberMoney;
	}
	public void setMemberMoney(String memberMoney) {
		this.memberMoney = memberMoney;
	}
	public String getReflectMoney() {
		return reflectMoney;
	}
	public void setReflectMoney(String reflectMoney) {
		this.reflectMoney = reflectMoney;
	}
	public String getMonthMoney() {
		return monthMoney;
	}
	public void setMonthMoney(String monthMoney) {
		this.monthMoney = monthMoney;
	}
	public String getEstimateMoney() {
		return estimateMoney;
	}
	public void setEstimateMoney(String estimateMoney) {
		this.estimateMoney = estimateMoney;
	}
	public String getMonthLineMoney() {
		return monthLineMoney;
	}
	public void setMonthLineMoney(String monthLineMoney) {
		this.monthLineMoney = monthLineMoney;
	}
	public String getMonthChannelMoney() {
		return monthChannelMoney;
	}
	public void setMonthChannelMoney(String monthChannelMoney) {
		this.monthChannelMoney = monthChannelMoney;
	}
	public String getMonthThreeMoney() {
		return monthThreeMoney;
	}
	public void setMonthThreeMoney(String monthThreeMoney) {
		this.monthThreeMoney = monthThreeMoney;
	}
}
