/*
 * Lists product categories, one row per category with its name and product count, plus edit and
 * delete icons and an arrow. The visibility of those icons and the arrow follows one shared isShow
 * flag. setIsShow and setData change state and then call notifyDataSetChanged, so visible rows are
 * rebound through getView. Each bind attaches fresh click listeners carrying the row position. The
 * edit and delete listeners passed to the setters are kept in package-private fields.
 */
package cn.tormerio.base.distribution_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.R;
import cn.tormerio.base.vo.ProductCategeryBean;

import java.util.List;

/**
 * 商品目录适配器
 */

@SuppressLint("ValidFragment")
public final class ProductCategoryAdapter extends BaseAdapter {

	/**
	 * 是否显示编辑按钮
	 */
	private boolean isShow = false;
	private List<ProductCategeryBean> data;
	/**
	 * Null until setOnItemEditListener runs; it is package-private, so classes in this package can
	 * read it.
	 */
	OnItemEditListener editListener;
	/**
	 * Null until setOnItemDeletListener runs; it is also package-private.
	 */
	OnItemDeleteListener deleteListener;
	private Context context;

	public ProductCategoryAdapter(Context context,
			List<ProductCategeryBean> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public final int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public final ProductCategeryBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, so an id names a slot rather than a category, and its meaning changes
		// when setData swaps the list.
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {

		ItemHolder holder;
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.distribution_manager_commodity_item_view, null);

			holder = new ItemHolder(this);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.distribution_manager_commency_item_subject_name);
			holder.countText = (TextView) convertView
					.findViewById(R.id.distribution_manager_commency_item_subject_commodity_count);
			holder.deleteImage = (ImageView) convertView
					.findViewById(R.id.distribution_manager_common_item_subject_delete);
			holder.editImage = (ImageView) convertView
					.findViewById(R.id.distribution_manager_common_item_subject_edit);
			holder.arrowImage = (ImageView) convertView
					.findViewById(R.id.distribution_manager_common_item_arrow);
			convertView.setTag(holder);

		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		if (isShow) {
			holder.editImage.setVisibility(View.VISIBLE);
			holder.deleteImage.setVisibility(View.VISIBLE);
			holder.arrowImage.setVisibility(View.VISIBLE);
		}else{
			//隐藏编辑和删除按钮，但保留其占位
			holder.editImage.setVisibility(View.INVISIBLE);
			holder.deleteImage.setVisibility(View.INVISIBLE);
			// GONE, unlike the INVISIBLE used for the two icons, gives back the arrow's space when
			// editing is off.
			holder.arrowImage.setVisibility(View.GONE);
		}
		holder.countText.setText(data.get(position).getCount() + "个商品");
		holder.nameText.setText(data.get(position).getCatgoryName());
		// New listeners are made on every bind, so a recycled row reports its current position and
		// not the one it was first created for.
		holder.deleteImage.setOnClickListener(new DeleteClickListener(this, position));
		holder.editImage
				.setOnClickListener(new EditClickListener(this, position));
		
		return convertView;
	}

	public final void setIsShow(boolean isShow) {
		this.isShow = isShow;
		this.notifyDataSetChanged();
	}

	public final void setOnItemEditListener(OnItemEditListener editListener) {
		this.editListener = editListener;
	}

	public final void setOnItemDeletListener(OnItemDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	/**
	 * The list is kept by reference, so any later changes the caller makes to it show up after the
	 * next notify.
	 */
	public final void setData(List<ProductCategeryBean> circleList) {
		this.data = circleList;
		this.notifyDataSetChanged();
	}
}
