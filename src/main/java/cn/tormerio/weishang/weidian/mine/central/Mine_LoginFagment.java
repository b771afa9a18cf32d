/*
 * Validates the phone and password fields and posts them to the login action. When isSuccess is
 * "1" it saves the member id and the logged-in flag, notifies the product detail page and goes
 * back. Any other reply, or an unparsable one, only shows an error toast; a network failure shows
 * a different toast.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.CustomCallBackManager;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.UserInfoUtil;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

/** 会员登录：手机号 + 密码，成功后保存会员 id 并返回 */
public class Mine_LoginFagment extends AppsNormalFragment implements
		View.OnClickListener, HttpRequestListener {

	private EditText phoneInput;
	private EditText passwordInput;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_mine_login, container, false);
		phoneInput = (EditText) view.findViewById(R.id.login_phone);
		passwordInput = (EditText) view.findViewById(R.id.login_password);
		view.findViewById(R.id.login_bt).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
		setTitle("登录");
	}

	@Override
	public void onClick(View v) {
		// Both values are trimmed, so input of only spaces is treated as empty.
		String phone = phoneInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		// Phone is checked first; when both are empty, only the phone message appears.
		if (phone.equals("")) {
			Toast.makeText(getActivity(), "手机号码不能为空!", Toast.LENGTH_SHORT).show();
		} else if (password.equals("")) {
			Toast.makeText(getActivity(), "密码不能为空!", Toast.LENGTH_SHORT).show();
		} else {
			// The phone is sent as typed, with no format check.
			Map<String, String> map = new HashMap<String, String>();
			map.put("mobilePhone", phone);
			map.put("password", password);
			map.put("jsoncallback", "Appjsoncallback");
			new AppsHttpRequest(getActivity()).post(this,
					AppsDataInfo.getInstance(getActivity()).getServer()
							+ "/EPlus/member_login.action", map);
		}
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String url,
			String response) throws JSONException {
		JSONObject json = CommonUtil.subStringToJSONObject(response);
		// optString returns "" for a missing key, so a reply without isSuccess counts as a failure
		// rather than throwing.
		if (json != null && "1".equals(json.optString("isSuccess"))) {
			// getString throws JSONException if memberId is missing, which this method declares
			// instead of catching.
			UserInfoUtil.setWSMemBerId(getActivity(), json.getString("memberId"));
			UserInfoUtil.setLogin(getActivity(), true);
			// 通知商品详情刷新收藏与购物车
			CustomCallBackManager.getInstance().send("ProductDetail_PageFragment", "login", "true");
			((Home_PageFragmentActivity) getActivity()).back();
		} else {
			// Every reply that isn't a success gets this message, whatever the actual reason.
			Toast.makeText(getActivity(), "手机号或密码错误!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String url) {
		Toast.makeText(getActivity(), R.string.network_fail, Toast.LENGTH_SHORT).show();
	}
}
