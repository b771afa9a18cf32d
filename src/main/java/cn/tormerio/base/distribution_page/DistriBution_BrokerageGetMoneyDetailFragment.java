/*
 * Paged list of withdrawal records. Each resume and each pull-to-refresh posts page 1, and
 * load-more posts the page after the last one the server reported. Replies are appended to a
 * single records list that the adapter also holds; the list is cleared whenever a reply reports
 * page 1. Load-more stays on only while fewer records are held than the server's total count.
 */
package cn.tormerio.base.distribution_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.R;
import cn.tormerio.base.distribution_adapter.DistriBution_BrokerageGetMoneyDetailAdapter;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.RefreshListViewListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.BroKerageGettedMoneyBean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提现详情
 */
public class DistriBution_BrokerageGetMoneyDetailFragment extends AppsNormalFragment implements HttpRequestListener, RefreshListViewListener {

	private AppsRefreshListView listView;
	private DistriBution_BrokerageGetMoneyDetailAdapter adapter;
	/**
	 * The adapter receives this same list instance, and setCount passes it again to trigger a
	 * redraw.
	 */
	private List<BroKerageGettedMoneyBean> records = new ArrayList<BroKerageGettedMoneyBean>();
	private AppsHttpRequest request;
	private String recordsUrl;
	/**
	 * Page number taken from the last reply; onLoadMore builds on it.
	 */
	private int pageIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		request = new AppsHttpRequest(getActivity());
		recordsUrl = AppsDataInfo.getInstance(getActivity()).getServer() + "/EPlus/branch_getReflectMoneyRecord.action";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.distribution_brokerage_brokerage_fragment, container, false);
		listView = (AppsRefreshListView) view.findViewById(R.id.listview);
		AppsEmptyView emptyView = (AppsEmptyView) view.findViewById(R.id.search_listview_empty);
		emptyView.setEmptyContentShow(getString(R.string.apps_123_nh_common_empty_view_hint));
		// Load-more starts off and is turned on by a reply that shows more pages remain.
		listView.setPullLoadEnable(false);
		listView.setRefreshListViewListener(this);
		adapter = new DistriBution_BrokerageGetMoneyDetailAdapter(records, getActivity(), listView);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("提现详情");
		showNavigationBar(true);
		// Reloads from page 1 on every resume, including a return from a covering page.
		requestRecords(1);
	}

	private void requestRecords(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", CommonUtil.getBrandInfoId(getActivity()));
		params.put("current", page + "");
		request.post(this, recordsUrl, params);
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest r, String url, String response) {
		// Both spinners are stopped first, so even an unparsable reply ends the loading state.
		listView.stopRefresh();
		listView.stopLoadMore();
		JSONObject object = CommonUtil.subStringToJSONObject(response);
		if (object == null) {
			// An unparsable reply keeps the records already shown.
			return;
		}
		// Uses the page number from the server, defaulting to 1, so a reply without current
		// replaces the list.
		pageIndex = object.optInt("current", 1);
		if (pageIndex == 1) {
			records.clear();
		}
		List<BroKerageGettedMoneyBean> page = JSON.parseArray(object.optString("pageList", "[]"), BroKerageGettedMoneyBean.class);
		records.addAll(page);
		adapter.setCount(records);
		// For example, count 25 with 20 records held is not the last page, so load-more stays on.
		// A missing count reads as 0, which makes any list the last page.
		boolean lastPage = records.size() >= object.optInt("count");
		listView.setIsLastPage(lastPage);
		listView.setPullLoadEnable(!lastPage);
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest r, String url) {
		// A failure only ends the loading state; the rows already shown stay.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		requestRecords(1);
	}

	@Override
	public void onLoadMore() {
		// For example, after page 2 arrives, load-more asks for page 3.
		requestRecords(pageIndex + 1);
	}
}
