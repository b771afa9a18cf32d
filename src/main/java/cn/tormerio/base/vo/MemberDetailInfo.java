/*
 * Holds a head, a creation date and a name as strings with plain getters and setters. The date
 * stays an unparsed string.
 */
package cn.tormerio.base.vo;

/** 下级分销商的资料（分销详情页头部） */
public class MemberDetailInfo {
	private String branchHead;
	private String branchCreatDate;
	private String branchName;

	public String getBranchHead() {
		return branchHead;
	}
	public void setBranchHead(String branchHead) {
		this.branchHead = branchHead;
	}
	public String getBranchCreatDate() {
		return branchCreatDate;
	}
	public void setBranchCreatDate(String branchCreatDate) {
		this.branchCreatDate = branchCreatDate;
	}
	public String getBranchName() {
		return branchName;
	}
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
}
