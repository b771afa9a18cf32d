/*
 * Builds list rows for branch records and fills each one with phone, name, avatar, creation time,
 * two amounts and a level label. The owning fragment passes in its own List instance, so rows
 * always read the current contents of that same list. A row view is inflated the first time its
 * position is requested and stored in viewCache with a DistributionViewHolder as its tag. Every
 * later getView call for that position refills the same view from the item; convertView is not
 * used.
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
import cn.tormerio.base.distribution.libary.AppsCustomImageView;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.ImageLoadUtil;
import cn.tormerio.base.vo.DistriButionInfo;
import cn.tormerio.weishang.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class DistributionInvitationAdapter extends BaseListAdapter<DistriButionInfo> {

	/**
	 * Keyed by list position. An entry holds the view first built for that position and is
	 * returned for it from then on, whatever convertView the list offers.
	 */
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	Context context;
	/**
	 * This is the same reference the caller passed in, so changes the caller makes to the list are
	 * seen on the next getCount or getView.
	 */
	List<DistriButionInfo> items;

	public DistributionInvitationAdapter(List<DistriButionInfo> items, Context context) {
		super(items, context);
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows instead of throwing.
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DistributionViewHolder holder = null;
		View view;
		if (viewCache.get(position) == null) {
			holder = new DistributionViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.distribution_invitation_list_items, null);
			holder.nameText = (TextView) view.findViewById(R.id.invitationID);
			holder.timeText = (TextView) view.findViewById(R.id.invitationTime);
			holder.phoneText = (TextView) view.findViewById(R.id.invitationPhone);
			holder.saleMoneyText = (TextView) view.findViewById(R.id.invitationGetMoney);
			holder.moneyText = (TextView) view.findViewById(R.id.invitationRegisMoney);
			holder.iconImage = (AppsCustomImageView) view.findViewById(R.id.invitationIconImage);
			holder.levelText = (TextView) view.findViewById(R.id.invitationLayer);
			holder.moneyLabelText = (TextView) view.findViewById(R.id.invitationGetMoneyText);
			viewCache.put(position, view);
			view.setTag(holder);
		} else {
			view = viewCache.get(position);
			holder = (DistributionViewHolder) view.getTag();
		}
		if (!TextUtils.isEmpty(items.get(position).getMobilePhone())) {
			holder.phoneText.setText(items.get(position).getMobilePhone());
		} else {
			holder.phoneText.setText("");
		}
		if (!TextUtils.isEmpty(items.get(position).getBranchName())) {
			holder.nameText.setText(items.get(position).getBranchName());
		} else {
			holder.nameText.setText(context.getResources().getString(R.string.none_title));
		}
		// An empty avatar URL falls back to a bundled drawable; otherwise the image is loaded from
		// the URL into the custom image view.
		if (!TextUtils.isEmpty(items.get(position).getBranchHead())) {
			String iconUrl = items.get(position).getBranchHead();
			ImageLoadUtil.imageloadNoScaleType( context,holder.iconImage, iconUrl);
		} else {
			holder.iconImage.setImageResource(R.drawable.branch_icon);
		}
		

		// The creation time arrives as a string of epoch milliseconds. For example,
		// "1500000000000" is parsed to a long, set on a Calendar and formatted as yyyy-MM-dd
		// HH:mm:ss in the device's default time zone. A non-numeric string throws inside the try,
		// the trace is printed and returnDate stays null.
		String dateStr = items.get(position).getCreateDate().getTime();
		String returnDate = null;
		try {
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long longDate = Long.parseLong(dateStr);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(longDate);
			returnDate = sdf.format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.timeText.setText(returnDate);

		// Each amount is shown as a currency sign followed by the value formatted by
		// CommonUtil.getDoubleDigit.
		if (!TextUtils.isEmpty(String.valueOf(items.get(position).getMoney()))) {
			holder.moneyText.setText("￥"
					+ CommonUtil.getDoubleDigit(items.get(position).getMoney()));
		} else {
			holder.moneyText.setText("￥0.00");
		}
		
		if (!TextUtils.isEmpty(String.valueOf(items.get(position).getSaleMoney()))) {
			holder.saleMoneyText.setText("￥"
					+ CommonUtil.getDoubleDigit(items.get(position).getSaleMoney()));
		} else {
			holder.saleMoneyText.setText("￥0.00");
		}
		// The level text gets a full-width colon appended. The label beside the sale amount is
		// changed only when the level equals the literal checked below; otherwise that view keeps
		// whatever text it already had.
		holder.levelText.setText(items.get(position).getWhichLevel() + "：");
		
		if ("渠道佣金".equals(items.get(position).getWhichLevel())) {
			holder.moneyLabelText.setText("销售金额");
		}

		return view;
	}

}
