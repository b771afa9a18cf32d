/*
 * View holder for category rows that caches the name and count text and the delete, edit and arrow
 * icons.
 */
package cn.tormerio.base.distribution_adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {

	final ProductCategoryAdapter adapter;
	TextView nameText, countText;
	ImageView deleteImage, editImage, arrowImage;

	ItemHolder(ProductCategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
