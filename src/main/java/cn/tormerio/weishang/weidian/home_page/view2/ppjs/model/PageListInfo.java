/*
 * Serializable holder for four paging integers: count, current, pageCount and pages. The setters
 * do not check or relate the values, so nothing stops current from being larger than pages. All
 * four stay 0 until they are set.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.model;

import java.io.Serializable;

public class PageListInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int count;
	private int current;
	private int pageCount;
	private int pages;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	@Override
	public String toString() {
		return "BranchListInfo [count=" + count + ", current=" + current
				+ ", pageCount=" + pageCount + ", pages=" + pages + "]";
	}

}
