/*
 * Read-only list of sale records, with pull-refresh and load-more both turned off. Every resume
 * posts one request filtered by searchTime and type. The reply's dataList then replaces the whole
 * list through setCount. The title comes from the "saleText" argument.
 */
package cn.tormerio.base.distribution_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.R;
import cn.tormerio.base.distribution_adapter.DistriBution_BrokerageSaleDetailAdapter;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.SaleRecordInfo;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 直销（销售）佣金明细：本月的销售记录
 */
public class DistriBution_BrokerageSaleDetailFragment extends AppsNormalFragment implements HttpRequestListener {

	private DistriBution_BrokerageSaleDetailAdapter adapter;
	private AppsHttpRequest request;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.distribution_brokerage_brokerage_fragment, container, false);
		AppsRefreshListView listView = (AppsRefreshListView) view.findViewById(R.id.listview);
		AppsEmptyView emptyView = (AppsEmptyView) view.findViewById(R.id.search_listview_empty);
		emptyView.setEmptyContentShow(getString(R.string.apps_123_nh_common_empty_view_hint));
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// Starts with no data; the first reply supplies the list through setCount.
		adapter = new DistriBution_BrokerageSaleDetailAdapter(null, getActivity(), listView);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(getArguments().getString("saleText"));
		showNavigationBar(true);
		// Created on the first resume and reused on later ones.
		if (request == null) {
			request = new AppsHttpRequest(getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", CommonUtil.getBrandInfoId(getActivity()));
		params.put("searchTime", "themonth");
		params.put("type", "lineCommission");
		request.post(this, AppsDataInfo.getInstance(getActivity()).getServer() + "/EPlus/branch_getSaleRecordByBranchInfo.action", params);
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest r, String url, String response) {
		JSONObject object = CommonUtil.subStringToJSONObject(response);
		// An unparsable reply leaves the current rows; a reply without dataList parses "[]" into
		// an empty list.
		if (object != null) {
			adapter.setCount(JSON.parseArray(object.optString("dataList", "[]"), SaleRecordInfo.class));
		}
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest r, String url) {
	}
}
