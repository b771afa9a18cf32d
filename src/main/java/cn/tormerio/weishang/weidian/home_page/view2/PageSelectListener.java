package cn.tormerio.weishang.weidian.home_page.view2;

/**
 * Called with the index of the newly selected page.
 */
public interface PageSelectListener {

	void onPageSelected(int position);
}
