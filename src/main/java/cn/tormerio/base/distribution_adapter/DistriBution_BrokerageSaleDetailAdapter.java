/*
 * Binds sale records to ListView rows, reusing the withdrawal detail row layout and its view ids.
 * The order time, total money and line money go into the time, total and third text views. Holders
 * are cached in the view tag, so the view lookups happen only when a row is inflated.
 */
package cn.tormerio.base.distribution_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.R;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.vo.SaleRecordInfo;

import java.util.List;

/**
 * 销售详情
 * */
@SuppressLint("ValidFragment")
public class DistriBution_BrokerageSaleDetailAdapter extends BaseListAdapter<SaleRecordInfo>
{
	
	public DistriBution_BrokerageSaleDetailAdapter(List<SaleRecordInfo> list, Context mContext, ListView listView) {
		super(list, mContext, listView);
	}
	
	@Override
	public int getCount()
	{
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public View getView( int position, View convertView,  ViewGroup parent)
	{
		SaleDetailHolder holder = null;
		// Both branches must leave holder set, because every bind below writes all three fields to
		// replace the values left in a recycled row.
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.distribution_brokerage_getmoneydetail_item, null);
			holder = new SaleDetailHolder(this);
			holder.timeText= (TextView) convertView.findViewById(R.id.distribution_brokerage_sale_detail_time);
			holder.totalMoneyText= (TextView) convertView.findViewById(R.id.distribution_brokerage_sale_detail_total_money);
			holder.brokerageMoneyText= (TextView) convertView.findViewById(R.id.distribution_brokerage_sale_detail_brokerage_money);
			convertView.setTag(holder);
		}else
		{
			holder = (SaleDetailHolder) convertView.getTag();
		}
		holder.timeText.setText(dataList.get(position).getOrderTime());
		// Empty or null amounts show as ￥0.00 instead of being passed to
		// CommonUtil.getDoubleDigit. The line money goes into the view held as brokerageMoneyText,
		// the one with the brokerage_money id.
		if(!TextUtils.isEmpty(dataList.get(position).getLineMoney())){
			holder.brokerageMoneyText.setText("￥"+CommonUtil.getDoubleDigit(dataList.get(position).getLineMoney()));
		}else{
			holder.brokerageMoneyText.setText("￥0.00");
		}
		if(!TextUtils.isEmpty(dataList.get(position).getTotalMoney())){
			holder.totalMoneyText.setText("￥"+CommonUtil.getDoubleDigit(dataList.get(position).getTotalMoney()));
		}else{
			holder.totalMoneyText.setText("￥0.00");
		}
		return convertView;
	}

	
	
}
