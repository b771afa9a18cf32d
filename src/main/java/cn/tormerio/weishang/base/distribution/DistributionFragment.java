/*
 * Shows the branch summary for the logged-in member: counts and money per level, with the
 * third-level row shown only when distributionCount is "3". On resume, a cached summary is redrawn
 * at once. Otherwise memberId is posted to branch_findBranchs.action, and httpRequestDidFinish
 * parses the reply into summary and renders it through updateSummary. The buttons push a
 * MyDistributionFragment with index "2" or "3", or an invitation screen. The level-name literal
 * chosen here goes into the index-2 screen's arguments.
 */
package cn.tormerio.weishang.base.distribution;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.BranchSummaryInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DistributionFragment extends AppsNormalFragment implements
		View.OnClickListener, HttpRequestListener, LoadingDialogCancelListener {

	private LinearLayout rootLayout;
	private TextView twoLevelCountView;
	private TextView twoLevelMoneyView;
	private TextView twoLevelButton;
	private LinearLayout threeLevelLayout;
	private TextView threeLevelCountView;
	private TextView threeLevelMoneyView;
	private TextView lowerLevelButton;
	private TextView inviteButton;

	private String server;
	private String memberId;
	private AppsHttpRequest request;
	private LoadingDialog loadingDialog;
	private Home_PageFragmentActivity activity;
	private BranchSummaryInfo summary;
	private String findBranchsUrl;
	private String secondLevelName;
	private TextView levelNameView;

	/**
	 * The summary fields are set directly as text. Only the money values go through
	 * CommonUtil.getDoubleDigit and get a yen prefix.
	 */
	private void updateSummary() {
		twoLevelCountView.setText(summary.getCountForTwo());
		twoLevelMoneyView.setText("￥" + CommonUtil.getDoubleDigit(summary.getMoneyForTwo()));

		threeLevelCountView.setText(summary.getCountForThree());
		// distributionCount "3" shows the third-level row and sets secondLevelName to the first
		// literal. Any other value hides the row and uses the second literal. These are the same
		// names the detail adapter and chart test.
		if (summary.getDistributionCount().equals("3")) {
			threeLevelLayout.setVisibility(View.VISIBLE);
			secondLevelName = "下级佣金";
			levelNameView.setText(secondLevelName);
			threeLevelCountView.setText(summary.getCountForThree());
			threeLevelMoneyView.setText("￥" + CommonUtil.getDoubleDigit(summary.getMoneyForThree()));
		}else {
			secondLevelName = "渠道佣金";
			levelNameView.setText(secondLevelName);
			threeLevelLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest httpHelper, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest httpHelper, String url, String result) {
		onCancelLoadingDialog();

		// An empty reply changes nothing. A parse failure is caught and leaves summary as it was,
		// which is null on a first load, so nothing is rendered.
		if (!TextUtils.isEmpty(result)){
			String json = CommonUtil.subString(result);
			try {
				summary = JSONObject.parseObject(json, BranchSummaryInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (summary != null) {
				updateSummary();
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.twoLevelButton:
			MyDistributionFragment twoLevelFragment = new MyDistributionFragment();
			Bundle twoLevelBundle =new Bundle();
			// Only the index-2 screen receives secondLevelName; the index-3 bundle carries only
			// index and title.
			twoLevelBundle.putString("index", "2");
			twoLevelBundle.putString("titleName", "下级分销商");
			twoLevelBundle.putString("secondLevelName", secondLevelName);
			twoLevelFragment.setArguments(twoLevelBundle);
			navigationFragment.pushNext(twoLevelFragment, true);
			break;
		case R.id.lowerLevelButton:
			MyDistributionFragment fragment = new MyDistributionFragment();
			Bundle bundle =new Bundle();
			bundle.putString("index", "3");
			bundle.putString("titleName", "下下级分销商");
			fragment.setArguments(bundle);
			navigationFragment.pushNext(fragment, true);
			break;
		case R.id.inviteButton:
			DistributionInvitationFragment distributionInvitationFragment = new DistributionInvitationFragment();
			navigationFragment.push(distributionInvitationFragment, true);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		server = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, this);
		request = new AppsHttpRequest(activity);
		// memberId is read from the "loginFile" config and posted with every summary request.
		memberId = (String) ConfigUtils.readConfig(activity, "loginFile", "memberId",null, 5);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.distribution_fragment,container, false);

		rootLayout = (LinearLayout) fragmentView.findViewById(R.id.rootLayout);
		twoLevelCountView = (TextView) fragmentView.findViewById(R.id.twoLevelCountView);
		twoLevelMoneyView = (TextView) fragmentView.findViewById(R.id.twoLevelMoneyView);
		twoLevelButton = (TextView) fragmentView.findViewById(R.id.twoLevelButton);
		threeLevelLayout = (LinearLayout) fragmentView.findViewById(R.id.threeLevelLayout);
		threeLevelCountView = (TextView) fragmentView.findViewById(R.id.threeLevelCountView);
		threeLevelMoneyView = (TextView) fragmentView.findViewById(R.id.threeLevelMoneyView);
		lowerLevelButton = (TextView) fragmentView.findViewById(R.id.lowerLevelButton);
		inviteButton = (TextView) fragmentView.findViewById(R.id.inviteButton);
		levelNameView = (TextView) fragmentView.findViewById(R.id.levelNameView);
		twoLevelButton.setClickable(true);
		lowerLevelButton.setClickable(true);
		inviteButton.setClickable(true);

		twoLevelButton.setOnClickListener(this);
		lowerLevelButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);

		return fragmentView;
	}

	@Override
	public void onResume() {

		super.onResume();

		setTitle("分销管理");

		// Once summary is set, later resumes only re-render it. A request is made on the first
		// resume, or again after a failed or unparsed load.
		if (summary != null) {
			updateSummary();
		} else {
			if (request == null) {
				request = new AppsHttpRequest(activity);
			}
			// The request is posted before the dialog is shown, and either callback dismisses the
			// dialog.
			findBranchsUrl = server + "/EPlus/branch_findBranchs.action";
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "appjsoncallback");
			params.put("memberId", memberId);
			request.post(this, findBranchsUrl, params);
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(activity,R.string.waitting));
			}
		}
	}

}
