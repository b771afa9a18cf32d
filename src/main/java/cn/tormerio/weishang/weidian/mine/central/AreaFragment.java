package cn.tormerio.weishang.weidian.mine.central;

import java.util.Map;

/** 选择地区（参数 "cityId"） */
public class AreaFragment extends Mine_AreaPickFragment {

	public static String areaId, areaName;

	@Override
	String title() {
		return "选择地区";
	}

	@Override
	String action() {
		return "tab_getAreaList";
	}

	@Override
	void putParams(Map<String, String> params) {
		params.put("cityId", getArguments().getString("cityId"));
	}

	@Override
	void onPick(String id, String name) {
		areaId = id;
		areaName = name;
	}
}
