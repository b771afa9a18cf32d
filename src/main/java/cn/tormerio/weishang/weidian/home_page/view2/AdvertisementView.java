/*
 * A home-page row that shows one advertisement banner, built on LynxBaseView2, whose mainBean and
 * rootFragment fields it uses. Either constructor stores the root fragment and context, then calls
 * init, which inflates the banner layout, sizes the image to a 3:1 strip and attaches
 * AdvertisementClickListener. showUi then picks the product at an index and one of its three
 * images by position, and hides the row when that data is missing. AdvertisementClickListener
 * later reads the index that showUi stores.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.DensityUtil;
import cn.tormerio.base.utilities.ImageLoadUtil;
import cn.tormerio.weishang.R;

public final class AdvertisementView extends LynxBaseView2 {
    private Context context;
    private View divider;
    private ImageView imageView;
    private View rootView;
    /**
     * Index into the advertisement product list. Every showUi call sets it, including a call that
     * hides the row, and AdvertisementClickListener reads it.
     */
    int currentIndex = 0;

    public AdvertisementView(Context context, AttributeSet attrs, AppsRootFragment rootFragment) {
        super(context, attrs);
        this.rootFragment = rootFragment;
        this.context = context;
        init(context);
    }

    public AdvertisementView(Context context, AppsRootFragment rootFragment) {
        super(context);
        this.rootFragment = rootFragment;
        this.context = context;
        init(context);
    }

    public final void init(Context context) {
        // Inflates through the inherited viewContext with no parent, so the root view gets layout
        // params only when it is added below.
        rootView = ((LayoutInflater) viewContext.getSystemService("layout_inflater")).inflate(R.layout.lynx_product_advertisement_1, null);
        imageView = (ImageView) rootView.findViewById(R.id.iv_advertisement);
        divider = rootView.findViewById(R.id.divider);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The width is the screen width minus dip2px(16), and the height is a third of that in
        // integer math. With a 1080-pixel screen and dip2px returning 48, the width is 1032 and
        // the height is 10320 / 30 = 344.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 16.0f);
        int screenHeight = (screenWidth * 10) / 30;
        // The image's parent in the layout must be a LinearLayout. Its existing params are changed
        // in place before the view is attached.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        param.height = screenHeight;
        param.width = screenWidth;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(rootView, lp);
        imageView.setOnClickListener(new AdvertisementClickListener(this));
    }

    public final void setVisible(int visibility) {
        rootView.setVisibility(visibility);
    }

    public final void showUi(int index, int position) {
        currentIndex = index;
        // Hides the row and returns when there is no bean, no list, an index past the end, or a
        // null entry.
        if (mainBean == null || mainBean.getAdvertisementProduct() == null || mainBean.getAdvertisementProduct().size() <= index || mainBean.getAdvertisementProduct().get(index) == null) {
            rootView.setVisibility(View.GONE);
            return;
        }
        String advertisement = null;
        // Position 0, 1 or 2 picks image A, B or C. Any other position leaves advertisement null
        // and the visibility unchanged, so nothing is loaded.
        switch (position) {
            case 0:
                if (!TextUtils.isEmpty(mainBean.getAdvertisementProduct().get(index).getAdvertisementA())) {
                    advertisement = mainBean.getAdvertisementProduct().get(index).getAdvertisementA();
                    // Passes 300 by 100 dp, converted to pixels, to CommonUtil.dealImageURL,
                    // matching the 3:1 shape set in init.
                    advertisement = CommonUtil.dealImageURL(advertisement, DensityUtil.dip2px(context, 300.0f), DensityUtil.dip2px(context, 100.0f));
                    rootView.setVisibility(View.VISIBLE);
                    break;
                } else {
                    rootView.setVisibility(View.GONE);
                    break;
                }
            case 1:
                if (!TextUtils.isEmpty(mainBean.getAdvertisementProduct().get(index).getAdvertisementB())) {
                    advertisement = mainBean.getAdvertisementProduct().get(index).getAdvertisementB();
                    advertisement = CommonUtil.dealImageURL(advertisement, DensityUtil.dip2px(context, 300.0f), DensityUtil.dip2px(context, 100.0f));
                    rootView.setVisibility(View.VISIBLE);
                    break;
                } else {
                    rootView.setVisibility(View.GONE);
                    break;
                }
            case 2:
                if (!TextUtils.isEmpty(mainBean.getAdvertisementProduct().get(index).getAdvertisementC())) {
                    advertisement = mainBean.getAdvertisementProduct().get(index).getAdvertisementC();
                    advertisement = CommonUtil.dealImageURL(advertisement, DensityUtil.dip2px(context, 300.0f), DensityUtil.dip2px(context, 100.0f));
                    rootView.setVisibility(View.VISIBLE);
                    break;
                } else {
                    rootView.setVisibility(View.GONE);
                    break;
                }
        }
        if (!TextUtils.isEmpty(advertisement)) {
            ImageLoadUtil.imageload(context, imageView, advertisement);
        }
    }
}
