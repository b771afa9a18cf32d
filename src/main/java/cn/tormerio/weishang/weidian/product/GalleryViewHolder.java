/*
 * Holds a row's image view for reuse; the adapter argument is not stored.
 */
package cn.tormerio.weishang.weidian.product;

import android.widget.ImageView;

final class GalleryViewHolder {
	ImageView imageView;

	GalleryViewHolder(ProductGalleryListAdapter adapter) {
	}
}
