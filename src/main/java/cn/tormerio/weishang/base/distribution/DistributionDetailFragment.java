/*
 * Shows sales and commission detail for one distribution branch. A list header holds the avatar,
 * name, creation date and money, with a multi-axis chart and a line chart; the list below holds
 * sale records. A period popup sets searchTime and posts to the sale-record action. "thequarter"
 * uses paged requests driven by currentPage, and every other period uses one unpaged request.
 * httpRequestDidFinish handles the two response shapes. It stamps each record with the levelName
 * argument, so the adapter and the charts choose the same money field, then refreshes the adapter,
 * the charts and the header. records, timeRecords, currentPage and searchTime are shared between
 * the click handler, the request methods and the response callback.
 */
package cn.tormerio.weishang.base.distribution;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.distribution.libary.AppsCustomImageView;
import cn.tormerio.base.utilities.DensityUtil;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtil;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LineChart03View_left;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.MultiAxisChart03View;
import cn.tormerio.base.views.LoadingDialogCancelListener;
import cn.tormerio.base.views.RefreshListViewListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.DistrictDetailInfo;
import cn.tormerio.base.vo.MemberDetailInfo;
import cn.tormerio.base.vo.SaleRecordInfo;
import cn.tormerio.base.vo.nh.SaleMoney;
import cn.tormerio.weishang.R;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class DistributionDetailFragment extends AppsRootFragment implements View.OnClickListener, HttpRequestListener, LoadingDialogCancelListener, RefreshListViewListener {

	private Context context;
	private AppsHttpRequest request;
	private LoadingDialog loadingDialog;
	
	private AppsFragmentActivity activity;
	private AppsCustomImageView headImage;
	private AppsRefreshListView listView;
	private AppsEmptyView emptyView;
	private DistributionDetailAdapter adapter;
	private String baseUrl;
	private String requestUrl;
	private List<SaleRecordInfo> records;
	private List<SaleRecordInfo> timeRecords;
	
	private LinearLayout dropdownLayout;
	private TextView moneyView;
	private TextView dateTextView;
	private TextView createDateView;
	/**
	 * The default period matches selectedText, which onCreate sets from R.string.sevendays.
	 * onResume checks this value to choose between paged and unpaged loading.
	 */
	private String searchTime = "7days";
	
	private View popupView;
	private TextView cancelButton;
	private TextView threeDaysButton;
	private TextView sevenDaysButton;
	private TextView weekButton;
	private TextView monthButton;
	private TextView quarterButton;
	private PopupWindow popupWindow;
	private String selectedText;
	private String selectedLabel;
	
	private String branchId;
	private String titleName;
	private TextView branchNameView;
	private MemberDetailInfo memberDetail;
	
	/**
	 * Page number used only in quarter mode, starting at 1. onLoadMore increments it, a failure
	 * rolls it back, and a quarter response overwrites it with the server's current page.
	 */
	private int currentPage = 1;
	private MultiAxisChart03View chart;
	private DistrictDetailInfo districtDetail;
	
	private LineChart03View_left lineChart;
	private TextView levelLabel;
	private TextView levelNameView;
	private String levelName;
	private String money;

	/**
	 * Unpaged load for every period except the quarter. The waiting dialog is shown before
	 * posting, and the reply arrives in httpRequestDidFinish or httpRequestDidFail because this
	 * fragment is the listener.
	 */
	private void requestData(){
		if (request == null) {
			request = new AppsHttpRequest(context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchInfoId", branchId);
		params.put("searchTime", searchTime);
		params.put("jsoncallback", "appjsoncallback");
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(context, R.string.waitting));
		}
		request.post(this, requestUrl, params);
	}
	
	/**
	 * 更新图表和数据信息
	 * @param lists
	 */
	private void updateChart(List<SaleRecordInfo> lists){
		// Builds x labels and y values in parallel from the records. A y value is added only when
		// a record's level name is one of the three literals, mirroring the adapter's choice of
		// channelMoney or lowerMoney.
		List<String> nameX = new ArrayList<String>();
		List<Double> details = new ArrayList<Double>();
		int count = lists == null ? 0 : lists.size();
		for(int i = 0; i < count; i++){
			if((TextUtils.isEmpty(lists.get(i).getLevelName()) == false) 
					&& (lists.get(i).getLevelName().equals("下级佣金") || lists.get(i).getLevelName().equals("渠道佣金"))){
				// An empty money string plots as 0.0, and so does one Double.parseDouble rejects,
				// so a bad value never aborts the chart.
				if((lists == null) || (lists != null && lists.size() <= 0) || (lists != null && lists.size() > 0 && lists.get(i) == null) || TextUtils.isEmpty((lists.get(i).getChannelMoney())) == true){
					details.add(0.0);
				}else{
					try{
						details.add(Double.parseDouble(lists.get(i).getChannelMoney()));
					}catch (NumberFormatException e) {
						e.printStackTrace();
						details.add(0.0);
					}
				}
			}else if((TextUtils.isEmpty(lists.get(i).getLevelName()) == false) && lists.get(i).getLevelName().equals("下下级佣金")){
				if((lists == null) || (lists != null && lists.size() <= 0) || (lists != null && lists.size() > 0 && lists.get(i) == null) || TextUtils.isEmpty((lists.get(i).getLowerMoney())) == true){
					details.add(0.0);
				}else{
					try{
						details.add(Double.parseDouble(lists.get(i).getLowerMoney()));
					}catch (NumberFormatException e) {
						e.printStackTrace();
						details.add(0.0);
					}
				}
			}
			
			// An order time of the form A-B-C gives the label "B.C". A value with fewer than three
			// dash parts throws, is caught, and gets the label "0.0", the same as an empty time.
			if((lists == null) || (lists != null && lists.size() <= 0) || (lists != null && lists.size() > 0 && lists.get(i) == null) || TextUtils.isEmpty(lists.get(i).getOrderTime()) == true){
				nameX.add("0.0");
			}else{
				try{
					String[] times = lists.get(i).getOrderTime().split("-");
					nameX.add(times[1] + '.' + times[2]);
				}catch (Exception e) {
					e.printStackTrace();
					nameX.add("0.0");
				}
			}
		}
		double multiple;
		// Up to 6 points fit one screen width. Beyond that, the width grows in proportion, so the
		// charts can scroll horizontally. For example, 9 points on a 1080px-wide screen gives 9/6
		// = 1.5 and a width of 1620px. The height stays fixed at 220dp.
		if(details.size() <= 6){
			multiple = 1;
		}else{
			multiple = details.size() * 1.0 / 6;
		}
		int height = DensityUtil.dip2px(context, 220);
		int width = (int) (multiple * getResources().getDisplayMetrics().widthPixels);
		// Two params classes are built because each must match its view's parent: a LinearLayout
		// for the chart and a FrameLayout for the line chart.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		FrameLayout.LayoutParams lineLayoutParams = new FrameLayout.LayoutParams(width, height);
		chart.setLayoutParams(layoutParams);
		lineChart.setLayoutParams(lineLayoutParams);
		chart.setData(nameX,details);
		lineChart.setData(nameX,details);
	}
	
	/**
	 * Same as requestData, plus the "current" page number. It is used for quarter mode, load-more
	 * and refresh.
	 */
	private void requestPagedData(){
		if (request == null) {
			request = new AppsHttpRequest(context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchInfoId", branchId);
		params.put("searchTime", searchTime);
		params.put("current", ""+currentPage);
		params.put("jsoncallback", "appjsoncallback");
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(context, R.string.waitting));
		}
		request.post(this, requestUrl, params);
	}
	
	@Override
	public void httpRequestDidFail(AppsHttpRequest httpHelper, String url) {
		onCancelLoadingDialog();
		listView.stopLoadMore();
		// Rolls back the increment from onLoadMore, so the next load-more asks for the same page
		// again. Page 1 is never decremented.
		if (currentPage > 1) {
			currentPage--;
		}
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest httpHelper, String url, String result) {
		onCancelLoadingDialog();
		// A null result clears the adapter, both record lists and both charts.
		if (result == null) {
			adapter.setCount(null);
			timeRecords = null;
			records = null;
			chart.setData(null, null);
			lineChart.setData(null, null);
		} else {
			try {
				// Non-quarter replies are parsed whole into DistrictDetailInfo. Quarter replies
				// are read field by field from a JSONObject, because they carry a paged dataList,
				// a separate timeList for the chart and a memberDetail.
				if(searchTime.equals("thequarter") == false){
					districtDetail = JSON.parseObject(CommonUtil.subString(result), DistrictDetailInfo.class);
					records = districtDetail.getDataList();
					int size = records.size();
					// Stamping levelName here is what makes the adapter and updateChart pick
					// channelMoney or lowerMoney.
					for(int i = 0; i < size; i++){
						records.get(i).setLevelName(levelName);
					}
					memberDetail = districtDetail.getMemberDetail();
					
					adapter.setCount(records);
					
					updateChart(records);
				}else{
					JSONObject object = CommonUtil.subStringToJSONObject(result);
					if(!object.isNull("memberDetail")){
						memberDetail = JSON.parseObject(object.getJSONObject("memberDetail").toString(),MemberDetailInfo.class);
					}
					if(!object.isNull("dataList")){
						SaleMoney  saleMoney = JSON.parseObject(object.getJSONObject("dataList").toString(),SaleMoney.class);
						// The page number is taken from the server, so the local counter follows
						// what was actually returned.
						currentPage = saleMoney.getCurrent();
						
						if(!object.isNull("timeList")){
							List<SaleRecordInfo> list = JSON.parseArray(object.getJSONArray("timeList").toString(),SaleRecordInfo.class);
							// The time list is reversed before charting, so the chart plots it in
							// the opposite order from the one the server sent.
							Collections.reverse(list);
							timeRecords = list;
							int size = timeRecords.size();
							for(int i = 0; i < size; i++){
								timeRecords.get(i).setLevelName(levelName);
							}
						}
						
						if(records == null){
							records = new ArrayList<SaleRecordInfo>();
						}
						// Page 1 replaces the list and later pages append to it. The tagging loop
						// below then re-stamps every accumulated record, not just the new ones.
						if(currentPage == 1){
							records.clear();
						}
						if(saleMoney.getPageList() != null && saleMoney.getPageList().size() > 0){
							records.addAll(saleMoney.getPageList());
							int size = records.size();
							for(int i = 0; i < size; i++){
								records.get(i).setLevelName(levelName);
							}
						}
						
						// No time points clears both charts instead of drawing an empty series.
						if((timeRecords == null) || (timeRecords != null && timeRecords.size() <= 0)){
							timeRecords = null;
							chart.setData(null, null);
							lineChart.setData(null, null);
						}else{
							updateChart(timeRecords);
						}
						
						// An empty page list hands the adapter null and nulls records. The check
						// at the top of this branch recreates the list on the next response.
						if((records == null) || (records != null && records.size() <= 0)){
							adapter.setCount(null);
							records = null;
						}else{
							adapter.setCount(records);	
						}
						
						// When count is not -1, the list is marked as the last page once the
						// accumulated rows reach count. For example, with count 25, 20 loaded rows
						// keep load-more on, and 25 rows mark the last page.
						if(saleMoney != null && saleMoney.getCount() != -1){
							if(records != null && records.size() >= saleMoney.getCount()){
								listView.setIsLastPage(true);
							}else{
								listView.setIsLastPage(false);
								listView.setPullLoadEnable(true);
							}
						}
						
					}
				}
				
				// The header comes from memberDetail, but the money shown comes from the "money"
				// argument, not from the response.
				if(memberDetail != null){
					ImageLoadUtil.imageloadNoScaleType(context, headImage, memberDetail.getBranchHead());
					createDateView.setText(memberDetail.getBranchCreatDate());
					if(!TextUtils.isEmpty(memberDetail.getBranchName())){
						branchNameView.setText(memberDetail.getBranchName());
					}
					
					if(!TextUtils.isEmpty(money)){
						moneyView.setText("￥" + CommonUtil.getDoubleDigit(money));
					}else{
						moneyView.setText("￥0.00");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			listView.stopLoadMore();
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		// Each period button closes the popup, updates the label and resets paging. The
		// non-quarter periods turn pull-to-load off and call requestData; only the quarter button
		// turns it on and calls requestPagedData.
		switch (view.getId()) {
		case R.id.dropdownLayout:
			popupWindow.showAtLocation(listView, Gravity.CENTER, 0, 0);
			break;
		case R.id.threeDaysButton:
			popupWindow.dismiss();
			selectedLabel = threeDaysButton.getText().toString();
			resetText(selectedLabel);
			selectedText = selectedLabel;
			searchTime = "3days";
			requestData();
			listView.setPullLoadEnable(false);
			currentPage = 1;
			break;
		case R.id.sevenDaysButton:
			currentPage = 1;
			listView.setPullLoadEnable(false);
			popupWindow.dismiss();
			selectedLabel = sevenDaysButton.getText().toString();
			resetText(selectedLabel);
			selectedText = selectedLabel;
			searchTime = "7days";
			requestData();
			break;
		case R.id.weekButton:
			currentPage = 1;
			listView.setPullLoadEnable(false);
			popupWindow.dismiss();
			selectedLabel = weekButton.getText().toString();
			resetText(selectedLabel);
			selectedText = selectedLabel;
			searchTime = "theweek";
			requestData();
			break;
		case R.id.monthButton:
			currentPage = 1;
			listView.setPullLoadEnable(false);
			popupWindow.dismiss();
			selectedLabel = monthButton.getText().toString();
			resetText(selectedLabel);
			selectedText = selectedLabel;
			searchTime = "themonth";
			requestData();
			break;
		case R.id.quarterButton:
			currentPage = 1;
			listView.setPullLoadEnable(true);
			popupWindow.dismiss();
			selectedLabel = quarterButton.getText().toString();
			resetText(selectedLabel);
			selectedText = selectedLabel;
			searchTime = "thequarter";
			requestPagedData();
			break;
		case R.id.cancelButton:
			popupWindow.dismiss();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		request = new AppsHttpRequest(context);
		loadingDialog = new LoadingDialog(context, R.style.apps123_waittingdialog, this);
		records = new ArrayList<SaleRecordInfo>();
		baseUrl = AppsDataInfo.getInstance(context).getServer()+ "/EPlus";
		requestUrl = baseUrl + "/branch_getSaleRecordByBranchInfoForLower.action";
		activity = (AppsFragmentActivity) getActivity();
		// getArguments() must be non-null here, otherwise onCreate throws. "branchInfoId" is sent
		// as branchInfoId in every request.
		branchId = String.valueOf(getArguments().getString("branchInfoId"));
		titleName = getArguments().getString("name");
		money = getArguments().getString("money");
		adapter = new DistributionDetailAdapter(records,context);
		selectedText = context.getResources().getString(R.string.sevendays);
		// levelName drives the header labels and the value every record is stamped with, which
		// selects the money field shown.
		levelName = getArguments().getString("whichLevel");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragment_view = inflater.inflate(R.layout.distribution_detail_fragment, container, false);
		// Software rendering is set for this whole view tree, including both charts.
		fragment_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// The header is inflated on its own and added as a list header further down, so the charts
		// and branch info scroll together with the records.
		View headerView = activity.getLayoutInflater().inflate(R.layout.distribution_detail_header_view,null);
		lineChart = (LineChart03View_left) headerView.findViewById(R.id.lineChartView);
		listView = (AppsRefreshListView) fragment_view.findViewById(R.id.order_listview);
		levelLabel = (TextView) headerView.findViewById(R.id.levelLabel);
		levelNameView = (TextView) headerView.findViewById(R.id.levelNameView);
		levelLabel.setText(levelName + "："); 
		levelNameView.setText(levelName);
		emptyView = (AppsEmptyView) fragment_view.findViewById(R.id.empty_linear);
		headImage = (AppsCustomImageView) headerView.findViewById(R.id.headImage);
		branchNameView = (TextView) headerView.findViewById(R.id.branchNameView);
		createDateView = (TextView) headerView.findViewById(R.id.createDateView);
		moneyView = (TextView) headerView.findViewById(R.id.moneyView);
		dateTextView = (TextView) headerView.findViewById(R.id.dateTextView);
		chart = (MultiAxisChart03View) headerView.findViewById(R.id.chart);
		dropdownLayout = (LinearLayout) headerView.findViewById(R.id.dropdownLayout);
		dropdownLayout.setOnClickListener(this);
		
		popupView = activity.getLayoutInflater().inflate(R.layout.select_time_popupwindow, null);
		// Alpha 140 of 255 makes the popup background partly see-through.
		popupView.getBackground().setAlpha(140);
		cancelButton = (TextView) popupView.findViewById(R.id.cancelButton);
		threeDaysButton = (TextView) popupView.findViewById(R.id.threeDaysButton);
		sevenDaysButton = (TextView) popupView.findViewById(R.id.sevenDaysButton);
		weekButton = (TextView) popupView.findViewById(R.id.weekButton);
		monthButton = (TextView) popupView.findViewById(R.id.monthButton);
		quarterButton = (TextView) popupView.findViewById(R.id.quarterButton);
		threeDaysButton.setOnClickListener(this);
		sevenDaysButton.setOnClickListener(this);
		weekButton.setOnClickListener(this);
		monthButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		quarterButton.setOnClickListener(this);
		
		// Load-more starts off, and only the quarter button turns it on. Pull-to-refresh stays
		// off.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setRefreshListViewListener(this);
		
		// The popup fills the screen and is focusable, so it takes touches while open. The
		// ColorDrawable(0) background is fully transparent, which leaves the dimmed popup view as
		// the only visible backdrop.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.update();
		
		emptyView.setVisibility(View.GONE);
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		return fragment_view;
	}

	@Override
	public void onLoadMore() {
		// Increments before requesting. httpRequestDidFail undoes the increment if the request
		// fails.
		currentPage++;
		requestPagedData();
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		requestPagedData();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(!TextUtils.isEmpty(titleName)){
			setTitle(titleName);
		}else{
			setTitle(context.getResources().getString(R.string.distribution_detail));
		}
		
		// Reloads on every resume. Quarter mode restarts at page 1, so the appended list is
		// rebuilt from scratch.
		resetText(selectedText);
		if(searchTime.equals("thequarter") == true){
			currentPage = 1;
			requestPagedData();
		}else{
			requestData();
		}
	}

	public void resetText(String text) {
		dateTextView.setText(text);
	}

}
