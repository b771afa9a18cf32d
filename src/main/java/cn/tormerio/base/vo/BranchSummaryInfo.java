/*
 * Plain holder for five string values: counts and money for the levels named two and three, plus a
 * distribution count. The setters store what they are given unchecked. All values are strings, so
 * any numeric parsing or arithmetic is left to callers.
 */
package cn.tormerio.base.vo;

public class BranchSummaryInfo {
	private String countForThree;
	private String countForTwo;
	private String distributionCount;
	private String moneyForThree;
	private String moneyForTwo;

	public BranchSummaryInfo() {
		super();
	}

	public String getCountForThree() {
		return countForThree;
	}

	public String getCountForTwo() {
		return countForTwo;
	}

	public String getDistributionCount() {
		return distributionCount;
	}

	public String getMoneyForThree() {
		return moneyForThree;
	}

	public String getMoneyForTwo() {
		return moneyForTwo;
	}

	public void setCountForThree(String countForThree) {
		this.countForThree = countForThree;
	}

	public void setCountForTwo(String countForTwo) {
		this.countForTwo = countForTwo;
	}

	public void setDistributionCount(String distributionCount) {
		this.distributionCount = distributionCount;
	}

	public void setMoneyForThree(String moneyForThree) {
		this.moneyForThree = moneyForThree;
	}

	public void setMoneyForTwo(String moneyForTwo) {
		this.moneyForTwo = moneyForTwo;
	}
}
