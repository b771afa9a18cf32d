/*
 * Backs a list of share cards. Each row shows a title, a picture loaded with Universal Image
 * Loader, and content text. Data is appended with addData or replaced with setData, and both call
 * notifyDataSetChanged.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.home_page.view2.ppjs.model.ShareCard;

public final class InfoListAdapter extends BaseAdapter {
	private List<ShareCard> items = new ArrayList<ShareCard>();
	private DisplayImageOptions displayOptions;
	private Context context;

	/**
	 * Leaves context and displayOptions unset.
	 */
	public InfoListAdapter() {
		super();
	}
	
	/**
	 * Images are cached in memory and on disk and decoded as RGB_565 to use less memory per pixel.
	 */
	public InfoListAdapter(Context context) {
		super();
		this.context = context;
		this.displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
	
	/**
	 * A null or empty list is ignored and does not trigger a refresh.
	 */
	public void addData(List<ShareCard> items) {
		if (items == null || items.size() <= 0) {
			return;
		}
		
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself, not the card. Use getModles to reach the cards.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returns the live backing list, not a copy.
	 */
	public List<ShareCard> getModles() {
		return this.items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder viewHolder = null;
		// Rows are inflated once and then reused, with the holder stored in the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.push_info_item, null);
			viewHolder = new ItemViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}
		
		ShareCard item = this.items.get(position);
		
		// Each card needs a non-null title and content, because trim is called on both.
		viewHolder.titleView.setText(item.getTitle().trim());
		
		ImageLoader.getInstance().displayImage(item.getPicUrl(), viewHolder.picView,
				this.displayOptions);
		
		viewHolder.contentView.setText(item.getContent().trim());
		
		return convertView;
	}

	public void setData(List<ShareCard> items) {
		this.items.clear();
		// Notifies before adding, so clearing still refreshes the list even when addData returns
		// early on empty input.
		this.notifyDataSetChanged();
		this.addData(items);
	}
}
