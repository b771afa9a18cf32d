/*
 * Shows commission details for the level named by the titleName argument: a header with a bar and
 * a line chart, a total taken from the passed bean, and a record list. onCreate reads the
 * arguments and sets the default range to the current month; onResume either reuses records
 * already loaded or sends a request. Every range except the quarter uses an unpaged total request
 * whose URL is kept in lastRequestUrl. The quarter uses a paged request kept in requestUrl, and
 * httpRequestDidFinish tells the two apart by URL reference. records, timeRecords, pageIndex and
 * searchTime are shared by the requests, the callbacks, the range dialog and the paging handlers.
 */
package cn.tormerio.base.distribution_page;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.R;
import cn.tormerio.base.distribution_adapter.DistriBution_BrokerageDetailAdapter;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.DensityUtil;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.DialogItemsClickListener;
import cn.tormerio.base.views.ItemsSelectDialog;
import cn.tormerio.base.views.LineChart03View_left;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogCancelListener;
import cn.tormerio.base.views.MultiAxisChart03View;
import cn.tormerio.base.views.RefreshListViewListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.SaleRecordInfo;
import cn.tormerio.base.vo.nh.BroKerageBean;
import cn.tormerio.base.vo.nh.SaleMoney;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 佣金
 */
@SuppressLint("ValidFragment")
public class DistriBution_BrokerageDetailFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener, LoadingDialogCancelListener, RefreshListViewListener
{
	/** 父级上下文 */
	private FragmentActivity activity;

	/** 刷新列表 */
	AppsRefreshListView listView;

	/** 选择时间 */
	TextView dateText;

	/** 选择时间的布局 */
	private LinearLayout timeSelectLayout;

	/** 选择时间条目 */
	String[] timeOptions;

	/** 当前选中Search */
	String searchTime;

	/** 记录总金额 */
	private TextView moneyText;

	/** 头部标题 */
	private TextView titleText;
	
	/** 表中总标题 */
	private TextView subtitleText;

	/** 列表适配器 */
	private DistriBution_BrokerageDetailAdapter adapter;

	/** 数据实体对象 */
	private BroKerageBean brokerage;

	/** 记录列表 */
	private List<SaleRecordInfo> records;

	//全部时间表的数据
	private List<SaleRecordInfo> timeRecords;
	
	/** 当前请求URL */
	private String requestUrl;
	/** 汇总数据请求URL */
	private String lastRequestUrl;

	/** 当前服务器Url */
	private String serverUrl;

	/** 加载提示框 */
	private LoadingDialog loadingDialog;

	/** 选择时间响应事件 */
	ItemsSelectDialog dialog;

	/** 数据请求对象 */
	private AppsHttpRequest requestHelper;

	/** 点击时间选择条目 */
	String[] dialogItems;

	/** 父页面传来的标题 */
	String titleName;

	/** 当前默认文本 */
	String defaultDateText;

	/** 折线图 */
	private LineChart03View_left lineChart;

	/** 空列表图片 */
	private AppsEmptyView emptyView;
	
	/** 柱状图 */
	private MultiAxisChart03View barChart;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.distribution_brokerage_brokerage_fragment, container, false);
		
		// Renders the fragment's view tree, including the chart header once it is added to the
		// list, in a software layer.
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// activity is set in onCreate, which runs before onCreateView.
		View headerView = activity.getLayoutInflater().inflate(R.layout.distribution_brokerage_brokerage_chart_header, null);
		
		lineChart  =  (LineChart03View_left) headerView.findViewById(R.id.linechart);
		
		emptyView = (AppsEmptyView) view.findViewById(R.id.search_listview_empty);
		
		barChart = (MultiAxisChart03View) headerView.findViewById(R.id.barchart);
		listView = (AppsRefreshListView) view.findViewById(R.id.listview);
		timeSelectLayout = (LinearLayout) headerView.findViewById(R.id.distribution_brokerage_sale_header_timeselectlayout);
		dateText = (TextView) headerView.findViewById(R.id.distribution_brokerage_sale_header_time);
		moneyText = (TextView) headerView.findViewById(R.id.distribution_brokerage_sale_header_money);
		subtitleText = (TextView) headerView.findViewById(R.id.distribution_brokerage_sale_detail_header_textview);
		titleText = (TextView) headerView.findViewById(R.id.header_common_title);
		// Both pull modes start off; updatePaging turns load-more on only when a paged response
		// shows there are more records to fetch.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	    listView.setRefreshListViewListener(this);
		timeSelectLayout.setOnClickListener(this);
		
		titleText.setText(titleName);
		subtitleText.setText(titleName);
		
		listView.addHeaderView(headerView);
		// records is the empty list made in onCreate, so the adapter never starts with null.
		adapter = new DistriBution_BrokerageDetailAdapter(records, activity, listView);
		listView.setAdapter(adapter);
		// The header total is set only when the bean holds a reflect money value. The amount then
		// depends on the level in titleName, and any other title leaves the text as laid out.
		if(brokerage == null || TextUtils.isEmpty(brokerage.getReflectMoney()))
		{
			
		} else
		{
			if(titleName.equals("下级佣金") || titleName.equals("渠道佣金"))
			{
				moneyText.setText("￥" + CommonUtil.getDoubleDigit(brokerage.getMonthChannelMoney()));
			}else{
				if(titleName.equals("下下级佣金")){
					moneyText.setText("￥" + CommonUtil.getDoubleDigit(brokerage.getMonthThreeMoney()));
				}
			
			} 
		}
		// The empty view stays hidden until httpRequestDidFinish decides whether any records
		// arrived.
		listView.setEmptyView(emptyView);
		emptyView.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		activity = getActivity();
		//获取配置文件中的接口地址
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.dialog, this);
		//获取选择标题文字数组
		timeOptions = new String[] { "1days", "3days", "theweek", "themonth", "thequarter" };
		dialogItems = new String[] { "最近1天", "最近3天", "本周", "本月", "本季度", "取消" };
		// Index 3 is the current month, matching defaultDateText below.
		searchTime = timeOptions[3];
		defaultDateText = "本月";
		// The arguments must hold titleName, because later code calls equals on it; a null title
		// makes those calls throw.
		brokerage = (BroKerageBean) getArguments().getSerializable("bean");
		titleName=getArguments().getString("titleName");
		records = new ArrayList<SaleRecordInfo>();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		setTitle(titleName);
		showNavigationBar(true);
		// Non-empty records mean data is already loaded, for example after the view is recreated.
		// The list and chart are rebound without a request, and timeRecords is used for the
		// quarter because that chart covers the whole range, not just the loaded pages.
		if(records != null && records.size() > 0)
		{
			barChart.reloadView();
			adapter.setCount(records);
			updateChart(searchTime.equals("thequarter") ? timeRecords : records);
			dateText.setText(defaultDateText);
		} else
		{
			// Only the three known titles trigger a request; any other title leaves the list
			// empty.
			if(titleName.equals("下级佣金") || titleName.equals("渠道佣金"))
			{
				if(searchTime.equals("thequarter")){
					requestSaleRecords();
				}else{
					requestSaleRecordTotal();
				}
				
			}
			else
			{
				if(titleName.equals("下下级佣金")){
					if(searchTime.equals("thequarter")){
						requestLowerPriceRecords();
					}else{
						requestLowerPriceTotal();
					}
					
				}
				
			}
		}
		
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	/** 更新表中数据 */
	private void updateChart(List<SaleRecordInfo> records)
	{
		List<String> xList = new ArrayList<String>();
		List<Double> yList = new ArrayList<Double>();
		// Each record yields one x label, and one y value only if its level name matches one of
		// the three titles, so other names make yList shorter than xList. httpRequestDidFinish
		// sets every level name to titleName before calling here.
		for(int i = 0; i < (records == null ? 0 : records.size()); i++)
		{
			if(!TextUtils.isEmpty(records.get(i).getLevelName()) && ( records.get(i).getLevelName().equals("下级佣金") || records.get(i).getLevelName().equals("渠道佣金"))){
				// Missing or unparsable money counts as 0.0, so the point stays aligned with its
				// label.
				if(records != null && records.size() > 0 && records.get(i) != null && !(TextUtils.isEmpty(records.get(i).getChannelMoney())))
				{
					try
					{
						yList.add(Double.parseDouble(records.get(i).getChannelMoney()));
					} catch( NumberFormatException e )
					{
						e.printStackTrace();
						yList.add(0.0);
					}
					
				} else{
					yList.add(0.0);
				}
					
			}else{
				if(!TextUtils.isEmpty(records.get(i).getLevelName()) && records.get(i).getLevelName().equals("下下级佣金")){
					if(records != null && records.size() > 0 && records.get(i) != null && !(TextUtils.isEmpty(records.get(i).getLowerMoney())))
					{
						try
						{
							yList.add(Double.parseDouble(records.get(i).getLowerMoney()));
						} catch( NumberFormatException e )
						{
							e.printStackTrace();
							yList.add(0.0);
						}
						
					} else{
						yList.add(0.0);
					}
				}
				
			}
			
			
			if(records != null && records.size() > 0 && records.get(i) != null && !(TextUtils.isEmpty(records.get(i).getOrderTime())))
			{
				try
				{
					// An order time of the form year-month-day becomes the label month.day. A
					// value with fewer than three parts throws inside the try and gets the label
					// "0.0".
					String data[]= records.get(i).getOrderTime().split("-");
					String time=data[1]+"."+data[2];
					xList.add(time);
				} catch( Exception e )
				{
					e.printStackTrace();
					xList.add("0.0");
				}
			} else{
				xList.add("0.0");
			}
					 
		}
        double multiple;
        // Up to six points fit one screen width; beyond that the width grows by n/6. For example,
        // 9 points give a multiple of 1.5 and a chart 1.5 screens wide, so about six points share
        // each screen width.
        if(yList.size()<=6){
        multiple=1;}else{
        	multiple=yList.size()*1.0/6;
        }
        //单位是px
        int width= (int)(getResources().getDisplayMetrics().widthPixels*multiple);
        // Both charts get the same pixel width and a height of 220 dp converted to pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,DensityUtil.dip2px(activity, 220));
		FrameLayout.LayoutParams lineLayoutParams = new FrameLayout.LayoutParams(width,DensityUtil.dip2px(activity, 220));
		barChart.setLayoutParams(layoutParams);
		lineChart.setLayoutParams(lineLayoutParams);
		// The quarter chart uses the three-argument setData with false; other ranges use the
		// two-argument form.
		if(searchTime.equals("thequarter")){
			barChart.setData(xList, yList,false);
	        lineChart.setData(xList,yList,false);
			
		}else{
			barChart.setData(xList, yList);
	        lineChart.setData(xList,yList);
		}
		Log.e("DistriBution_BrokerageDetailFragment", yList.size()+"--"+multiple+"--"+width);

	}

	/** 分页请求销售佣金记录 */
	void requestSaleRecords()
	{
		// The HTTP helper is made on first use and shared by all four request methods.
		if(requestHelper == null)
		{
			requestHelper = new AppsHttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", CommonUtil.getBrandInfoId(activity));
		params.put("searchTime", searchTime);
		// current carries pageIndex, so callers set or change it before calling: onLoadMore
		// increments it, and onRefresh and the quarter choice reset it to 1.
		params.put("current", pageIndex + "");
		params.put("type", "channelCommission");
		// Storing the URL in requestUrl rather than lastRequestUrl sends the response to the paged
		// branch of httpRequestDidFinish.
		requestUrl = new StringBuffer().append(serverUrl).append("/EPlus/branch_getSaleRecordByBranchInfo.action").toString();
		if(loadingDialog != null)
		{
			loadingDialog.show(ResourceUtils.getString(activity, R.string.apps_common_loadingdialog_is_loading));
		}
		requestHelper.post(this, requestUrl, params);
	}

	/** 分页请求下下级佣金记录 */
	void requestLowerPriceRecords()
	{
		if(requestHelper == null)
		{
			requestHelper = new AppsHttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", CommonUtil.getBrandInfoId(activity));
		params.put("searchTime", searchTime);
		params.put("current", pageIndex + "");
		// The text matches the URL built in requestLowerPriceTotal; the two are told apart only by
		// which field holds the String object.
		requestUrl = new StringBuffer().append(serverUrl).append("/EPlus/branch_getLowerPriceByBranchInfo.action").toString();
		if(loadingDialog != null)
		{
			loadingDialog.show(ResourceUtils.getString(activity, R.string.apps_common_loadingdialog_is_loading));
		}
		requestHelper.post(this, requestUrl, params);
	}

	/** 不分页请求下下级佣金记录 */
	void requestLowerPriceTotal()
	{
		if(requestHelper == null)
		{
			requestHelper = new AppsHttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", CommonUtil.getBrandInfoId(activity));
		params.put("searchTime", searchTime);
		// A new String is built here, so lastRequestUrl is a different object from requestUrl even
		// when the text is equal; the reference check in httpRequestDidFinish depends on this.
		lastRequestUrl = new StringBuffer().append(serverUrl).append("/EPlus/branch_getLowerPriceByBranchInfo.action").toString();
		if(loadingDialog != null)
		{
			loadingDialog.show(ResourceUtils.getString(activity, R.string.apps_common_loadingdialog_is_loading));
		}
		requestHelper.post(this, lastRequestUrl, params);
	}
	
	/** 不分页请求销售佣金记录 */
	void requestSaleRecordTotal()
	{
		if(requestHelper == null)
		{
			requestHelper = new AppsHttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", CommonUtil.getBrandInfoId(activity));
		params.put("searchTime", searchTime);
		// type is sent by both sale requests and by neither lower-price request.
		params.put("type", "channelCommission");
		lastRequestUrl = new StringBuffer().append(serverUrl).append("/EPlus/branch_getSaleRecordByBranchInfo.action").toString();
		if(loadingDialog != null)
		{
			loadingDialog.show(ResourceUtils.getString(activity, R.string.apps_common_loadingdialog_is_loading));
		}
		requestHelper.post(this, lastRequestUrl, params);
	}

	/** 当前页码 */
	int pageIndex = 1;

	/** 网络内容请求失败回调 */
	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String url)
	{

		// pageIndex starts at 1. A failed request rolls back the increment made by onLoadMore, so
		// the same page is asked for next time, but pageIndex never drops below 1.
		onCancelLoadingDialog();
		listView.stopLoadMore();
		if(pageIndex > 1)
		{
			pageIndex--;
		}

	}

	/** 网络内容请求成功回调 */
	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String url, String result)
	{
		// An empty result skips all handling but still closes the loading dialog at the end.
		if(!TextUtils.isEmpty(result)){
			// The comparison is by reference: the paged and total URLs for one endpoint have equal
			// text, so equals could not tell them apart. This works only if the callback passes
			// back the same String object that was given to post.
			if(url == lastRequestUrl)
			{
				try
				{

					JSONObject object = CommonUtil.subStringToJSONObject(result);
					if(object == null)
					{

					} else
					{
						if(!object.isNull("dataList"))
						{
							// A total response carries a plain array in dataList. Every record
							// gets titleName as its level name, so updateChart picks the matching
							// money field.
							records = JSON.parseArray(object.get("dataList").toString(), SaleRecordInfo.class);
							int count=records.size();
							for (int i = 0; i < count; i++) {
								records.get(i).setLevelName(titleName);
							}
							adapter.setCount(records);
							updateChart(records);
	                        
						} else
						{
							// Without dataList, the list and charts are cleared. records becomes
							// null, which both the empty-view check and onResume treat as no data.
							adapter.setCount(null);
							records = null;
							barChart.setData(null, null);
							lineChart.setData(null, null);
						}
					}
				} catch( Exception e )
				{
					e.printStackTrace();
				}
			} else
			{

				try
				{
					JSONObject object = CommonUtil.subStringToJSONObject(result);
					if(object == null)
					{

					} else
					{
						if(!object.isNull("dataList"))
						{
							// A paged response carries an object in dataList with the page list
							// and paging info, plus an optional timeList covering the whole range
							// that feeds the chart. When timeList is absent, timeRecords keeps its
							// earlier value.
							SaleMoney money = JSON.parseObject(object.getJSONObject("dataList").toString(), SaleMoney.class);
							if(!object.isNull("timeList")){
								timeRecords = JSON.parseArray(object.getJSONArray("timeList").toString(), SaleRecordInfo.class);
								int count=timeRecords.size();
								for (int i = 0; i < count; i++) {
									timeRecords.get(i).setLevelName(titleName);
								}
							
							}
							
							// The server's current page replaces pageIndex. Page 1 clears records
							// so that a refresh or a new range starts over; later pages append.
							pageIndex = money.getCurrent();
							if(records == null)
							{
								records = new ArrayList<SaleRecordInfo>();
							}
							if(pageIndex == 1)
							{
								records.clear();
							}
							if(money.getPageList() != null && money.getPageList().size() > 0)
							{
								records.addAll(money.getPageList());
								int count=records.size();
								for (int i = 0; i < count; i++) {
									records.get(i).setLevelName(titleName);
								}
							}
							if(timeRecords != null && timeRecords.size() > 0)
							{
								updateChart(timeRecords);
							} else
							{
								timeRecords = null;
								barChart.setData(null, null);
								lineChart.setData(null, null);
							}
							if(records != null && records.size() > 0)
							{
								adapter.setCount(records);
							} else
							{
								adapter.setCount(null);
								records = null;
							}
							// updatePaging compares the loaded count with the server's total to
							// decide whether load-more stays on.
							updatePaging(money);
						} else
						{
							adapter.setCount(null);
							records = null;
							barChart.setData(null, null);
							lineChart.setData(null, null);
							updatePaging(null);
						}
					}
				} catch( Exception e )
				{
					e.printStackTrace();
				}
			}
			// Runs after either branch, even if parsing threw, so the footer stops loading and the
			// empty view follows the final state of records.
			listView.stopLoadMore();
			
			//是否显示空图片
			if(records!=null&&records.size()>0){
				emptyView.setVisibility(View.GONE);
			}else{
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setEmptyContentShow(activity.getResources().getString(R.string.apps_123_nh_common_empty_view_hint));
			}
		}
		onCancelLoadingDialog();


	}

	/** 关闭加载提示框 */
	@Override
	public void onCancelLoadingDialog()
	{
		if(loadingDialog != null)
		{
			loadingDialog.dismiss();
		}

	}

	/** 点击响应事件监听 */
	@Override
	public void onClick(View v)
	{
		// The dialog and its item listener are made on the first click only; later clicks reset
		// the items and show the same dialog.
		switch( v.getId() )
		{
			case R.id.distribution_brokerage_sale_header_timeselectlayout:
				if(dialog == null)
				{
					dialog = new ItemsSelectDialog(activity);
					dialog.show();
					dialog.setDialogItemsBtClickinterfaceListen(new DialogItemsClickListener()
					{

						@Override
						public void onItemClick( int index )
						{
							// An index outside 0 to 4 leaves searchTime and defaultDateText
							// unchanged, yet the date text and the request below still run.
							switch( index )
							{
								case 0:
									searchTime = timeOptions[0];
									defaultDateText = "最近1天";
									break;
								case 1:
									searchTime = timeOptions[1];
									defaultDateText = "最近3天";
									break;
								case 2:
									searchTime = timeOptions[2];
									defaultDateText = "本周";
									break;
								case 3:
									searchTime = timeOptions[3];
									defaultDateText = "本月";
									break;
								case 4:
									searchTime = timeOptions[4];
									defaultDateText = "本季度";
									break;
								default:
									break;
							}
							dateText.setText(defaultDateText);
							//选择本季度时分页请求，其余时段请求汇总
							if(searchTime.equals("thequarter")){
								pageIndex = 1;
								
								// Here any title other than the two channel names falls to the
								// lower-price request, unlike onResume, which needs the exact
								// third title.
								if(titleName.equals("下级佣金")||titleName.equals("渠道佣金"))
								{

									requestSaleRecords();

								} else {
								
									requestLowerPriceRecords();

								}
							} else {
								// Totals are not paged, so load-more is turned off before they are
								// requested.
								listView.setPullLoadEnable(false);
								if(titleName.equals("下级佣金")||titleName.equals("渠道佣金"))
								{
									requestSaleRecordTotal();
								} else {
									requestLowerPriceTotal();
								}
							}
							
						}
					});
				}
				dialog.setItems(dialogItems);
				dialog.show();
				break;
			default:
				break;
		}

	}

	
	/** 加载更多 */
	@Override
	public void onLoadMore()
	{
		// pageIndex is incremented first so the request asks for the next page, and
		// httpRequestDidFail undoes it on failure. This always uses the paged requests, which fits
		// because updatePaging is the only place load-more is turned on.
		pageIndex++;
		if(titleName.equals("下级佣金")||titleName.equals("渠道佣金"))
		{

			requestSaleRecords();

		} else
			
				requestLowerPriceRecords();

		

	}

	/** 请求刷新 */
	@Override
	public void onRefresh()
	{
		// Restarts at page 1; the success handler clears records when the server answers with page
		// 1.
		pageIndex = 1;
		
		if(titleName.equals("下级佣金")||titleName.equals("渠道佣金"))
		{
			requestSaleRecords();

		} else
		{
			requestLowerPriceRecords();
	}
	}
	
	/** 加载页数 */
	private void updatePaging(SaleMoney money)
	{
		// A null money or a count of -1 leaves the list's paging state as it was. Otherwise, with
		// a count of 25, for example, 20 loaded records keep load-more on and 25 mark the last
		// page; null records also count as the last page.
		if(money == null || money.getCount() == -1)
		{
		}  else
		{	
			if(records == null || records.size()>=money.getCount())
			listView.setIsLastPage(true);
			
			else{
				listView.setIsLastPage(false);
				listView.setPullLoadEnable(true);
			}
		}
	}
}
