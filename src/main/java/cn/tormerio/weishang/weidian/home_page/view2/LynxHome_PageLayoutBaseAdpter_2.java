/*
 * Binds categories as expandable-list groups whose child rows each show two products (row r holds
 * indexes 2r and 2r+1), and runs the add-to-cart flow for a tapped product. Click listeners drive
 * it through package-visible fields and static helpers. pickSelectedProduct must run first,
 * because the request helpers and submitOrder read selectedProduct. Replies return to
 * httpRequestDidFinish: a detail reply opens the attribute dialog or goes straight to the stock
 * check, and a model reply refreshes the dialog. A passed check adds to the cart or opens the
 * order page, depending on pendingAction. productDetail, product, modelId, price, quantity and
 * selections describe only the latest picked product.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtil;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WAppProductCategoryListBean2;
import cn.tormerio.base.vo.ws.WAttributeKeyListBean;
import cn.tormerio.base.vo.ws.WProductModeListBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.base.vo.ws.WValueListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.product.LynxProductListFlowLayout;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页分类商品列表：组为分类，子项为一行两个商品；点“+”选属性和数量后加入购物车或立即购买
 */
public class LynxHome_PageLayoutBaseAdpter_2 extends BaseExpandableListAdapter implements HttpRequestListener {

	/**
	 * A null list counts as zero groups. A category with a null product list counts as zero rows.
	 */
	List<WAppProductCategoryListBean2> items;
	Home_PageFragmentActivity activity;
	Context context;
	Handler handler = new LayoutHandler(this), delayHandler = new ProductHandler(this);
	// 点击的分类、商品下标；needsRefresh == 1：重建属性控件
	int selectedRow, selectedCol, needsRefresh;
	// 点击的按钮（加入购物车 / 立即购买）
	int pendingAction;
	/**
	 * The amount sent in the stock check and cart requests, and written into cart rows.
	 * resetProduct puts it back to 1.
	 */
	int quantity = 1;
	TextView quantityText;
	// 选中的型号
	WProductModeListBean product;
	// 每个属性选中值的下标
	List<String> selections = new ArrayList<String>();

	private WShopNameListBean selectedProduct;
	private WProuctDetailBean productDetail;
	/**
	 * Empty until refreshPrice picks a model. It is sent as modelIds in the check and as modelId
	 * in the server cart request.
	 */
	private String modelId = "";
	/**
	 * Set together with modelId by refreshPrice. It stays 0 when the product has no models or the
	 * price text does not parse.
	 */
	private double price;
	private ImageView productImage;
	private TextView nameView, priceView;
	private LinearLayout attributeLayout;
	private final AppsHttpRequest httpRequest;
	/**
	 * Each holds the URL of the latest request of its kind. httpRequestDidFinish compares the
	 * reply's url reference against these to tell the kinds apart.
	 */
	private String detailUrl, modelUrl, checkUrl, addCartUrl;
	/**
	 * Created on the first local cart add and reused after that.
	 */
	private DatabaseHelper dbHelper;

	public LynxHome_PageLayoutBaseAdpter_2(List<WAppProductCategoryListBean2> items, Context context) {
		this.items = items;
		this.context = context;
		// The cast throws ClassCastException if the adapter is built with any other kind of
		// Context.
		this.activity = (Home_PageFragmentActivity) context;
		httpRequest = new AppsHttpRequest(context);
	}

	/**
	 * Only swaps the list reference. The list view redraws only after the adapter is told the data
	 * changed.
	 */
	public void setData(List<WAppProductCategoryListBean2> items) {
		this.items = items;
	}

	private List<WShopNameListBean> products(int group) {
		List<WShopNameListBean> list = items.get(group).getAppProductList();
		// Falls back to a fresh empty list so counts come out as 0 instead of failing. Anything
		// added to that fallback list is not kept.
		return list == null ? new ArrayList<WShopNameListBean>() : list;
	}

	@Override
	public int getGroupCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Rounds up: 5 products give (5 + 1) / 2 = 3 rows, the last with only a left product. 4
		// products give 2 rows.
		return (products(groupPosition).size() + 1) / 2;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns only the left product of the row. The right one is never exposed through
		// getChild.
		return products(groupPosition).get(childPosition * 2);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Child ids are row positions, so they shift when the data changes. hasStableIds returning
	 * false is consistent with that.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		CategoryViewHolder holder;
		// Inflates and looks up the views only for a new row. Recycled rows reuse the holder kept
		// in the view's tag.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.lynx_home_category_item, null);
			holder = new CategoryViewHolder(this);
			holder.layout = (LinearLayout) view.findViewById(R.id.home_category_layout);
			holder.title = (TextView) view.findViewById(R.id.home_category_title);
			view.setTag(holder);
		} else {
			holder = (CategoryViewHolder) view.getTag();
		}
		holder.title.setText(items.get(groupPosition).getItemName());
		// A new listener on every bind carries the current group position, because a recycled
		// header may have shown a different group before.
		holder.layout.setOnClickListener(new CategoryClickListener(this, groupPosition));
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		ProductViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.branch_products, null);
			holder = new ProductViewHolder(this);
			holder.layout1 = (RelativeLayout) view.findViewById(R.id.cart_item_countLayout);
			holder.image1 = (ImageView) view.findViewById(R.id.cart_item_photo);
			holder.label1 = (TextView) view.findViewById(R.id.cart_item_name);
			holder.priceView = (TextView) view.findViewById(R.id.cart_item_price);
			holder.originalPriceView = (TextView) view.findViewById(R.id.cart_item_stock);
			holder.image2 = (ImageView) view.findViewById(R.id.cart_item_add);
			holder.divider1 = view.findViewById(R.id.cart_item_footer);
			holder.layout2 = (RelativeLayout) view.findViewById(R.id.cart_item_attrlayout);
			holder.image3 = (ImageView) view.findViewById(R.id.cart_item_remove);
			holder.label2 = (TextView) view.findViewById(R.id.cart_item_amount);
			holder.title = (TextView) view.findViewById(R.id.cart_item_attribute);
			holder.subtitle = (TextView) view.findViewById(R.id.cart_item_total);
			holder.image4 = (ImageView) view.findViewById(R.id.cart_item_minus);
			holder.divider2 = view.findViewById(R.id.cart_item_divider);
			view.setTag(holder);
		} else {
			holder = (ProductViewHolder) view.getTag();
		}
		List<WShopNameListBean> list = products(groupPosition);
		WShopNameListBean left = list.get(childPosition * 2);
		// With 5 products, row 2 gets left index 4 and right index 5, which is not below 5, so
		// right is null and its cell is hidden.
		WShopNameListBean right = childPosition * 2 + 1 < list.size() ? list.get(childPosition * 2 + 1) : null;
		showProduct(left, holder.layout1, holder.image1, holder.label1, holder.priceView, holder.originalPriceView, holder.image2, holder.divider1);
		showProduct(right, holder.layout2, holder.image3, holder.label2, holder.title, holder.subtitle, holder.image4, holder.divider2);
		holder.layout1.setOnClickListener(new ProductDetailClickListener(this, left == null ? null : left.getId()));
		// The right id is null when the row has no second product. That cell is invisible in that
		// case.
		holder.layout2.setOnClickListener(new ProductDetailOpenListener(this, right == null ? null : right.getId()));
		holder.image2.setOnClickListener(new GridItemClickListener(this, groupPosition, childPosition));
		holder.image4.setOnClickListener(new OddGridItemClickListener(this, groupPosition, childPosition));
		return view;
	}

	// 一个商品格子：图片、名称、价格、划线原价；秒杀商品显示标记，不能直接加购
	private void showProduct(WShopNameListBean p, View cell, ImageView photo, TextView name, TextView priceText,
			TextView originalText, ImageView addIcon, View badge) {
		if (p == null) {
			// INVISIBLE keeps the empty cell's space, so a lone left product does not spread
			// across the row.
			cell.setVisibility(View.INVISIBLE);
			return;
		}
		cell.setVisibility(View.VISIBLE);
		ImageLoadUtil.imageloadDefultImg(activity, photo, p.getImageUrl(), R.drawable.home_recommend_default);
		name.setText(p.getProductName());
		priceText.setText("￥" + CommonUtil.getDoubleDigit(p.getPrice()));
		originalText.setText(TextUtils.isEmpty(p.getOriginalprice()) ? "" : "￥" + CommonUtil.getDoubleDigit(p.getOriginalprice()));
		// Set on every bind because a recycled TextView might otherwise keep whatever paint flags
		// it had.
		originalText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		boolean miaosha = p.getMiaosha() != null && p.getMiaosha().trim().equals("true");
		badge.setVisibility(miaosha ? View.VISIBLE : View.GONE);
		// Flash-sale items get a disabled add icon with a gray background. Others get the normal,
		// enabled icon, which also resets recycled rows.
		addIcon.setEnabled(!miaosha);
		addIcon.setBackgroundResource(miaosha ? R.drawable.add_btn_gray : R.drawable.add_btn);
	}

	// 清空上一个商品的详情、型号与数量
	static void resetProduct(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		// With product null, the next refreshPrice falls back to the cheapest model. selections
		// and needsRefresh are left as they were.
		adapter.productDetail = null;
		adapter.product = null;
		adapter.quantity = 1;
	}

	// 清空已选属性
	static void clearSelections(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		// buildAttributeViews appends one entry per attribute key. This list must be emptied
		// before a rebuild, or it grows past the key count and later indexes point at stale slots.
		adapter.selections.clear();
	}

	// 取出点击的商品
	static void pickSelectedProduct(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		// selectedCol is a flat index into the category's product list, not a row number, and
		// selectedRow is the category index. An index out of range throws.
		adapter.selectedProduct = adapter.products(adapter.selectedRow).get(adapter.selectedCol);
	}

	// 请求商品详情
	static void requestProductDetail(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		// The reply comes back through httpRequestDidFinish under detailUrl.
		Map<String, String> params = adapter.params();
		params.put("yunxiaobao", "true");
		params.put("id", adapter.selectedProduct.getId());
		params.put("needProductUrl", "1");
		adapter.detailUrl = adapter.url("product_getProductDetail");
		adapter.httpRequest.post(adapter, adapter.detailUrl, params);
	}

	// 属性选齐后按属性请求型号
	static void requestModelByAttribute(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		// Builds two parallel comma lists. With two attributes and selections ["0", "2"], keyIds
		// joins both keys' ids and valueIds joins the first value of the first key with the third
		// value of the second. Every slot must hold a number first, because parseInt throws on the
		// "" placeholder.
		StringBuffer keyIds = new StringBuffer(), valueIds = new StringBuffer();
		for (int i = 0; i < adapter.selections.size(); i++) {
			WValueListBean value = adapter.attributeValue(i);
			keyIds.append(i > 0 ? "," : "").append(value.getKeyId());
			valueIds.append(i > 0 ? "," : "").append(value.getId());
		}
		Map<String, String> params = adapter.params();
		params.put("productId", adapter.selectedProduct.getId());
		params.put("keyIds", keyIds.toString());
		params.put("valueIds", valueIds.toString());
		adapter.modelUrl = adapter.url("product_getProductModelByAttribute");
		adapter.httpRequest.post(adapter, adapter.modelUrl, params);
	}

	private WValueListBean attributeValue(int i) {
		// Selections store value positions as strings, indexed the same way as the attribute key
		// list.
		return productDetail.getAttributeKeyList().get(i).getValueList().get(Integer.parseInt(selections.get(i)));
	}

	/**
	 * Base parameters shared by every request this adapter sends.
	 */
	private Map<String, String> params() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", CommonUtil.getWSBrandInfoId(activity));
		return params;
	}

	private String url(String action) {
		// Builds a new String on each call, in the form server + "/EPlus/" + action + ".action".
		return AppsDataInfo.getInstance(activity).getServer() + "/EPlus/" + action + ".action";
	}

	// 校验商品（库存、上下架），通过后按 pendingAction 加入购物车或立即购买
	void submitOrder() {
		// Sends the current modelId and quantity, so refreshPrice must already have chosen a
		// model. pendingAction decides what happens when the check passes.
		Map<String, String> params = params();
		params.put("productIds", selectedProduct.getId());
		params.put("modelIds", modelId);
		params.put("amounts", quantity + "");
		checkUrl = url("appOrder_checkAppProduct");
		httpRequest.post(this, checkUrl, params);
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String url, String response) {
		if (url == detailUrl) {
			productDetail = JSON.parseObject(CommonUtil.subStringToString(response), WProuctDetailBean.class);
			// A reply that does not parse ends the flow silently, with no dialog and no message.
			if (productDetail == null) {
				return;
			}
			// Products with attributes go through the dialog. Without attributes, the cheapest
			// model and the current quantity go straight to the stock check.
			if (productDetail.getAttributeKeyList() != null && productDetail.getAttributeKeyList().size() > 0) {
				showProductDialog();
			} else {
				// 没有属性：默认型号、数量 1 直接加入购物车
				pendingAction = R.id.order_addbtn;
				refreshPrice();
				submitOrder();
			}
		} else if (url == modelUrl) {
			// A model reply that parses replaces the chosen model and updates the dialog's price,
			// image and count. A null parse keeps the previous model.
			product = JSON.parseObject(CommonUtil.subStringToString(response), WProductModeListBean.class);
			if (product != null) {
				refreshDetailView();
			}
		} else if (url == checkUrl) {
			JSONObject json = CommonUtil.subStringToJSONObject(response);
			// Only isSuccess "1" counts as passed. A pendingAction other than the two button ids
			// then does nothing.
			if (json != null && json.optString("isSuccess").equals("1")) {
				switch (pendingAction) {
				case R.id.order_addbtn:
					addToCart();
					break;
				case R.id.order_buybtn:
					buyNow();
					break;
				}
			} else {
				showFailure(json);
			}
		} else if (url == addCartUrl) {
			JSONObject json = CommonUtil.subStringToJSONObject(response);
			if (json != null && json.optString("isSuccess").equals("1")) {
				// Receivers registered for this action are notified of the change before the
				// choice dialog is shown.
				LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
				CommonUtil.showCarDialog(activity, "继续逛逛", "去购物车", new TabSwitchCallback(this));
			} else {
				showFailure(json);
			}
		}
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String url) {
		// One toast covers a failure of any request kind. All state stays as it was, so the user
		// can tap again.
		Toast.makeText(activity, R.string.network_fail, Toast.LENGTH_SHORT).show();
	}

	// 校验或加购失败：按商品状态提示
	private void showFailure(JSONObject json) {
		// A null reply becomes code "" and ends in the generic toast. The product-name prefix is
		// empty when no detail has been loaded.
		String code = json == null ? "" : json.optString("code").trim();
		String name = productDetail == null ? "" : productDetail.getProductname() + ",";
		if (code.equals("1")) {
			CommonUtil.showDialog(activity, name + "库存不足");
		} else if (code.equals("2") || code.equals("3")) {
			CommonUtil.showDialog(activity, name + "已下架");
		} else if (code.equals("4") || code.equals("5")) {
			CommonUtil.showDialog(activity, name + "已失效");
		} else {
			Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
		}
	}

	// 选属性、数量的对话框
	private void showProductDialog() {
		// The content is as wide as the screen, and its height follows the content.
		Dialog dialog = new Dialog(activity, R.style.MyDialog);
		LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dialog_detail, null);
		dialog.setContentView(layout, new ViewGroup.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		CommonUtil.setDialogAnation(dialog);
		layout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ScrollViewLayoutListener(this, layout, (ScrollView) layout.findViewById(R.id.scrollview)));
		layout.setOnClickListener(new PageLayoutEmptyClickListener(this));
		// These fields point into the most recent dialog. refreshDetailView writes through them,
		// so it relies on this method having run first.
		productImage = (ImageView) layout.findViewById(R.id.product_imageView);
		nameView = (TextView) layout.findViewById(R.id.product_name);
		priceView = (TextView) layout.findViewById(R.id.dm_price);
		quantityText = (TextView) layout.findViewById(R.id.product_total);
		attributeLayout = (LinearLayout) layout.findViewById(R.id.model_layout);
		layout.findViewById(R.id.delete_product_detail).setOnClickListener(new DialogDismissListener(this, dialog));
		layout.findViewById(R.id.product_subtract).setOnClickListener(new QuantityDecrementListener(this));
		layout.findViewById(R.id.product_add).setOnClickListener(new QuantityIncrementListener(this));
		layout.findViewById(R.id.btn_confirm2).setOnClickListener(new AddToCartClickListener(this, dialog));
		layout.findViewById(R.id.btn_confirm).setOnClickListener(new BuyNowClickListener(this, dialog));
		// Fills name, price, image and, when needsRefresh is 1, the attribute rows before the
		// dialog appears.
		refreshDetailView();
		dialog.show();
	}

	// 名称、价格、图片；数量不超过库存；属性控件只建一次
	private void refreshDetailView() {
		nameView.setText(productDetail.getProductname());
		refreshPrice();
		priceView.setText("￥" + CommonUtil.getDoubleDigit(price + ""));
		ImageLoadUtil.imageload(activity, productImage,
				product != null && !TextUtils.isEmpty(product.getImageUrl()) ? product.getImageUrl() : selectedProduct.getImageUrl());
		// If the shown count exceeds the model's stock, the text is lowered to the stock: a shown
		// 5 with stock "3" becomes "3". An empty stock skips the check.
		if (product != null && !TextUtils.isEmpty(product.getStock())
				&& toDouble(quantityText.getText().toString()) > toDouble(product.getStock())) {
			quantityText.setText(product.getStock());
		}
		// Reset to 0 after building, so later model replies refresh only price and image and keep
		// the attribute rows and their choices.
		if (needsRefresh == 1) {
			buildAttributeViews();
			needsRefresh = 0;
		}
	}

	// 选中型号的价格；未选型号时取最低价的型号
	private void refreshPrice() {
		// An explicitly chosen model always wins over the cheapest one.
		if (product != null) {
			modelId = product.getId();
			price = toDouble(product.getPrice());
			return;
		}
		modelId = "";
		price = 0;
		// Picks the cheapest model. With prices "30", "25", "25", price becomes 25 with the first
		// 25 model's id, because the strict < keeps the earlier of equal prices. A price that does
		// not parse counts as 0 and so wins.
		List<WProductModeListBean> models = productDetail.getProductModelList();
		if (models != null && models.size() > 0) {
			modelId = models.get(0).getId();
			price = toDouble(models.get(0).getPrice());
			for (WProductModeListBean model : models) {
				if (toDouble(model.getPrice()) < price) {
					price = toDouble(model.getPrice());
					modelId = model.getId();
				}
			}
		}
	}

	/**
	 * Trims before parsing, so " 12.5 " gives 12.5. Null, empty or malformed text gives 0, because
	 * the exception is caught.
	 */
	private static double toDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	// 每个属性一行可选值
	private void buildAttributeViews() {
		attributeLayout.removeAllViews();
		List<WAttributeKeyListBean> keys = productDetail.getAttributeKeyList();
		for (int i = 0; i < keys.size(); i++) {
			// One empty placeholder per key marks that attribute as not yet chosen.
			selections.add("");
			TextView keyName = new TextView(activity);
			keyName.setText(keys.get(i).getKeyName());
			keyName.setTextColor(activity.getResources().getColor(R.color.main_text_color));
			LynxProductListFlowLayout flowLayout = new LynxProductListFlowLayout(activity);
			// The tag holds the key's position, so a click can be mapped to its slot in
			// selections.
			flowLayout.setTag(i);
			flowLayout.setOnButtonItemOnClickListener(new FlowItemClickListener(this, flowLayout));
			flowLayout.setDatas(keys.get(i).getValueList());
			attributeLayout.addView(keyName);
			attributeLayout.addView(flowLayout);
		}
	}

	// 属性说明，如“颜色:红,尺码:L”
	private String modelName() {
		// Reads every slot through attributeValue, so all slots must be filled. With no slots the
		// result is empty.
		StringBuffer name = new StringBuffer();
		for (int i = 0; i < selections.size(); i++) {
			name.append(i > 0 ? "," : "").append(productDetail.getAttributeKeyList().get(i).getKeyName())
					.append(":").append(attributeValue(i).getValueName());
		}
		return name.toString();
	}

	// 购物车中的一行
	private WProuctDetailBean buildCartItem() {
		// Captures price, quantity, modelId and the attribute text as they are at this moment.
		// Later changes do not reach the returned row.
		WProuctDetailBean item = new WProuctDetailBean();
		item.setProductId(productDetail.getId());
		item.setProductname(productDetail.getProductname());
		item.setProductCode(productDetail.getProductCode());
		item.setFactoryName(productDetail.getFactoryName());
		item.setTransportCost(productDetail.getTransportCost());
		item.setIsTransportPay(productDetail.getIsTransportPay());
		item.setUserId(productDetail.getUserId());
		item.setPrice(price + "");
		item.setAmount(quantity + "");
		item.setModelId(modelId);
		item.setModelName(modelName());
		item.setImageUrl(product != null && !TextUtils.isEmpty(product.getImageUrl()) ? product.getImageUrl() : selectedProduct.getImageUrl());
		return item;
	}

	// 已登录加入服务器购物车，否则加入本地购物车
	private void addToCart() {
		// When logged in, the server cart is used and the reply returns under addCartUrl.
		// Otherwise the item is written to the local database right away.
		if (CommonUtil.isLogin(activity)) {
			Map<String, String> params = params();
			params.put("memberId", CommonUtil.getWSMemBerId(activity));
			params.put("productId", selectedProduct.getId());
			params.put("modelId", modelId);
			params.put("amount", quantity + "");
			addCartUrl = url("product_addShoppingCart");
			httpRequest.post(this, addCartUrl, params);
			return;
		}
		try {
			if (dbHelper == null) {
				dbHelper = new DatabaseHelper(activity);
			}
			Dao<WProuctDetailBean, Integer> productDao = dbHelper.getWProuctDetailBeanDao();
			Map<String, Object> where = new HashMap<String, Object>();
			where.put("modelId", modelId);
			where.put("productId", productDetail.getId());
			// A row matches on both modelId and productId, so another model of the same product
			// becomes a separate row.
			List<WProuctDetailBean> rows = productDao.queryForFieldValues(where);
			if (rows != null && rows.size() > 0) {
				// 同一商品的同一型号已在购物车：累加数量
				rows.get(0).setAmount((Integer.parseInt(rows.get(0).getAmount()) + quantity) + "");
				productDao.update(rows.get(0));
				CommonUtil.showCarDialog(activity, "继续逛逛", "去购物车", new ShopCarSwitchCallback(this));
				return;
			}
			Dao<WShopCarBean, Integer> shopCarDao = dbHelper.getWShopCarBeanDao();
			// At most one shop row per userId is created, and a null userId is stored as "".
			String userId = productDetail.getUserId() == null ? "" : productDetail.getUserId().trim();
			where.clear();
			where.put("userId", userId);
			if (shopCarDao.queryForFieldValues(where).size() == 0) {
				WShopCarBean shop = new WShopCarBean();
				shop.setUserId(userId);
				shop.setFactoryName(productDetail.getFactoryName());
				shopCarDao.create(shop);
			}
			// The new row is created after its shop row exists, and other screens are notified
			// only once both writes have succeeded.
			productDao.create(buildCartItem());
			LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
			CommonUtil.showCarDialog(activity, "继续逛逛", "去购物车", new PlainTabSwitchCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.showDialog(activity, "添加购物车失败");
		}
	}

	// 立即购买：带着这一件商品进入下单页
	private void buyNow() {
		// Builds a one-shop, one-item list for the order page without writing anything to the
		// local or server cart.
		List<WProuctDetailBean> cartItems = new ArrayList<WProuctDetailBean>();
		cartItems.add(buildCartItem());
		WShopCarBean shop = new WShopCarBean();
		shop.setFactoryName(productDetail.getFactoryName());
		shop.setUserId(productDetail.getUserId());
		shop.setShoppingCartList(cartItems);
		ArrayList<WShopCarBean> shops = new ArrayList<WShopCarBean>();
		shops.add(shop);
		ShopCar_HandOrderFragment fragment = new ShopCar_HandOrderFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", shops);
		bundle.putBoolean("isEdit", true);
		fragment.setArguments(bundle);
		// Pushes the order page through the activity's navigation fragment chain, which must
		// already exist.
		activity.navigationFragment.navigationFragment.pushNext(fragment, true);
	}
}
