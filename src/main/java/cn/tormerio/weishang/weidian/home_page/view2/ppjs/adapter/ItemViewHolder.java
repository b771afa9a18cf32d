/*
 * Holds the title, picture and content views of one share-card row. The views are found once when
 * the row is inflated.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.weishang.R;

final class ItemViewHolder {
	TextView titleView;
	ImageView picView;
	TextView contentView;
	/**
	 * The owning adapter. The constructor does not otherwise use it.
	 */
	final InfoListAdapter adapter;

	public ItemViewHolder(InfoListAdapter infoListAdapter, View convertView) {
		this.adapter = infoListAdapter;
		
		// Each view is null if the row layout lacks its id.
		this.titleView = (TextView) convertView.findViewById(R.id.pushInfoItem_title);
		this.contentView = (TextView) convertView.findViewById(R.id.pushInfoItem_content);
		this.picView = (ImageView) convertView.findViewById(R.id.pushInfoItem_image);
	}
}
