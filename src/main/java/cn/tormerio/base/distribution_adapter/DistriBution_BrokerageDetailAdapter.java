/*
 * List adapter for commission detail rows built from SaleRecordInfo. Each row reuses a recycled
 * view through the SaleDetailHolder stored in its tag. It then shows the order time, the order
 * total and a commission picked by the record's level name. Both amounts are rounded to two
 * decimals and prefixed with a yuan sign.
 */
package cn.tormerio.base.distribution_adapter;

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
 * 渠道（下级）、下下级佣金明细
 */
public class DistriBution_BrokerageDetailAdapter extends BaseListAdapter<SaleRecordInfo> {

	public DistriBution_BrokerageDetailAdapter(List<SaleRecordInfo> list, Context mContext, ListView listView) {
		super(list, mContext, listView);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SaleDetailHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.distribution_brokerage_getmoneydetail_item, null);
			holder = new SaleDetailHolder(this);
			holder.timeText = (TextView) convertView.findViewById(R.id.distribution_brokerage_sale_detail_time);
			holder.totalMoneyText = (TextView) convertView.findViewById(R.id.distribution_brokerage_sale_detail_total_money);
			holder.brokerageMoneyText = (TextView) convertView.findViewById(R.id.distribution_brokerage_sale_detail_brokerage_money);
			convertView.setTag(holder);
		} else {
			holder = (SaleDetailHolder) convertView.getTag();
		}
		SaleRecordInfo record = dataList.get(position);
		// Records whose level name is '下下级佣金' show lowerMoney; all other records show
		// channelMoney.
		String commission = "下下级佣金".equals(record.getLevelName()) ? record.getLowerMoney() : record.getChannelMoney();
		holder.timeText.setText(record.getOrderTime());
		// For example, a total of "12.5" is shown as ￥12.50.
		holder.totalMoneyText.setText("￥" + CommonUtil.getDoubleDigit(record.getTotalMoney()));
		// An empty or null commission shows ￥0.00 directly; any other value is rounded, e.g. "3"
		// gives ￥3.00.
		holder.brokerageMoneyText.setText(TextUtils.isEmpty(commission) ? "￥0.00" : "￥" + CommonUtil.getDoubleDigit(commission));
		return convertView;
	}
}
