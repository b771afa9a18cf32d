/*
 * Click handler that opens the detail page for the product id fixed at construction. A null or
 * empty id does nothing. Otherwise a ProductDetail_PageFragment gets the id under the "Id"
 * argument key and is pushed through the nested navigationFragment of the adapter's activity.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

/**
 * Click listener for a product item.
 * Navigates to product detail.
 */
final class ProductDetailClickListener implements View.OnClickListener {
    final LynxHome_PageLayoutBaseAdpter_2 adapter;
    final String id;

    ProductDetailClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter, String id) {
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        if (!TextUtils.isEmpty(id)) {
            ProductDetail_PageFragment productDetailFragment = new ProductDetail_PageFragment();
            Bundle args_p = new Bundle();
            args_p.putString("Id", id);
            productDetailFragment.setArguments(args_p);
            adapter.activity.navigationFragment.navigationFragment.pushNext(productDetailFragment, true);
        }
    }
}
