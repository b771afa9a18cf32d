/*
 * Shows one product's detail page inside the home activity: it loads the product by id, fills the
 * image pager, price, stock, delivery text and attribute selectors, and sends every server reply
 * through httpRequestDidFinish, which picks a branch by comparing the reply URL with the URL field
 * set when that request was posted. Choosing attribute values leads to getModel, whose reply sets
 * selectedModel, re-renders through refreshViews and asks for that model's delivery fee. Location
 * updates lead to loadCity, then to the per-product fee. The add-to-cart and buy-now buttons first
 * post an availability check and record the button in pendingAction, so the check's reply knows
 * whether to open the order page or add the item to the server cart (logged in) or to the local
 * database (logged out). The broadcast receiver, callback registration and location client set up
 * in onCreate are released in onDestroy, and the cart bar added to the navigation view in
 * onCreateView is removed in onDestroyView.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.location.LocationInfo;
import cn.tormerio.base.tabs.maps.AppsMapApplication;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.BaseTimer;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.DensityUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtil;
import cn.tormerio.base.utilities.LogUtil;
import cn.tormerio.base.utilities.CustomCallBackManager;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.BrandInfoBean;
import cn.tormerio.base.vo.ws.WProductIMageListBean;
import cn.tormerio.base.vo.ws.WProductModeListBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.mine.central.Mine_LoginFagment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.j256.ormlite.dao.Dao;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页面
 */
@SuppressLint("ValidFragment")
public class ProductDetail_PageFragment extends AppsNormalFragment implements View.OnClickListener,
		HttpRequestListener, LoadingDialogCancelListener {

	// 分享
	private ImageView shareButton;//分享按钮
	// 属性选购
	private LinearLayout attributeContainer;
	/**
	 * One entry per attribute key, in the same order as product.getAttributeKeyList(); a key with
	 * no values gets a null entry, so an index here always matches the index of its key.
	 */
	private ArrayList<LynxProductListFlowLayout> attributeLayouts;// 属性选择器集合
	/**
	 * Parallel to the attribute key list: each entry is the chosen value's position as a string,
	 * or "" while nothing is chosen. getModel, getModeName and rebuildAttributeViews parse these
	 * with Integer.parseInt.
	 */
	List<String> selectedAttrPositions;// 选择的属性
	/**
	 * Set after the first buildAttributeViews; later refreshes go through rebuildAttributeViews,
	 * which reuses the stored layouts and keeps their selection.
	 */
	private boolean attributesInitialized = false;// 属性视图是否已创建

	// 配送费用
	private double price = 0;// 价格
	/**
	 * Drives updateDeliveryText: "-1" shows the locating message, "1" shows deliveryFee, and any
	 * other value shows the no-delivery message.
	 */
	String deliveryStatus = "-1";// 配送状态，1可配送，2不可配送，-1正在获取位置
	private String deliveryFee = "";// 费用
	/**
	 * Set by refreshViews, either to the cheapest model or to selectedModel's id, and sent by
	 * checkProduct, the server-cart add and the local cart lookup.
	 */
	private String modelId;// 型号Id(商品的或所选型号)
	private String originalPrice = "0.00";// 商品原价(商品的或所选型号)
	private String stock = "0";// 库存(商品的或所选型号)
	/**
	 * Filled by the cityUrl reply and sent with the per-model fee request, so it stays "" until a
	 * city lookup has succeeded.
	 */
	private String cityId = "";

	private Button backButton, // 返回按钮
			moreButton;// 更多按钮
	private TextView cartCountText;// 购物车数量
	private RelativeLayout navigationView;
	/**
	 * Inflated into the activity's navigation view rather than into this fragment's layout, which
	 * is why onDestroyView has to remove it by hand.
	 */
	private View cartBarView;// 购物车联动所在的顶部导航栏
	// 图片轮播
	private List<WProductIMageListBean> placeholderImages;// 默认图片
	/**
	 * Sized as a square of screen width in onCreateView; its adapter is replaced each time the
	 * image list is rebuilt.
	 */
	private ViewPager imagePager;// 轮播图
	private ArrayList<ImageView> imageViews;// 图片
	/**
	 * A square of screenWidth by screenWidth, shared by every ImageView that the image refresh
	 * steps create.
	 */
	private ViewGroup.LayoutParams imageLayoutParams;// 轮播图高度宽度
	private ImageView collectIcon;// 商品收藏
	private RelativeLayout commissionLayout; // 赚佣正常显示
	private TextView commissionText;// 赚取佣金
	LinearLayout activityLayout; // 活动布局
	TextView activityLabel; // 活动标签
	private TextView titleText, // 产品名称
			subtitleText, // 产品副标题
			priceText, // 商品价格
			deliveryText,// 商品运送
			originalPriceText, // 商品原价
			hintText, // 特别提醒即配送或自提
			stockText, // 产品库存
			sellCountText, // 商品销量
			readTimesText;// 商品的浏览次数
	String productId; // 产品ID

	String cityUrl; // 获取城市的请求地址
	/**
	 * Set just before posting and compared by reference in httpRequestDidFinish, like every other
	 * request URL field here.
	 */
	private String transportFeeUrl, // 某城市对应产品配送费的请求地址
			batchTransportFeeUrl;// 某城市对应一批型号配送费的请求地址
	private WebView descWebView;// 商品描述

	// 底部导航栏
	private Button addToCartButton,// 加入购物车
			buyNowButton;// 立即购买

	/**
	 * Posted by getModel; its reply becomes selectedModel.
	 */
	String modelUrl;// 根据属性及其值获取一个型号的Url
	private String cartCountUrl, // 获取购物车Url
			collectUrl,// 商品收藏Url
			cancelCollectUrl,// 取消商品收藏Url
			checkProductUrl, // 检查产品的可购性
			collectionCheckUrl,// 商品收藏检查
			addCartUrl;// 添加购物车Url
	/**
	 * Shared by most requests: detail, availability check, cart count, collect and uncollect,
	 * model lookup, branch info and server cart add.
	 */
	AppsHttpRequest httpHelper;// 网络请求
	/**
	 * Kept separate so the collection-state query does not go through httpHelper.
	 */
	private AppsHttpRequest collectionHttp; // 收藏网络请求
	/**
	 * Used for the city lookup and both delivery-fee requests.
	 */
	AppsHttpRequest cityHttp; // 获取城市网络请求
	private String detailUrl; // 获取商品详情
	private String branchUrl;// 获取门店的请求地址
	/**
	 * Shown by most requests before posting; the delayed runnable posted after each reply and the
	 * failure callback are what close it.
	 */
	LoadingDialog loadingDialog;// 请求等待框

	String serverUrl; // 服务器地址
	private DatabaseHelper databaseHelper; // 数据库
	private Dao<WProuctDetailBean, Integer> productDao; // 产品数据源
	private Dao<WShopCarBean, Integer> shopCarDao; // 购物车数据源

	/**
	 * Null until the detail reply parses; onResume uses null to decide whether to fetch again or
	 * only re-render.
	 */
	WProuctDetailBean product; // 产品详情
	/**
	 * Stays null until the branch-info listener fills it; while null and a member is logged in,
	 * every refreshViews posts the branch request again.
	 */
	BrandInfoBean brandInfo; // 商品上架的门店信息
	/**
	 * The model matching the chosen attribute values, as returned by the model lookup; null while
	 * no full selection has been resolved.
	 */
	WProductModeListBean selectedModel;// 选中的型号
	private LocalBroadcastManager broadcastManager; // 广播管理者
	private BroadcastReceiver productReceiver; // 接收广播
	AppsPageControl pageControl; // 自定义分页

	/**
	 * Total number of items in the cart, taken from the server count or summed from local rows;
	 * above 99 the badge shows "99+".
	 */
	private int cartCount = 0;// 购物车数量

	// 帮助提示框
	PopupWindow menuPopup;// 浮动的菜单框

	private ProductViewPagerAdapter pagerAdapter; // 适配器
	/**
	 * Toggled by the collect and uncollect replies and the collection check; refreshViews and the
	 * collect click read it.
	 */
	private boolean collected = false; // 该产品是否被收藏

	// 购物车数量需要刷新
	boolean needCartRefresh = false;

	// 当前正在显示的图片
	int currentImageIndex = 0;
	/**
	 * When set, the next onResume posts a collection-state query and clears the flag.
	 */
	boolean needCollectionCheck = false;
	/**
	 * Holds the id of the last clicked add-to-cart, buy-now or collect control, so the
	 * availability-check reply knows which action to finish.
	 */
	private int pendingAction = 0;

	/**
	 * uiHandler carries the 500 ms delayed runnables posted after replies.
	 */
	Handler uiHandler = new ProductDetailUiHandler(this);
	private int screenWidth;
	/**
	 * True while selectedModel's image has been appended as an extra last entry of the product
	 * image list, so refreshImages removes it before appending the next one.
	 */
	private boolean hasExtraImage = false;
	Handler handler = new ProductDetailHandler(this);
	public LocationClient locationClient = null;
	/**
	 * When true, refreshViews does not start the limited-time activity timer again.
	 */
	boolean activityChecked = false;
	Home_PageFragmentActivity activity;

	/**
	 * 获取商品详情
	 */
	final void wsLoadDetail() {
		// The shared request object is created lazily because several methods may post first.
		if (httpHelper == null) {
			httpHelper = new AppsHttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		// A logged-in member sends the member's branch id and member id; otherwise only the WS
		// brand id is sent.
		if (!TextUtils.isEmpty(CommonUtil.getMemBerId(activity))) {
			params.put("branchInfoId", CommonUtil.getBrandInfoId(activity));
			params.put("memberId", CommonUtil.getMemBerId(activity));
		} else {
			// 获取品牌Id
			params.put("branchInfoId", CommonUtil.getWSBrandInfoId(activity));
		}
		params.put("produceId", productId);// 产品ID
		// The URL string is rebuilt on each call; the reply is routed by comparing against this
		// field, so it must be assigned before posting.
		detailUrl = new StringBuffer().append(serverUrl)
				.append("/EPlus/product_getProductDetail2.action").toString();
		// 加载框
		if (loadingDialog != null)
			loadingDialog.show(ResourceUtils.getString(activity, R.string.wait_please));
		// The reply reaches httpRequestDidFinish, which parses it into product and calls
		// refreshViews.
		httpHelper.post(this, detailUrl, params);
	}

	/**
	 * 检查产品的可购性
	 */
	private void checkProduct() {
		if (httpHelper == null) {
			httpHelper = new AppsHttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		// Checks one unit of the current modelId for this product; modelId must already be set by
		// refreshViews for the check to target the shown or chosen model.
		params.put("branchInfoId", CommonUtil.getWSBrandInfoId(activity));
		params.put("productIds", productId);
		params.put("modelIds", modelId);
		// Always checks an amount of one, matching the single unit later put in the cart or order.
		params.put("amounts", "1");

		checkProductUrl = new StringBuffer().append(serverUrl)
				.append("/EPlus/appOrder_checkAppProduct.action").toString();
		// 加载框
		if (loadingDialog != null)
			loadingDialog.show(ResourceUtils.getString(activity, R.string.wait_please));
		// Its reply branch reads pendingAction, so the click handlers set pendingAction before
		// calling this.
		httpHelper.post(this, checkProductUrl, params);
	}

	/**
	 * 获取购物车数量
	 */
	private void wsLoadCartCount() {
		if (httpHelper == null) {
			httpHelper = new AppsHttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		// Uses the WS member id; the reply's "count" field replaces cartCount.
		params.put("memberId", CommonUtil.getWSMemBerId(activity));
		cartCountUrl = new StringBuffer().append(serverUrl)
				.append("/EPlus/product_getCountShoppingCartNoRead.action").toString();
		if (loadingDialog != null)
			loadingDialog.show(ResourceUtils.getString(activity, R.string.wait_please));
		httpHelper.post(this, cartCountUrl, params);
	}

	/**
	 * 查询当前商品的收藏状态
	 */
	final void loadCollectionState() {
		// Uses its own request object and shows no loading dialog, so it can run beside other
		// requests.
		if (collectionHttp == null) {
			collectionHttp = new AppsHttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", CommonUtil.getWSMemBerId(activity));
		params.put("productId", productId);

		collectionCheckUrl = new StringBuffer().append(serverUrl)
				.append("/EPlus/product_getCollectionAppProductByParams.action").toString();

		// A reply that is non-empty and not the text "null" marks the product as collected.
		collectionHttp.post(this, collectionCheckUrl, params);
	}

	/**
	 * Sets up everything that outlives the view: ids, database access, the broadcast receiver, the
	 * message callback and location updates; the view itself is built in onCreateView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化
		activity = (Home_PageFragmentActivity) getActivity();
		// The server base URL prefixes every request path built in this class.
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.AppsLoadingDialog, this);
		// 获取产品ID
		productId = getArguments() != null && getArguments().getString("Id") != null ? getArguments()
				.getString("Id") : "";
		// The selection list and layout list start empty and are filled together by
		// buildAttributeViews.
		selectedAttrPositions = new ArrayList<String>();
		attributeLayouts = new ArrayList<LynxProductListFlowLayout>();

		// 初始化创建数据库
		databaseHelper = new DatabaseHelper(activity);
		// If either DAO fails to open, the error is only printed and the DAO stays null, so later
		// local-cart steps would fail inside their own catch blocks.
		try {
			shopCarDao = databaseHelper.getWShopCarBeanDao();
			productDao = databaseHelper.getWProuctDetailBeanDao();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		// 屏幕宽度
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// 用无图片的地址填充
		placeholderImages = new ArrayList<WProductIMageListBean>();

		// One empty image bean fills the placeholder list.
		WProductIMageListBean item = new WProductIMageListBean();
		placeholderImages.add(item);

		// Registers a message callback under this fragment's name; onDestroy removes it.
		CustomCallBackManager.getInstance().add(this, "ProductDetail_PageFragment", new ProductDetailMessageCallback(this));

		// 接受广播
		broadcastManager = LocalBroadcastManager.getInstance(activity);
		// The receiver listens for two local actions: one named after this fragment and "gps" for
		// location results.
		IntentFilter filter = new IntentFilter();
		filter.addAction("ProductDetail_PageFragment");
		// 接收定位的广播
		filter.addAction("gps");
		productReceiver = new ProductDetailReceiver(ProductDetail_PageFragment.this);
		// Registered on the local broadcast manager here and unregistered in onDestroy, so it
		// lives for the whole fragment, not only while the view exists.
		broadcastManager.registerReceiver(productReceiver, filter);

		// The location client belongs to the application object and is shared; this fragment sets
		// its options, starts it here and stops it in onDestroy.
		locationClient = ((AppsMapApplication) activity.getApplication()).locationClient;

		// 设置定位参数
		LocationClientOption option = new LocationClientOption();
		// Requests full address data, GPS, Baidu-style bd09ll coordinates and a new fix every 8000
		// ms.
		option.setAddrType("all");
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(8000);
		locationClient.setLocOption(option);
		// 启动定位SDK
		locationClient.start();

		// 商品轮播图片集合布局
		imageLayoutParams = new ViewGroup.LayoutParams(screenWidth, screenWidth);
		// 轮播图片集合
		imageViews = new ArrayList<ImageView>();

	}

	/**
	 * Inflates the page, binds its widgets, sets click listeners and adds the cart bar to the
	 * activity's navigation view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 创建
		View includeView = inflater
				.inflate(R.layout.product_detail_page_view, container, false);
		// 图片滚动
		imagePager = (ViewPager) (includeView.findViewById(R.id.image_pager));
		// Gives the pager a square of screen width so each image fills the full width.
		imagePager.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth));
		// viewPager的自定义分布效果
		pageControl = (AppsPageControl) (includeView.findViewById(R.id.pages));
		// 商品详情
		descWebView = (WebView) (includeView.findViewById(R.id.desc));
		// 标题
		titleText = (TextView) (includeView.findViewById(R.id.title));
		activityLayout = (LinearLayout) (includeView.findViewById(R.id.activity_layout));
		// 副标题
		subtitleText = (TextView) (includeView.findViewById(R.id.subtitle));
		// 活动标签
		activityLabel = (TextView) (includeView.findViewById(R.id.activity_label));
		// 价格
		priceText = (TextView) (includeView.findViewById(R.id.price));
		// 原价
		originalPriceText = (TextView) (includeView.findViewById(R.id.original_price));
		// 配送费
		deliveryText = (TextView) (includeView.findViewById(R.id.delivery));
		// 收藏
		collectIcon = (ImageView) (includeView.findViewById(R.id.collect_icon));
		// 服务平台上提醒文字
		hintText = (TextView) (includeView.findViewById(R.id.hint));
		// 库存
		stockText = (TextView) (includeView.findViewById(R.id.stock));
		// 已售数量
		sellCountText = (TextView) (includeView.findViewById(R.id.sall_count));
		// 浏览次数
		readTimesText = (TextView) (includeView.findViewById(R.id.already1));
		// 加入购物车
		addToCartButton = (Button) (includeView.findViewById(R.id.add_to_shop_car_button));
		// 立即购买
		buyNowButton = (Button) (includeView.findViewById(R.id.now_buy_button));
		// 属性布局
		attributeContainer = (LinearLayout) (includeView.findViewById(R.id.dynamicLayout));
		// 分享布局
		commissionLayout = (RelativeLayout) (includeView.findViewById(R.id.commissionLayout));
		// 分享
		shareButton = (ImageView) (includeView.findViewById(R.id.share));
		// 分享文字
		commissionText = (TextView) (includeView.findViewById(R.id.commissionText));

		// 点击事件
		commissionLayout.setOnClickListener(this);
		// All click targets share onClick, which switches on the view id.
		shareButton.setOnClickListener(this);
		addToCartButton.setOnClickListener(this);
		buyNowButton.setOnClickListener(this);
		collectIcon.setOnClickListener(this);
		// The commission row starts visible only for a logged-in member; refreshViews later
		// decides again from the product data.
		if (!TextUtils.isEmpty(CommonUtil.getMemBerId(activity))) {
			commissionLayout.setVisibility(View.VISIBLE);
		} else {
			commissionLayout.setVisibility(View.GONE);
		}
		// 获得当前CHECK的位置
		imagePager.setOnPageChangeListener(new ImagePageChangeListener(this));

		// 设置主页面
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Hides the activity's right menu view and adds the inflated cart bar to the navigation
		// view.
		activity.getRightMeunView().setVisibility(View.GONE);
		navigationView = (RelativeLayout) activity.appsFragmentGetNavigationView();
		cartBarView = inflater.inflate(R.layout.bottom_bar, null);
		navigationView.addView(cartBarView, params);
		// 显示的View
		backButton = (Button) cartBarView.findViewById(R.id.back_button);
		moreButton = (Button) cartBarView.findViewById(R.id.more_button);
		cartCountText = (TextView) cartBarView.findViewById(R.id.count_text);

		// 点击事件
		backButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);

		// Only the page view is returned; the cart bar lives in the activity's navigation view.
		return includeView;
	}

	@Override
	public void onDestroy() {
		// Stops the shared location client, then unregisters the receiver and callback and cancels
		// the activity timer so none of them reach this fragment after it is gone.
		if (locationClient != null) {
			locationClient.stop();
		}
		// 注销广播
		broadcastManager.unregisterReceiver(productReceiver);
		// Cancelling and clearing the timer stops a running countdown from reaching the destroyed
		// fragment.
		CustomCallBackManager.getInstance().remove(this);
		if (activityTimer != null) {
			activityTimer.cancel();
			activityTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {

		// Removes the cart bar this fragment added, since it lives outside the fragment's own view
		// tree.
		navigationView.removeView(cartBarView);

		// 还原
		attributeContainer.removeAllViews();
		// Closes the more-menu popup so it does not outlive the view it hangs from.
		if (menuPopup != null) {
			menuPopup.dismiss();
		}
		// Brings back the bottom tab bar that onResume hid.
		setShowBottomTabbar(true);
		// Puts the description web view on a software layer before the view is torn down.
		if (descWebView != null) {
			descWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// Each resume shows the navigation bar, hides the bottom tabs and sets the title, then
		// either re-renders a loaded product or fetches it.
		super.onResume();
		showNavigationBar(true);
		// 隐藏tab_bar菜单栏
		setShowBottomTabbar(false);
		// 标题
		setTitle("产品详情");

		// 设置标题
		if (product != null) {
			// A product already loaded (for example after returning from a pushed page) is only
			// re-rendered, with no new detail request.
			refreshViews();
		} else {
			wsLoadDetail();
		}
		// The flag is cleared right after posting, so one request is made per set.
		if (needCollectionCheck) {
			// 查询当前商品的收藏状态
			loadCollectionState();
			needCollectionCheck = false;
		}

		// 设置购物车原本存在数量(未登录时只读取本地产品的数量)
		if (needCartRefresh == true) {
			// Logged-in members read the count from the server; guests sum the local rows.
			if (CommonUtil.isLogin(activity)) {
				wsLoadCartCount();
			} else {
				// 获得所有购物车商品信息
				List<WProuctDetailBean> productList;
				// cartCount is reset before summing, so if the query throws the old count stays,
				// and if an amount fails to parse only the rows summed so far count; the catch
				// still redraws the badge with that value.
				try {
					productList = productDao.queryForAll();
					// 设置购物车的数量为0
					cartCount = 0;
					if (productList != null && productList.size() > 0) {
						// 获得购物车的数量
						for (int i = 0; i < productList.size(); i++) {
							// Each local row stores its quantity as text; for example rows with
							// amounts "2" and "3" give cartCount 5.
							cartCount += Integer.parseInt(productList.get(i).getAmount());
						}
					}
					// 如果数量大于99那么就显示99+
					if (cartCount > 99) {
						cartCountText.setText("99+");
						// 显示红色
						cartCountText.setBackgroundResource(R.drawable.red_small_button);
					} else {
						// 购物车有多少就显示多少
						cartCountText.setText(cartCount + "");
						// 显示蓝色
						cartCountText.setBackgroundResource(R.drawable.cart_count_background);
					}
					// Logs how many local rows were read.
					LogUtil.d("SQLITE---", productList.size() + "");
				} catch (Exception e) {
					// Redraws the badge with whatever cartCount holds after the failure.
					if (cartCount > 99) {
						cartCountText.setText("99+");
						// 显示红色
						cartCountText.setBackgroundResource(R.drawable.red_small_button);
					} else {
						// 购物车有多少就显示多少
						cartCountText.setText(cartCount + "");
						// 显示蓝色
						cartCountText.setBackgroundResource(R.drawable.cart_count_background);
					}

					e.printStackTrace();
				}
			}
			// Cleared whether the count came from the server or the local table.
			needCartRefresh = false;
		}

	}

	/**
	 * Handles the back button, share, more menu, collect, add-to-cart and buy-now controls.
	 */
	@Override
	public void onClick(View v) {
		// Buttons from the cart bar and from the page layout are told apart only by view id.
		switch (v.getId()) {
			// Closes the popup first, then pops to the root of this tab.
			case R.id.back_button:
				// 关闭弹框
				if (menuPopup != null) {
					menuPopup.dismiss();
				}
				// When tab_index is 3 the fragment only pops to root; in every other tab it also
				// notifies the cart page and schedules ShopCarDelayRunnable 500 ms later.
				if (navigationFragment.tab_index == 3) {
					navigationFragment.popToRoot();
				} else {
					// The local broadcast tells the cart page to refresh before the delayed
					// runnable runs.
					navigationFragment.popToRoot();
					// 通知购物车页面
					LocalBroadcastManager.getInstance(activity).sendBroadcast(
							new Intent("ShopCar_PageFragment"));
					// 定时器，500毫秒执行
					new Handler().postDelayed(new ShopCarDelayRunnable(this), 500);
				}
				// Ends the back-button case.
				break;
			// 分享
			case R.id.share: {
				// Sharing does nothing until the product detail has loaded.
				if (product != null) {
					// The share image is the first product image, or "" when there is no list, it
					// is empty, or its first entry is null.
					String logoUrl = (product.getProductImageList() == null
							|| product.getProductImageList().size() == 0
							|| product.getProductImageList().get(0) == null) ? ""
							: product.getProductImageList().get(0).getImageUrl();// 获取商品的图片
					// The share link comes straight from the loaded product.
					String productUrl = product.getProductUrl();// 产品地址
					// Stays null when a logged-in user has neither a brand name nor a main shop
					// name.
					String shareSubject = null;
					// A logged-in sharer's brand name is used first, then the main shop name.
					if (!TextUtils.isEmpty(CommonUtil.getMemBerId(activity))) {// 分享者已经登录
						if (!TextUtils.isEmpty(CommonUtil.getBrandName(activity))) {// 分享者属于品牌
							shareSubject = CommonUtil.getBrandName(activity);
						} else if (!TextUtils.isEmpty(CommonUtil.getMainShopName(activity))) {
							shareSubject = CommonUtil.getMainShopName(activity);
						}
					} else {// 没有登录
						// Guests share under the fixed "share_from" string resource.
						shareSubject = getResources().getString(R.string.share_from);
					}
					// 提交显示分享窗口
					activity.showShareDialog("", shareSubject, product.getProductname(),
							productUrl, logoUrl, false);
				}
			}
				break;
			// Builds the menu popup on first use and toggles it on later clicks.
			case R.id.more_button: {
				// The popup drops down from the cart bar.
				View view = cartBarView;
				// Built once and reused; the same popup is closed by onDestroyView and the back
				// button.
				if (menuPopup == null) {
					// Clicking the popup's root layout goes to the background listener, while the
					// cart and more rows have their own listeners.
					LinearLayout search = (LinearLayout) (LayoutInflater.from(activity)
							.inflate(R.layout.product_detail_pop_more_layout, null));
					LinearLayout cartLayout = (LinearLayout) search.findViewById(R.id.car_layout);
					LinearLayout moreLayout = (LinearLayout) search.findViewById(R.id.more_layout);
					// Because the popup is full screen, taps on its background land on this
					// listener.
					search.setOnClickListener(new PopupBackgroundClickListener(this));
					// 购物车
					cartLayout.setOnClickListener(new PopupShopCarClickListener(this));
					// 更多
					moreLayout.setOnClickListener(new PopupMoreClickListener(this));
					// Sized to the whole screen.
					int width = activity.getResources().getDisplayMetrics().widthPixels;
					int height = activity.getResources().getDisplayMetrics().heightPixels;
					// Sized to the full screen width and height in pixels.
					menuPopup = new PopupWindow(search, width, height);
					// With focus and outside touches turned off, the popup closes only through its
					// listeners, this toggle, the back button or onDestroyView.
					menuPopup.setFocusable(false);
					// Outside touches do not close the popup.
					menuPopup.setOutsideTouchable(false);
				}
				// 点击过的话隐藏，否则显示
				if (menuPopup.isShowing()) {
					// A second press closes the open popup.
					menuPopup.dismiss();
				} else {
					// The popup opens 5 dp below the cart bar.
					menuPopup.showAsDropDown(view, 0, DensityUtil.dip2px(activity, 5));
				}
			}
				break;
			// 点击收藏
			case R.id.collect_icon: {
				// 记录当前操作
				pendingAction = R.id.collect_icon;
				// pendingAction is recorded first; guests are sent to the login page instead of
				// posting.
				if (CommonUtil.isLogin(activity)) {

					// 已收藏，那么就取消收藏
					if (collected) {
						// Already collected, so the click posts the uncollect request.
						if (httpHelper == null) {
							httpHelper = new AppsHttpRequest(activity);
						}
						Map<String, String> params = new HashMap<String, String>();
						params.put("jsoncallback", "apps123callback");
						params.put("memberId", CommonUtil.getWSMemBerId(activity));
						params.put("productId", productId);
						// Its reply is recognised by this field and flips collected to false on
						// status "1".
						cancelCollectUrl = new StringBuffer().append(serverUrl)
								.append("/EPlus/product_removeCollectionAppProduct.action").toString();
						if (loadingDialog != null)
							loadingDialog.show(ResourceUtils.getString(activity,
									R.string.wait_please));
						// The uncollect reply is handled in httpRequestDidFinish.
						httpHelper.post(this, cancelCollectUrl, params);
					}
					// 请求收藏
					else {
						// Not collected yet, so the click posts a collect request carrying the
						// current price, original price, name and image.
						if (httpHelper == null) {
							httpHelper = new AppsHttpRequest(activity);
						}
						Map<String, String> params = new HashMap<String, String>();
						params.put("jsoncallback", "apps123callback");
						params.put("memberId", CommonUtil.getWSMemBerId(activity));
						params.put("productId", productId);
						// price and originalPrice are whatever refreshViews last set: the cheapest
						// model, or the chosen model.
						params.put("price", price + "");
						params.put("originalprice", originalPrice);
						// Sends "" as the name while the product is not loaded.
						params.put("productName", (product == null) ? "" : product.getProductname());
						String imageUrl;
						// The chosen model's image is preferred; with no model chosen, the first
						// product image is sent, or "" if there is none.
						if (selectedModel != null) {
							imageUrl = selectedModel.getImageUrl() == null ? "" : selectedModel
									.getImageUrl();
						} else {
							// With no chosen model, the first product image is used, or "" when
							// the product or its list is missing.
							imageUrl = (product == null
									|| product.getProductImageList() == null
									|| product.getProductImageList().size() == 0
									|| product.getProductImageList().get(0) == null) ? ""
									: product.getProductImageList().get(0).getImageUrl();
						}
						// The image URL picked above is sent as "imageUrl".
						params.put("imageUrl", imageUrl);
						// A success reply has isSuccess "1" and turns the collect icon dark.
						collectUrl = new StringBuffer().append(serverUrl)
								.append("/EPlus/product_addCollectionAppProduct.action").toString();
						if (loadingDialog != null)
							loadingDialog.show(ResourceUtils.getString(activity,
									R.string.wait_please));
						// The collect reply is handled in httpRequestDidFinish.
						httpHelper.post(this, collectUrl, params);
					}

				} else {
					// Guests get the login page pushed with "isShow" true, plus a toast asking
					// them to log in.
					Mine_LoginFagment fragment = new Mine_LoginFagment();
					Bundle bundle = new Bundle();
					// Passes "isShow" as true to the login page.
					bundle.putBoolean("isShow", true);
					fragment.setArguments(bundle);
					// Pushes the login page onto this tab's navigation stack.
					navigationFragment.pushNext(fragment, true);
					Toast.makeText(activity, "请先登录！", Toast.LENGTH_SHORT).show();
				}
			}
				break;
			case R.id.add_to_shop_car_button: {
				// The availability check runs only when either attributes exist and a model has
				// been resolved, or the product has no attributes and no model; a partial
				// selection gets a toast instead.
				pendingAction = R.id.add_to_shop_car_button;
				// 属性全部选择过，或者没有属性
				if ((selectedAttrPositions.size() > 0 && selectedModel != null)
						|| (selectedAttrPositions.size() == 0 && selectedModel == null)) {
					// The reply branch for this button opens the order page with a single-item
					// cart.
					checkProduct();

				} else {
					// 请选择产品属性
					Toast.makeText(activity, "请先选择产品属性", Toast.LENGTH_SHORT).show();
				}

			}
				break;
			case R.id.now_buy_button: {

				// Same precondition as add-to-cart; the reply branch for this button adds one unit
				// to the server or local cart.
				pendingAction = R.id.now_buy_button;
				// 属性全部选择过，或者没有属性
				if ((selectedAttrPositions.size() > 0 && selectedModel != null)
						|| (selectedAttrPositions.size() == 0 && selectedModel == null)) {
					// Posts the same availability check; the reply handles this button separately.
					checkProduct();
				} else {
					// 请选择产品属性
					Toast.makeText(activity, "请先选择产品属性", Toast.LENGTH_SHORT).show();
				}
			}
				break;
		}
	}

	/**
	 * 根据城市名称获取城市ID
	 */
	final void loadCity() {
		// Posts the last known city name from LocationInfo; the reply's cityId leads to the
		// per-product fee request.
		if (cityHttp == null)
			cityHttp = new AppsHttpRequest(activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		// Uses the city name stored in LocationInfo.cityName.
		params.put("cityName", LocationInfo.cityName);
		cityUrl = new StringBuffer().append(serverUrl)
				.append("/EPlus/tab_getCityByName.action").toString();
		// The reply is handled by the cityUrl branch.
		cityHttp.post(this, cityUrl, params);
	}

	/**
	 * Builds a one-unit cart line from the loaded product and the current price, model and image;
	 * used for the single-item order and for new local cart rows.
	 */
	private WProuctDetailBean buildCartProduct() {
		// This local variable shadows the field, so the loaded detail is reached as this.product
		// throughout.
		WProuctDetailBean product = new WProuctDetailBean();
		// price is the value refreshViews last set: the cheapest model, or the chosen one.
		product.setPrice(price + "");
		product.setProductname((this.product == null) ? "" : this.product.getProductname());
		product.setProductCode((this.product == null) ? "" : this.product.getProductCode());
		product.setFactoryName((this.product == null) ? "" : this.product.getFactoryName());
		product.setTransportCost((this.product == null) ? "" : this.product.getTransportCost());
		product.setIsTransportPay((this.product == null) ? "" : this.product.getIsTransportPay());
		product.setUserId((this.product == null) ? "" : this.product.getUserId());

		// The line's productId is the loaded product's id, or "" if none is loaded.
		product.setProductId((this.product == null) ? "" : this.product.getId());
		// Always a single unit.
		product.setAmount("1");

		// imageUrl, modelId and modeName are decided by whether the product has attributes.
		String imageUrl;
		String modelId = "";
		String modeName = "";
		// 根据是否选购了属性设置
		if (selectedAttrPositions.size() > 0) {
			// With attributes, the first product image is the fallback.
			imageUrl = (this.product == null || this.product.getProductImageList() == null
					|| this.product.getProductImageList().size() <= 0 || this.product
					.getProductImageList().get(0) == null) ? "" : this.product.getProductImageList()
					.get(0).getImageUrl();
			// A chosen model with a non-empty image replaces that fallback.
			imageUrl = selectedModel == null || TextUtils.isEmpty(selectedModel.getImageUrl()) ? imageUrl
					: selectedModel.getImageUrl();
			// With attributes, a missing model leaves modelId and modeName as "".
			modelId = selectedModel == null ? "" : selectedModel.getId();
			// getModeName turns the current selection into "key:value" pairs.
			modeName = selectedModel == null ? "" : getModeName();
		} else {
			// Without attributes, the first product image is used, or "" when there is none.
			imageUrl = (this.product == null || this.product.getProductImageList() == null
					|| this.product.getProductImageList().size() <= 0 || this.product
					.getProductImageList().get(0) == null) ? "" : this.product.getProductImageList()
					.get(0).getImageUrl();
			// Without attributes, the cheapest model's id set by refreshViews is used, but only
			// when the product has a non-null first model.
			modelId = (this.product == null || this.product.getProductModelList() == null
					|| this.product.getProductModelList().size() <= 0 || this.product
					.getProductModelList().get(0) == null) ? "" : this.modelId;
			// Same guard as for modelId; otherwise the name stays "".
			modeName = (this.product == null || this.product.getProductModelList() == null
					|| this.product.getProductModelList().size() <= 0 || this.product
					.getProductModelList().get(0) == null) ? "" : getModeName();
		}

		// Image, model id and model name are copied into the line last.
		product.setImageUrl(imageUrl);
		product.setModelId(modelId);
		product.setModelName(modeName);
		// The line is not saved here; callers store it or wrap it in a cart bean.
		return product;
	}

	/**
	 * 更新UI界面的视图
	 */
	private void refreshViews() {
		// 是否被收藏，切换图标
		if (collected) {
			// Chooses the collect icon from collected, draws the cart badge, then fills text,
			// prices, attributes, images, branch info and activity state; callers must have set
			// product, since it is read without a null check.
			collectIcon.setBackgroundResource(R.drawable.collect_dark_background);
		} else {
			collectIcon.setBackgroundResource(R.drawable.collect_icon);
		}

		// 设置购物车
		if (cartCount > 99) {
			// A count above 99 is shown as "99+" on the red badge; for example a count of 120
			// shows "99+".
			cartCountText.setText("99+");
			// 显示红色
			cartCountText.setBackgroundResource(R.drawable.red_small_button);
		} else {
			// 购物车有多少就显示多少
			cartCountText.setText(cartCount + "");
			// 显示蓝色
			cartCountText.setBackgroundResource(R.drawable.cart_count_background);
		}

		// 如果登录且最大的利润不为空，那就显示
		if (!TextUtils.isEmpty(product.getMaxLinePrice()) && !product.getMaxLinePrice().equals("0")
				&& !TextUtils.isEmpty(CommonUtil.getMemBerId(activity))) {
			// Commission shows only for a logged-in member with a max line price other than empty
			// or "0", and is hidden when both proxy flags are "false".
			if (product.getIsProxySale() != null && product.getIsProxySale().equals("false")
					&& !TextUtils.isEmpty(product.getIsProxyProduce())
					&& product.getIsProxyProduce().equals("false")) {// 没有允收代销和允许代产
				// Both proxy flags are "false", so no commission is shown.
				commissionLayout.setVisibility(View.GONE);
			} else {// 有允收代销或者代产
				// At least one proxy flag is not "false", so the row shows the max line price as
				// commission.
				commissionLayout.setVisibility(View.VISIBLE);
				// The amount is passed through CommonUtil.getDoubleDigit before display.
				commissionText.setText("可得佣金:￥" + CommonUtil.getDoubleDigit(product.getMaxLinePrice()));
			}
		} else {
			// Hidden when the member is not logged in or the max line price is empty or "0".
			commissionLayout.setVisibility(View.GONE);
		}

		// 显示原价，并添加中划线
		originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// 设置相关文本框的内容集合
		titleText.setText(product.getProductname());

		// 未选型号时显示商品的信息
		if (selectedModel == null) {
			// 获得属性集合，默认显示最低价
			if (product.getProductModelList() != null && product.getProductModelList().size() > 0) {
				// 先把价格初始化为0
				price = 0;
				// With no model chosen, price, modelId, originalPrice and stock are reset, then
				// taken from the first model, then replaced by any model with a lower price.
				modelId = "";
				originalPrice = "0.00";
				stock = "0";

				// 设置为第一个的信息
				if (product.getProductModelList().get(0) != null
						&& !TextUtils.isEmpty(product.getProductModelList().get(0).getPrice())) {
					// The first model's price seeds the minimum.
					price = Double.parseDouble(product.getProductModelList().get(0).getPrice());
					// The first model also supplies the starting original price, stock and id.
					originalPrice = product.getProductModelList().get(0).getOriginalprice();
					// Stock is stored as text and shown as-is.
					stock = product.getProductModelList().get(0).getStock();
					// This modelId is what checkProduct and buildCartProduct use when no
					// attributes exist.
					modelId = product.getProductModelList().get(0).getId();
				}
				// 获得最低价格
				for (int i = 0; i < product.getProductModelList().size(); i++) {
					// Example: model prices "12.5", "9.9" and "15" leave price 9.9 with the second
					// model's original price, stock and id.
					if (product.getProductModelList().get(i) != null
							&& !TextUtils.isEmpty(product.getProductModelList().get(i).getPrice())) {
						// A price that fails to parse leaves temPrice at 0, which beats any
						// positive price.
						double temPrice = 0;
						// Each price that fails to parse is printed and leaves temPrice at 0.
						try {
							// Entries that are null or have an empty price are skipped before this
							// parse.
							temPrice = Double.parseDouble(product.getProductModelList().get(i).getPrice());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						// 取最低者
						if (temPrice < price) {
							// Only a strictly lower price replaces the current pick, so a tie
							// keeps the earlier model.
							price = temPrice;
							originalPrice = product.getProductModelList().get(i).getOriginalprice();
							stock = product.getProductModelList().get(i).getStock();
							modelId = product.getProductModelList().get(i).getId();
						}
					}
				}
				// 设置价格
				priceText.setText(CommonUtil.getDoubleDigit(price + ""));
				// The original price passes through getDoubleDigit twice before the currency sign
				// is added.
				originalPriceText.setText("￥"
						+ CommonUtil.getDoubleDigit(CommonUtil.getDoubleDigit(originalPrice)));
				// 设置库存
				stockText.setText(stock);
			}
		} else {// 如果有规格，那么获取规格的信息
			try {
				// With a model chosen, its price, id, original price and stock replace the
				// product-level values; an unparsable price becomes 0.
				price = Double.parseDouble(selectedModel.getPrice());
			} catch (NumberFormatException e) {
				e.printStackTrace();
				// A price that fails to parse is stored as 0.
				price = 0;
			}
			// 获得modelId
			modelId = selectedModel.getId();
			// modelId is set here before the batch fee request in the model reply reads it.
			originalPrice = selectedModel.getOriginalprice();
			// 设置价格
			priceText.setText(CommonUtil.getDoubleDigit(selectedModel.getPrice()));
			// 获得 库存
			stock = selectedModel.getStock();

			// Same double getDoubleDigit formatting as the unchosen case, but from the chosen
			// model.
			originalPriceText.setText("￥"
					+ CommonUtil.getDoubleDigit(CommonUtil.getDoubleDigit(selectedModel.getOriginalprice())));
			// 设置库存
			stockText.setText(selectedModel.getStock());
		}

		// 显示配送费
		updateDeliveryText();
		// 设置已售数量
		sellCountText.setText(product.getSellCount());
		// 浏览次数
		readTimesText.setText(product.getReadTimes());
		// 商品描述
		descWebView.loadDataWithBaseURL("about:blank", product.getShortDescription(), "text/html",
				"utf-8", null);

		// 选购属性
		if (product.getAttributeKeyList() != null && product.getAttributeKeyList().size() > 0) {
			// 第一次打开
			if (!attributesInitialized) {
				// The first build starts the selection list from empty, so it holds one "" per key
				// afterwards.
				selectedAttrPositions.clear();
				// 创建view
				buildAttributeViews();
				// Later refreshes keep the layouts and selections and only re-add them.
				attributesInitialized = true;
			} else {
				// Re-adds the stored layouts, for example after the view was recreated and the old
				// container was cleared.
				rebuildAttributeViews();
			}
		}

		// A chosen model with an image goes through refreshImages, which appends that image;
		// otherwise the product's own list is rebuilt.
		if (selectedModel != null && !TextUtils.isEmpty(selectedModel.getImageUrl())) {
			// 刷新图片
			if (product.getProductImageList() != null) {
				// Called only when the product has an image list, since refreshImages appends to
				// it.
				refreshImages();
			}
		} else {
			// 设置商品图片
			if (product.getProductImageList() != null
					&& product.getProductImageList().size() > 0) {

				// Rebuilds all pages from the product image list; the adapter and page control are
				// reset to match.
				imageViews.clear();
				// 根据屏幕宽度生成正方形大小的图片
				int size = activity.getResources().getDisplayMetrics().widthPixels;

				// One ImageView per product image.
				int know = product.getProductImageList().size();
				// Each page gets the shared square layout params and loads its image, with the
				// normal drawable as default.
				for (int count = 0; count < know; count++) {
					// A new ImageView is created for every image on each rebuild.
					ImageView imageView = new ImageView(activity);
					imageView.setLayoutParams(imageLayoutParams);
					imageView.setLayoutParams(imageLayoutParams);
					int width = imageView.getWidth();
					int height = imageView.getHeight();
					// Each image URL is passed through CommonUtil.dealImageURL with the screen
					// width as both sizes.
					String url = product.getProductImageList().get(count).getImageUrl();
					// The request size is the screen width for both sides, matching the square
					// pager.
					String tll = CommonUtil.dealImageURL(url, size, size);
					Log.d("zcc", tll);
					Log.d("zcc", CommonUtil.dealImageURL(url, width, height));
					// The normal drawable is the default image while the real one loads.
					ImageLoadUtil.imageloadDefultImg(activity, imageView, tll, R.drawable.normal);
					imageViews.add(imageView);
				}
				// The old adapter is dropped and a new one is built over the new views.
				if (pagerAdapter != null) {
					pagerAdapter = null;
				}
				// The new adapter wraps the freshly built image views.
				pagerAdapter = new ProductViewPagerAdapter(activity, imageViews);
				// 点击图片
				pagerAdapter.setOnImageClickListener(new ProductImageClickListener(this));
				// Replacing the adapter makes the pager show the rebuilt pages.
				imagePager.setAdapter(pagerAdapter);
				// 设置自定义分页
				pageControl.setPageSize(pagerAdapter.getCount());
				// The page control is set back to currentImageIndex.
				pageControl.setCurrentPage(currentImageIndex);
			}
		}

		// ----------商品上架的门店信息---------------
		if (brandInfo == null && !TextUtils.isEmpty(CommonUtil.getMemBerId(activity))) {
			// Requested only while brandInfo is null and a member id exists; the reply goes to
			// BranchInfoRequestListener, not to httpRequestDidFinish.
			String memberId = (String) ConfigUtils.readConfig(activity,
					"loginFile", "memberId", null,
					5);
			// Creates the shared request object if no earlier request has.
			if (httpHelper == null)
				httpHelper = new AppsHttpRequest(activity);
			// Sends the member id read from the login config file.
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "apps123callback");
			params.put("memberId", memberId);
			// Its reply bypasses the URL routing in httpRequestDidFinish.
			branchUrl = new StringBuffer().append(this.serverUrl)
					.append("/EPlus/branch_getBranchInfoByMember.action").toString();
			if (loadingDialog != null)
				loadingDialog.show(ResourceUtils.getString(activity, R.string.wait_please));
			// A separate listener handles this reply.
			httpHelper.post(new BranchInfoRequestListener(this), branchUrl, params);
		}

		// ----------商品限时优惠显示处理---------------
		if (product != null && !TextUtils.isEmpty(product.getActivity())
				&& product.getActivity().trim().equals("true")) {

			// A product whose activity flag is "true" shows the activity row, hides buy-now and
			// recolours add-to-cart.
			activityLayout.setVisibility(View.VISIBLE);
			// During the activity only add-to-cart stays visible.
			buyNowButton.setVisibility(View.GONE);
			// Add-to-cart takes the general colour during the activity.
			addToCartButton.setBackgroundColor(activity.getResources().getColor(
					R.color.general_color));
			// The timer starts only while activityChecked is false.
			if (!activityChecked) {
				// Starts the limited-time activity timer.
				activityTimer.start();
			}
		} else {
			// Without the activity both buttons show and add-to-cart gets its normal background.
			buyNowButton.setVisibility(View.VISIBLE);
			activityLayout.setVisibility(View.GONE);

			// Outside the activity, add-to-cart gets its normal drawable back.
			addToCartButton.setBackgroundResource(R.drawable.add_to_shop_car);
		}
	}

	// 在UI显示商品配送费
	private void updateDeliveryText() {
		// Reads deliveryStatus, deliveryFee and the located city name; the fee branch needs
		// deliveryFee to parse as a number.
		if (deliveryStatus == "-1") {
			deliveryText.setText("正在获取您的位置...");
		} else if (deliveryStatus == "1") {
			// A fee that does not parse is only printed, leaving the previous text in place.
			try {
				// A positive fee is shown with the city name; zero or less shows "0.00元".
				if (Double.parseDouble(deliveryFee) > 0) {
					// When the product's free-number flag is "true", the free-shipping piece count
					// is added after the fee.
					if (product != null && product.getIsFreeNumber().equals("true")) {
						// For example a fee of "8" and a free number of 3 adds a note that
						// shipping is free from 3 pieces.
						deliveryText.setText("配送至" + LocationInfo.cityName + " "
								+ CommonUtil.getDoubleDigit(deliveryFee) + "元 | "
								+ product.getFreeNumber() + "件起包邮");
					} else {
						// Without the free-number flag only the fee is shown.
						deliveryText.setText("配送至" + LocationInfo.cityName + " "
								+ CommonUtil.getDoubleDigit(deliveryFee) + "元");
					}
				} else {
					// A fee of zero or less shows a fixed "0.00元".
					deliveryText.setText("配送至" + LocationInfo.cityName + " 0.00元");
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			// Any status other than "-1" or "1" means this region is not served.
			deliveryText.setText("抱歉，该地区暂时不支持配送！");
		}
	}

	/**
	 * Keeps the product image list holding at most one appended model image, then rebuilds the
	 * pager and jumps to that image; requires selectedModel and the image list to be non-null.
	 */
	private void refreshImages() {
		// Removes the model image appended on the previous call before appending the new one.
		if (hasExtraImage) {
			// Removes the last image only when a chosen model with an image is present.
			if (product.getProductImageList() != null && product.getProductImageList().size() > 0
					&& selectedModel != null && !TextUtils.isEmpty(selectedModel.getImageUrl())) {
				// Example: with 3 product images, the first model choice makes 4 pages; a second
				// choice removes the 4th and appends the new one, still 4.
				product.getProductImageList().remove(product.getProductImageList()
						.size() - 1);
			}
			// Cleared here, so the block below always runs.
			hasExtraImage = false;
		}
		// Always true at this point, since the step above clears the flag.
		if (!hasExtraImage) {
			// The chosen model's image becomes the new last entry of the product's own list.
			WProductIMageListBean item = new WProductIMageListBean();
			item.setImageUrl(selectedModel.getImageUrl());
			// This changes the loaded product's image list itself, not a copy.
			product.getProductImageList().add(item);
			int size = activity.getResources().getDisplayMetrics().widthPixels;
			// The page count now includes the model image.
			int know = product.getProductImageList().size();
			// All pages are rebuilt from the changed list.
			imageViews.clear();
			for (int count = 0; count < know; count++) {
				ImageView imageView = new ImageView(activity);
				imageView.setLayoutParams(imageLayoutParams);
				int width = imageView.getWidth();
				int height = imageView.getHeight();
				String url = product.getProductImageList().get(count).getImageUrl();
				// Builds a larger-size URL that is only logged.
				String te = CommonUtil.dealImageURL(url, size * 2 + 20, size * 2 * size * 212 / 120);
				Log.d("zcc", te);
				// The loaded URL uses the view's width and height, read before the view has been
				// laid out.
				String tll = CommonUtil.dealImageURL(url, width, height);
				Log.d("zcc", tll);
				// Loads without a default image, unlike the product-image path.
				ImageLoadUtil.imageload(activity, imageView, tll);
				imageViews.add(imageView);
			}
			// A new adapter replaces the old one, with a click listener for model images.
			pagerAdapter = new ProductViewPagerAdapter(activity, imageViews);
			pagerAdapter.setOnImageClickListener(new ModelImageClickListener(this));
			imagePager.setAdapter(pagerAdapter);
			pageControl.setPageSize(pagerAdapter.getCount());
			// The page control and the pager move to the last page, the model image.
			pageControl.setCurrentPage(pagerAdapter.getCount() - 1);
			// Shows the appended model image right away.
			imagePager.setCurrentItem(pagerAdapter.getCount() - 1);
			// Records that the next call must remove this appended image first.
			hasExtraImage = true;
		}
	}


	/**
	 * 创建选项视图
	 */
	private void buildAttributeViews() {
		// Builds one label, one flow layout and, between keys, one divider per attribute key that
		// has values; keys without values still add "" to the selection list and null to the
		// layout list so indexes stay aligned.
		for (int i = 0; i < product.getAttributeKeyList().size(); i++) {
			// Adds one "" per key, even for keys with no values.
			selectedAttrPositions.add("");
			// A key with no values adds no view, only a null layout.
			if (product.getAttributeKeyList().get(i) != null
					&& product.getAttributeKeyList().get(i).getValueList() != null
					&& product.getAttributeKeyList().get(i).getValueList().size() > 0) {
				// 静态的TAG设置
				final LynxProductListFlowLayout lt = new LynxProductListFlowLayout(activity);
				// The tag holds the key index, and the click listener gets the layout itself.
				lt.setTag(i);
				// Each layout gets its own click listener.
				lt.setOnButtonItemOnClickListener(new AttributeItemClickListener(this, lt));
				// The key's value list feeds the flow layout.
				lt.setDatas(product.getAttributeKeyList().get(i).getValueList());
				TextView propertyKeyText = new TextView(activity);
				propertyKeyText.setText(product.getAttributeKeyList().get(i).getKeyName());
				propertyKeyText.setTextColor(activity.getResources().getColor(R.color.dark_gray));
				propertyKeyText.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 8));
				lt.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 8));
				// 添加进去
				attributeContainer.addView(propertyKeyText);
				attributeContainer.addView(lt);
				// No divider after the last key.
				if (i < product.getAttributeKeyList().size() - 1) {
					// 分割线添加
					View view = new View(activity);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 1);
					view.setBackgroundColor(activity.getResources().getColor(R.color.light_gray));
					// Divider margins are 20 px here; rebuildAttributeViews uses 15 px.
					params.setMargins(0, 20, 0, 20);
					attributeContainer.addView(view, params);
				}
				// 储存到集合里
				attributeLayouts.add(lt);
			} else {
				// Keeps the layout list aligned with the key list.
				attributeLayouts.add(null);
			}
		}
	}

	/**
	 * Clears the container and re-adds the stored layouts with fresh labels and dividers,
	 * restoring each layout's selection from selectedAttrPositions.
	 */
	private void rebuildAttributeViews() {
		// 移除属性以刷新界面
		attributeContainer.removeAllViews();
		// Walks the same keys as the first build, skipping those without values.
		for (int i = 0; i < product.getAttributeKeyList().size(); i++) {
			if (product.getAttributeKeyList().get(i) != null
					&& product.getAttributeKeyList().get(i).getValueList() != null
					&& product.getAttributeKeyList().get(i).getValueList().size() > 0) {
				// Stored layouts are reused; they can be re-added because removeAllViews on the
				// container has already detached them.
				LynxProductListFlowLayout lt = attributeLayouts.get(i);
				// 设置数据
				lt.setDatas(product.getAttributeKeyList().get(i).getValueList());
				// 重新设置选中项
				try {
					// An entry that fails to parse, such as "", makes the layout show no selection
					// (-1).
					lt.setmCheckPosition(Integer.parseInt(selectedAttrPositions.get(i)));
				} catch (NumberFormatException e) {
					// Shows no selection when the stored position is not a number.
					lt.setmCheckPosition(-1);
				}
				// 创建文本
				TextView propertyKeyText = new TextView(activity);
				propertyKeyText.setText(product.getAttributeKeyList().get(i).getKeyName());
				propertyKeyText.setTextColor(activity.getResources().getColor(R.color.dark_gray));
				// 设置布局
				propertyKeyText.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 8));
				lt.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 8));
				// 添加进去
				attributeContainer.addView(propertyKeyText);
				attributeContainer.addView(lt);
				if (i < product.getAttributeKeyList().size() - 1) {
					// 分割线添加
					View view = new View(activity);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 1);
					view.setBackgroundColor(activity.getResources().getColor(R.color.light_gray));
					// Divider margins here are 15 px, against 20 px on the first build.
					params.setMargins(0, 15, 0, 15);
					attributeContainer.addView(view, params);
				}
			}
		}

	}

	/**
	 * 根据所选属性获取型号
	 */
	void getModel() {
		// Posts the chosen value of every attribute to get the matching model; every entry in
		// selectedAttrPositions must parse, since Integer.parseInt is not guarded here.
		if (httpHelper == null)
			httpHelper = new AppsHttpRequest(activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		// Sends the WS brand id and the product id together with the chosen key and value ids.
		params.put("branchInfoId", CommonUtil.getWSBrandInfoId(activity));
		params.put("productId", productId);
		// Ids are comma-separated in attribute order, with no trailing comma after the last.
		StringBuffer keyId = new StringBuffer();
		StringBuffer valueIds = new StringBuffer();

		// Example: two keys with positions "0" and "2" send keyIds "k0,k1" and valueIds for value
		// 0 of the first key and value 2 of the second.
		for (int index = 0; index < selectedAttrPositions.size(); index++) {
			// Keys that are null or have no values add nothing.
			if (product.getAttributeKeyList() != null
					&& product.getAttributeKeyList().get(index) != null
					&& product.getAttributeKeyList().get(index).getValueList().size() > 0) {
				// The last position gets no trailing comma.
				if (index == selectedAttrPositions.size() - 1) {
					keyId.append(product.getAttributeKeyList().get(index).getValueList()
							.get(Integer.parseInt(selectedAttrPositions.get(index))).getKeyId());
					valueIds.append(product.getAttributeKeyList().get(index).getValueList()
							.get(Integer.parseInt(selectedAttrPositions.get(index))).getId());
				} else {
					keyId.append(product.getAttributeKeyList().get(index).getValueList()
							.get(Integer.parseInt(selectedAttrPositions.get(index))).getKeyId())
							.append(",");
					valueIds.append(product.getAttributeKeyList().get(index).getValueList()
							.get(Integer.parseInt(selectedAttrPositions.get(index))).getId())
							.append(",");
				}
			}
		}
		// The joined key ids are sent as "keyIds".
		params.put("keyIds", keyId.toString());
		params.put("valueIds", valueIds.toString());
		// The reply is parsed into selectedModel.
		modelUrl = new StringBuffer().append(serverUrl)
				.append("/EPlus/product_getProductModelByAttribute.action").toString();
		// 加载框
		if (loadingDialog != null)
			loadingDialog.show(ResourceUtils.getString(activity, R.string.wait_please));
		// The model reply is handled in httpRequestDidFinish.
		httpHelper.post(this, modelUrl, params);
	}

	/**
	 * A failed request only closes the loading dialog; no state changes.
	 */
	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String url) {
		// Closes the loading dialog.
		onCancelLoadingDialog();
	}

	/**
	 * Routes each reply by comparing url by reference against the URL field set when the request
	 * was posted; an empty reply skips all branches, but the delayed runnable is still posted.
	 */
	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String url,
			String resultStr) {
		// Empty replies skip every branch.
		if (!TextUtils.isEmpty(resultStr)) {
			// 产品详情
			if (url == detailUrl) {
				// 解析json
				String jsonStr = CommonUtil.subStringToString(resultStr);
				// Parse errors are printed, and the cart count below is still loaded.
				try {
					// The reply is parsed into the product bean.
					product = JSON.parseObject(jsonStr, WProuctDetailBean.class);
					// The page is re-rendered only when parsing gave a product.
					if (product != null) {
						// 更新界面
						refreshViews();

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 根据是否登陆查询购物车
				if (CommonUtil.isLogin(activity)) {
					// A logged-in user's count comes from the server.
					wsLoadCartCount();
				} else {
					// 获得所有购物车商品信息
					List<WProuctDetailBean> productList;
					try {
						// For guests the count is summed from local rows, but the badge text is
						// only rewritten when the table has rows.
						productList = productDao.queryForAll();
						// 设置购物车的数量为0
						cartCount = 0;
						// With no rows, cartCount is 0 but the badge text is not rewritten.
						if (productList != null && productList.size() > 0) {
							// 获得购物车的数量
							for (int i = 0; i < productList.size(); i++) {
								cartCount += Integer.parseInt(productList.get(i).getAmount());
							}
							// 如果数量大于99那么就显示99+
							if (cartCount > 99) {
								cartCountText.setText("99+");
								// 显示红色
								cartCountText.setBackgroundResource(R.drawable.red_small_button);
							} else {
								// 购物车有多少就显示多少
								cartCountText.setText(cartCount + "");
								// 显示蓝色
								cartCountText.setBackgroundResource(R.drawable.cart_count_background);
							}
						}
						// Logs how many local rows were read.
						LogUtil.d("SQLITE---", productList.size() + "");
					} catch (Exception e) {
						// Redraws the badge with whatever cartCount holds after the failure.
						if (cartCount > 99) {
							cartCountText.setText("99+");
							// 显示红色
							cartCountText.setBackgroundResource(R.drawable.red_small_button);
						} else {
							// 购物车有多少就显示多少
							cartCountText.setText(cartCount + "");
							// 显示蓝色
							cartCountText.setBackgroundResource(R.drawable.cart_count_background);
						}

						e.printStackTrace();
					}
				}
				// Logged-in users also get DetailLoadedRunnable 500 ms after the detail arrives.
				if (CommonUtil.isLogin(activity)) {// 已登录，延迟执行
					// Runs on uiHandler after 500 ms.
					uiHandler.postDelayed(new DetailLoadedRunnable(this), 500);
				}
			}
			// 根据属性选择后获取商品的型号信息
			else if (url == modelUrl) {
				// 解析json
				String jsonStr = CommonUtil.subStringToString(resultStr);
				// Parse errors are printed and leave the model unchanged.
				try {
					// The model reply becomes selectedModel.
					selectedModel = JSON.parseObject(jsonStr, WProductModeListBean.class);
					// A chosen model re-renders first, so modelId holds the model's id before the
					// fee request reads it.
					if (selectedModel != null) {
						// 更新界面
						refreshViews();
						// 获得所选型号的配送费
						if (cityHttp == null) {
							// Creates the city request object if it is missing.
							cityHttp = new AppsHttpRequest(activity);
						}
						// Asks the fee for one unit of the chosen model in the stored city.
						Map<String, String> params = new HashMap<String, String>();
						params.put("jsoncallback", "apps123callback");
						// modelId was set from selectedModel by the refreshViews call above.
						params.put("modelIds", modelId.toString());
						params.put("cityId", cityId);
						params.put("amounts", "1");
						// Its reply is an array whose first element holds code and fee.
						batchTransportFeeUrl = new StringBuffer().append(serverUrl)
								.append("/EPlus/product_culculateTransportFee.action").toString();
						// The fee reply is handled by the batch fee branch.
						cityHttp.post(this, batchTransportFeeUrl, params);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 获取购物车数量
			} else if (url == cartCountUrl) {
				try {
					// The reply is parsed into a JSON object.
					JSONObject object = CommonUtil.subStringToJSONObject(resultStr);
					// A reply without a "count" field leaves the badge unchanged.
					if (object != null && object.has("count")) {
						// 获取购物车数量
						cartCount = object.getInt("count");
						// 如果数量大于99那么就显示99+
						if (cartCount > 99) {
							cartCountText.setText("99+");
							// 显示红色
							cartCountText.setBackgroundResource(R.drawable.red_small_button);
						} else {
							// 购物车有多少就显示多少
							cartCountText.setText(cartCount + "");
							// 显示蓝色
							cartCountText.setBackgroundResource(R.drawable.cart_count_background);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 添加收藏
			} else if (url == collectUrl) {
				try {
					// The reply is parsed into a JSON object.
					JSONObject object = CommonUtil.subStringToJSONObject(resultStr);
					// Only isSuccess "1" counts as collected.
					if (object != null && object.has("isSuccess")
							&& !TextUtils.isEmpty(object.getString("isSuccess"))
							&& object.getString("isSuccess").equalsIgnoreCase("1")) {
						Toast.makeText(activity, "收藏成功！", Toast.LENGTH_SHORT).show();
						collectIcon.setBackgroundResource(R.drawable.collect_dark_background);
						// The icon and collected change only on success.
						collected = true;
					} else if (object != null && object.has("msg")
							&& !TextUtils.isEmpty(object.getString("msg"))) {
						// Shows the server's message when there is one.
						Toast.makeText(activity, object.getString("msg"), Toast.LENGTH_SHORT)
								.show();
					} else {
						// Shown when there is neither success nor a message.
						Toast.makeText(activity, "收藏失败!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 取消收藏
			} else if (url == cancelCollectUrl) {
				try {
					// The reply is parsed into a JSON object.
					JSONObject object = CommonUtil.subStringToJSONObject(resultStr);
					// Only status "1" counts as uncollected.
					if (object != null && object.has("status")
							&& !TextUtils.isEmpty(object.getString("status"))
							&& object.getString("status").equalsIgnoreCase("1")) {
						Toast.makeText(activity, "成功取消收藏！", Toast.LENGTH_SHORT).show();
						collected = false;
						collectIcon.setBackgroundResource(R.drawable.collect_icon);
					} else if (object != null && object.has("msg")
							&& !TextUtils.isEmpty(object.getString("msg"))) {
						Toast.makeText(activity, object.getString("msg"), Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(activity, "取消收藏失败!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (url == checkProductUrl) {
				try {
					// The reply is parsed into a JSON object.
					JSONObject object = CommonUtil.subStringToJSONObject(resultStr);
					// Only isSuccess "1" runs the pending action.
					if (object != null && object.has("isSuccess")
							&& !TextUtils.isEmpty(object.getString("isSuccess"))
							&& object.getString("isSuccess").equalsIgnoreCase("1")) {
						// Only the add-to-cart and buy-now ids have cases; a pending collect id
						// does nothing here.
						switch (pendingAction) {
							// The add-to-cart control opens the hand-order page with a one-line
							// cart instead of saving anything.
							case R.id.add_to_shop_car_button:
								// 直接进入下单页面
								List<WShopCarBean> carList = new ArrayList<WShopCarBean>();
								// One cart bean groups the single line under the product's factory
								// name and user id.
								WShopCarBean carBean = new WShopCarBean();
								// 品牌名称
								if (product != null && product.getProductModelList() != null
										&& product.getProductModelList().size() > 0) {
									// Requires the product to have at least one model; otherwise a
									// toast reports missing data.
									carBean.setFactoryName(product.getFactoryName());
									// 商品集合
									List<WProuctDetailBean> productList = new ArrayList<WProuctDetailBean>();
									// 商品添加
									WProuctDetailBean productBean = buildCartProduct();
									// The list holds only the one-unit line from buildCartProduct.
									productList.add(productBean);
									// 设置商品集合
									carBean.setShoppingCartList(productList);
									// The cart bean takes its user id from the built line.
									carBean.setUserId(productBean.getUserId());
									// 品牌集合添加
									carList.add(carBean);
									// The hand-order page receives the one-bean cart list.
									ShopCar_HandOrderFragment handOrder = new ShopCar_HandOrderFragment();
									Bundle bundle = new Bundle();
									// The list goes in as "bean", marked editable, with the
									// activity flag passed along when present.
									bundle.putSerializable("bean", (Serializable) carList);
									// The activity flag is passed only when non-empty.
									if (!TextUtils.isEmpty(product.getActivity())) {
										bundle.putString("activity", product.getActivity());
									}
									// The order page opens in editable mode.
									bundle.putBoolean("isEdit", true);// 可编辑
									handOrder.setArguments(bundle);
									// Pushes the order page onto this tab's stack.
									navigationFragment.pushNext(handOrder, true);

								} else {
									// Shown when the product or its model list is missing.
									Toast.makeText(activity, "数据缺失，暂不能添加到购物车！", Toast.LENGTH_SHORT)
											.show();
								}
								break;
							// The buy-now control adds one unit to the cart: through the server
							// when logged in, or the local tables otherwise.
							case R.id.now_buy_button:
								// 加入购物车
								if (CommonUtil.isLogin(activity)) {
									// Creates the shared request object if it is missing.
									if (httpHelper == null) {
										httpHelper = new AppsHttpRequest(
												activity);
									}
									// Adds one unit of modelId for the WS member; the reply is
									// handled by the addCartUrl branch.
									Map<String, String> params = new HashMap<String, String>();
									params.put("jsoncallback", "apps123callback");
									params.put("memberId", CommonUtil.getWSMemBerId(activity));
									params.put("productId", productId);
									params.put("modelId", modelId);
									params.put("amount", "1");
									// The add-to-cart URL is built in its own buffer.
									StringBuffer addCartBuffer = new StringBuffer();
									// 加载框
									if (loadingDialog != null)
										loadingDialog.show(activity.getString(R.string.wait_please));
									// Set before posting so the reply can be routed.
									addCartUrl = addCartBuffer.append(serverUrl)
											.append("/EPlus/product_addShoppingCart.action")
											.toString();
									// The loading dialog is shown a second time before posting.
									if (loadingDialog != null)
										loadingDialog.show(ResourceUtils.getString(activity,
												R.string.wait_please));
									// The add-cart reply is handled in httpRequestDidFinish.
									httpHelper.post(this, addCartUrl, params);
								} else {
									// 本地购物车
									Map<String, Object> findMap = new HashMap<String, Object>();
									// A local row is found by the pair of modelId and productId.
									findMap.put("modelId", modelId);
									findMap.put("productId", productId);
									// Query errors fall through to the outer catch and are only
									// printed.
									List<WProuctDetailBean> addBeanList = productDao
											.queryForFieldValues(findMap);
									// An existing row gets its amount raised by one; for example
									// "2" becomes "3".
									if (addBeanList != null && addBeanList.size() > 0) {// 找到说明已经添加过购物车
										// 那么就增加数量
										int thisCect = 0;
										// If the stored amount does not parse, a failure dialog
										// shows and the amount restarts at 0, so it is saved as
										// "1".
										try {
											// Reads the stored amount of the found row.
											thisCect = Integer.parseInt(addBeanList.get(0)
													.getAmount());
										} catch (NumberFormatException e) {
											// Shows a failure dialog but still goes on to save.
											CommonUtil.showDialog(activity, "添加购物车失败");
											e.printStackTrace();
										}
										// Adds one unit to the stored amount.
										thisCect += 1;

										// 设置现在的购物车数量
										addBeanList.get(0).setAmount(thisCect + "");
										// 更新数据
										productDao.update(addBeanList.get(0));
										// 添加数量+1
										cartCount++;
										// The badge uses the same 99+ rule as elsewhere.
										if (cartCount > 99) {
											cartCountText.setText("99+");
											// 显示红色
											cartCountText
													.setBackgroundResource(R.drawable.red_small_button);
										} else {
											// 购物车有多少就显示多少
											cartCountText.setText(cartCount + "");
											// 显示蓝色
											cartCountText
													.setBackgroundResource(R.drawable.cart_count_background);
										}
										// The dialog offers continuing to browse or going to the
										// cart.
										CommonUtil.showCarDialog(activity, "继续逛逛", "去购物车",
												new CartDialogListener(ProductDetail_PageFragment.this));
									} else {
										// 查询是否已有该商家的购物车记录，没有就添加一个
										Map<String, Object> findMap2 = new HashMap<String, Object>();
										// Local rows are grouped under a seller row keyed by the
										// product's trimmed user id.
										findMap2.put("userId",
												(product == null || product.getUserId() == null) ?
														""
														: product.getUserId().trim());
										// Looks for an existing seller row for that user id.
										List<WShopCarBean> addShopList = shopCarDao
												.queryForFieldValues(findMap2);
										// A missing seller row is created first; if creation fails
										// the method returns with a dialog and no product row is
										// added.
										if (addShopList == null || addShopList.size() == 0) {
											// The seller row stores the factory name and user id,
											// with "" for missing values.
											WShopCarBean aShopCarBean = new WShopCarBean();
											aShopCarBean
													.setFactoryName((product == null || product
															.getFactoryName() == null) ? ""
															: product.getFactoryName());// 品牌名称
											aShopCarBean
													.setUserId((product == null || product
															.getUserId() == null) ? ""
															: product.getUserId());
											// 创建
											if (shopCarDao.create(aShopCarBean) <= 0) {
												// Shows a failure dialog when the seller row cannot
												// be created.
												CommonUtil.showDialog(activity, "添加购物车失败");
												// Returns before adding the product row and before
												// the delayed runnable at the end is posted.
												return;
											}
										}
										// 商品添加
										WProuctDetailBean productBean = buildCartProduct();
										// A new one-unit row is stored; the count and badge change
										// only when creation reports a row.
										if (productDao.create(productBean) > 0) {
											// 添加数量+1
											cartCount++;
											if (cartCount > 99) {
												cartCountText.setText("99+");
												// 显示红色
												cartCountText
														.setBackgroundResource(R.drawable.red_small_button);
											} else {
												// 购物车有多少就显示多少
												cartCountText.setText(cartCount + "");
												// 显示蓝色
												cartCountText
														.setBackgroundResource(R.drawable.cart_count_background);
											}
											// The dialog uses a separate listener for a newly
											// added item.
											CommonUtil.showCarDialog(activity, "继续逛逛", "去购物车",
													new NewCartItemDialogListener(ProductDetail_PageFragment.this));
										} else {
											// Shown when the product row is not created.
											CommonUtil.showDialog(activity, "添加购物车失败");
										}
									}
								}
								// Ends the buy-now case.
								break;
						}

					} else if (object != null && object.has("code")
							&& !TextUtils.isEmpty(object.getString("code"))) {
						// Codes are shown only when the reply also carries non-empty modelId and
						// productId: 1 out of stock, 2 or 3 delisted, 4 or 5 no longer valid;
						// other codes show nothing.
						String code = object.getString("code");
						// A code without both ids falls back to the generic invalid-product toast.
						if (object != null && object.has("modelId")
								&& !TextUtils.isEmpty(object.getString("modelId"))
								&& object != null && object.has("productId")
								&& !TextUtils.isEmpty(object.getString("productId"))) {
							// The product name, or "", starts each message.
							String name = (product == null) ? "" : product.getProductname();
							// 库存不足
							if (code.trim().equalsIgnoreCase("1")) {
								CommonUtil.showDialog(activity, name + ",库存不足");
							}
							// 已下架
							else if (code.trim().equalsIgnoreCase("2")) {
								CommonUtil.showDialog(activity, name + ",已下架");
							}
							// 已下架
							else if (code.trim().equalsIgnoreCase("3")) {
								CommonUtil.showDialog(activity, name + ",已下架");
							}
							// 已失效
							else if (code.trim().equalsIgnoreCase("4")) {
								CommonUtil.showDialog(activity, name + ",已失效");
							}
							// 已失效
							else if (code.trim().equalsIgnoreCase("5")) {
								CommonUtil.showDialog(activity, name + ",已失效");
							}

						} else {
							// Shown when the reply has a code but lacks modelId or productId.
							Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
						}
					} else {
						// Shown when there is neither success nor a code.
						Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 添加购物车
			} else if (url == addCartUrl) {
				try {
					// The reply is parsed into a JSON object.
					final JSONObject object = CommonUtil.subStringToJSONObject(resultStr);
					// Only isSuccess "1" counts as added.
					if (object != null && object.has("isSuccess")
							&& !TextUtils.isEmpty(object.getString("isSuccess"))
							&& object.getString("isSuccess").equalsIgnoreCase("1")) {
						// 成功后更新购物车
						LocalBroadcastManager.getInstance(activity).sendBroadcast(
								new Intent("ShopCar_PageFragment"));
						// 继续逛逛
						CommonUtil.showCarDialog(activity, "继续逛逛", "去购物车", new AddCartDialogListener(ProductDetail_PageFragment.this));
						// 购物车数量加一
						cartCount++;
						// 设置相应的UI
						if (cartCount > 99) {
							cartCountText.setText("99+");
							// 显示红色
							cartCountText.setBackgroundResource(R.drawable.red_small_button);
						} else {
							// 购物车有多少就显示多少
							cartCountText.setText(cartCount + "");
							// 显示蓝色
							cartCountText.setBackgroundResource(R.drawable.cart_count_background);
						}
					} else if (object != null && object.has("code")
							&& !TextUtils.isEmpty(object.getString("code"))) {
						// Code messages here carry no product name, unlike the check reply.
						String code = object.getString("code");
						// 库存不足
						if (code.trim().equalsIgnoreCase("1")) {
							CommonUtil.showDialog(activity, "库存不足");
						}
						// 已下架
						else if (code.trim().equalsIgnoreCase("2")) {
							CommonUtil.showDialog(activity, "已下架");
						}
						// 已下架
						else if (code.trim().equalsIgnoreCase("3")) {
							CommonUtil.showDialog(activity, "已下架");
						}
						// 已失效
						else if (code.trim().equalsIgnoreCase("4")) {
							CommonUtil.showDialog(activity, "已失效");
						}
						// 已失效
						else if (code.trim().equalsIgnoreCase("5")) {
							CommonUtil.showDialog(activity, "已失效");
						} else {
							// Any other code falls back to the generic invalid-product toast.
							Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 收藏状态
			} else if (url == collectionCheckUrl) {
				// The body is cut out of the reply first.
				String jsonStr = CommonUtil.subStringToString(resultStr);
				// The text "null" is treated like an empty body.
				if (!TextUtils.isEmpty(jsonStr) && !jsonStr.trim().equalsIgnoreCase("null")) {
					// The icon follows collected right away.
					collected = true;
					collectIcon.setBackgroundResource(R.drawable.collect_dark_background);
				} else {
					collected = false;
					collectIcon.setBackgroundResource(R.drawable.collect_icon);
				}
				// 所选型号的配送费
			} else if (url == batchTransportFeeUrl) {
				// The reply is parsed into a JSON array.
				JSONArray array = CommonUtil.subStringToJSONArray(resultStr);
				try {
					// An empty or missing array marks delivery as impossible.
					if (array != null && array.length() > 0 && array.get(0) != null) {
						// Only the first element is read.
						JSONObject obj = (JSONObject) array.get(0);
						// Code "1" means delivery is possible.
						if (obj.has("code") && !TextUtils.isEmpty(obj.getString("code"))
								&& obj.getString("code").trim().equals("1")) {
							// The fee string must parse as a number for updateDeliveryText to show
							// it.
							deliveryFee = obj.getString("fee");
							deliveryStatus = "1";
							// 更新显示配送费
							updateDeliveryText();
						} else {
							// Any code other than "1" marks delivery as impossible.
							deliveryStatus = "2";
							// 更新显示配送费
							updateDeliveryText();
						}
					} else {
						// Same result as a non-"1" code.
						deliveryStatus = "2";
						// 更新显示配送费
						updateDeliveryText();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 城市信息
			} else if (url == cityUrl) {
				// The reply is parsed into a JSON object.
				JSONObject object = CommonUtil.subStringToJSONObject(resultStr);
				if (object != null) {
					try {
						// A missing or empty cityId stops the chain here.
						if (object.has("cityId") && !TextUtils.isEmpty(object.getString("cityId"))) {
							// Stored for the later per-model fee requests.
							cityId = object.getString("cityId");
							if (cityHttp == null) {
								cityHttp = new AppsHttpRequest(activity);
							}
							Map<String, String> params = new HashMap<String, String>();
							params.put("jsoncallback", "apps123callback");
							params.put("cityId", cityId);
							params.put("productId", productId);

							// Its reply is handled by the transportFeeUrl branch.
							transportFeeUrl = new StringBuffer().append(serverUrl)
									.append("/EPlus/product_culculateProdTransportFee.action")
									.toString();
							// Posted with the city request object.
							cityHttp.post(this, transportFeeUrl, params);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (url == transportFeeUrl) {
				// The reply is parsed into a JSON object.
				JSONObject object = CommonUtil.subStringToJSONObject(resultStr);
				try {
					// Only code "1" stores a fee.
					if (object != null && object.has("code")
							&& !TextUtils.isEmpty(object.getString("code"))
							&& object.getString("code").trim().equals("1")) {
						// Stored as text for updateDeliveryText to parse.
						deliveryFee = object.getString("fee");
						deliveryStatus = "1";
						// 更新显示配送费
						updateDeliveryText();
					} else {
						// Anything else marks delivery as impossible.
						deliveryStatus = "2";
						// 更新显示配送费
						updateDeliveryText();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		// Posted 500 ms after every reply that reaches the end, including empty ones.
		uiHandler.postDelayed(new ResponseDelayRunnable(this), 500);
	}

	/**
	 * Called by the loading dialog when it is cancelled and by the failure callback.
	 */
	@Override
	public void onCancelLoadingDialog() {
		// Only dismisses the dialog; it does not cancel the request, whose reply is still handled.
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	/**
	 * Joins each attribute's key name and chosen value name as "key:value" with single spaces,
	 * such as "Colour:Red Size:L"; any failure stops the loop and returns what was built so far.
	 */
	public String getModeName() {
		// Built in attribute order, one pair per entry of selectedAttrPositions.
		StringBuffer modeBuffer = new StringBuffer();
		// Any exception, such as an empty position that fails to parse, is printed and ends the
		// loop.
		try {
			// Walks the selection list, which matches the key list one to one.
			for (int i = 0; i < selectedAttrPositions.size(); i++) {
				// The last pair gets no trailing space.
				if (i == selectedAttrPositions.size() - 1) {
					modeBuffer.append(product.getAttributeKeyList().get(i).getKeyName())
							.append(":");
					modeBuffer.append(product.getAttributeKeyList().get(i).getValueList()
							.get(Integer.parseInt(selectedAttrPositions.get(i))).getValueName());
				} else {
					modeBuffer.append(product.getAttributeKeyList().get(i).getKeyName())
							.append(":");
					modeBuffer.append(product.getAttributeKeyList().get(i).getValueList()
							.get(Integer.parseInt(selectedAttrPositions.get(i))).getValueName())
							.append(" ");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Can be "" when the first pair fails.
		return modeBuffer.toString();
	}

	/**
	 * 限时活动计时器
	 */
	BaseTimer activityTimer = new ProductActivityTimer(this);

}
