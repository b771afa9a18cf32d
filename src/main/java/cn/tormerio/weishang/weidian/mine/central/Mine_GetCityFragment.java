package cn.tormerio.weishang.weidian.mine.central;

import java.util.Map;

import cn.tormerio.base.utilities.CustomCallBackManager;

/** 选择城市（参数 "provinceId"） */
public class Mine_GetCityFragment extends Mine_AreaPickFragment {

	public static String cityId, cityName;

	@Override
	String title() {
		return "选择城市";
	}

	@Override
	String action() {
		return "tab_getCityList";
	}

	@Override
	void putParams(Map<String, String> params) {
		params.put("provinceId", getArguments().getString("provinceId"));
	}

	@Override
	void onPick(String id, String name) {
		cityId = id;
		cityName = name;
		CustomCallBackManager.getInstance().send("Mine_AddGetAddressFragment",
				"cityreload", id);
		AreaFragment.areaName = "";
	}
}
