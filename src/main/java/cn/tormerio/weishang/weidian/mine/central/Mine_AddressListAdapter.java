/*
 * Binds each address to the platform's two-line list item: the first line joins contact and phone
 * with two spaces, and the second concatenates province, city, area and street without separators.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.vo.CustomerAddressInfo;

/** 地址列表：收货人 电话 / 省市区 + 详细地址 */
class Mine_AddressListAdapter extends BaseListAdapter<CustomerAddressInfo> {

	Mine_AddressListAdapter(List<CustomerAddressInfo> list, Context context) {
		super(list, context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled view is given; reuse works because every row uses the
			// same layout.
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_2, parent, false);
		}
		// String concatenation turns any null field into the text "null" on screen.
		CustomerAddressInfo info = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(
				info.getContactPerson() + "  " + info.getMobilePhone());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(
				info.getProvinceName() + info.getCityName() + info.getAreaName()
						+ info.getAddress());
		return convertView;
	}
}
