/*
 * Plain holder for one order entry: app order id, branch id, order number, total money and user
 * name, all strings set and read back without checks. It is not Serializable, unlike the other
 * records here.
 */
package cn.tormerio.base.vo;

public class orderNotificationInfo {

	private String appOrderId;
	private String branchInfoId;
	private String orderNO;
	private String totalMoney;
	private String userName;

	public orderNotificationInfo() {
		super();
	}

	public String getAppOrderId() {
		return appOrderId;
	}

	public String getBranchInfoId() {
		return branchInfoId;
	}

	public String getOrderNO() {
		return orderNO;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public String getUserName() {
		return userName;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}

	public void setBranchInfoId(String branchInfoId) {
		this.branchInfoId = branchInfoId;
	}

	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
