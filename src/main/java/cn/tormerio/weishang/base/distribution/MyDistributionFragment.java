/*
 * Lists the logged-in member's lower-level branches page by page in a pull-to-refresh list and
 * opens a detail fragment when a row is tapped. The fragment arguments supply the request's index,
 * the screen title and a level name. loadPage posts the member id, index and page number. The
 * response callback clears the shared branchList for page 1, appends the returned page, stamps
 * each item's level text and calls refreshViews. refreshViews compares the list size with the
 * server's total count, switches load-more off on the last page and shows the empty view when
 * there are no items.
 */
package cn.tormerio.weishang.base.distribution;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogCancelListener;
import cn.tormerio.base.views.RefreshListViewItemClickListener;
import cn.tormerio.base.views.RefreshListViewListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.DistriButionInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDistributionFragment extends AppsNormalFragment implements
		HttpRequestListener, LoadingDialogCancelListener, RefreshListViewItemClickListener, RefreshListViewListener {

	/**
	 * 1-based page number of the latest request. onLoadMore raises it before loading, and a failed
	 * request lowers it again.
	 */
	private int pageIndex = 1;
	private AppsHttpRequest httpHelper;
	private LoadingDialog loadingDialog;
	private String requestUrl, serverUrl, memberId;
	private AppsRefreshListView listView;
	private String index, titleName, secondLevelName;
	private Home_PageFragmentActivity activity;
	private DistributionInvitationAdapter adapter;
	private AppsEmptyView emptyView;
	/**
	 * True once branchList holds at least totalCount items; onLoadMore sends nothing while it is
	 * set.
	 */
	private boolean isLastPage;
	private int totalCount;
	/**
	 * The same instance is given to the adapter, so the rows read whatever the response handler
	 * puts here.
	 */
	private List<DistriButionInfo> branchList;
	
	private void refreshViews() {
		adapter.setCount(branchList);
		// Example: with totalCount 25, a list of 20 keeps load-more on. Once the list reaches 25,
		// it is marked as the last page and pull-to-load is turned off.
		if (branchList.size() >= totalCount) {
			listView.setPullLoadEnable(false);
			listView.setIsLastPage(true);
			isLastPage = true;
		} else {
			listView.setIsLastPage(false);
			listView.setPullLoadEnable(true);
			isLastPage = false;
		}

		if ((branchList != null) && (branchList.size() > 0)) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			// The empty message is a fixed prefix followed by the screen title.
			emptyView.setEmptyContentShow("暂无"+titleName);
		}
	}

	/**
	 * 加载页面
	 * 
	 * @param page
	 */
	private void loadPage(int page) {

		if (httpHelper == null) {
			httpHelper = new AppsHttpRequest(activity);
		}
		
		// The URL is rebuilt from serverUrl on each call, and current carries the 1-based page
		// number.
		requestUrl = serverUrl
				+ "/EPlus/branch_getLowerLevelBranch.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("memberId", memberId);
		map.put("jsoncallback", "appjsoncallback");
		map.put("index", index);
		map.put("current", String.valueOf(page));

		if (loadingDialog != null)
			loadingDialog.show(ResourceUtils.getString(activity, R.string.loading));
		httpHelper.post(this, requestUrl, map);
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest helper, String interfaceUrl) {
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		// This undoes the increment made by onLoadMore, so the next pull asks for the same page
		// again. The page number is never lowered below 1.
		if (pageIndex > 1) {
			pageIndex--;
		}
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest helper, String interfaceUrl,
			String resultString) {
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		if (!TextUtils.isEmpty(resultString)) {
			String data = CommonUtil.subString(resultString);
			String information;
			try {
				// totalCount is read first. If parsing throws after the page-1 clear, the trace is
				// printed and the list keeps what it held at that point; the level stamping and
				// refreshViews still run.
				totalCount = Integer.valueOf(JSONObject.parseObject(data)
						.getString("count"));
				if (pageIndex == 1) {// 刷新列表
					branchList.clear();
				}
				information = JSONObject.parseObject(data).getString(
						"pageList");
				branchList.addAll(JSONObject.parseArray(information,
						DistriButionInfo.class));
			} catch (Exception e) {
				e.printStackTrace();
			}

			int size = branchList.size();
			// Every item, including those from earlier pages, gets the level text. It is
			// secondLevelName when the title equals the literal checked here and a fixed literal
			// otherwise. The adapter shows this text and also compares it to choose its amount
			// label.
			if (titleName.equals("下级分销商")) {
				for (int i = 0; i < size; i++) {
					branchList.get(i).setWhichLevel(secondLevelName);
				}
			} else {
				for (int i = 0; i < size; i++) {
					branchList.get(i).setWhichLevel("下下级佣金");
				}
			}

			// Runs only for a non-empty response; an empty one just stops the refresh and load
			// indicators.
			refreshViews();
		}

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		serverUrl = AppsDataInfo.getInstance(activity)
				.getServer();

		branchList = new ArrayList<DistriButionInfo>();

		loadingDialog = new LoadingDialog(activity, R.style.Theme_Light_Dialog,
				this);

		httpHelper = new AppsHttpRequest(activity);
		memberId = (String) ConfigUtils.readConfig(
				activity, "loginFile",
				"memberId", null,
				5);

		// getArguments must be non-null here. index, titleName and secondLevelName all come from
		// it, and titleName is later compared with equals, so it must be set.
		index = getArguments().getString("index");

		titleName = getArguments().getString("titleName");
		
		secondLevelName = getArguments().getString("secondLevelName");

		adapter = new DistributionInvitationAdapter(branchList,
				activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.product_list_layout, container,
				false);
		listView = (AppsRefreshListView) v.findViewById(R.id.productList);
		emptyView = (AppsEmptyView) v.findViewById(R.id.emptyView);
		emptyView.setVisibility(View.GONE);
		listView.setEmptyView(emptyView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListViewListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list counts its header views in position, so subtracting them maps the tap onto
		// branchList. For example, with one header a tap at position 1 opens item 0.
		position -= listView.getHeaderViewsCount();
		String branchInfoId = branchList.get(position).getBranchInfoId();
		Bundle bundle = new Bundle();
		bundle.putString("name", branchList.get(position).getBranchName());
		bundle.putString("branchInfoId", branchInfoId);
		
		// whichLevel follows the same rule the response handler uses when stamping items.
		if (titleName.equals("下级分销商")) {
			bundle.putString("whichLevel", secondLevelName);
		} else {
			bundle.putString("whichLevel", "下下级佣金");
		}

		bundle.putString("money", branchList.get(position).getMoney());

		DistributionDetailFragment fragment = new DistributionDetailFragment();
		fragment.setArguments(bundle);
		navigationFragment.pushNext(fragment, true);

	}

	@Override
	public void onLoadMore() {

		// No request is made after the last page, and the counter advances only when a request is
		// sent.
		if (!isLastPage) {
			pageIndex++;
			loadPage(pageIndex);
		}
	}

	@Override
	public void onRefresh() {
		// Restarting at page 1 makes the response handler clear the list before appending.
		pageIndex = 1;
		loadPage(pageIndex);
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(titleName);
		// Returning with data already loaded only redraws from the current list.
		if ((branchList != null) && (branchList.size() > 0)) {
			refreshViews();
		} else {// 初次加载页面
			pageIndex = 1;
			loadPage(pageIndex);
		}
	}

}
