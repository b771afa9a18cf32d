/*
 * Opens the detail page of a recommended product when its list row is clicked. The product Id goes
 * into a bundle for a new ProductDetail_PageFragment pushed onto the fragment's navigation.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.views.ItemClickListener;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

/**
 * @ClassName RecommendProductClickListener
 * @Description: 「点击推荐产品」回调事件
 */
final class RecommendProductClickListener implements ItemClickListener {

	final Home_PageFragment_2 fragment;

	RecommendProductClickListener(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductDetail_PageFragment ppf = new ProductDetail_PageFragment();
		Bundle bundle = new Bundle();
		// Subtracting 6 maps list rows to the recommended product list, so position 6 opens index
		// 0 and position 7 opens index 1.
		bundle.putString("Id", fragment.mainBean.getRecommendAppProducts().get(position - 6).getId());
		ppf.setArguments(bundle);
		fragment.navigationFragment.pushNext(ppf, true);
	}
}
