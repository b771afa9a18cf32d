/*
 * A form for adding a delivery address. The contact, phone, postcode and street fields are typed
 * in, while province, city and area are chosen on separate list pages pushed from here. Those
 * pages share the chosen ids and names through static fields of Mine_GetProviceFragment,
 * Mine_GetCityFragment and AreaFragment. onCreate clears those fields, onResume copies the names
 * into the views, and a registered callback clears the lower levels when a higher one is picked
 * again. Submit validates the fields, posts them to the add-address endpoint, and on success
 * pushes the address list page.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.CustomCallBackManager;
import cn.tormerio.base.utilities.CustomCallBackReceiver;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.UserInfoUtil;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.CustomerAddressInfo;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogCancelListener;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Mine_AddGetAddressFragment extends AppsNormalFragment implements
		View.OnClickListener, HttpRequestListener, LoadingDialogCancelListener {

	Home_PageFragmentActivity homeActivity;
	LoadingDialog loadingDialog;

	AppsHttpRequest httpRequest;

	private TextView provinceView;
	TextView cityView;
	TextView areaView;
	private EditText contactInput;
	private EditText phoneInput;
	private EditText postcodeInput;
	private TextView addressInput;
	TextView submitView;

	CustomerAddressInfo addressInfo;

	private String serverUrl;
	private String requestUrl;

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String url) {

	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String url, String response) {

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_bt:

			// The checks run from top to bottom and stop at the first failure, so only one toast
			// appears. The trimmed phone must pass UserInfoUtil.isMobileNO and also be exactly 11
			// characters long.
			if (contactInput.getText().toString().trim().equals("")) {
				Toast.makeText(homeActivity, "收货人不能为空!", Toast.LENGTH_SHORT)
						.show();
			} else if (phoneInput.getText().toString().trim().equals("")) {
				Toast.makeText(homeActivity, "手机号码不能为空!", Toast.LENGTH_SHORT)
						.show();
			}else if(!UserInfoUtil.isMobileNO(phoneInput.getText().toString().trim()))
			{
				 Toast.makeText(homeActivity, "手机格式不正确!",
				 Toast.LENGTH_SHORT).show();
			}else if(phoneInput.getText().toString().trim().length()!=11)
			{
				 Toast.makeText(homeActivity, "手机格式不正确!",
				 Toast.LENGTH_SHORT).show();
			} else if (provinceView.getText().toString().trim().equals("")) {
				Toast.makeText(homeActivity, "请选择省份！", Toast.LENGTH_SHORT)
						.show();
			} else if (cityView.getText().toString().trim().equals("")) {
				Toast.makeText(homeActivity, "请选择城市！", Toast.LENGTH_SHORT)
						.show();
			} else if (areaView.getText().toString().trim().equals("")) {
				Toast.makeText(homeActivity, "请选择地区", Toast.LENGTH_SHORT).show();
			} else if (addressInput.getText().toString().trim().equals("")) {
				Toast.makeText(homeActivity, "请输入详细地址", Toast.LENGTH_SHORT).show();
			} else {
				serverUrl = AppsDataInfo.getInstance(homeActivity).getServer();
				requestUrl = serverUrl
						+ "/EPlus/member_addCustomerAddress.action";
				String memberid = UserInfoUtil.getWSMemBerId(homeActivity);
				Map<String, String> map = new HashMap<String, String>();
				map.put("memberId", memberid);
				// The validation above checks the displayed names, but the values sent here are
				// the ids stored in the picker pages' static fields.
				map.put("province", Mine_GetProviceFragment.provinceId);
				map.put("city", Mine_GetCityFragment.cityId);
				map.put("area", AreaFragment.areaId);
				map.put("jsoncallback", "Appjsoncallback");
				map.put("mobilePhone", phoneInput.getText().toString().trim());
				map.put("memberId", memberid);
				map.put("postcode", postcodeInput.getText().toString().trim());
				map.put("contactPerson", contactInput.getText().toString()
						.trim());
				map.put("address", addressInput.getText().toString().trim());

				// Shown before posting. Both listener callbacks close it through
				// onCancelLoadingDialog.
				if (loadingDialog != null) {
					loadingDialog
							.show(homeActivity.getResources().getString(
									R.string.http_request_loading));
				}

				httpRequest.post(new HttpRequestListener() {

					@Override
					public void httpRequestDidFail(AppsHttpRequest request, String url) {
						onCancelLoadingDialog();
						Toast.makeText(homeActivity, R.string.network_fail, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void httpRequestDidFinish(AppsHttpRequest request, String url,
							String response) {
						onCancelLoadingDialog();
						JSONObject object = CommonUtil.subStringToJSONObject(response);
						// Failure means a reply that cannot be parsed or any isSuccess value other
						// than "1". The server's msg is shown when present; otherwise the fixed
						// failure text is shown. Only on success is a new address list page
						// pushed.
						if (object == null || !"1".equals(object.optString("isSuccess"))) {
							Toast.makeText(homeActivity, object != null && !TextUtils.isEmpty(object.optString("msg"))
									? object.optString("msg") : "添加地址失败!", Toast.LENGTH_SHORT).show();
							return;
						}
						Mine_GetAddressFragment nextFragment = new Mine_GetAddressFragment();
						navigationFragment.pushNext(nextFragment, true);
					}
				}, requestUrl, map);

			}

			break;

		case R.id.province_view: {

			Mine_GetProviceFragment nextFragment = new Mine_GetProviceFragment();

			navigationFragment.pushNext(nextFragment, true);
		}
			break;

		case R.id.city_view: {

			// A city can be picked only after a province, and an area only after both, judged by
			// the displayed text. The parent id picked so far is passed to the next page in its
			// arguments bundle.
			if (provinceView.getText().toString().equals("")) {
				Toast.makeText(homeActivity, "请先选择省级", Toast.LENGTH_SHORT).show();
			} else {
				Mine_GetCityFragment nextFragment = new Mine_GetCityFragment();
				Bundle bundle = new Bundle();
				bundle.putString("provinceId", Mine_GetProviceFragment.provinceId);
				nextFragment.setArguments(bundle);
				navigationFragment.pushNext(nextFragment, true);
			}

		}
			break;

		case R.id.area_view: {

			if (provinceView.getText().toString().equals("")) {
				Toast.makeText(homeActivity, "请先选择省级", Toast.LENGTH_SHORT).show();
			} else if (cityView.getText().toString().equals("")) {
				Toast.makeText(homeActivity, "请先选择市级", Toast.LENGTH_SHORT).show();
			} else {
				AreaFragment nextFragment = new AreaFragment();
				Bundle bundle = new Bundle();
				bundle.putString("cityId", Mine_GetCityFragment.cityId);
				nextFragment.setArguments(bundle);
				navigationFragment.pushNext(nextFragment, true);
			}

		}

			break;

		default:
			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeActivity = (Home_PageFragmentActivity) getActivity();
		loadingDialog = new LoadingDialog(
				homeActivity, R.style.Loading_Dialog, this);

		// Cleared so a selection from an earlier visit does not appear in a new form. onResume
		// reads these fields right after.
		Mine_GetProviceFragment.provinceId = "";
		Mine_GetProviceFragment.provinceName = "";
		Mine_GetCityFragment.cityName = "";
		Mine_GetCityFragment.cityId = "";
		AreaFragment.areaId = "";
		AreaFragment.areaName = "";

		CustomCallBackManager.getInstance().add(this,
				"Mine_AddGetAddressFragment",
				new CustomCallBackReceiver.OnCustomCallBackReceiverListener() {

					@Override
					public void CustomCallBack(String key, String value) {
						// After a province pick, the city and area views and their ids are cleared
						// when the city text is empty or a city name is still stored.
						if (key.equals("provincereload")) {
							if (cityView.getText().toString().equals("")
									|| !Mine_GetCityFragment.cityName.equals("")) {
								cityView.setText("");
								Mine_GetCityFragment.cityId = "";

								areaView.setText("");
								AreaFragment.areaId = "";
							}
						}
						// After a city pick, the area view and area id are cleared, but only when
						// a province id is set.
						if (key.equals("cityreload")) {
							if (!Mine_GetProviceFragment.provinceId.equals("")) {
								areaView.setText("");
								AreaFragment.areaId = "";
							}
						}
					}
				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_add_address, container,
				false);

		httpRequest = new AppsHttpRequest(homeActivity);

		provinceView = (TextView) view.findViewById(R.id.province_view);
		cityView = (TextView) view.findViewById(R.id.city_view);
		areaView = (TextView) view.findViewById(R.id.area_view);

		submitView = (TextView) view.findViewById(R.id.submit_bt);

		contactInput = (EditText) view.findViewById(R.id.name_View);

		phoneInput = (EditText) view.findViewById(R.id.phone_View);

		postcodeInput = (EditText) view.findViewById(R.id.postcode_View);

		addressInput = (TextView) view.findViewById(R.id.address_View);

		provinceView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		areaView.setOnClickListener(this);
		submitView.setOnClickListener(this);

		return view;
	}

	@Override
	public void onDestroy() {
		// Unregisters the callback added in onCreate, so later reload events no longer reach this
		// fragment's views.
		CustomCallBackManager.getInstance().remove(this);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Restores the bottom tab bar and right menu that onResume hid. It also closes the soft
		// keyboard using the contact field's window token.
		setShowBottomTabbar(true);
		super.onDestroyView();
		homeActivity.getRightMeunView().setVisibility(
				View.VISIBLE);
		((InputMethodManager) homeActivity.getSystemService(homeActivity.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(contactInput.getWindowToken(), 0);
	}

	@Override
	public void onResume() {
		// Runs each time a picker page returns, so the views show the names that page stored in
		// its static fields.
		provinceView.setText(Mine_GetProviceFragment.provinceName);
		cityView.setText(Mine_GetCityFragment.cityName);
		areaView.setText(AreaFragment.areaName);

		setShowBottomTabbar(false);
		super.onResume();

		navigationFragment.setTitle("添加地址");
		homeActivity.getRightMeunView().setVisibility(
				View.INVISIBLE);
	}

}
