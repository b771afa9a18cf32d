/*
 * Pairs a string flag with a list of orderNotificationInfo entries.
 */
package cn.tormerio.base.vo;

import java.util.List;

public class orderPolicyInfo {

	private String isOpenIndexPolicy;
	private List<orderNotificationInfo> orders;

	public orderPolicyInfo() {
		super();
	}

	public String getIsOpenIndexPolicy() {
		return isOpenIndexPolicy;
	}

	public List<orderNotificationInfo> getOrders() {
		return orders;
	}

	public void setIsOpenIndexPolicy(String isOpenIndexPolicy) {
		this.isOpenIndexPolicy = isOpenIndexPolicy;
	}

	/**
	 * Keeps the caller's list reference as given, so later changes to that list show here; the
	 * list is null until set.
	 */
	public void setOrders(List<orderNotificationInfo> orders) {
		this.orders = orders;
	}

}
