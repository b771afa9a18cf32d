/*
 * Lists brand cards page by page in a pull-to-refresh list. netWork posts a page number to
 * product_findBrandIntroduce.action with a BrandListHttpListener; pull-to-refresh asks for page 1,
 * and load-more asks for the next page until pageInfo's current page reaches its page count.
 * Tapping a row pushes a Home_BrandIntroduceFragment_3 with that card as "brand_item". The first
 * visible row and its offset are saved in onPause, and clearHttpRequest and resetRequestState are
 * package-level hooks that drop the request object and the saved scroll.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialogCancelListener;
import cn.tormerio.base.views.RefreshListViewListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter.InfoListAdapter;
import cn.tormerio.weishang.weidian.home_page.view2.ppjs.model.ShareCard;
import cn.tormerio.weishang.weidian.home_page.view2.ppjs.model.PageListInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 品牌故事
 */
@SuppressLint("ValidFragment")
public class Home_BrandListFragment_2 extends AppsRootFragment implements AdapterView.OnItemClickListener,
		LoadingDialogCancelListener, RefreshListViewListener {
	Home_PageFragmentActivity activity;
	LoadingDialog loadingDialog;
	AppsRefreshListView refreshListView;
	/**
	 * Paging state; while it is null, load-more does nothing and resume leaves pull-load as it
	 * was.
	 */
	PageListInfo pageInfo;
	InfoListAdapter adapter;
	TextView emptyText;
	private AppsHttpRequest httpRequest;
	int firstVisiblePosition;
	int firstVisibleTop;

	@Override
	public void onCancelLoadingDialog() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		loadingDialog = new LoadingDialog(getActivity(), R.style.AppsLoadingDialog, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_search_viewpager_pull, container, false);
		refreshListView = (AppsRefreshListView) view.findViewById(R.id.search_result_pulllist);
		refreshListView.setOnItemClickListener(this);
		if (adapter == null) {
			adapter = new InfoListAdapter(activity);
		}
		refreshListView.setRefreshListViewListener(this);
		emptyText = (TextView) view.findViewById(R.id.branchInfo_emptyText);
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter.getModles().size() > 0) {
			Home_BrandIntroduceFragment_3 fragment = new Home_BrandIntroduceFragment_3(Home_BrandListFragment_2.this);
			// List positions count header views, so they are subtracted: with one header, tapping
			// position 3 opens model index 2.
			ShareCard item = adapter.getModles().get(position - refreshListView.getHeaderViewsCount());
			Bundle data = new Bundle();
			data.putSerializable("brand_item", item);
			fragment.setArguments(data);
			navigationFragment.pushNext(fragment, true);
		}
	}

	@Override
	public void onLoadMore() {
		if (pageInfo != null) {
			// At page 2 of 5 this asks for page 3; at page 5 of 5 it shows the all-loaded toast
			// and stops the spinner instead.
			if (pageInfo.getCurrent() < pageInfo.getPages()) {
				netWork(pageInfo.getCurrent() + 1);
			} else {
				Toast.makeText(activity, activity.getString(R.string.load_all), Toast.LENGTH_LONG).show();
				refreshListView.stopLoadMore();
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		firstVisiblePosition = refreshListView.getFirstVisiblePosition();
		if (refreshListView.getChildAt(0) != null) {
			firstVisibleTop = refreshListView.getChildAt(0).getTop();
		}

	}

	@Override
	public void onRefresh() {
		// Re-enabled because reaching the last page may have turned it off.
		refreshListView.setPullLoadEnable(true);
		netWork(1);
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
		setShowBottomTabbar(false);

		setTitle(activity.getString(R.string.ppjs_1));
		// Only an empty or missing model list fetches page 1; a cached list is shown again as it
		// is.
		if (adapter.getModles() == null || adapter.getModles().size() == 0) {
			netWork(1);
		}
		refreshListView.setAdapter(adapter);

		if (pageInfo != null) {
			// Pull-load stays on only while pages remain, so page 3 of 3 turns it off.
			if (pageInfo.getCurrent() >= pageInfo.getPages()) {
				refreshListView.setPullLoadEnable(false);
			} else {
				refreshListView.setPullLoadEnable(true);
			}
		}

		new Thread(new BrandListScrollRestoreTask(this)).start();

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 网络请求
	 */
	public void netWork(int current) {
		loadingDialog.show(ResourceUtils.getString(activity, R.string.loading));

		// Reused across page requests until clearHttpRequest nulls it.
		if (httpRequest == null) {
			httpRequest = new AppsHttpRequest(activity);
		}

		Map<String, String> param = new HashMap<String, String>();
		param.put("jsoncallback", "apps123callback"); // 指定jsoncallback名称
		param.put("current", String.valueOf(current)); // 分页的当前页数
		String url = new StringBuffer().append(AppsDataInfo.getInstance(activity).getServer())
				.append("/EPlus/product_findBrandIntroduce.action").toString();
		httpRequest.post(new BrandListHttpListener(this), url, param);
	}

	/** 请求已返回 **/
	void clearHttpRequest() {
		// The next netWork call then builds a fresh AppsHttpRequest.
		httpRequest = null;
	}

	/** 新数据到达，保存的滚动位置作废 **/
	void resetRequestState() {
		// Zeroing both makes the saved scroll point at the top of the list.
		firstVisiblePosition = 0;
		firstVisibleTop = 0;
	}
}
