/*
 * Caches the subviews of one cart-style row so a recycled row can be rebound without repeated
 * findViewById lookups. The constructor resolves every view once from the row passed in.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.weishang.R;

/**
 * Fields are package-visible so the adapter can bind data straight into them.
 */
final class DetailViewHolder {
	TextView nameView;
	TextView priceView;
	ImageView photoView;
	TextView stockView;
	ImageView removeIcon;
	TextView countView;
	TextView totalView;
	TextView attrView;
	ImageView addIcon;
	ImageView minusIcon;
	RelativeLayout attrLayout;
	RelativeLayout countLayout;
	View divider;
	View footer;
	/**
	 * The owning adapter, kept so row code can reach shared adapter state.
	 */
	final BranchDetailAdapter adapter;

	/**
	 * convertView must be inflated from a layout that defines these ids. Any id it lacks leaves
	 * that field null.
	 */
	public DetailViewHolder(BranchDetailAdapter branchDetailAdapter, View convertView) {
		this.adapter = branchDetailAdapter;
		this.photoView = (ImageView) convertView.findViewById(R.id.cart_item_photo);
		this.nameView = (TextView) convertView.findViewById(R.id.cart_item_name);
		this.priceView = (TextView) convertView.findViewById(R.id.cart_item_price);
		this.stockView = (TextView) convertView.findViewById(R.id.cart_item_stock);
		this.removeIcon = (ImageView) convertView.findViewById(R.id.cart_item_remove);
		this.countView = (TextView) convertView.findViewById(R.id.cart_item_amount);
		this.totalView = (TextView) convertView.findViewById(R.id.cart_item_total);
		this.attrView = (TextView) convertView.findViewById(R.id.cart_item_attribute);
		this.addIcon = (ImageView) convertView.findViewById(R.id.cart_item_add);
		this.minusIcon = (ImageView) convertView.findViewById(R.id.cart_item_minus);
		this.attrLayout = (RelativeLayout) convertView.findViewById(R.id.cart_item_attrlayout);
		this.countLayout = (RelativeLayout) convertView.findViewById(R.id.cart_item_countLayout);
		this.divider = convertView.findViewById(R.id.cart_item_divider);
		this.footer = convertView.findViewById(R.id.cart_item_footer);
	}
}
