/*
 * Shows a grid of products two per row behind an empty first row that renders as a banner, and
 * drives a buy flow from each card. Tapping a card opens the product page, while tapping its small
 * icon posts a detail request whose response either builds an attribute dialog or goes straight to
 * a stock check. Every server reply lands in httpRequestDidFinish, which picks a branch by the URL
 * string the request was sent to. The detail, model, check and add-to-cart replies share the
 * fields productDetail, selectedModel, modelId, price, amount and selectedIndexes, so each step
 * reads what the previous one left there. A logged-in add goes to the server cart, otherwise to
 * local database tables.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.DensityUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.ImageLoadUtil;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WProductModeListBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.weidian.home_page.view2.ppjs.model.BranchDetail;
import cn.tormerio.weishang.weidian.product.LynxProductListFlowLayout;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商品明细适配器
 */
public class BranchDetailAdapter extends BaseAdapter implements
		View.OnClickListener, HttpRequestListener {

	/**
	 * Each entry is a pair with the left card at index 0 and the right at index 1; a null entry is
	 * the banner row, and the right slot is null when the item count is odd.
	 */
	private List<BranchDetail[]> rows = new ArrayList<BranchDetail[]>();// 展示数据
	/**
	 * Replaced by a new dialog on every detail reply that has attributes.
	 */
	private Dialog productDialog;// 选择属性窗口
	private ImageView productImage;// 商品图片
	/**
	 * Bound from the dialog layout in httpRequestDidFinish, so refreshDetailView may only run
	 * after a detail reply has built the dialog.
	 */
	private TextView nameView, priceView;// 商品名称和价格

	/**
	 * Kept so the detail reply can be told apart from the other replies.
	 */
	private String detailUrl;// 获取商品详情地址
	/**
	 * Set to null by loadProductDetail and filled from the detail reply; buildCartItem and
	 * getModeName read it later.
	 */
	WProuctDetailBean productDetail;// 商品详情
	/**
	 * The card object taken from the clicked view's tag; the check, model and add-to-cart requests
	 * all send its produce id.
	 */
	BranchDetail selectedProduct;// 选中商品
	LoadingDialog loadingDialog;// 加载进度对话框
	/**
	 * Created on first use and reused for later detail loads.
	 */
	private AppsHttpRequest detailRequester;// 获取详情请求
	// 商品属性布局
	private LinearLayout attributeLayout;
	// 商品属性控件是否已创建
	private boolean attributesBuilt = false;
	//商品模型ID
	private String modelId = "";
	//动作（加入购物车、立即购买）
	int actionType = 0;
	//商品数量
	int amount = 1;
	//当前用户选中型号
	WProductModeListBean selectedModel;
	/**
	 * delayHandler runs the delayed tab runnables posted by backToHomeTab; both handlers get this
	 * adapter.
	 */
	Handler handler = new MessageHandler(this),
			delayHandler = new UpdateHandler(this);

	// 设置Fragment 只用于跳转
	AppsFragment fragment;
	// 设置FragmentActivity
	Home_PageFragmentActivity activity;

	/**
	 * Used only for the grid card images; the dialog image goes through ImageLoadUtil instead.
	 */
	private DisplayImageOptions imageOptions;// 设置图片显示的参数

	/**
	 * Local cart tables used when the user is not logged in. They stay null if the constructor's
	 * lookup throws, since that exception is only printed.
	 */
	private Dao<WShopCarBean, Integer> shopCarDao;
	private Dao<WProuctDetailBean, Integer> productDao;
	private DatabaseHelper dbHelper;

	// 构造函数
	public BranchDetailAdapter(Home_PageFragmentActivity activity,
			AppsFragment fragment) {
		// fragment is kept only for navigation, activity for context, resources and navigation.
		this.fragment = fragment;
		this.activity = activity;
		// 初始化ImageLoader图片加载
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)// 是否緩存都內存中
				.cacheOnDisk(true)// 是否緩存都SD卡中
				.considerExifParams(true)// 是否考慮JPEG圖像EXIF參數（旋轉，翻轉）
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.default_launcher_icon)
				.showImageOnFail(R.drawable.default_launcher_icon).build();
		// Both lists are created here and are only cleared or appended later, never replaced.
		selectedIndexes = new ArrayList<String>();
		flowLayouts = new ArrayList<LynxProductListFlowLayout>();
		// The helper opens the app database through the activity context; both DAOs come from it.
		this.dbHelper = new DatabaseHelper(this.activity);
		try {
			shopCarDao = dbHelper.getWShopCarBeanDao();
			productDao = dbHelper.getWProuctDetailBeanDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Lowest model price before a model is chosen, then the chosen model's price; buildCartItem
	 * writes it into the cart line.
	 */
	private double price;
	/**
	 * One slot per attribute row built; each holds the chosen value's index in that row's value
	 * list as text, or "" when nothing is chosen yet.
	 */
	ArrayList<String> selectedIndexes;
	private ArrayList<LynxProductListFlowLayout> flowLayouts;

	// 初始化产品详情页面
	void refreshDetailView() {
		// Needs productDetail and the dialog views to be non-null.
		nameView.setText(productDetail.getProductname());// 商品名称
		// No model chosen yet, so the dialog shows the cheapest model price.
		if (selectedModel == null) {
			if (productDetail.getProductModelList() != null
					&& productDetail.getProductModelList().size() > 0) {

				// Reset first so a list with no usable price shows 0.00.
				price = 0.00;
				modelId = "";
				// Seeds price and modelId from the first model. The first price is parsed outside
				// any try block, so a non-numeric value throws to the caller.
				if (productDetail.getProductModelList().get(0) != null
						&& !TextUtils.isEmpty(productDetail
								.getProductModelList().get(0).getPrice())) {
					price = Double.parseDouble(productDetail
							.getProductModelList().get(0).getPrice());
					modelId = productDetail.getProductModelList().get(0).getId();
				}
				// Lowers price to the cheapest model. Example: prices "12.5", "9.9" and "" seed
				// 12.5, then 9.9 wins and the empty one is skipped. modelId stays on the first
				// model here.
				for (int i = 0; i < productDetail.getProductModelList().size(); i++) {
					if (productDetail.getProductModelList().get(i) != null
							&& !TextUtils.isEmpty(productDetail
									.getProductModelList().get(i).getPrice())) {
						// A price that fails to parse counts as 0.00 and so beats every positive
						// price.
						double xPrice = 0.00;
						try {
							xPrice = Double.parseDouble(productDetail
									.getProductModelList().get(i).getPrice());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if (xPrice < price) {
							price = xPrice;
						}
					}
				}
				// price + "" passes the double as text, such as "9.9".
				priceView.setText(CommonUtil
						.getDoubleDigit(price + ""));// 商品最低价格
			}
			// With no model, the image comes from the clicked card.
			ImageLoadUtil.imageload(activity,productImage, selectedProduct.getImageUrl());//商品图片
		} else {
			try {
				// An unparsable model price becomes 0.00 for the cart line, while the text view
				// still shows the formatted raw price.
				price = Double.parseDouble(selectedModel.getPrice());
			} catch (NumberFormatException e) {
				e.printStackTrace();
				price = 0.00;
			}
			modelId = selectedModel.getId();
			priceView.setText(CommonUtil.getDoubleDigit(selectedModel
					.getPrice()));// 选中型号价格
			// Stays 0 when the model has no stock text, and then the clamp below is skipped.
			int amountMax = 0;
			try {
				if (selectedModel != null
						&& !TextUtils.isEmpty(selectedModel.getStock())) {
					amountMax = Integer.parseInt(selectedModel.getStock());
				}
				// amountView must already be bound by the detail reply; a non-numeric quantity
				// keeps the previous amount.
				amount = Integer.parseInt(amountView.getText().toString()
						.trim());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// 数量不超过库存
			if (!TextUtils.isEmpty(selectedModel.getStock())
					&& amount > amountMax) {
				amountView.setText(selectedModel.getStock());
			}
			// After a model reply, the dialog image switches to the model's own image.
			ImageLoadUtil.imageload(activity, productImage,
					selectedModel.getImageUrl());
		}

		if(productDetail.getAttributeKeyList()!=null&&productDetail.getAttributeKeyList().size()>0){
			// Without this guard each model reply would append a second copy of every attribute
			// row.
			if(!attributesBuilt){//仅仅第一次初始化商品属性控件
				// Emptied so slot positions start at 0 for the rows about to be built.
				selectedIndexes.clear();
				buildAttributeViews(attributeLayout);
				attributesBuilt = true;
			}
		}
	}

	// 初始化产品详情页属性
	private void buildAttributeViews(LinearLayout attributeLayout) {
		// Each key that has values gets a title, a flow layout of its values and a one-pixel
		// divider. Keys without values get no row and no slot.
		for (int i = 0; i < productDetail.getAttributeKeyList().size(); i++) {
			if (productDetail.getAttributeKeyList().get(i) == null||productDetail.getAttributeKeyList().get(i).getValueList()==null||productDetail.getAttributeKeyList().get(i).getValueList().size()<=0) {
				continue;
			}
			// A new row starts with nothing chosen; requestModelByAttribute and getModeName later
			// parse this slot as an index.
			selectedIndexes.add("");
			LynxProductListFlowLayout flowLayout = new LynxProductListFlowLayout(activity);
			flowLayout.setBackgroundColor(0xffffffff);
			flowLayout.getFlowLayout().setBackgroundColor(0xffffffff);
			// The tag is the key's index in the full key list, which differs from the row's place
			// in flowLayouts once a key has been skipped.
			flowLayout.setTag(i);

			// Each row gets its own listener holding this adapter and the row.
			flowLayout.setOnButtonItemOnClickListener(new AttributeItemClickListener(this,flowLayout));
			flowLayout.setDatas(productDetail.getAttributeKeyList().get(i)
					.getValueList());// 加载数据
			TextView textView = new TextView(activity);
			textView.setText(productDetail.getAttributeKeyList().get(i)
					.getKeyName());
			textView.setTextColor(activity.getResources().getColor(
					R.color.main_text_color));
			textView.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 8));
			flowLayout.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 8));
			View view = new View(activity);
			// Full width and one pixel high, so the view draws as a thin rule.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 1);
			view.setBackgroundColor(activity.getResources().getColor(
					R.color.date_picker_divider));
			// Adding in this order puts the key name above its values and the rule below them.
			attributeLayout.addView(textView);
			attributeLayout.addView(flowLayout);
			attributeLayout.addView(view, layoutParams);
			flowLayouts.add(flowLayout);
		}
	}

	// 返回首页标签并回到根页面
	static void backToHomeTab(BranchDetailAdapter adapter) {
		// Casts the activity's parent, so it must be a Home_PageLayoutHomeFragmentActivity. On tab
		// 0 the method only pops to the root; on any other tab it pops, selects tab 0 and posts a
		// runnable that depends on the old tab 500 ms later.
		if (((Home_PageLayoutHomeFragmentActivity) adapter.activity.getParent()).getCurrentIndex() == 0) {
			adapter.fragment.navigationFragment.popToRoot();
		} else if (((Home_PageLayoutHomeFragmentActivity) adapter.activity.getParent()).getCurrentIndex() == 4) {
			adapter.fragment.navigationFragment.popToRoot();
			((Home_PageLayoutHomeFragmentActivity) adapter.activity.getParent()).selectTab(0);
			adapter.delayHandler.postDelayed(new PopAdapterToRootRunnable(adapter), 500L);
		} else if (((Home_PageLayoutHomeFragmentActivity) adapter.activity.getParent()).getCurrentIndex() == 3) {
			adapter.fragment.navigationFragment.popToRoot();
			((Home_PageLayoutHomeFragmentActivity) adapter.activity.getParent()).selectTab(0);
			adapter.delayHandler.postDelayed(new PopBranchToRootRunnable(adapter), 500L);
		} else {
			adapter.fragment.navigationFragment.popToRoot();
			((Home_PageLayoutHomeFragmentActivity) adapter.activity.getParent()).selectTab(0);
			adapter.delayHandler.postDelayed(new PopToRootRunnable(adapter), 500L);
		}
	}

	// 实体类转换
	private WProuctDetailBean buildCartItem(){
		// Copies the current purchase state into a new cart line. Example: price 9.9 and amount 2
		// become the strings "9.9" and "2".
		WProuctDetailBean productBean =  new WProuctDetailBean();
		productBean.setPrice(price+"");
		productBean.setProductname(productDetail == null ? "" : productDetail.getProductname());
		productBean.setProductCode(productDetail == null ? "" : productDetail.getProductCode());
		productBean.setFactoryName(productDetail == null ? "" : productDetail.getFactoryName());
		productBean.setTransportCost(productDetail == null ? "" : productDetail.getTransportCost());
		productBean.setIsTransportPay(productDetail == null ? "" : productDetail.getIsTransportPay());
		productBean.setUserId(productDetail == null ? "" : productDetail.getUserId());
		productBean.setProductId(productDetail == null ? "" : productDetail.getId());
		productBean.setAmount(amount+"");
		// A non-empty selectedIndexes means attribute rows were built for this product.
		if(selectedIndexes.size()>0){
			String imgUrl = "";
			if(productDetail != null && productDetail.getProductImageList() != null &&
					productDetail.getProductImageList().size()>0 && productDetail.getProductImageList().get(0)!=null){
				imgUrl = productDetail.getProductImageList().get(0).getImageUrl();
			}
			// Prefers the chosen model's image and falls back to the first product image, or "" if
			// there is none.
			productBean.setImageUrl((selectedModel!=null&&!TextUtils.isEmpty(selectedModel.getImageUrl())?selectedModel.getImageUrl():imgUrl));
			productBean.setModelId(selectedModel == null ? "" : selectedModel.getId());
			// The model id and name are recorded only once a model reply has set selectedModel.
			productBean.setModelName(selectedModel == null ? "" : getModeName());
		}else{
			String imgUrl = "";
			if(productDetail != null && productDetail.getProductImageList() != null &&
					productDetail.getProductImageList().size()>0 && productDetail.getProductImageList().get(0)!=null){
				imgUrl = productDetail.getProductImageList().get(0).getImageUrl();
			}
			productBean.setImageUrl(imgUrl);
			// Without attributes, the line uses the modelId chosen from the model list, but only
			// when that list has a non-null first entry.
			productBean.setModelId(productDetail != null &&
					productDetail.getProductModelList() != null && productDetail.getProductModelList().size()>0 && productDetail.getProductModelList().get(0)!=null ? modelId : "");
			productBean.setModelName(productDetail != null &&
					productDetail.getProductModelList() != null && productDetail.getProductModelList().size()>0 && productDetail.getProductModelList().get(0)!=null ? getModeName() : "");
		}
		return productBean;
	}

	/**
	 * 商品详情
	 *
	 * @param v
	 */
	private void openProductDetail(View v) {
		// getView stores the card object as the clicked view's tag.
		BranchDetail details = (BranchDetail) v.getTag();
		ProductDetail_PageFragment product = new ProductDetail_PageFragment();
		Bundle bundle = new Bundle();
		bundle.putString("Id", details.getProduceId());
		product.setArguments(bundle);
		// The product page reads the produce id from its "Id" argument.
		activity.navigationFragment.navigationFragment.pushNext(product, true);
	}

	// 商品详情第一次加载
	private void loadProductDetail(View v) {
		// Clears all state left by the previous product, so a late step can't mix two products'
		// data.
		productDetail = null;
		selectedModel = null;
		modelId = "";
		price = 0.00;
		amount = 1;
		attributesBuilt = false;
		selectedProduct = (BranchDetail) v.getTag();
		BranchDetail branchDetail = (BranchDetail) v.getTag();
		// One requester is reused; its reply comes back to this adapter.
		if (detailRequester == null)
			detailRequester = new AppsHttpRequest(
					activity);
		HashMap<String, String> nParams = new HashMap<String, String>();
		nParams.put("jsoncallback", "apps123callback");// 请求参数
		nParams.put("branchInfoId", CommonUtil.getWSBrandInfoId(activity));
		nParams.put("yunxiaobao", "true");
		nParams.put("id", branchDetail.getProduceId());
		nParams.put("needProductUrl", "1");
		// Server base plus the action path; kept in detailUrl for matching the reply.
		detailUrl = new StringBuffer()
				.append(AppsDataInfo
						.getInstance(activity)
						.getServer())
				.append("/EPlus/product_getProductDetail.action").toString();
		// loadingDialog is only used when it is non-null.
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(
					activity, R.string.webLoadingText));
		}
		detailRequester.post(this, detailUrl, nParams);
	}

	// 校验商品状态
	final void checkProduct() {
		// Shares cartRequester with the model and add-to-cart requests.
		if (cartRequester == null) {
			cartRequester = new AppsHttpRequest(activity);
		}
		HashMap<String, String> nParams = new HashMap<String, String>();
		nParams.put("jsoncallback", "apps123callback");
		nParams.put("branchInfoId", CommonUtil.getWSBrandInfoId(activity));
		// Needs selectedProduct, which loadProductDetail sets; modelId may be "".
		nParams.put("productIds", selectedProduct.getProduceId());
		nParams.put("modelIds", modelId);
		// Always checks a quantity of "1", whatever amount holds.
		nParams.put("amounts", "1");
		// The URL is stored in checkUrl so the reply can be matched.
		checkUrl = new StringBuffer().append(AppsDataInfo.getInstance(
				activity).getServer()).append("/EPlus/appOrder_checkAppProduct.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.webLoadingText));
		}
		cartRequester.post(this, checkUrl, nParams);
	}

	// 根据已选属性获取商品型号
	static void requestModelByAttribute(BranchDetailAdapter adapter) {
		// Every slot in selectedIndexes must hold a number. An empty slot throws
		// NumberFormatException out of this method before anything is sent.
		if (adapter.cartRequester == null) {
			adapter.cartRequester = new AppsHttpRequest(adapter.activity);
		}
		HashMap<String, String> nParams = new HashMap<String, String>();
		nParams.put("jsoncallback", "apps123callback");
		nParams.put("branchInfoId", CommonUtil.getWSBrandInfoId(adapter.activity));
		nParams.put("productId", adapter.selectedProduct.getProduceId());
		StringBuffer keyIds = new StringBuffer();
		StringBuffer valueIds = new StringBuffer();
		// Joins key ids and value ids with commas and no trailing comma. Example: slots ["1","0"]
		// give keyIds "k0,k1" and valueIds for value 1 of key 0 and value 0 of key 1.
		for (int i = 0; i < adapter.selectedIndexes.size(); i++) {
			if (i == adapter.selectedIndexes.size() - 1) {
				keyIds.append(adapter.productDetail.getAttributeKeyList().get(i)
						.getValueList().get(Integer.parseInt(adapter.selectedIndexes.get(i))).getKeyId());
				valueIds.append(adapter.productDetail.getAttributeKeyList().get(i)
						.getValueList().get(Integer.parseInt(adapter.selectedIndexes.get(i))).getId());
			} else {
				keyIds.append(adapter.productDetail.getAttributeKeyList().get(i)
						.getValueList().get(Integer.parseInt(adapter.selectedIndexes.get(i))).getKeyId()).append(",");
				valueIds.append(adapter.productDetail.getAttributeKeyList().get(i)
						.getValueList().get(Integer.parseInt(adapter.selectedIndexes.get(i))).getId()).append(",");
			}
		}
		nParams.put("keyIds", keyIds.toString());
		nParams.put("valueIds", valueIds.toString());
		// Kept in modelUrl; the reply is matched against this same String object.
		adapter.modelUrl = new StringBuffer().append(AppsDataInfo.getInstance(
				adapter.activity).getServer()).append("/EPlus/product_getProductModelByAttribute.action").toString();
		if (adapter.loadingDialog != null) {
			adapter.loadingDialog.show(ResourceUtils.getString(adapter.activity, R.string.webLoadingText));
		}
		adapter.cartRequester.post(adapter, adapter.modelUrl, nParams);
	}

	// 添加表格数据（每行两个商品）
	public void addData(List<BranchDetail> rowsInfos) {
		// A null or empty list changes nothing and doesn't notify.
		if (rowsInfos != null && rowsInfos.size() > 0) {
			List<BranchDetail[]> rows = new ArrayList<BranchDetail[]>();
			// An odd count gets a trailing null, which adds an element to the caller's list.
			// Example: 5 items become 6, giving 3 pairs with the last right slot null.
			if(rowsInfos.size()%2!=0){
				rowsInfos.add(null);
			}
			BranchDetail[] infos = null;
			// Even positions open a new pair and odd positions close it and add it.
			for (int i = 0; i < rowsInfos.size(); i++) {
				if (i % 2 == 0) {
					infos = new BranchDetail[2];
					infos[0] = rowsInfos.get(i);
				} else {
					infos[1] = rowsInfos.get(i);
					rows.add(infos);
				}
			}
			this.rows.addAll(rows);
			// Adds the banner row only when the first row isn't null already. setData clears rows
			// first, so each data set has exactly one banner, and later addData calls append below
			// it.
			if (this.rows.get(0) != null) {
				this.rows.add(0,null);//首行留空
			}
			notifyDataSetChanged();// 数据发生变化则刷新适配器
		}
	}

	@Override
	public int getCount() {
		// The count includes the banner row.
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public String getModeName(){
		// Builds "key:value" pairs joined by commas. Example: keys Color and Size with slots
		// ["0","2"] give "Color:first value,Size:third value".
		StringBuffer sb = new StringBuffer();
		try {
			for (int i = 0; i < selectedIndexes.size(); i++) {
				if (i == selectedIndexes.size() - 1) {
					sb.append(productDetail.getAttributeKeyList().get(i)
							.getKeyName()).append(":");
					sb.append(productDetail.getAttributeKeyList()
							.get(i)
							.getValueList()
							.get(Integer.parseInt(selectedIndexes
									.get(i)))
							.getValueName());
				} else {
					sb.append(productDetail.getAttributeKeyList().get(i)
							.getKeyName()).append(":");
					sb.append(
							productDetail.getAttributeKeyList()
									.get(i)
									.getValueList()
									.get(Integer
											.parseInt(selectedIndexes
													.get(i)))
									.getValueName()).append(",");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public List<BranchDetail[]> getModels(){
		// Returns the live list, so the caller's changes show up in the adapter.
		return rows;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// The banner row is inflated fresh each time and never reuses convertView.
		if(rows.size()>0&&rows.get(i) == null){
			view = LayoutInflater.from(activity).inflate(R.layout.home_product_detail_banner,null);
		}else {
			DetailViewHolder viewHolder;
			// A recycled view without a holder tag is inflated again, so a banner view is never
			// filled as a card.
			if (view != null && view.getTag() != null) {
				viewHolder = (DetailViewHolder) view.getTag();
			} else {
				view = LayoutInflater.from(activity).inflate(R.layout.branch_products,null);
				viewHolder = new DetailViewHolder(this, view);
				view.setTag(viewHolder);
			}
			BranchDetail[] models = rows.get(i);
			// Square side for each card image. Example: a 1080 px wide screen where 46 dp is 138
			// px gives (1080 - 138) / 2 = 471 px.
			int w = (activity.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(activity, 46)) / 2;
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.photoView.getLayoutParams();
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) viewHolder.removeIcon.getLayoutParams();
			layoutParams.width = w;
			layoutParams.height = w;
			layoutParams2.width = w;
			layoutParams2.height = w;
			// k = 0 fills the left card and k = 1 the right card.
			for (int k = 0; k < models.length; k++) {
				BranchDetail model = models[k];
				if (k % 2 == 0) {//第一个
					if (model != null) {//第一个商品不为空
						if (TextUtils.isEmpty(model.getImageUrl())) {
							viewHolder.photoView.setImageResource(R.drawable.default_launcher_icon);
						} else {
							ImageLoader.getInstance().displayImage(model.getImageUrl(), viewHolder.photoView, imageOptions);
						}
						viewHolder.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
						viewHolder.nameView.setText(model.getProductName());
						// The original price is drawn struck through.
						viewHolder.stockView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						viewHolder.priceView.setText("￥" + CommonUtil.getDoubleDigit(model.getPrice()));
						viewHolder.stockView.setText("￥" + CommonUtil.getDoubleDigit(model.getOriginalprice()));
						// This footer visibility is overridden by the check further down, which
						// makes the footer VISIBLE or GONE.
						boolean miaosha = Boolean.parseBoolean(model.getMiaosha());
						if (!miaosha) {
							viewHolder.footer.setVisibility(View.INVISIBLE);
						} else {
							viewHolder.footer.setVisibility(View.VISIBLE);
						}
						// The card object becomes the tag that onClick and the load methods read
						// back.
						viewHolder.countLayout.setTag(model);
						viewHolder.countLayout.setOnClickListener(this);
						viewHolder.addIcon.setTag(model);
						viewHolder.addIcon.setOnClickListener(this);
						// When getMiaosha is "true", the footer shows and the add icon turns gray
						// and disabled; otherwise the normal, enabled icon is restored on the
						// recycled view.
						if(model!=null&&!TextUtils.isEmpty(model.getMiaosha())&&model.getMiaosha().trim().equals("true")){// 秒杀商品
							viewHolder.footer.setVisibility(View.VISIBLE);
							viewHolder.addIcon.setBackgroundResource(R.drawable.add_btn_gray);
							viewHolder.addIcon.setEnabled(false);
						}else{
							viewHolder.footer.setVisibility(View.GONE);
							viewHolder.addIcon.setBackgroundResource(R.drawable.add_btn);
							viewHolder.addIcon.setEnabled(true);
						}
					}
				} else {
					// The right card fills the same way using its own views.
					if (model != null) {//第二条数据不为空
						viewHolder.attrLayout.setVisibility(View.VISIBLE);
						if (TextUtils.isEmpty(model.getImageUrl())) {
							viewHolder.removeIcon.setImageResource(R.drawable.default_launcher_icon);
						} else {
							ImageLoader.getInstance().displayImage(model.getImageUrl(), viewHolder.removeIcon, imageOptions);
						}
						viewHolder.removeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
						viewHolder.totalView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						viewHolder.countView.setText(model.getProductName());
						viewHolder.attrView.setText("￥" + CommonUtil.getDoubleDigit(model.getPrice()));
						viewHolder.totalView.setText("￥" + CommonUtil.getDoubleDigit(model.getOriginalprice()));
						boolean miaosha = Boolean.parseBoolean(model.getMiaosha());// 是否是秒杀商品
						if (!miaosha) {
							viewHolder.divider.setVisibility(View.INVISIBLE);
						} else {
							viewHolder.divider.setVisibility(View.VISIBLE);
						}
						viewHolder.attrLayout.setTag(model);
						viewHolder.attrLayout.setOnClickListener(this);
						viewHolder.minusIcon.setTag(model);
						viewHolder.minusIcon.setOnClickListener(this);
					} else {
						// Hides the right card for the padded null slot.
						viewHolder.attrLayout.setVisibility(View.INVISIBLE);//第二条数据为空（商品不足俩个时）
					}
					// Runs for a null right slot too, so a recycled row gets its icon enabled
					// again.
					if(model!=null&&!TextUtils.isEmpty(model.getMiaosha())&&model.getMiaosha().trim().equals("true")){// 秒杀商品
						viewHolder.divider.setVisibility(View.VISIBLE);
						viewHolder.minusIcon.setBackgroundResource(R.drawable.add_btn_gray);
						viewHolder.minusIcon.setEnabled(false);
					}else{
						viewHolder.divider.setVisibility(View.GONE);
						viewHolder.minusIcon.setBackgroundResource(R.drawable.add_btn);
						viewHolder.minusIcon.setEnabled(true);
					}
				}
			}
		}
		return view;
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest requester, String aUrl) {
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest requester, String aUrl,
			String responseString) {
		// The detail URL is compared by equals, but the other three by ==, so they match only when
		// aUrl is the very String object stored in the field.
		if (aUrl.equals(detailUrl)) {
			String json = CommonUtil
					.subStringToString(responseString);
			try {
				productDetail = JSON.parseObject(json,
						WProuctDetailBean.class);
				if (productDetail != null) {
					//商品属性不为空且大于0
					if (productDetail.getAttributeKeyList() != null
							&& productDetail.getAttributeKeyList().size() > 0&&productDetail.getAttributeKeyList().get(0).getValueList()!=null&&productDetail.getAttributeKeyList().get(0).getValueList().size()>0) {
						if (productDialog != null)
							productDialog = null;
						final WProuctDetailBean product = productDetail;
						// 商品内容
						final Dialog mDialog = new Dialog(activity,
								R.style.MyDialog);
						// A fresh layout each time, so all dialog view fields point into the
						// newest dialog.
						final LinearLayout layout = (LinearLayout) activity
								.getLayoutInflater().inflate(
										R.layout.dialog_detail, null);
						ScrollView mScrollView= (ScrollView) layout.findViewById(R.id.scrollview);
						// The dialog is made as wide as the screen.
						mDialog.setContentView(layout, new ViewGroup.LayoutParams(
								activity.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
						CommonUtil.setDialogAnation(mDialog);
						ViewTreeObserver vto = layout.getViewTreeObserver();

						vto.addOnGlobalLayoutListener(new HeightAdjustListener(this,layout,mScrollView));
						productImage = (ImageView) layout
								.findViewById(R.id.product_imageView);
						nameView = (TextView) layout
								.findViewById(R.id.product_name);
						priceView = (TextView) layout
								.findViewById(R.id.dm_price);
						// refreshDetailView reads and clamps the quantity in this view.
						amountView = (TextView) layout
								.findViewById(R.id.product_total);// 数量
						Button product_subtract = (Button) layout
								.findViewById(R.id.product_subtract);// 减少
						Button product_add = (Button) layout
								.findViewById(R.id.product_add);// 增加
						Button confirm_add = (Button) layout.findViewById(R.id.btn_confirm);// 直接结算
						Button confirm_order = (Button) layout.findViewById(R.id.btn_confirm2);// 加购物车
						ImageView delete_product_detail = (ImageView) layout
								.findViewById(R.id.delete_product_detail);// 关闭对话框
						attributeLayout = (LinearLayout) layout
								.findViewById(R.id.model_layout);
						// Each button listener gets this adapter, and the close, confirm and add
						// buttons also get the dialog.
						delete_product_detail
								.setOnClickListener(new DismissClickListener(this,mDialog));
						product_subtract
								.setOnClickListener(new DecreaseClickListener(this));
						product_add
								.setOnClickListener(new IncreaseClickListener(this));
						confirm_order
								.setOnClickListener(new ConfirmClickListener(this,mDialog));
						confirm_add.setOnClickListener(new ConfirmAddClickListener(this,mDialog));
						// Runs only after the views above are bound, which refreshDetailView
						// needs.
						refreshDetailView();
						productDialog = mDialog;
						// A new dialog isn't showing yet, so this shows it.
						if (productDialog.isShowing()) {
							productDialog.dismiss();
						} else {
							productDialog.show();
						}
					} else {
						// With no attributes, the action is adding to the cart at quantity 1.
						actionType = R.id.product_add;
						try {
							amount = 1;
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}

						// Unlike refreshDetailView, this loop moves modelId to the cheapest model
						// as well. Example: prices "20" and "15" give price 15 and the second
						// model's id.
						if (productDetail.getProductModelList() != null
								&& productDetail.getProductModelList().size() > 0) {
							price = 0.00;
							modelId = "";
							if (productDetail.getProductModelList().get(0) != null
									&& !TextUtils.isEmpty(productDetail
											.getProductModelList().get(0)
											.getPrice())) {
								price = Double.parseDouble(productDetail
										.getProductModelList().get(0).getPrice());
								modelId = productDetail.getProductModelList().get(0).getId();
							}
							for (int i = 0; i < productDetail.getProductModelList().size(); i++) {
								if (productDetail.getProductModelList().get(i) != null
										&& !TextUtils.isEmpty(productDetail
												.getProductModelList().get(i)
												.getPrice())) {
									double xPrice = 0.00;
									try {
										xPrice = Double.parseDouble(productDetail
												.getProductModelList().get(i).getPrice());
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
									if (xPrice < price) {
										price = xPrice;
										modelId = productDetail.getProductModelList().get(i).getId();
									}
								}
							}
						}
						// Hides the spinner before checkProduct shows it again for the check
						// request.
						onCancelLoadingDialog();
						checkProduct();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}else if(aUrl == modelUrl){
			String json = CommonUtil.subStringToString(responseString);
			try {
				selectedModel = JSON.parseObject(json, WProductModeListBean.class);
				if(selectedModel != null){
					refreshDetailView();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(aUrl == checkUrl){
			try {
				JSONObject jsonObject = CommonUtil.subStringToJSONObject(responseString);
				if(jsonObject!=null&&jsonObject.has("isSuccess")&&!TextUtils.isEmpty(jsonObject.getString("isSuccess"))&&jsonObject.getString("isSuccess").equalsIgnoreCase("1")){
					switch (actionType){
						case R.id.product_add:
							// Logged-in users add to the server cart; others add to the local
							// tables.
							if (CommonUtil.isLogin(activity)) {
								if (cartRequester == null) {
									cartRequester = new AppsHttpRequest(activity);
								}
								HashMap<String, String> nParams = new HashMap<String, String>();
								nParams.put("jsoncallback", "apps123callback");
								nParams.put("memberId", CommonUtil.getWSMemBerId(activity));
								nParams.put("productId", selectedProduct.getProduceId());
								nParams.put("modelId", modelId);
								nParams.put("amount", amount + "");
								addCartUrl = new StringBuffer().append(AppsDataInfo.getInstance(
										activity).getServer()).append("/EPlus/product_addShoppingCart.action").toString();
								if (loadingDialog != null) {
									loadingDialog.show(ResourceUtils
											.getString(activity, R.string.webLoadingText));
								}
								cartRequester.post(this, addCartUrl, nParams);
							} else {
								try {
									Map<String, Object> mshopParams = new HashMap<String, Object>();
									// Looks for a local line with the same model and product. If
									// one is found, the quantities are added: stored "2" plus 1
									// becomes "3".
									mshopParams.put("modelId", modelId);
									mshopParams.put("productId", productDetail == null ? "" : productDetail.getId());
									List<WProuctDetailBean> mshopCarBeans = productDao.queryForFieldValues(mshopParams);
									if(mshopCarBeans!=null&&mshopCarBeans.size()>0){
										int mAmount = 0;
										try{
											mAmount = Integer.parseInt(mshopCarBeans.get(0).getAmount());
										}catch(NumberFormatException e){
											CommonUtil.showDialog(activity , "添加购物车失败");
											e.printStackTrace();
										}
										int mAccount = amount + mAmount;
										mshopCarBeans.get(0).setAmount(mAccount + "");
										productDao.update(mshopCarBeans.get(0));
										CommonUtil.showCarDialog(activity , "继续逛逛", "去购物车",new CartBroadcastCallback(this));
										// Leaves the switch once the existing line is updated.
										break;
									}else{
										// Local lines are grouped under a cart entry per seller
										// userId, so the entry is created first if it is missing.
										Map<String, Object> shopParams = new HashMap<String, Object>();
										shopParams.put("userId", productDetail!=null&&productDetail.getUserId()!=null?productDetail.getUserId().trim():"");
										List<WShopCarBean> shopCarBeans = shopCarDao.queryForFieldValues(shopParams);
										if(shopCarBeans==null||shopCarBeans.size()==0){
											WShopCarBean shopCarBean = new WShopCarBean();
											shopCarBean.setFactoryName(productDetail!=null&&productDetail.getFactoryName()!=null?productDetail.getFactoryName():"");
											shopCarBean.setUserId(productDetail!=null&&productDetail.getUserId()!=null?productDetail.getUserId():"");
											int result = shopCarDao.create(shopCarBean);
											// A positive row count means the insert worked; a
											// failed insert ends the add before any product line
											// is written.
											if (result > 0) {

											}else{
												CommonUtil.showDialog(activity, "添加购物车失败");
												break;
											}
										}
										WProuctDetailBean productBean = buildCartItem();
										int result = productDao.create(productBean);
										if (result > 0) {
											// Tells the cart page to reload.
											LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
											CommonUtil.showCarDialog(activity , "继续逛逛", "去购物车",new CheckoutCallback(this));
										}else{
											CommonUtil.showDialog(activity, "添加购物车失败");
										}
									}
								} catch (SQLException e) {
									e.printStackTrace();
								}

							}
							break;
						// Checkout wraps one cart line in a one-entry list and opens the order
						// page in edit mode.
						case R.id.btn_confirm:{
							ArrayList<WShopCarBean> datas = new ArrayList<WShopCarBean>();
							List<WProuctDetailBean> productBeans = new ArrayList<WProuctDetailBean>();
							WShopCarBean shopCarBean = new WShopCarBean();
							if(productDetail!=null&&productDetail.getProductModelList()!=null&&productDetail.getProductModelList().size()>0){
								shopCarBean.setFactoryName(productDetail.getFactoryName());
								WProuctDetailBean productBean = buildCartItem();
								productBeans.add(productBean);
								shopCarBean.setShoppingCartList(productBeans);
								shopCarBean.setUserId(productBean.getUserId());
								datas.add(shopCarBean);
								ShopCar_HandOrderFragment fragment = new ShopCar_HandOrderFragment();
								Bundle bundle = new Bundle();
								bundle.putSerializable("bean", datas);
								bundle.putBoolean("isEdit", true);
								fragment.setArguments(bundle);
								activity.navigationFragment.navigationFragment.pushNext(fragment, true);
							}else{
								Toast.makeText(activity, "数据缺失，暂不能添加到购物车！", Toast.LENGTH_SHORT).show();
							}
						}
						break;
					}}else if(jsonObject!=null&&jsonObject.has("code")&&!TextUtils.isEmpty(jsonObject.getString("code"))){
					String status = jsonObject.getString("code");//获取商品的状态
					if(jsonObject!=null&&jsonObject.has("modelId")&&!TextUtils.isEmpty(jsonObject.getString("modelId"))&&jsonObject.has("productId")&&!TextUtils.isEmpty(jsonObject.getString("productId"))){
						String proName = (productDetail==null?"":productDetail.getProductname());
						if(status.trim().equalsIgnoreCase("1")){//库存不足
							CommonUtil.showDialog(activity,proName+",库存不足");
						}else if(status.trim().equalsIgnoreCase("2")){
							CommonUtil.showDialog(activity,proName+",已下架");
						}else if(status.trim().equalsIgnoreCase("3")){
							CommonUtil.showDialog(activity,proName+",已下架");
						}else if(status.trim().equalsIgnoreCase("4")){//已失效
							CommonUtil.showDialog(activity,proName+",已失效");
						}else if(status.trim().equalsIgnoreCase("5")){
							CommonUtil.showDialog(activity,proName+",已失效");
						}
					}else{
						Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(aUrl == addCartUrl){
			try {
				JSONObject jsonObject = CommonUtil.subStringToJSONObject(responseString);
				if(jsonObject!=null&&jsonObject.has("isSuccess")&&!TextUtils.isEmpty(jsonObject.getString("isSuccess"))&&jsonObject.getString("isSuccess").equalsIgnoreCase("1")){
					LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
					CommonUtil.showCarDialog(activity , "继续逛逛", "去购物车", new CartCallback(this));
				}else if(jsonObject!=null&&jsonObject.has("code")&&!TextUtils.isEmpty(jsonObject.getString("code"))){
					String status = jsonObject.getString("code");//获取商品的状态
					if(status.trim().equalsIgnoreCase("1")){//库存不足
						CommonUtil.showDialog(activity,"库存不足");
					}else if(status.trim().equalsIgnoreCase("2")){
						CommonUtil.showDialog(activity,"已下架");
					}else if(status.trim().equalsIgnoreCase("3")){
						CommonUtil.showDialog(activity,"已下架");
					}else if(status.trim().equalsIgnoreCase("4")){//已失效
						CommonUtil.showDialog(activity,"已失效");
					}else if(status.trim().equalsIgnoreCase("5")){
						CommonUtil.showDialog(activity,"已失效");
					}else{
						Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs after every reply, including the one that opens the attribute dialog.
		onCancelLoadingDialog();
	}

	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Both card bodies open the product page, and both small icons start the detail-and-buy
		// flow.
		switch (v.getId()) {
		case R.id.cart_item_countLayout:// 进入商品详情
			openProductDetail(v);
			break;
		case R.id.cart_item_add:// 选择属性
			loadProductDetail(v);
			break;
		case R.id.cart_item_minus:// 选择属性
			loadProductDetail(v);
			break;
		case R.id.cart_item_attrlayout:// 进入商品详情
			openProductDetail(v);
			break;
		}
	}

	/**
	 * 刷新数据
	 *
	 * @param rows
	 */
	public void setData(List<BranchDetail> rows) {
		// Clearing first lets addData insert a new banner row at the top.
		this.rows.clear();
		addData(rows);
	}

	/**
	 * Shared by the check, model and add-to-cart requests, so they reuse one requester.
	 */
	AppsHttpRequest cartRequester;// 校验、选型、加入购物车请求
	/**
	 * Each holds the last URL sent for that request, and the reply is matched against the same
	 * String object.
	 */
	private String checkUrl, addCartUrl;// 商品校验、加入购物车
	String modelUrl;// 按属性获取商品型号
	/**
	 * Bound to the dialog's quantity view on each detail reply.
	 */
	TextView amountView;//选择属性商品显示
}
