/*
 * Third picker level: lists areas for the cityId argument and keeps the picked id and name in
 * static fields that outlive the fragment.
 */
package cn.tormerio.weishang.weidian.mine.central;

/** 选择地区（参数 "cityId"） */
public class AreaFragment extends Mine_AreaPickFragment {

	public static String areaId, areaName;

	public AreaFragment() {
		super("选择地区", "tab_getAreaList", "cityId");
	}

	@Override
	void onPick(String id, String name) {
		areaId = id;
		areaName = name;
	}
}
