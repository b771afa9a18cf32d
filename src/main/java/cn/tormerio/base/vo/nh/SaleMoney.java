/*
 * One page of sale records with a current page number and a count. Both numbers are ints that
 * default to 0 when not set.
 */
package cn.tormerio.base.vo.nh;

import cn.tormerio.base.vo.SaleRecordInfo;

import java.util.List;

/** 分页的销售记录 */
public class SaleMoney {

	private int current;
	private int count;
	private List<SaleRecordInfo> pageList;

	public int getCurrent() {
		return current;
	}
	public void setCurrent(int current) {
		this.current = current;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<SaleRecordInfo> getPageList() {
		return pageList;
	}
	public void setPageList(List<SaleRecordInfo> pageList) {
		this.pageList = pageList;
	}
}
