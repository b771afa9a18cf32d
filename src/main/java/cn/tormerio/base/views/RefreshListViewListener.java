/*
 * Callback interface with one method to refresh a list and one to load more items.
 */
package cn.tormerio.base.views;

public interface RefreshListViewListener {

	void onRefresh();

	void onLoadMore();
}
