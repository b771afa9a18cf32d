/*
 * Pairs a list of sale records with one member detail record, either set through setters or filled
 * by parsing.
 */
package cn.tormerio.base.vo;

import java.util.List;

/** branch_getSaleRecordByBranchInfoForLower 的结果：销售记录和分销商资料 */
public class DistrictDetailInfo {
	private List<SaleRecordInfo> dataList;
	private MemberDetailInfo memberDetail;

	public List<SaleRecordInfo> getDataList() {
		return dataList;
	}
	public void setDataList(List<SaleRecordInfo> dataList) {
		this.dataList = dataList;
	}
	public MemberDetailInfo getMemberDetail() {
		return memberDetail;
	}
	public void setMemberDetail(MemberDetailInfo memberDetail) {
		this.memberDetail = memberDetail;
	}
}
