/*
 * Turns a list of product image beans into square ImageViews for a Gallery, sizing each from the
 * screen width. getView recycles views through a GalleryViewHolder kept in the view tag and asks
 * CommonUtil for a resized image URL before passing it to ImageLoadUtil with a default
 * placeholder. setData swaps the backing list and refreshes the Gallery.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.ImageLoadUtil;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.vo.ws.WProductIMageListBean;
import cn.tormerio.weishang.R;

import java.util.List;

@SuppressLint("ValidFragment")
public class ProductGalleryListAdapter extends BaseListAdapter<WProductIMageListBean> {

	public ProductGalleryListAdapter(List<WProductIMageListBean> arrayList,
			Context context) {
		super(arrayList, context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the Gallery shows no items instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder holder = null;
		View view = null;
		// A new ImageView and holder are built only when there is no view to recycle; a recycled
		// view brings its holder back through the tag.
		if (convertView == null) {
			view = new ImageView(context);

			holder = new GalleryViewHolder(this);

			holder.imageView = (ImageView) view;
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (GalleryViewHolder) view.getTag();
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int px = dm.widthPixels;
		// Each item is a square three fifths of the screen width; on a 1080 px wide screen that is
		// 648 x 648.
		holder.imageView.setLayoutParams(new Gallery.LayoutParams(3 * px / 5,
				3 * px / 5));

		if (!TextUtils.isEmpty(list.get(position).getImageUrl())) {
			String url = null;
			try {
				// The requested size is the item width plus 20, and a height scaled by 212/120 in
				// left-to-right integer math: at 1080 px that is 668 by 1144.
				url = CommonUtil.dealImageURL(list.get(position)
						.getImageUrl(), 3 * px / 5+20, 
						3 * px / 5*212/120);
			} catch (Exception e) {
				// If the URL cannot be rewritten, the original URL is loaded instead.
				e.printStackTrace();
				url = list.get(position)
						.getImageUrl();
			}
			ImageLoadUtil.imageloadDefultImg(context, holder.imageView , url , R.drawable.product_default);
		}
		return view;
	}

	public void setData(List<WProductIMageListBean> arrays) {
		this.list = arrays;
		notifyDataSetChanged();
	}

}
