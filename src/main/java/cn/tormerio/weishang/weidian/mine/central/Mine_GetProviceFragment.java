/*
 * Top picker level with no parent parameter; a pick is stored statically and sent through the
 * callback manager.
 */
package cn.tormerio.weishang.weidian.mine.central;

import cn.tormerio.base.utilities.CustomCallBackManager;

/** 选择省份 */
public class Mine_GetProviceFragment extends Mine_AreaPickFragment {

	public static String provinceId, provinceName;

	public Mine_GetProviceFragment() {
		super("选择省份", "tab_getProvinceList", null);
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
