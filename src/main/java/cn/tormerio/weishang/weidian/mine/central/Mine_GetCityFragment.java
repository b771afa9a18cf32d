/*
 * Second picker level: lists cities for the provinceId argument, stores the pick statically, sends
 * it through the callback manager, and blanks the area name since it belonged to the old city.
 */
package cn.tormerio.weishang.weidian.mine.central;

import cn.tormerio.base.utilities.CustomCallBackManager;

/** 选择城市（参数 "provinceId"） */
public class Mine_GetCityFragment extends Mine_AreaPickFragment {

	public static String cityId, cityName;

	public Mine_GetCityFragment() {
		super("选择城市", "tab_getCityList", "provinceId");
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
