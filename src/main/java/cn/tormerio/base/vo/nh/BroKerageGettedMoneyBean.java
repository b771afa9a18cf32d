/*
 * Holds one withdrawal entry's creation date, amount and status, all as strings with getters and
 * setters.
 */
package cn.tormerio.base.vo.nh;

/** 提现记录 */
public class BroKerageGettedMoneyBean {

	private String createDate;
	private String money;
	private String status;

	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
