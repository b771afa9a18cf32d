/*
 * Form page for applying to become a distributor. Each time the page resumes it sends the
 * instruction, status and eligibility requests, showing the loading dialog for the eligibility
 * check. The code button and the submit button share onClick. Both first check the phone number;
 * the code button then runs the eligibility check, while submit sends phone, code and the shared
 * parameters to the create endpoint. Responses go to callback objects that take this fragment, and
 * only the request for a verification code uses the fragment itself as listener.
 */
package cn.tormerio.weishang.home_page;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.UserInfoUtil;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.Map;

/** 申请成为分销商：注册须知、资格检查、手机验证码（60 秒倒计时）、提交申请 */
public class Mine_Apply_DistributeFragment extends AppsNormalFragment implements
		View.OnClickListener, HttpRequestListener, LoadingDialogCancelListener {

	Activity context;
	ButtonDialog dialog;
	Handler handler;
	CountdownHandler countdownHandler;
	/**
	 * Message code for the countdown handler; onDestroy removes it, so the two must stay equal.
	 */
	int countdownWhat = 1;
	/**
	 * Countdown length in milliseconds: 60000 ms is 60 seconds.
	 */
	int countdownRemaining = 60000;
	Button countdownButton;
	String regInstructions;
	TextView instructionsView;
	ViewGroup.LayoutParams instructionsHolder;
	LinearLayout.LayoutParams instructionsParams;

	private EditText phoneEdit;
	private EditText codeEdit;
	private LoadingDialog loadingDialog;
	private AppsHttpRequest request;
	private String baseUrl;

	/** 须知固定为 50dp 高之前的排版参数 */
	ViewGroup.LayoutParams buildInstructionsHolder() {
		return instructionsView.getLayoutParams();
	}

	/**
	 * A new map on every call, so callers can add keys without changing other requests.
	 */
	private Map<String, String> applyParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "appjsoncallback");
		params.put("projectId", AppsProjectInfo.getInstance(context).getAppID());
		params.put("wsMemberId", UserInfoUtil.getWSMemBerId(context));
		return params;
	}

	/** 资格检查：silent 时只在不能申请时弹框，否则通过后发送验证码 */
	private void checkApply(boolean silent) {
		loadingDialog.show(ResourceUtils.getString(context, R.string.waitting));
		request.post(new ApplyDistributeCheckCallback(this, silent),
				baseUrl + "branch_isCreateBranch.action", applyParams());
	}

	/** 发送验证码到手机，发出后开始倒计时 */
	void initCheckCode() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "appjsoncallback");
		params.put("mobilePhone", phoneEdit.getText().toString().trim());
		// The response goes to httpRequestDidFinish, which starts the countdown.
		request.post(this, baseUrl + "branch_getCheckCode.action", params);
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest r, String url, String response) {
		// The response body is not examined, so any completed request for a code starts the
		// countdown.
		countdownHandler.sendEmptyMessage(countdownWhat);
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest r, String url) {
		Toast.makeText(context, R.string.network_fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancelLoadingDialog() {
		// Checked because this can run before onCreate has built the dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		// Both buttons need a valid number, so this check runs before the button is identified.
		String phone = phoneEdit.getText().toString().trim();
		if (!UserInfoUtil.isMobileNO(phone)) {
			Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		// The code button only triggers the eligibility check here; the code itself is requested
		// elsewhere.
		if (view == countdownButton) {
			checkApply(false);
			return;
		}
		String code = codeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		// Shared project and member parameters plus phone and code, posted to the create endpoint.
		Map<String, String> params = applyParams();
		params.put("mobilePhone", phone);
		params.put("checkCode", code);
		loadingDialog.show(ResourceUtils.getString(context, R.string.waitting));
		request.post(new ApplyRegisterCallback(this), baseUrl + "branch_createBranch.action", params);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		dialog = new ButtonDialog(context, 1);
		handler = new Handler();
		countdownHandler = new CountdownHandler(this);
		loadingDialog = new LoadingDialog(context, this);
		request = new AppsHttpRequest(context);
		// All endpoints are relative to the server address followed by "/EPlus/".
		baseUrl = AppsDataInfo.getInstance(context).getServer() + "/EPlus/";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_apply_distribute_fragment, container, false);
		instructionsView = (TextView) view.findViewById(R.id.applyInstructionsView);
		instructionsView.setMovementMethod(ScrollingMovementMethod.getInstance());
		phoneEdit = (EditText) view.findViewById(R.id.applyPhoneEdit);
		codeEdit = (EditText) view.findViewById(R.id.applyCodeEdit);
		countdownButton = (Button) view.findViewById(R.id.applyCodeButton);
		countdownButton.setOnClickListener(this);
		view.findViewById(R.id.applySubmitButton).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("申请成为分销商");
		// Runs on every resume, so returning to this page resends all three requests.
		request.post(new RegInstructionsCallback(this), baseUrl + "branch_isCreateBranch.action",
				applyParams());
		request.post(new ApplyStatusCallback(this), baseUrl + "branch_getBranchStatus.action",
				applyParams());
		checkApply(true);// 也显示等待框
	}

	@Override
	public void onDestroy() {
		// Drops pending countdown messages so the handler stops updating the views after the page
		// is gone.
		countdownHandler.removeMessages(countdownWhat);
		super.onDestroy();
	}
}
