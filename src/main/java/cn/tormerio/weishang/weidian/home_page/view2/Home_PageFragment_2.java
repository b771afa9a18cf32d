/*
 * Builds a home screen fragment whose ExpandableListView stacks fixed header views (tab bar,
 * notice, seckill pager, three banners, three recommendation grids) above expandable product
 * categories. It fills them from a chain of HTTP posts. onResume starts the chain when no page
 * data is held or a reload is flagged: brand info, then home page, then branch index (parsed into
 * mainBean), then order policy, then activity advertisement (parsed into seckillBean). Each step
 * posts the next from httpRequestDidFinish, which routes responses by the URL fields.
 * updateHomeViews pushes mainBean and order notices into the headers and adapter, while
 * customer-service lists use a separate request object and listener.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.LogUtil;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingDialogCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.BrandInfoBean;
import cn.tormerio.base.vo.orderNotificationInfo;
import cn.tormerio.base.vo.orderPolicyInfo;
import cn.tormerio.base.vo.ws.WHomeContactServiceBean;
import cn.tormerio.base.vo.ws.WMainBean2;
import cn.tormerio.base.vo.ws.WMainSelkKillBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.weidian.seckkill.LynxSeckillViewPageView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Modular Page Layout
 */
@SuppressLint("ValidFragment")
public class Home_PageFragment_2 extends AppsRootFragment implements View.OnClickListener,HttpRequestListener, LoadingDialogCancelListener {

	// 视图部分
	ExpandableListView expandableListView;
	/**
	 * serviceIcon opens the customer-service list; onActivityCreated shows it only when
	 * contactServices is non-empty.
	 */
	ImageView backButton,serviceIcon;
	SwipeRefreshLayout refreshLayout;
	private LoadingDialog loadingDialog;
	/**
	 * Built once by showPop in onCreateView; the null check keeps the same window when the view is
	 * recreated.
	 */
	PopupWindow popup;

	/**
	 * Created in onCreateView and added to the list as headers; the order of addHeaderView calls
	 * sets their order on screen.
	 */
	private HomeHeaderView headerTabBar;
	private BranchNoticeView noticeView;
	private LynxSeckillViewPageView seckillView;
	private RecommendProductGridView recommendView1, recommendView2, recommendView3;
	private AdvertisementView bannerViewA, bannerViewB, bannerViewC;

	// 网络请求数据
	private BrandInfoBean brandInfo;
	/**
	 * Parsed from the branch index response; while it is null, onResume restarts the whole request
	 * chain.
	 */
	WMainBean2 mainBean;
	private LynxHome_PageLayoutBaseAdpter_2 adapter;
	ContactServiceAdapter popupAdapter;
	/**
	 * Parsed from the activity advertisement response, the last step of the chain, and shown by
	 * showSeckill.
	 */
	private WMainSelkKillBean seckillBean;
	
	/**
	 * Shared by every step of the home page chain, so all of its responses arrive in
	 * httpRequestDidFinish.
	 */
	private AppsHttpRequest httpHelper;
	private String serverUrl;
	Home_PageFragmentActivity activity;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;
	// 当前列表的位置
	int scrollPosition = 0;
	boolean refreshing = true;

	/**
	 * Each URL is rebuilt just before its post and compared in httpRequestDidFinish to route the
	 * response; each stays null until its step first runs.
	 */
	private String brandInfoUrl, branchIndexUrl, homePageUrl, policyUrl,activityAdUrl;
	private String token;
	
	private List<orderNotificationInfo> orders;
	private List<String> notificationTexts;
	private orderPolicyInfo orderPolicy;
	/**
	 * Set true when a policy response is parsed and cleared once the notice texts are handed over,
	 * so each policy response feeds noticeView only once, not on every redraw.
	 */
	private boolean policyPending = false;
	
	/**
	 * Kept apart from httpHelper so customer-service replies go to their own listener, not into
	 * the home page chain.
	 */
	private AppsHttpRequest customerServiceHttp;
	List<WHomeContactServiceBean> contactServices;
	/**
	 * When true, the next onResume reloads the whole chain; markNeedRefresh sets it and onResume
	 * clears it when the reload starts.
	 */
	boolean skipReload = false;
	View rootView;
	
	
	/**
	 * Passes the host activity and tab index to the base fragment; onCreate later replaces
	 * tab_index from the parent activity.
	 */
	public Home_PageFragment_2(AppsFragmentActivity activity, int tab_index) {
		super(activity, tab_index);
	}

	/**
	 * No-argument constructor that Android needs to recreate the fragment; the class-level
	 * SuppressLint silences the warning about the other constructor.
	 */
	public Home_PageFragment_2() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a Home_PageFragmentActivity whose parent is a
		// Home_PageLayoutHomeFragmentActivity, or these casts throw ClassCastException.
		activity = (Home_PageFragmentActivity) getActivity();
		tab_index = ((Home_PageLayoutHomeFragmentActivity) activity.getParent()).getCurrentIndex();
		token = String.valueOf(ConfigUtils.readConfig(activity, "tokenFile",
				"token", null, 5));
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		// 初始化菊花
		loadingDialog = new LoadingDialog(activity, R.style.transparentFrameWindowStyle, this);
			
		// Starts with no data; updateHomeViews supplies the category list through setData.
		adapter = new LynxHome_PageLayoutBaseAdpter_2(null, activity);
		notificationTexts = new ArrayList<String>();
		// 初始化广播
		broadcastManager = LocalBroadcastManager.getInstance(activity);
		// Listens for the local "LynxSeckillViewPageView_finished" broadcast; the receiver must be
		// unregistered in onDestroy, which pairs with this call.
		IntentFilter filter = new IntentFilter();
		filter.addAction("LynxSeckillViewPageView_finished");
		receiver = new PageFinishedReceiver(Home_PageFragment_2.this);
		broadcastManager.registerReceiver(receiver, filter);
		//获取brandId
		if (httpHelper == null) {
			httpHelper = new AppsHttpRequest(activity);
		}
		// 请求实体
		Map<String, String> requesParams = new HashMap<String, String>();
		requesParams.put("jsoncallback", "apps123callback");
		requesParams.put("branchInfoId", CommonUtil.getBrandInfoId(activity));
		requesParams.put("deviceType", "3");
		String urlStr = new StringBuffer().append(serverUrl).append("/EPlus/branch_getBranchInfoIndex.action").toString();
		// This post goes to PageEmptyHttpListener, not to this fragment, so its response never
		// enters the httpRequestDidFinish chain.
		httpHelper.post(new PageEmptyHttpListener(this), urlStr, requesParams);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflated with attachToRoot false so the container adds the view itself.
		LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.fragments_homepage_headview2, container, false);
		refreshLayout = (SwipeRefreshLayout)contentView.findViewById(R.id.swipe_container);
		// 设置进度条颜色
		refreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.holo_blue_bright),
				activity.getResources().getColor(R.color.holo_green_light),
				activity.getResources().getColor(R.color.holo_orange_light),
				activity.getResources().getColor(R.color.holo_red_light));
		
		headerTabBar = new HomeHeaderView(activity, this);
		noticeView = new BranchNoticeView(activity, this);
		seckillView = new LynxSeckillViewPageView(activity,this);
		
		
		recommendView1 = new RecommendProductGridView(activity, this);
		recommendView2 = new RecommendProductGridView(activity, this);
		recommendView3 = new RecommendProductGridView(activity, this);
		
		
		bannerViewA = new AdvertisementView(activity, this);
		bannerViewB = new AdvertisementView(activity, this);
		bannerViewC = new AdvertisementView(activity, this);
		
		backButton = (ImageView) contentView.findViewById(R.id.home_header_back);
		serviceIcon = (ImageView) contentView.findViewById(R.id.fragments_homepage_header_right_button);
		serviceIcon.setOnClickListener(this);
		backButton.setOnClickListener(this);
		expandableListView = (ExpandableListView) contentView.findViewById(R.id.lv_group);
		// Headers are added before setAdapter, which ListView on older Android versions requires.
		expandableListView.addHeaderView(headerTabBar);
		expandableListView.addHeaderView(noticeView);
		expandableListView.addHeaderView(seckillView);
		expandableListView.addHeaderView(bannerViewA);
		expandableListView.addHeaderView(recommendView1);
		expandableListView.addHeaderView(recommendView2);
		expandableListView.addHeaderView(recommendView3);
		expandableListView.addHeaderView(bannerViewB);
		expandableListView.addHeaderView(bannerViewC);
		expandableListView.setAdapter(adapter);
		if(popup==null){
			popup = showPop();
		}
		// The seckill pager gets its own touch listener.
		seckillView.getViewPager().setOnTouchListener(new PageTouchListener(this));
		refreshLayout.setOnRefreshListener(new PageRefreshListener(this));
		// Hides the host activity's right-hand menu view while this page is shown.
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		rootView = contentView;
		return contentView;
	}

	/**
	 * 更新首页所有视图
	 */
	private void updateHomeViews() {
		// Needs mainBean to be non-null, because the recommendation checks below use it without a
		// guard; both callers check this first.
		headerTabBar.setmMianBean(mainBean);
		headerTabBar.showUi();
		
		noticeView.setmMianBean(mainBean);
		
		// bannerView
		bannerViewA.setmMianBean(null);
		bannerViewB.setmMianBean(null);
		bannerViewC.setmMianBean(null);
		
		
		// 订单滚动通知
		if(orders !=null && orders.size()>0){
			// The list is rebuilt each time, and each order adds its message and then a
			// single-space entry, so two orders give four entries.
			notificationTexts.clear();
			for(orderNotificationInfo info:orders){
				notificationTexts.add(info.getUserName()+"下单购买"+info.getTotalMoney()+"元商品,单号"+info.getOrderNO());
				notificationTexts.add(" ");
			}
			// orderPolicy is non-null here because orders only come from it; texts are passed only
			// when the policy flag is "1" and a fresh policy response is pending.
			if(notificationTexts!=null && "1".equals(orderPolicy.getIsOpenIndexPolicy()) && notificationTexts.size()>0 && policyPending){
				noticeView.setVerticalScrollTexts(notificationTexts);
				policyPending = false;
			}
			
		}
		
		noticeView.showUi();

		if (mainBean != null) {
			if (mainBean.getAdvertisementProduct() == null
					|| mainBean.getAdvertisementProduct().size() <= 0) {
			} else {
				// For each item, the first non-empty field among A, B and C picks the banner and
				// slot 0, 1 or 2. With items [A only, B and C], bannerViewA shows item 0 and
				// bannerViewB shows item 1, while bannerViewC stays hidden. If two items both have
				// A, the later index is shown last.
				for (int i = 0; i < mainBean.getAdvertisementProduct().size(); i++) {
					// 1.广告部分，保存横幅
					if (mainBean.getAdvertisementProduct().size() > i
							&& mainBean.getAdvertisementProduct().get(i) != null) {
						if (!TextUtils.isEmpty(mainBean.getAdvertisementProduct().get(i)
								.getAdvertisementA())) {
							bannerViewA.setmMianBean(mainBean);
							bannerViewA.showUi(i, 0);
						} else if (!TextUtils.isEmpty(mainBean.getAdvertisementProduct().get(i)
								.getAdvertisementB())) {
							bannerViewB.setmMianBean(mainBean);
							bannerViewB.showUi(i, 1);
						}else if (!TextUtils.isEmpty(mainBean.getAdvertisementProduct().get(i)
								.getAdvertisementC())) {
							bannerViewC.setmMianBean(mainBean);
							bannerViewC.showUi(i, 2);
						}
						
					}
				}
			}
		}
		// Reapplies the tab bar colour stored by the brand info step, so it survives a redraw.
		if (AppConfig.tabBarColor != null) {
			headerTabBar.getHomePageTabBar()
					.setBackgroundColor(Color.parseColor(AppConfig.tabBarColor));
		}
		if (bannerViewA.getmMianBean() == null) {
			bannerViewA.setVisible(View.GONE);
		} else {
			// 可见
			bannerViewA.setVisible(View.VISIBLE);
		}
		if (bannerViewB.getmMianBean() == null) {
			bannerViewB.setVisible(View.GONE);
		} else {
			// 可见
			bannerViewB.setVisible(View.VISIBLE);
		}
		if (bannerViewC.getmMianBean() == null) {
			bannerViewC.setVisible(View.GONE);
		} else {
			// 可见
			bannerViewC.setVisible(View.VISIBLE);
		}

		// recommend
		if (mainBean.getRecommendAppProducts() == null
				|| mainBean.getRecommendAppProducts().size() <= 0) {
			// Grids appear by product count: the first needs at least 1, the second more than 3
			// and the third more than 6, each given index 0, 1 or 2. For example, 5 products show
			// grids one and two and hide the third.
			recommendView1.setVisibility(View.GONE);
		} else {
			recommendView1.setmMianBean(mainBean);
			recommendView1.showUi(0);
			recommendView1.setVisibility(View.VISIBLE);
		}
		if (mainBean.getRecommendAppProducts() == null
				|| mainBean.getRecommendAppProducts().size() <=3) {
			recommendView2.setVisibility(View.GONE);
		} else {
			recommendView2.setmMianBean(mainBean);
			recommendView2.showUi(1);
			recommendView2.setVisibility(View.VISIBLE);
		}
		if (mainBean.getRecommendAppProducts() == null
				|| mainBean.getRecommendAppProducts().size() <= 6) {
			recommendView3.setVisibility(View.GONE);
		} else {
			recommendView3.setmMianBean(mainBean);
			recommendView3.showUi(2);
			recommendView3.setVisibility(View.VISIBLE);
		}

		// listview
		if (mainBean != null && mainBean.getAppProductCategoryList() != null) {
			// Replaces the groups and expands every one, so all children show without tapping.
			adapter.setData(mainBean.getAppProductCategoryList());
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				expandableListView.expandGroup(i);
			}
			adapter.notifyDataSetChanged();
		}
		
		if (mainBean != null) {
			try {
				// Restores the stored scrollPosition; any exception is printed so the method still
				// goes on to set the scroll listener.
				expandableListView.setSelection(scrollPosition);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		expandableListView.setOnScrollListener(scrollListener);
	}

	/**
	 * 显示秒杀界面
	 */
	private void showSeckill(){
		// Does nothing until the advertisement step has parsed a seckill bean.
		if(seckillBean!=null){
			seckillView.setmMianBean(seckillBean);
			seckillView.showUi();
		}
		
	}
	
	/**
	 * Created when the field is initialised, holding this fragment, and attached at the end of
	 * updateHomeViews.
	 */
	private AbsListView.OnScrollListener scrollListener = new PageScrollListener(this);
	
	@Override
	public void onResume() {
		super.onResume();
		// The navigation bar, bottom tab bar and title are reset on every resume.
		showNavigationBar(false);
		setShowBottomTabbar(true);
		setTitle(activity.getResources().getString(R.string.title_item0));
		
		// Reloads when no page data is held or a flag asks for it, but only while the parent's
		// current tab is 0. On other tabs the flags stay set, so a later resume retries.
		if(mainBean==null || AppConfig.refreshBrandInfo || skipReload){
			if (((Home_PageLayoutHomeFragmentActivity) activity.getParent()).getCurrentIndex() == 0) {
				if (httpHelper == null) {
					httpHelper = new AppsHttpRequest(activity);
				}
				// 请求实体
				Map<String, String> requesParams = new HashMap<String, String>();
				requesParams.put("jsoncallback", "apps123callback");
				brandInfoUrl = new StringBuffer().append(serverUrl).append("/EPlus/tab_getBranchInfoByApp.action").toString();
				if (loadingDialog != null) {
					loadingDialog.show(ResourceUtils.getString(activity, R.string.initializing_data));
				}
				// Posted with this fragment as listener, so the reply enters the brand info branch
				// of httpRequestDidFinish.
				httpHelper.post(this, brandInfoUrl, requesParams);
				refreshing = false;
				// The customer-service list is fetched alongside, on its own request object.
				requestCustomerService();
				// If a later step fails, mainBean stays null, so the next onResume on tab 0 starts
				// the chain again.
				AppConfig.refreshBrandInfo = false;
				skipReload = false;
			}
		}else{
			updateHomeViews();
			showSeckill();
		}
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String url) {
		// Any failed step ends the chain: the dialog is dismissed, the refresh spinner stops and
		// nothing is retried here.
		onCancelLoadingDialog();
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest helper, String url , String rawReSponse) {
		// The pull-to-refresh spinner stops on every response, whatever step it belongs to.
		refreshLayout.setRefreshing(false);
		// == compares references, so this matches only when url is the very String object held in
		// brandInfoUrl; the branch index and policy steps compare text with equalsIgnoreCase
		// instead.
		if (url == brandInfoUrl) {
			if (!TextUtils.isEmpty(rawReSponse)) {
				String result = CommonUtil.subStringToString(rawReSponse);
				if (!TextUtils.isEmpty(result)) {
					try {
						brandInfo = JSON.parseObject(result, BrandInfoBean.class);
						ConfigUtils.saveConfig(activity, "loginFile",
								"WSBrandInfoId", brandInfo.getId(), 5, true);
						if(!TextUtils.isEmpty(brandInfo.getTaBarColor())){
							StringBuffer colorBuffer = new StringBuffer();
							colorBuffer.append("#");
							String tabBucolor = null;
							// A four-character colour is expanded by doubling each digit after
							// '#': "#abc" gives i=1 "aa", i=2 "bb", i=3 "cc", so tabBucolor ends
							// as "#aabbcc". Other lengths are used as given.
							if (brandInfo.getTaBarColor().length() == 4) {
								// 三位颜色值展开为六位
								for (int i = 1; i < brandInfo.getTaBarColor().length(); i++) {
									tabBucolor = colorBuffer.append(brandInfo.getTaBarColor().substring(i, i + 1)).append(brandInfo.getTaBarColor().substring(i, i + 1)).toString();
								}
								AppConfig.tabBarColor = tabBucolor;
							} else {
								AppConfig.tabBarColor = brandInfo.getTaBarColor();
							}
							headerTabBar.getHomePageTabBar().setBackgroundColor(Color.parseColor(AppConfig.tabBarColor));
						}
						
						if(!TextUtils.isEmpty(brandInfo.getIconUrl())){
							// 发送广播，添加分销图标
							Intent intent = new Intent("Home_PageLayoutHomeFragmentActivity_fenxiaoIcon");
							intent.putExtra("fenxiaoIcon", brandInfo.getIconUrl());
							LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
						}
						if (httpHelper == null) {
							httpHelper = new AppsHttpRequest(activity);
						}
						// 请求实体
						Map<String, String> requesParams = new HashMap<String, String>();
						requesParams.put("jsoncallback", "apps123callback");
						requesParams.put("deviceType", "3");
						requesParams.put("branchInfoId", CommonUtil.getWSBrandInfoId(activity));
						requesParams.put("token", token);
						homePageUrl = new StringBuffer().append(serverUrl)
								.append("/EPlus/tab_viewHomePage.action").toString();
						if (loadingDialog != null) {
							loadingDialog.show(ResourceUtils.getString(activity, R.string.initializing_data));
						}
						httpHelper.post(this, homePageUrl, requesParams);
					} catch (Exception e) {
						// A parse failure stops the chain here and dismisses the loading dialog.
						e.printStackTrace();
						onCancelLoadingDialog();
					}
				}
			}
		} else if (url == homePageUrl) {
			// The home page response body is not read; its arrival only triggers the branch index
			// request.
			requestBranchIndex();
		} else if (branchIndexUrl.equalsIgnoreCase(url) ) {
			if (!TextUtils.isEmpty(rawReSponse)) {
				String result = CommonUtil.subStringToString(rawReSponse);
				if (!TextUtils.isEmpty(result)) {
					try {
						// On a parse error mainBean keeps its old value, and the chain still goes
						// on to the policy request.
						mainBean = JSON.parseObject(result, WMainBean2.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (httpHelper == null) {
				httpHelper = new AppsHttpRequest(activity);
			}
			// 请求实体
			Map<String, String> requesParams = new HashMap<String, String>();
			requesParams.put("jsoncallback", "apps123callback");
			requesParams.put("branchInfoId", CommonUtil.getWSBrandInfoId(activity));
			policyUrl = new StringBuffer().append(serverUrl).append("/EPlus/appOrder_findIndexPolicy.action").toString();
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(activity, R.string.initializing_data));
			}
			httpHelper.post(this, policyUrl, requesParams);
		} else if(url.equalsIgnoreCase(policyUrl)){
			if (!TextUtils.isEmpty(rawReSponse)) {
				String result = CommonUtil.subStringToString(rawReSponse);
				if (!TextUtils.isEmpty(result)) {
					try {
						orderPolicy = JSON.parseObject(result, orderPolicyInfo.class);
						// A null policy leaves orders null, while policyPending is set as soon as
						// parsing returns.
						orders = orderPolicy == null ? null : orderPolicy.getOrders();
						policyPending = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// The chain only goes on to the advertisement step when page data exists; otherwise it
			// ends here with the dialog dismissed.
			if(mainBean!=null){
				updateHomeViews();
				if (httpHelper == null) {
					httpHelper = new AppsHttpRequest(activity);
				}
				// 请求实体
				Map<String, String> requesParams = new HashMap<String, String>();
				requesParams.put("jsoncallback", "apps123callback");
				requesParams.put("branchInfoId", CommonUtil.getWSBrandInfoId(activity));
				activityAdUrl = new StringBuffer().append(serverUrl).append("/EPlus/tab_activityAdvertisement.action").toString();	
				if (loadingDialog != null) {
					loadingDialog.show(ResourceUtils.getString(activity, R.string.initializing_data));
				}
				httpHelper.post(this, activityAdUrl, requesParams);
			} else {
				onCancelLoadingDialog();
			}
		}else if(url == activityAdUrl){
			if (!TextUtils.isEmpty(rawReSponse)) {
				String result = CommonUtil.subStringToString(rawReSponse);
				if (!TextUtils.isEmpty(result)) {
					try {
						seckillBean = JSON.parseObject(result, WMainSelkKillBean.class);		
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A null or unparsable seckill bean leaves the pager as it was.
					if(seckillBean!=null){
						showSeckill();
					}
				}
			}
			// Final step: the dialog is dismissed whether or not the seckill data parsed.
			onCancelLoadingDialog();
			
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with registerReceiver in onCreate.
		broadcastManager.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Shown only when contactServices holds at least one entry; null or empty hides it but
		// keeps its space (INVISIBLE).
		if(contactServices!=null && contactServices.size()>0){
			serviceIcon.setVisibility(View.VISIBLE);
		}else{
			serviceIcon.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onLowMemory() {
		LogUtil.e("onLowMemory-----------", "低内存警告。。。。。。");
		// Frees the image loader's in-memory cache before the base handling.
		ImageLoader.getInstance().clearMemoryCache();
		super.onLowMemory();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_header_back:
			try {
				// The back button scrolls the list to its top instead of leaving the page.
				expandableListView.setSelection(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.fragments_homepage_header_right_button:
			// The service button sets refreshing and fetches the customer-service list again.
			refreshing = true;
			requestCustomerService();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Shows the loading dialog and posts to the customer-service endpoint; the reply goes to
	 * ContactServiceHttpListener, not httpRequestDidFinish.
	 */
	final void requestCustomerService(){
		if (customerServiceHttp == null) {
			customerServiceHttp = new AppsHttpRequest(activity);
		}
		// 请求实体
		Map<String, String> requesParams = new HashMap<String, String>();
		requesParams.put("jsoncallback", "apps123callback");
		String urlStrcustomer = new StringBuffer().append(serverUrl).append("/EPlus/tab_getCustomerServiceList.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(activity.getResources().getString(R.string.initializing_data));
		}
		customerServiceHttp.post( new ContactServiceHttpListener(this), urlStrcustomer, requesParams);
	}
	
	// 秒杀结束时首页不在最上层：下次显示时重新加载
	final void markNeedRefresh() {
		// onResume clears the flag once the reload has started.
		skipReload = true;
	}

	// 模板2首页没有分店背景图，无需请求
	final void requestBranchBackgroundImage() {
	}

	/**
	 * Called when the home page response arrives; this is where branchIndexUrl is first given a
	 * value.
	 */
	final void requestBranchIndex(){
		if (httpHelper == null) {
			httpHelper = new AppsHttpRequest(activity);
		}
		// 请求实体
		Map<String, String> requesParams = new HashMap<String, String>();
		requesParams.put("jsoncallback", "apps123callback");
		requesParams.put("branchInfoId", CommonUtil.getWSBrandInfoId(activity));
		branchIndexUrl = new StringBuffer().append(serverUrl).append("/EPlus/tab_getYunXiaoBaoBranchIndex.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.initializing_data));
		}
		
		httpHelper.post(this, branchIndexUrl, requesParams);
	}
	
	
	public PopupWindow showPop(){
		// Inflated with no parent, because the PopupWindow is its container.
		LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.contact_service_view, null);
		// 第二个参数是View的宽度，第三个是View的高度
		PopupWindow catalogPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ListView pop_listView = (ListView) view.findViewById(R.id.pop_listView);
		 ImageView view_space = (ImageView)view.findViewById(R.id.imageView_close);
		// The contact list adapter starts with no data.
		popupAdapter = new ContactServiceAdapter(null, activity);
		pop_listView.setAdapter(popupAdapter);
		// The close icon dismisses the window through PopupDismissClickListener.
		view_space.setOnClickListener(new PopupDismissClickListener(this));
		// 设置点击窗口外边窗口消失
		catalogPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		// An alpha of 200 out of 255 makes the black background about 78% opaque.
		catalogPopupWindow.getBackground().setAlpha(200); 	// 设置popupWindow和外边屏幕的透明度
		// 设置此参数获得焦点，否则无法点击
		catalogPopupWindow.setFocusable(true);
		// 设置点击弹出与消失动画--
		catalogPopupWindow.setAnimationStyle(R.style.pop_select_animation);		
        catalogPopupWindow.update();
        // Dismissal, whether by the close icon or by a touch outside, runs PopupDismissListener
        // with this fragment.
        catalogPopupWindow.setOnDismissListener(new PopupDismissListener(this));
		return catalogPopupWindow;
	}
}
