/*
 * A ListView with a pull-down refresh header and a load-more footer, driven by its own touch
 * handling. The header is a zero-height view whose height follows the finger. Releasing past
 * refreshHeight sets refreshing and calls onRefresh, and stopRefresh collapses the header again.
 * Dragging up at the end of the list, or tapping the footer, calls onLoadMore once until
 * stopLoadMore is called, and setIsLastPage blocks further loads. The flags refreshing, loading
 * and lastPage are shared by the touch, click and stop paths, and they keep each callback from
 * firing twice.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import cn.tormerio.base.utilities.DensityUtil;

/** 下拉刷新、上拉（或点击底部）加载更多的列表；下拉头是列表的第一个 header */
public class AppsRefreshListView extends ListView {

	private final LinearLayout headerView;
	private final TextView headerText;
	private final LinearLayout footerView;
	private final TextView footerText;
	/**
	 * The dip2px value for 60: the header height that triggers a refresh and is held during it.
	 * Half of it is the pull-up distance that triggers a load.
	 */
	private final int refreshHeight;
	private boolean pullRefreshEnable = true, pullLoadEnable = true;
	private boolean refreshing, loading, lastPage, footerAdded;
	private RefreshListViewListener listener;
	/**
	 * lastY is -1 outside a gesture, so a move without a prior DOWN counts as zero distance.
	 */
	private float lastY = -1, pullUp;

	public AppsRefreshListView(Context context) {
		this(context, null);
	}

	public AppsRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = DensityUtil.dip2px(context, 60);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setText("下拉刷新");
		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.BOTTOM);
		headerView.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight));
		// The header starts at height 0. Its text has a fixed height and bottom gravity, so it
		// appears from the bottom as the header grows.
		headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);

		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setText("查看更多");
		footerView = new LinearLayout(context);
		footerView.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight * 2 / 3));
		footerView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setRefreshListViewListener(RefreshListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		headerText.setVisibility(enable ? VISIBLE : INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerText.setVisibility(enable ? VISIBLE : GONE);
	}

	/** 最后一页：底部显示没有更多，不再加载 */
	public void setIsLastPage(boolean isLastPage) {
		lastPage = isLastPage;
		footerText.setText(isLastPage ? "没有更多了" : "查看更多");
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerText.setText(lastPage ? "没有更多了" : "查看更多");
	}

	private void startLoadMore() {
		// Ignored while disabled, already loading, on the last page or refreshing, so a tap and a
		// release cannot both start a load.
		if (!pullLoadEnable || loading || lastPage || refreshing)
			return;
		loading = true;
		footerText.setText("正在加载…");
		if (listener != null)
			listener.onLoadMore();
	}

	private void setHeaderHeight(int height) {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		lp.height = Math.max(0, height);
		headerView.setLayoutParams(lp);
		if (!refreshing)
			headerText.setText(height > refreshHeight ? "松开刷新" : "下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: a 90 px move down at the top grows the header by 50 px, because movement is
			// divided by 1.8.
			float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int shown = headerView.getLayoutParams().height;
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (shown > 0 || dy > 0)) {
				setHeaderHeight((int) (shown + dy / 1.8f));
				// Pins the list to the top. Returning true keeps ListView from scrolling while the
				// header resizes.
				setSelection(0);
				return true;
			}
			// At the last item, moves up add to pullUp and moves down subtract from it, never
			// going below 0.
			if (getLastVisiblePosition() == getCount() - 1 && (pullUp > 0 || dy < 0)) {
				pullUp = Math.max(0, pullUp - dy / 1.8f);
				if (pullLoadEnable && !loading && !lastPage)
					footerText.setText(pullUp > refreshHeight / 2 ? "松开加载更多" : "查看更多");
			}
			break;
		default:
			lastY = -1;
			if (!refreshing && headerView.getLayoutParams().height > 0) {
				// Past refreshHeight, the header snaps to exactly refreshHeight and the refresh
				// starts; otherwise it collapses.
				if (pullRefreshEnable && headerView.getLayoutParams().height > refreshHeight) {
					refreshing = true;
					headerText.setText("正在刷新…");
					setHeaderHeight(refreshHeight);
					if (listener != null)
						listener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (pullUp > refreshHeight / 2)
				startLoadMore();
			else if (!loading)
				stopLoadMore();
			pullUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
