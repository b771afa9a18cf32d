/*
 * Root page of the distribution tab, switching between an apply button and the distributor's menu
 * depending on whether a member ID is saved in local config. The apply button and the two menu
 * buttons push pages onto this tab's navigation stack. The state is read when the view is built
 * and again on resume only when `firstInto` has been set, as the tab host does after a successful
 * application.
 */
package cn.tormerio.weishang.home_page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.distribution_page.DistriBution_BrokerageFragment;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.distribution.DistributionFragment;

/** 分销标签页的根：还不是分销商时显示申请按钮，已是分销商时显示分销管理和我的佣金 */
public class Mine_IsApplyDistributeFragment extends AppsRootFragment implements View.OnClickListener {

	private View applyButton;
	private View distributorLayout;

	/**
	 * No-argument constructor for the framework to use when it recreates the fragment.
	 */
	public Mine_IsApplyDistributeFragment() {
		super();
	}

	public Mine_IsApplyDistributeFragment(AppsFragmentActivity activity, int tabIndex) {
		super(activity, tabIndex);
	}

	void apply() {
		// Pushes the application form onto this tab's stack.
		navigationFragment.pushNext(new Mine_Apply_DistributeFragment(), true);
	}

	/** 本地保存了分销商 memberId 即为分销商 */
	private void showState() {
		// Any non-empty saved member ID counts as a distributor; a missing or empty value shows
		// the apply button.
		boolean distributor = !TextUtils.isEmpty((String) ConfigUtils.readConfig(getActivity(),
				"loginFile", "memberId", null, 5));
		applyButton.setVisibility(distributor ? View.GONE : View.VISIBLE);
		distributorLayout.setVisibility(distributor ? View.VISIBLE : View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_isapply_distribute_fragment, container, false);
		applyButton = view.findViewById(R.id.isApplyButton);
		applyButton.setOnClickListener(new IsApplyClickListener(this));
		distributorLayout = view.findViewById(R.id.distributorLayout);
		view.findViewById(R.id.distributionManageButton).setOnClickListener(this);
		view.findViewById(R.id.brokerageButton).setOnClickListener(this);
		showState();
		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.distributionManageButton:
			navigationFragment.pushNext(new DistributionFragment(), true);
			break;
		case R.id.brokerageButton:
			navigationFragment.pushNext(new DistriBution_BrokerageFragment(), true);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("分销");
		if (firstInto) {// 申请成功后回到这里：重新载入
			// Cleared before reloading, so later resumes do not read the config again until the
			// flag is set once more.
			firstInto = false;
			showState();
		}
	}
}
