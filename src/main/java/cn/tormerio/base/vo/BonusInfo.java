/*
 * Plain holder of fourteen text properties. Each has a JavaBean-style getter and setter with no
 * checks or conversion, and a getter returns null until its setter has been called. Nothing is
 * computed or kept consistent here, so any relation between current-level and next-level values is
 * up to whoever fills the object.
 */
package cn.tormerio.base.vo;

/** 分红信息 */
public class BonusInfo {

	private String poolState;
	private String showBonusPayment;
	private String currentLevel;
	private String nextLevel;
	/**
	 * Money amounts are kept as text exactly as they were set, so arithmetic or formatting must
	 * parse them first and handle null or non-numeric text.
	 */
	private String currentLevelTotalMoney;
	private String nextLevelTotalMoney;
	/**
	 * Counts are text as well, not integers. Comparing them as strings orders "10" before "9", so
	 * parse them before comparing.
	 */
	private String currentLevelCount;
	private String nextLevelCount;
	/**
	 * A text flag, not a boolean, so callers have to compare its exact string value.
	 */
	private String isDefault;
	private String currentEstimateMoney;
	private String nextEstimateMoney;
	/**
	 * needInvite and needCommision are likewise plain strings with no unit or range enforced here.
	 */
	private String needInvite;
	private String needCommision;
	private String top;

	public String getPoolState() {
		return poolState;
	}
	public void setPoolState(String poolState) {
		this.poolState = poolState;
	}
	public String getShowBonusPayment() {
		return showBonusPayment;
	}
	public void setShowBonusPayment(String showBonusPayment) {
		this.showBonusPayment = showBonusPayment;
	}
	public String getCurrentLevel() {
		return currentLevel;
	}
	public void setCurrentLevel(String currentLevel) {
		this.currentLevel = currentLevel;
	}
	public String getNextLevel() {
		return nextLevel;
	}
	public void setNextLevel(String nextLevel) {
		this.nextLevel = nextLevel;
	}
	public String getCurrentLevelTotalMoney() {
		return currentLevelTotalMoney;
	}
	public void setCurrentLevelTotalMoney(String currentLevelTotalMoney) {
		this.currentLevelTotalMoney = currentLevelTotalMoney;
	}
	public String getNextLevelTotalMoney() {
		return nextLevelTotalMoney;
	}
	public void setNextLevelTotalMoney(String nextLevelTotalMoney) {
		this.nextLevelTotalMoney = nextLevelTotalMoney;
	}
	public String getCurrentLevelCount() {
		return currentLevelCount;
	}
	public void setCurrentLevelCount(String currentLevelCount) {
		this.currentLevelCount = currentLevelCount;
	}
	public String getNextLevelCount() {
		return nextLevelCount;
	}
	public void setNextLevelCount(String nextLevelCount) {
		this.nextLevelCount = nextLevelCount;
	}
	/**
	 * By bean naming rules the getter getIsDefault yields the property name isDefault, which
	 * matches the field.
	 */
	public String getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	public String getCurrentEstimateMoney() {
		return currentEstimateMoney;
	}
	public void setCurrentEstimateMoney(String currentEstimateMoney) {
		this.currentEstimateMoney = currentEstimateMoney;
	}
	public String getNextEstimateMoney() {
		return nextEstimateMoney;
	}
	public void setNextEstimateMoney(String nextEstimateMoney) {
		this.nextEstimateMoney = nextEstimateMoney;
	}
	public String getNeedInvite() {
		return needInvite;
	}
	public void setNeedInvite(String needInvite) {
		this.needInvite = needInvite;
	}
	public String getNeedCommision() {
		return needCommision;
	}
	public void setNeedCommision(String needCommision) {
		this.needCommision = needCommision;
	}
	public String getTop() {
		return top;
	}
	public void setTop(String top) {
		this.top = top;
	}
}
