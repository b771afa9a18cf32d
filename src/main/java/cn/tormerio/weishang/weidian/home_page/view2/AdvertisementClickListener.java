/*
 * Click handler for an AdvertisementView's image. At click time it reads the view's mainBean and
 * currentIndex, and if the product at that index has a non-empty id it builds a
 * ProductDetail_PageFragment with the id under the "Id" key and pushes it onto the root fragment's
 * navigation stack.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

/**
 * Opens the product detail page for the advertisement shown in AdvertisementView.
 */
final class AdvertisementClickListener implements View.OnClickListener {
    final AdvertisementView outer;

    AdvertisementClickListener(AdvertisementView outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        // The index is the one showUi stored last, so a click follows the advertisement currently
        // shown.
        if (outer.mainBean != null && !TextUtils.isEmpty(outer.mainBean.getAdvertisementProduct().get(outer.currentIndex).getId())) {
            ProductDetail_PageFragment productDetailFragment = new ProductDetail_PageFragment();
            Bundle args_p = new Bundle();
            args_p.putString("Id", outer.mainBean.getAdvertisementProduct().get(outer.currentIndex).getId());
            productDetailFragment.setArguments(args_p);
            outer.rootFragment.navigationFragment.pushNext(productDetailFragment, true);
        }
    }
}
