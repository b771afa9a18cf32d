/*
 * Holds the text, image, price, divider and layout views of one product row for
 * LynxHome_PageLayoutBaseAdpter_2 to fill; it keeps a reference to that adapter and has no
 * behaviour.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View holder for product items in LynxHome_PageLayoutBaseAdpter_2.
 */
final class ProductViewHolder {
    TextView label1;
    TextView label2;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    TextView originalPriceView;
    TextView priceView;
    TextView title;
    TextView subtitle;
    View divider1;
    View divider2;
    RelativeLayout layout1;
    RelativeLayout layout2;

    final LynxHome_PageLayoutBaseAdpter_2 adapter;

    ProductViewHolder(LynxHome_PageLayoutBaseAdpter_2 adapter) {
        this.adapter = adapter;
    }
}
