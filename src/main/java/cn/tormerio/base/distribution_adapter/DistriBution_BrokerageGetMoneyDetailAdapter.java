/*
 * Binds withdrawal records to ListView rows. Each row shows the record's creation date, its money
 * prefixed with ￥ and passed through CommonUtil.getDoubleDigit, and a status label. Rows are
 * recycled through a GetMoneyHolder kept in the view tag, so the three TextViews are looked up
 * only when a new row is inflated.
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
import cn.tormerio.base.vo.nh.BroKerageGettedMoneyBean;

import java.util.List;

/**
 * 提现详情
 * */
@SuppressLint("ValidFragment")
public class DistriBution_BrokerageGetMoneyDetailAdapter extends BaseListAdapter<BroKerageGettedMoneyBean>
{
	
	public DistriBution_BrokerageGetMoneyDetailAdapter(List<BroKerageGettedMoneyBean> list, Context mContext, ListView listView) {
		super(list, mContext, listView);
	}
	
	@Override
	public int getCount()
	{
		// dataList comes from BaseListAdapter; a null list shows as zero rows instead of failing.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public View getView( int position, View convertView,  ViewGroup parent)
	{
		GetMoneyHolder holder = null;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.distribution_brokerage_getmoneydetail_item, null);
			holder = new GetMoneyHolder(this);
			holder.timeText= (TextView) convertView.findViewById(R.id.distribution_brokerage_sale_detail_time);
			holder.moneyText= (TextView) convertView.findViewById(R.id.distribution_brokerage_sale_detail_total_money);
			holder.statusText= (TextView) convertView.findViewById(R.id.distribution_brokerage_sale_detail_brokerage_money);
			convertView.setTag(holder);
		}else
		{
			// A recycled row already carries the holder stored in the inflate branch, so every
			// field below must be set on each call, or the previous row's values would stay
			// visible.
			holder = (GetMoneyHolder) convertView.getTag();
		}
		holder.timeText.setText(dataList.get(position).getCreateDate());
		holder.moneyText.setText("￥"+CommonUtil.getDoubleDigit(dataList.get(position).getMoney()));
		String strgetMoneyStatus=dataList.get(position).getStatus();
	   // A status of "1" (after trim) reads as pending in the main color. Any other non-empty
	   // value reads as withdrawn in green. Null or empty gives blank text, and only the text is
	   // reset.
	   if(!TextUtils.isEmpty(strgetMoneyStatus)){
		  if(strgetMoneyStatus.trim().equalsIgnoreCase("1")){ //1 待审核
			  holder.statusText.setText("申请中"); 
			  holder.statusText.setTextColor(context.getResources().getColor(R.color.apps_common_app_main_color));
		  }else 
		  {
			  holder.statusText.setTextColor(context.getResources().getColor(R.color.apps_common_green_color));
			  holder.statusText.setText("已提现");
		  }
	   }else{
		  holder.statusText.setText("");
	   }
		return convertView;
	}

	
}
