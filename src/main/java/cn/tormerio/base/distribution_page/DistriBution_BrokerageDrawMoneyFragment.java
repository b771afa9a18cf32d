/*
 * Withdrawal page. onCreateView reads the available balance from the "bean" argument and stores it
 * rounded to two decimals. The submit click parses the typed amount and rejects zero, negative,
 * unparsable or over-balance input with a toast. Otherwise it posts the request. A reply with
 * isSuccess "1" sends a notice through CustomCallBackManager and goes back; any other reply, or a
 * failed request, shows a toast.
 */
package cn.tormerio.base.distribution_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.R;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.CustomCallBackManager;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.BroKerageBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提现：金额不超过可提现金额，提交成功后通知"我的佣金"刷新
 */
public class DistriBution_BrokerageDrawMoneyFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener {

	private String memberMoney;
	private EditText moneyEdit;
	private AppsHttpRequest request;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		BroKerageBean brokerage = (BroKerageBean) getArguments().getSerializable("bean");
		// A missing bean gives "0.00", so every positive amount is then refused as over the
		// balance.
		memberMoney = CommonUtil.getDoubleDigit(brokerage == null ? null : brokerage.getMemberMoney());
		View view = inflater.inflate(R.layout.distribution_brokerage_draw_money, container, false);
		((TextView) view.findViewById(R.id.draw_money_available)).setText("可提现金额：￥" + memberMoney);
		moneyEdit = (EditText) view.findViewById(R.id.draw_money_edit);
		view.findViewById(R.id.draw_money_submit).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("提现");
		showNavigationBar(true);
	}

	@Override
	public void onClick(View v) {
		double money;
		// Blank or non-numeric input becomes 0 and is reported as a missing amount.
		try {
			money = Double.parseDouble(moneyEdit.getText().toString().trim());
		} catch (NumberFormatException e) {
			money = 0;
		}
		// memberMoney always parses, because it comes from getDoubleDigit. For example, a balance
		// of 50.00 with input 50.01 is refused as over the balance.
		if (money <= 0) {
			Toast.makeText(getActivity(), "请输入提现金额", Toast.LENGTH_SHORT).show();
		} else if (money > Double.parseDouble(memberMoney)) {
			Toast.makeText(getActivity(), "提现金额不能超过可提现金额", Toast.LENGTH_SHORT).show();
		} else {
			// One request object is created on the first valid submit and reused afterwards.
			if (request == null) {
				request = new AppsHttpRequest(getActivity());
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "apps123callback");
			params.put("branchInfoId", CommonUtil.getBrandInfoId(getActivity()));
			// The amount is sent rounded half-up to two decimals, e.g. 12.345 is sent as "12.35".
			params.put("money", CommonUtil.getDoubleDigit(String.valueOf(money)));
			request.post(this, AppsDataInfo.getInstance(getActivity()).getServer() + "/EPlus/branch_applyReflectMoney.action", params);
		}
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest r, String url, String response) {
		JSONObject object = CommonUtil.subStringToJSONObject(response);
		// An unparsable reply gives a null object and falls to the failure toast; optString also
		// turns a numeric 1 into "1".
		if (object != null && "1".equals(object.optString("isSuccess"))) {
			Toast.makeText(getActivity(), "提现申请已提交", Toast.LENGTH_SHORT).show();
			// Passes a target name, a key and a value to CustomCallBackManager before this page
			// leaves.
			CustomCallBackManager.getInstance().send("DistriBution_BrokerageFragment", "reflect", "1");
			((Home_PageFragmentActivity) getActivity()).back();
		} else {
			// Shows the server's msg when there is one, otherwise a generic failure text.
			Toast.makeText(getActivity(), object == null ? "提现失败" : object.optString("msg", "提现失败"), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest r, String url) {
		Toast.makeText(getActivity(), "提现失败", Toast.LENGTH_SHORT).show();
	}
}
