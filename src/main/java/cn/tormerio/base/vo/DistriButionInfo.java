/*
 * Serializable record of one entry: branch head, id and name, member id, mobile phone, money, sale
 * money, level and a creation date object. Every field is set through a plain setter with no
 * checks, and all amounts stay strings.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

public class DistriButionInfo implements Serializable {

	/**
	 * Fixed at 1, so adding fields keeps older serialized data readable; changing this value makes
	 * it unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String branchHead;
	private String branchInfoId;
	private String branchName;
	/**
	 * Serializing this object fails with NotSerializableException if this field is set to an
	 * object that is not Serializable.
	 */
	private CreateDateInfo createDate;
	private String memberId;
	private String mobilePhone;
	private String money;
	private String saleMoney;
	private String whichLevel;

	public DistriButionInfo() {
		super();
	}

	public String getBranchHead() {
		return branchHead;
	}

	public String getBranchInfoId() {
		return branchInfoId;
	}

	public String getBranchName() {
		return branchName;
	}
   
	public CreateDateInfo getCreateDate() {
		return createDate;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getMoney() {
		return money;
	}

	public String getSaleMoney() {
		return saleMoney;
	}
  

	public String getWhichLevel() {
		return whichLevel;
	}

	public void setBranchHead(String branchHead) {
		this.branchHead = branchHead;
	}

	public void setBranchInfoId(String branchInfoId) {
		this.branchInfoId = branchInfoId;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
      
	public void setCreateDate(CreateDateInfo createDate) {
		this.createDate = createDate;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setSaleMoney(String saleMoney) {
		this.saleMoney = saleMoney;
	}

	public void setWhichLevel(String whichLevel) {
		this.whichLevel = whichLevel;
	}
}
