package cn.tormerio.weishang.weidian.mine.central;

import java.util.Map;

import cn.tormerio.base.utilities.CustomCallBackManager;

/** 选择省份 */
public class Mine_GetProviceFragment extends Mine_AreaPickFragment {

	public static String provinceId, provinceName;

	@Override
	String title() {
		return "选择省份";
	}

	@Override
	String action() {
		return "tab_getProvinceList";
	}

	@Override
	void putParams(Map<String, String> params) {
	}

	@Override
	void onPick(String id, String name) {
		provinceId = id;
		provinceName = name;
		CustomCallBackManager.getInstance().send("Mine_AddGetAddressFragment",
				"provincereload", id);
		// 表单在 onResume 时会把旧的市、区名称放回去
		Mine_GetCityFragment.cityName = "";
		AreaFragment.areaName = "";
	}
}
