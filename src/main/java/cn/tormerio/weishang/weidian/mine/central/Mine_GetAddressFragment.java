/*
 * Shows the member's saved addresses and opens the add-address page from a button. The list starts
 * empty in onCreateView; each onResume posts the member id and replaces the adapter's contents
 * with the Gson-parsed array, so returning from the add page reloads the list.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.UserInfoUtil;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.CustomerAddressInfo;
import cn.tormerio.weishang.R;

/** 收货地址列表，可添加新地址 */
public class Mine_GetAddressFragment extends AppsRootFragment implements
		View.OnClickListener, HttpRequestListener {

	private Mine_AddressListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_address_list, container, false);
		// An empty mutable list keeps getCount valid before the first reply.
		adapter = new Mine_AddressListAdapter(new ArrayList<CustomerAddressInfo>(), getActivity());
		((ListView) view.findViewById(R.id.address_list)).setAdapter(adapter);
		view.findViewById(R.id.add_address_bt).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
		setTitle("收货地址");
		Map<String, String> map = new HashMap<String, String>();
		map.put("memberId", UserInfoUtil.getWSMemBerId(getActivity()));
		map.put("jsoncallback", "Appjsoncallback");
		new AppsHttpRequest(getActivity()).post(this,
				AppsDataInfo.getInstance(getActivity()).getServer()
						+ "/EPlus/member_getCustomerAddressList.action", map);
	}

	@Override
	public void onClick(View v) {
		// Every click on this fragment lands here; only the add button is registered.
		navigationFragment.pushNext(new Mine_AddGetAddressFragment(), true);
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String url,
			String response) {
		// Gson yields null for an empty body, in which case the old list stays.
		CustomerAddressInfo[] list = new Gson().fromJson(
				CommonUtil.subStringToString(response), CustomerAddressInfo[].class);
		// Arrays.asList wraps the array in a fixed-size list.
		if (list != null)
			adapter.setCount(Arrays.asList(list));
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String url) {

	}
}
