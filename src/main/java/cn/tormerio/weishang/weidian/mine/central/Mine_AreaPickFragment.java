/*
 * Base for the province, city and area pickers. onCreateView builds a list and posts the
 * subclass's action with the parent id taken from the arguments. The reply fills two parallel
 * lists, ids and names, and a tap hands the matching pair to onPick before going back.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

/** 省/市/区选择：从服务器取 [{id,name}]，点选后保存并返回地址表单 */
abstract class Mine_AreaPickFragment extends AppsNormalFragment implements
		HttpRequestListener, AdapterView.OnItemClickListener {

	/**
	 * ids and names are parallel: index i in both is the same entry, and names backs the adapter.
	 */
	private final List<String> ids = new ArrayList<String>();
	private final List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private final String title, action, parentKey;

	/** parentKey：上一级 id 的参数名（省份没有） */
	Mine_AreaPickFragment(String title, String action, String parentKey) {
		this.title = title;
		this.action = action;
		this.parentKey = parentKey;
	}

	/**
	 * Called with the tapped entry before the activity goes back; subclasses store it.
	 */
	abstract void onPick(String id, String name);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "Appjsoncallback");
		// A null parentKey means a top-level list; otherwise the fragment's arguments must be set
		// and hold that key.
		if (parentKey != null)
			params.put(parentKey, getArguments().getString(parentKey));
		// The request starts each time the view is created, so coming back to this page reloads
		// the list.
		new AppsHttpRequest(getActivity()).post(this,
				AppsDataInfo.getInstance(getActivity()).getServer() + "/EPlus/"
						+ action + ".action", params);
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(title);
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String url,
			String response) throws JSONException {
		JSONArray array = CommonUtil.subStringToJSONArray(response);
		// An unparsable reply leaves the old entries in place.
		if (array == null)
			return;
		// Both lists are cleared together so their indexes stay aligned.
		ids.clear();
		names.clear();
		for (int i = 0; i < array.length(); i++) {
			ids.add(array.getJSONObject(i).getString("id"));
			names.add(array.getJSONObject(i).getString("name"));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String url) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position comes straight from the adapter and matches the lists, since this ListView has
		// no header.
		onPick(ids.get(position), names.get(position));
		((Home_PageFragmentActivity) getActivity()).back();
	}
}
