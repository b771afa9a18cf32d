/*
 * Shows one page of three recommended products from mainBean's recommend list at the bottom of the
 * home page. showUi(page) sets startIndex to page*3 and fills three slots from that offset, hiding
 * slots that fall past the end of the list. onClick uses the same startIndex to open the tapped
 * product's detail fragment with its Id. Slot one loads a 216 by 216 image, while slots two and
 * three load 148 by 148 with a default placeholder drawable.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.ImageLoadUtil;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

/**
 * 首页底部推荐商品
 */
public final class RecommendProductGridView extends LynxBaseView2 implements View.OnClickListener{

	/** 
	* rootView 
	* <p>Type: View</p> 
	*/
	private View rootView;
	/**
	 * These types must match the views in home_recommend_view, or the casts in init throw
	 * ClassCastException.
	 */
	private LinearLayout item1Layout;
	private RelativeLayout item2Layout;
	private RelativeLayout item3Layout;
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private TextView name1;
	private TextView name2;
	private TextView name3;
	private TextView price1;
	private TextView price2;
	private TextView price3;
	/**
	 * Each badge is shown only when its product's getMiaosha value trims to "true".
	 */
	private View badge1;
	private View badge2;
	private View badge3;
	/**
	 * Kept for the image-loading calls in showUi; the same context goes to super.
	 */
	private Context context;
	/**
	 * 当前页第一个商品的下标：0,3,6...
	 */
	private int startIndex = 0;
	/**
	 * 构造方法
	 * @param context
	 * @param attrs
	 * @param fragment 
	 */
	public RecommendProductGridView(Context context, AttributeSet attrs,
			AppsRootFragment fragment) {
		super(context, attrs);
		this.rootFragment=fragment;
		this.context=context;
		init();
	}
	/**
	 * 构造方法
	 * @param context
	 * @param fragment 
	 */
	public RecommendProductGridView(Context context, AppsRootFragment fragment) {
		super(context);
		this.rootFragment=fragment;
		this.context=context;
		init();
	}
	/**
	 * 初始化操作
	 */
	@Override
	public final void init() {
		LayoutInflater inflate
			= (LayoutInflater) viewContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; its size comes from the params used when it is added to this
		// view.
		rootView = inflate.inflate(R.layout.home_recommend_view, null);
		item1Layout=(LinearLayout) rootView.findViewById(R.id.recommend_item1);
		item2Layout = (RelativeLayout) rootView.findViewById(R.id.recommend_item2);
		item3Layout = (RelativeLayout) rootView.findViewById(R.id.recommend_item3);
		name1=(TextView) rootView.findViewById(R.id.home_recommend_left_name);
		price1=(TextView) rootView.findViewById(R.id.home_recommend_left_price);
		image1=(ImageView) rootView.findViewById(R.id.home_recommend_left_img);
		price2=(TextView) rootView.findViewById(R.id.home_recommend_right_price);
		name2=(TextView) rootView.findViewById(R.id.home_recommend_right_name);
		image2=(ImageView) rootView.findViewById(R.id.home_recommend_right_img);
		name3=(TextView) rootView.findViewById(R.id.home_recommend_last_name);
		price3=(TextView) rootView.findViewById(R.id.home_recommend_last_price);
		badge1=rootView.findViewById(R.id.home_recommend_left_badge);
		badge2=rootView.findViewById(R.id.home_recommend_right_badge);
		badge3=rootView.findViewById(R.id.home_recommend_last_badge);
		image3=(ImageView) rootView.findViewById(R.id.home_recommend_last_img);
		ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.addView(rootView, lp);
        // Only the three slot containers get this view as their click listener.
        item1Layout.setOnClickListener(this);
        item2Layout.setOnClickListener(this);
        item3Layout.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle;
		ProductDetail_PageFragment fragment;
		switch (v.getId()) {
		case R.id.recommend_item1:
			// Slot one maps to list index startIndex, the last value set by showUi. Navigation is
			// skipped for a null bean, list or entry, or an empty id. The list size is not checked
			// here; showUi sets slots past the end of the list to INVISIBLE, and such views do not
			// receive touches.
			if(mainBean!=null&&mainBean.getRecommendAppProducts()!=null&&mainBean.getRecommendAppProducts().get(startIndex)!=null
					&&!TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(startIndex).getId())){
				fragment = new ProductDetail_PageFragment();
				bundle = new Bundle();
				// The product id goes into the fragment arguments under the key "Id".
				bundle.putString("Id",mainBean.getRecommendAppProducts().get(startIndex).getId());
				fragment.setArguments(bundle);
				rootFragment.navigationFragment.pushNext(fragment, true);
			}
			break;
		case R.id.recommend_item2:
			// Slot two maps to startIndex+1 and slot three to startIndex+2, so on page 1 they open
			// products 4 and 5.
			if(mainBean!=null&&mainBean.getRecommendAppProducts()!=null&&mainBean.getRecommendAppProducts().get(startIndex+1)!=null
			&&!TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(startIndex+1).getId())){
				fragment = new ProductDetail_PageFragment();
				bundle = new Bundle();
				bundle.putString("Id",mainBean.getRecommendAppProducts().get(startIndex+1).getId());
				fragment.setArguments(bundle);
				rootFragment.navigationFragment.pushNext(fragment, true);
			}
			break;
		case R.id.recommend_item3:
			if(mainBean!=null&&mainBean.getRecommendAppProducts()!=null&&mainBean.getRecommendAppProducts().get(startIndex+2)!=null
			&&!TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(startIndex+2).getId())){
				fragment = new ProductDetail_PageFragment();
				bundle=new Bundle();
				bundle.putString("Id", mainBean.getRecommendAppProducts().get(startIndex+2).getId());
				fragment.setArguments(bundle);
				rootFragment.navigationFragment.pushNext(fragment, true);
			}
			break;
		}
	}

	@Override
	public final void setVisibility(int val) {
		rootView.setVisibility(val);
	}
	
	public final void showUi(int curentPostion){
		// With no bean, the previous page's content and startIndex stay as they were.
		if(mainBean==null){
			return;
		}
		// Takes a page number, not an item index: page 2 gives startIndex 6 and shows products 6,
		// 7 and 8. startIndex is set before the bounds checks, so clicks follow the new page even
		// when some slots are hidden.
		startIndex=curentPostion*3;
		int pos = curentPostion*3;
		// A slot is shown only when the list is longer than its index and the entry is non-null.
		// For example, a 7-item list on page 2 shows product 6 in slot one and sets slots two and
		// three to INVISIBLE, which keeps their space in the row.
		if(mainBean!=null&&mainBean.getRecommendAppProducts()!=null&&mainBean.getRecommendAppProducts().size()
				>pos&&mainBean.getRecommendAppProducts().get(pos)!=null){
			name1.setText(mainBean.getRecommendAppProducts().get(pos).getProductName());
			price1.setText("￥"+CommonUtil.getDoubleDigit(mainBean.getRecommendAppProducts().get(pos).getPrice()));
			if(!TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(pos).getImageUrl())){			
				// Slot one requests a 216 by 216 image through dealImageURL; without a URL,
				// imageload is still called, with null.
				String url = CommonUtil.dealImageURL(mainBean.getRecommendAppProducts().get(pos).getImageUrl(), 216, 216);
				ImageLoadUtil.imageload(context, image1, url);
			} else {
				ImageLoadUtil.imageload(context, image1, null);
			}
			// Any value other than a trimmed "true", or an empty one, hides the badge, so a slot
			// reused for another page never keeps an old badge.
			if(mainBean.getRecommendAppProducts().get(pos)!=null&&!TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(pos).getMiaosha())
					&&mainBean.getRecommendAppProducts().get(pos).getMiaosha().trim().equals("true")){
				badge1.setVisibility(View.VISIBLE);
			}else{
				badge1.setVisibility(View.GONE);
			}
			item1Layout.setVisibility(View.VISIBLE);
		}else{
			item1Layout.setVisibility(View.INVISIBLE);
		}
		if(mainBean!=null&&mainBean.getRecommendAppProducts()!=null&&mainBean.getRecommendAppProducts().size()
				>pos+1&&mainBean.getRecommendAppProducts().get(pos+1)!=null){
			name2.setText(mainBean.getRecommendAppProducts().get(pos+1).getProductName());
			price2.setText("￥"+CommonUtil.getDoubleDigit(mainBean.getRecommendAppProducts().get(pos+1).getPrice()));
			if(!TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(pos+1).getImageUrl())){
				// Slots two and three request 148 by 148 and pass home_recommend_default as the
				// fallback drawable.
				String url = CommonUtil.dealImageURL(mainBean.getRecommendAppProducts().get(pos+1).getImageUrl(), 148, 148);
				ImageLoadUtil.imageloadDefultImg(context, image2, url, R.drawable.home_recommend_default);
			} else {
				ImageLoadUtil.imageloadDefultImg(context, image2, null, R.drawable.home_recommend_default);
			}
			if(mainBean.getRecommendAppProducts().get(pos+1)!=null&&!TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(pos+1).getMiaosha())
					&&mainBean.getRecommendAppProducts().get(pos+1).getMiaosha().trim().equals("true")){
				badge2.setVisibility(View.VISIBLE);
			}else{
				badge2.setVisibility(View.GONE);
			}
			item2Layout.setVisibility(View.VISIBLE);
		}else{
			item2Layout.setVisibility(View.INVISIBLE);
		}
		if(mainBean!=null&&mainBean.getRecommendAppProducts()!=null&&mainBean.getRecommendAppProducts().size()
				>pos+2&&mainBean.getRecommendAppProducts().get(pos+2)!=null){
			name3.setText(mainBean.getRecommendAppProducts().get(pos+2).getProductName());
			price3.setText("￥"+CommonUtil.getDoubleDigit(mainBean.getRecommendAppProducts().get(pos+2).getPrice()));
			if(!TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(pos+2).getImageUrl())){
				String url = CommonUtil.dealImageURL(mainBean.getRecommendAppProducts().get(pos+2).getImageUrl(), 148, 148);
				ImageLoadUtil.imageloadDefultImg(context, image3, url, R.drawable.home_recommend_default);
			} else {
				ImageLoadUtil.imageloadDefultImg(context, image3, null, R.drawable.home_recommend_default);
			}
			// Slot three splits the same badge check into nested ifs; the result matches slots one
			// and two.
			if(mainBean.getRecommendAppProducts().get(pos+2)!=null&&!TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(pos+2).getMiaosha())){
				if(mainBean.getRecommendAppProducts().get(pos+2).getMiaosha().trim().equals("true")){
					badge3.setVisibility(View.VISIBLE);
				}else{
					badge3.setVisibility(View.GONE);
				}
			}else{
				badge3.setVisibility(View.GONE);
			}
			item3Layout.setVisibility(View.VISIBLE);
		}else{
			item3Layout.setVisibility(View.INVISIBLE);
		}
	}
}
