/*
 * Binds a list of SaleRecordInfo rows into distribution_customer_commission_item rows, each
 * showing order time, total money and a commission amount. The commission field is chosen from the
 * record's level name. DistributionDetailFragment sets that name on every record before handing
 * the list over. Rows are recycled through a tag-held ViewHolder, so each bind must overwrite all
 * three text views.
 */
package cn.tormerio.weishang.base.distribution;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.vo.SaleRecordInfo;
import cn.tormerio.weishang.R;

import java.util.List;

@SuppressLint("UseSparseArrays")
public class DistributionDetailAdapter extends BaseListAdapter<SaleRecordInfo> {
	
	public DistributionDetailAdapter(List<SaleRecordInfo> data, Context context){
		super(data, context);
	}

	@Override
	public int getCount() {
		// Returns 0 for a null list, so the fragment can clear the list by passing null.
		return list == null ? 0 : list.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A null view means a new row: it is inflated and its three TextViews are looked up once
		// and cached in the tag. A recycled row reuses the cached holder.
		if (view == null) {
			holder = new ViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.distribution_customer_commission_item,null);
			holder.timeView = (TextView) view.findViewById(R.id.timeView);
			holder.moneyView = (TextView) view.findViewById(R.id.moneyView);
			holder.commissionView = (TextView) view.findViewById(R.id.commissionView);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.timeView.setText(list.get(position).getOrderTime());
		// An empty or null total shows as "￥0.00". Otherwise the raw string is passed through
		// CommonUtil.getDoubleDigit before the yen sign is added.
		if(!TextUtils.isEmpty(list.get(position).getTotalMoney())){
			holder.moneyView.setText("￥" + CommonUtil.getDoubleDigit(list.get(position).getTotalMoney()));
		}else{
			holder.moneyView.setText("￥0.00");
		}
		// The first two level-name literals show channelMoney, the third shows lowerMoney, and any
		// other or empty name shows a blank commission. updateChart in the fragment applies the
		// same rule, so the list and the chart read the same field.
		if((TextUtils.isEmpty(list.get(position).getLevelName()) == false) && (list.get(position).getLevelName().equals("下级佣金") || list.get(position).getLevelName().equals("渠道佣金"))){
			if(!TextUtils.isEmpty(list.get(position).getChannelMoney())){
				holder.commissionView.setText("￥" + CommonUtil.getDoubleDigit(list.get(position).getChannelMoney()));
			}else{
				holder.commissionView.setText("￥0.00");
			}
		}else if((TextUtils.isEmpty(list.get(position).getLevelName()) == false) && list.get(position).getLevelName().equals("下下级佣金")){
			if(!TextUtils.isEmpty(list.get(position).getLowerMoney())){
				holder.commissionView.setText("￥" + CommonUtil.getDoubleDigit(list.get(position).getLowerMoney()));
			}else{
				holder.commissionView.setText("￥0.00");
			}
		}else{
			// A blank must be set explicitly here, otherwise a recycled row would keep the
			// previous record's commission.
			holder.commissionView.setText("");
		}
				
		return view;
	}

}
