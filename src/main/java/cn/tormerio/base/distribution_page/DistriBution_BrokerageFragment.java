/*
 * Shows a distributor's commission summary and bonus-level panel, loading both from the server and
 * routing taps to detail, withdrawal and rule screens. On resume, missing data or a pending reload
 * starts a commission request. Its parsed response triggers a second request for bonus data, and
 * after each response fillViews copies the beans into the views. brokerageInfo, bonusInfo and
 * distributeCount are shared between the network callbacks, fillViews and the click handler. While
 * its view exists, the fragment places a help button in the host activity's navigation bar and
 * hides the activity's right menu view.
 */
package cn.tormerio.base.distribution_page;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.R;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.CustomCallBackManager;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.BonusInfo;
import cn.tormerio.base.vo.nh.BroKerageBean;
import cn.tormerio.weishang.brokerage_page.Distribution_bonus_rule_fragment;
import cn.tormerio.weishang.brokerage_page.Distribution_brokerage_rule_fragment;
import cn.tormerio.weishang.brokerage_page.Distribution_level_fragment;
import cn.tormerio.weishang.brokerage_page.Performance_record_fragment;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * The host must be both an AppsFragmentActivity and a Home_PageFragmentActivity, because
 * onCreateView and onDestroyView cast the activity to both. navigationFragment, setTitle and
 * showNavigationBar come from the superclass.
 */
@SuppressLint("ValidFragment")
public class DistriBution_BrokerageFragment extends AppsNormalFragment
		implements View.OnClickListener, HttpRequestListener, LoadingDialogCancelListener {
	private FragmentActivity activity;
	private String serverUrl;
	/**
	 * Created lazily when first needed and reused for both the commission request and the bonus
	 * request.
	 */
	private AppsHttpRequest httpRequest;
	/**
	 * Built once in onCreate with this fragment as its cancel listener. It is shown before the
	 * commission request and dismissed through onCancelLoadingDialog after any response or
	 * failure.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Rebuilt from serverUrl before each request. httpRequestDidFinish matches the returned urlStr
	 * against these fields to tell the two responses apart.
	 */
	private String commissionUrl, bonusUrl;

	private TextView saleDescText, channelDescText;
	// 销售佣金的标题 、渠道佣金的标题
	private TextView saleTitleText, channelTitleText;
	private TextView saleTypeTitleText, lowerLevelTitleText , bonusTitleText;
	/**
	 * Title passed to the channel detail screen. It keeps this default until fillViews switches it
	 * between two labels according to distributeCount.
	 */
	private String channelTitleName = "渠道佣金";
	private TextView bonusDescText ;

	private RelativeLayout navigationContainer;
	/**
	 * Help button inflated into the activity's navigation bar. It is kept so that onDestroyView
	 * can remove exactly this view.
	 */
	private View overlayView;
	// 分销种类数量
	private String distributeCount;
	private TextView bonusTitleLabel , bonusRuleLabel ,brokerageRuleLabel;

	private TextView balanceText, pendingText, totalMoneyText, memberMoneyText,
			estimateMoneyText, reflectMoneyText, monthMoneyText,
			monthLineMoneyText, monthChannelMoneyText, monthThreeMoneyText;

	private LinearLayout withdrawDetailLayout, performanceLayout,
			levelLayout;

	private LinearLayout levelProgressLayout, levelInfoLayout, bonusPoolLayout;
	private TextView levelTitleText;
	private TextView currentLevelText, nextLevelText, currentEstimateText,
			currentLevelMoneyText, nextLevelMoneyText, currentParticipantsText,
			nextParticipantsText, needInviteText, needCommissionText;
	private View levelDividerView;

	private RelativeLayout saleDetailLayout, channelDetailLayout,
			lowerLevelDetailLayout;

	private Button drawMoneyButton;

	private Dialog helpDialog;

	/**
	 * Commission data from the last commission response that parsed. It stays null until then, and
	 * while it is null onResume requests it.
	 */
	private BroKerageBean brokerageInfo;

	/**
	 * Bonus and level data, null until a bonus response parses. While it is null, fillViews skips
	 * the whole bonus section.
	 */
	private BonusInfo bonusInfo;

	/**
	 * When true, onResume requests fresh data even if both beans are cached. It is cleared once a
	 * commission response parses to a non-null bean.
	 */
	boolean reloadNeeded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();

		this.loadingDialog = new LoadingDialog(activity, R.style.Apps_loading_dialog_style, this);

		// Registers a listener bound to this fragment under this key. onDestroy removes the
		// registration, so the two calls must stay paired.
		CustomCallBackManager.getInstance().add(this, "DistriBution_BrokerageFragment",
				new BrokerageRefreshListener(this));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.distribution_brokerage_fragment, container, false);

		saleTypeTitleText = (TextView) rootView.findViewById(R.id.brokerage_sale_title);
		lowerLevelTitleText = (TextView) rootView.findViewById(R.id.brokerage_channel_title);
		monthMoneyText = (TextView) rootView.findViewById(R.id.brokerage_month_money);

		balanceText = (TextView) rootView.findViewById(R.id.brokerage_balance);
		pendingText = (TextView) rootView.findViewById(R.id.brokerage_pending);

		totalMoneyText = (TextView) rootView.findViewById(R.id.brokerage_total_money);
		memberMoneyText = (TextView) rootView.findViewById(R.id.brokerage_member_money);
		estimateMoneyText = (TextView) rootView.findViewById(R.id.brokerage_estimate_money);
		reflectMoneyText = (TextView) rootView.findViewById(R.id.brokerage_reflect_money);

		// The level_current_label and level_next_label views are bound to bonusTitleText and
		// bonusTitleLabel, and fillViews writes the same bonus caption into both.
		bonusTitleText = (TextView) rootView.findViewById(R.id.level_current_label);
		bonusTitleLabel = (TextView) rootView.findViewById(R.id.level_next_label);
		this.currentParticipantsText = (TextView) rootView.findViewById(R.id.level_current_count);
		this.nextParticipantsText = (TextView) rootView.findViewById(R.id.level_next_count);

		monthThreeMoneyText = (TextView) rootView.findViewById(R.id.brokerage_month_three_money);
		this.brokerageRuleLabel = (TextView) rootView.findViewById(R.id.brokerage_rule);
		this.bonusRuleLabel = (TextView) rootView.findViewById(R.id.bonus_rule);
		monthLineMoneyText = (TextView) rootView.findViewById(R.id.brokerage_month_line_money);
		monthChannelMoneyText = (TextView) rootView.findViewById(R.id.brokerage_month_channel_money);

		withdrawDetailLayout = (LinearLayout) rootView.findViewById(R.id.brokerage_withdraw_detail);
		this.drawMoneyButton = (Button) rootView.findViewById(R.id.brokerage_draw_money);

		channelDetailLayout = (RelativeLayout) rootView.findViewById(R.id.brokerage_channel_row);
		lowerLevelDetailLayout = (RelativeLayout) rootView.findViewById(R.id.brokerage_three_row);
		saleDetailLayout = (RelativeLayout) rootView.findViewById(R.id.brokerage_sale_row);

		this.currentLevelText = (TextView) rootView.findViewById(R.id.level_current);
		this.nextLevelText = (TextView) rootView.findViewById(R.id.level_next);
		this.currentEstimateText = (TextView) rootView.findViewById(R.id.bonus_current_estimate);
		this.currentLevelMoneyText = (TextView) rootView.findViewById(R.id.level_current_money);
		this.nextLevelMoneyText = (TextView) rootView.findViewById(R.id.level_next_money);
		this.needInviteText = (TextView) rootView.findViewById(R.id.level_need_invite);
		this.needCommissionText = (TextView) rootView.findViewById(R.id.level_need_commission);

		levelLayout = (LinearLayout) rootView.findViewById(R.id.brokerage_level);
		performanceLayout = (LinearLayout) rootView.findViewById(R.id.brokerage_performance);

		this.levelInfoLayout = (LinearLayout) rootView.findViewById(R.id.level_info);
		this.levelTitleText = (TextView) rootView.findViewById(R.id.level_title);
		levelProgressLayout = (LinearLayout) rootView.findViewById(R.id.level_progress);

		this.bonusPoolLayout = (LinearLayout) rootView.findViewById(R.id.bonus_pool);
		// The pool section starts hidden. fillViews shows it only when bonus data arrives with a
		// non-null pool state other than "0".
		this.bonusPoolLayout.setVisibility(View.GONE);
		this.levelDividerView = rootView.findViewById(R.id.level_divider);

		withdrawDetailLayout.setOnClickListener(this);
		performanceLayout.setOnClickListener(this);
		levelLayout.setOnClickListener(this);
		this.drawMoneyButton.setOnClickListener(this);

		saleDetailLayout.setOnClickListener(this);
		channelDetailLayout.setOnClickListener(this);
		lowerLevelDetailLayout.setOnClickListener(this);

		this.brokerageRuleLabel.setOnClickListener(this);
		this.bonusRuleLabel.setOnClickListener(this);

		// Both casts require the host activity to be of these types.
		AppsFragmentActivity fragmentActivity = (AppsFragmentActivity) this.activity;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		((Home_PageFragmentActivity) this.activity).getRightMeunView()
				.setVisibility(View.GONE);
		// The overlay is added to the activity's shared navigation view, so onDestroyView must
		// remove it. Otherwise a second help button would appear when the view is recreated.
		navigationContainer = (RelativeLayout) fragmentActivity.appsFragmentGetNavigationView();
		overlayView = inflater.inflate(R.layout.distribution_brokerage_help_button, null);
		navigationContainer.addView(overlayView, params);
		overlayView.findViewById(R.id.brokerage_help_button).setOnClickListener(this);

		return rootView;
	}

	/**
	 * Copies brokerageInfo, and bonusInfo when present, into the views, so brokerageInfo must be
	 * non-null. Each amount goes through CommonUtil.getDoubleDigit, and when that throws the raw
	 * string is shown instead. For example, a raw "12.5" whose formatting fails appears as
	 * "￥12.5". The total has no currency sign.
	 */
	private void fillViews() {
		distributeCount = brokerageInfo.getDistributeCount();
		try {
			this.totalMoneyText.setText(CommonUtil.getDoubleDigit(brokerageInfo.getTotalMoney()));
		} catch (Exception e) {
			e.printStackTrace();
			this.totalMoneyText.setText(brokerageInfo.getTotalMoney());

		}
		try {
			this.memberMoneyText.setText("￥"+CommonUtil.getDoubleDigit(brokerageInfo.getMemberMoney()));
		} catch (Exception e) {
			e.printStackTrace();
			this.memberMoneyText.setText("￥"+brokerageInfo.getMemberMoney());
		}
		try {
			this.reflectMoneyText.setText("￥"+CommonUtil.getDoubleDigit(brokerageInfo.getReflectMoney()));
		} catch (Exception e) {
			e.printStackTrace();
			this.reflectMoneyText.setText("￥"+brokerageInfo.getReflectMoney());

		}
		try {
			this.monthMoneyText.setText("￥"+CommonUtil.getDoubleDigit(brokerageInfo.getMonthMoney()));
		} catch (Exception e) {
			e.printStackTrace();
			this.monthMoneyText.setText("￥"+brokerageInfo.getMonthMoney());

		}
		try {
			this.estimateMoneyText.setText("￥"+CommonUtil.getDoubleDigit(brokerageInfo.getEstimateMoney()));
		} catch (Exception e) {
			e.printStackTrace();
			this.estimateMoneyText.setText("￥"+brokerageInfo.getEstimateMoney());

		}
		try {
			this.monthLineMoneyText.setText("￥"+CommonUtil.getDoubleDigit(brokerageInfo
					.getMonthLineMoney()));
		} catch (Exception e) {
			e.printStackTrace();
			this.monthLineMoneyText.setText("￥"+brokerageInfo
					.getMonthLineMoney());
		}

		try {
			this.monthChannelMoneyText
					.setText("￥"+CommonUtil.getDoubleDigit(brokerageInfo.getMonthChannelMoney()));
		} catch (Exception e) {
			this.monthChannelMoneyText.setText("￥"+brokerageInfo
					.getMonthChannelMoney());
		}

		try {
			this.monthThreeMoneyText
					.setText("￥"+CommonUtil.getDoubleDigit(brokerageInfo.getMonthThreeMoney()));
		} catch (Exception e) {
			this.monthThreeMoneyText.setText("￥"+brokerageInfo
					.getMonthThreeMoney());
		}

		// A count of "3" shows the third-level row and renames the two upper rows. Any other value
		// hides that row and uses the sales and channel labels. channelTitleName is set alongside
		// so the channel detail screen receives the matching title.
		if (distributeCount.equals("3")) {
			this.lowerLevelDetailLayout.setVisibility(View.VISIBLE);
			this.saleTypeTitleText.setText("直销佣金");
			this.lowerLevelTitleText.setText("下级佣金");
			channelTitleName = "下级佣金";
		} else {
			this.lowerLevelDetailLayout.setVisibility(View.GONE);
			this.saleTypeTitleText.setText("销售佣金");
			this.lowerLevelTitleText.setText("渠道佣金");
			channelTitleName = "渠道佣金";
		}

		// Everything below is skipped when bonus data has not arrived yet, for example after the
		// commission response but before the bonus response.
		if (bonusInfo != null) {
			try {
				String poolState = bonusInfo.getPoolState();
				// Pool state "0" hides the pool and returns at once, leaving the level texts and
				// top-level layout untouched. Any other non-null state shows the pool. A null
				// state throws here; the exception is caught and the rest still runs with
				// visibility unchanged.
				if (poolState.equals("0")) {
					this.bonusPoolLayout.setVisibility(View.GONE);
					return;
				} else if (poolState.equals("1")) {
					this.bonusPoolLayout.setVisibility(View.VISIBLE);
				}
				this.bonusPoolLayout.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
				
			}

			// A show-payment flag of "1" switches the captions to total bonus and shows per-level
			// totals with participant counts. Any other value, including empty, shows estimated
			// dividends and hides both counts.
			if (!TextUtils.isEmpty(bonusInfo.getShowBonusPayment())
					&& bonusInfo.getShowBonusPayment().equals("1")) {
				this.bonusTitleText.setText("总奖金：");
				this.bonusTitleLabel.setText("总奖金：");
				
				try {
					this.currentLevelMoneyText.setText("￥"+CommonUtil.getDoubleDigit(bonusInfo.getCurrentLevelTotalMoney())
							);
				} catch (Exception e) {
					e.printStackTrace();
					this.currentLevelMoneyText.setText("￥"+bonusInfo.getCurrentLevelTotalMoney());
				}
				try {
					this.nextLevelMoneyText.setText("￥"+CommonUtil.getDoubleDigit(bonusInfo.getNextLevelTotalMoney()));
				} catch (Exception e) {
					e.printStackTrace();
					this.nextLevelMoneyText.setText("￥"+bonusInfo.getNextLevelTotalMoney());
				}

				this.currentParticipantsText.setVisibility(View.VISIBLE);
				this.nextParticipantsText.setVisibility(View.VISIBLE);
				// For a current-level count of 8 this builds "已有8人参与分红".
				StringBuffer currentLevelCount = new StringBuffer();
				this.currentParticipantsText.setText(currentLevelCount
						.append("已有").append(bonusInfo.getCurrentLevelCount())
						.append("人参与分红"));
				StringBuffer nextLevelCount = new StringBuffer();
				this.nextParticipantsText.setText(nextLevelCount.append("已有")
						.append(bonusInfo.getNextLevelCount()).append("人参与分红"));

				// The current-level count is hidden when isDefault is the string "true",
				// overriding the VISIBLE set just above.
				if (bonusInfo.getIsDefault().equals("true")) {
					this.currentParticipantsText.setVisibility(View.GONE);
				} else {
					this.currentParticipantsText.setVisibility(View.VISIBLE);
				}

			} else { // 预计分红
				this.bonusTitleText.setText("预计分红：");
				this.bonusTitleLabel.setText("预计分红：");
				this.currentParticipantsText.setVisibility(View.GONE);
				this.nextParticipantsText.setVisibility(View.GONE);
				
				try {
					this.currentLevelMoneyText.setText("￥"+CommonUtil.getDoubleDigit(bonusInfo
							.getCurrentEstimateMoney()));
				} catch (Exception e) {
					e.printStackTrace();
					this.currentLevelMoneyText.setText("￥"+bonusInfo
							.getCurrentEstimateMoney());
				}
				try {
					this.nextLevelMoneyText.setText("￥"+CommonUtil.getDoubleDigit(bonusInfo.getNextEstimateMoney()));
				} catch (Exception e) {
					e.printStackTrace();
					this.nextLevelMoneyText.setText("￥"+bonusInfo.getNextEstimateMoney());
				}
			}
			// Plain text fields have no fallback. A failure is only logged, and the view keeps its
			// previous text.
			try {
				this.currentLevelText.setText(bonusInfo.getCurrentLevel());
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				this.nextLevelText.setText(bonusInfo.getNextLevel());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// currentEstimateText always shows the estimated amount, whichever show-payment branch
			// ran above. The estimate branch also puts this amount in currentLevelMoneyText.
			try {
				this.currentEstimateText.setText("￥"+CommonUtil.getDoubleDigit(bonusInfo
						.getCurrentEstimateMoney()));
			} catch (Exception e) {
				e.printStackTrace();
				this.currentEstimateText.setText("￥"+bonusInfo
						.getCurrentEstimateMoney());
			}
			try {
				this.needInviteText.setText(bonusInfo.getNeedInvite());
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Unlike the other money fields, a formatting failure here leaves
				// needCommissionText unchanged.
				this.needCommissionText.setText(CommonUtil.getDoubleDigit(bonusInfo.getNeedCommision()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Top "1" hides the level info and progress, re-centres the divider with 25-pixel
				// side margins and sets the highest-level title. Top "0" shows the info and
				// progress layouts and sets the current-level title. The divider params are
				// changed only in the "1" branch, and other values change nothing.
				if (bonusInfo.getTop().equals("1")) {
					levelInfoLayout.setVisibility(View.GONE);
					levelProgressLayout.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							this.levelDividerView.getLayoutParams());
					params.setMargins(25, 0, 25, 0);
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					this.levelDividerView.setLayoutParams(params);
					levelTitleText.setText("最高等级");
				} else if (bonusInfo.getTop().equals("0")) {
					levelInfoLayout.setVisibility(View.VISIBLE);
					levelProgressLayout.setVisibility(View.VISIBLE);
					levelTitleText.setText("当前等级");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		// Refetches when either bean is missing or reloadNeeded is set. Otherwise it redraws from
		// the cached beans without any network traffic.
		super.onResume();
		setTitle("我的佣金");
		showNavigationBar(true);

		if (brokerageInfo == null || reloadNeeded == true || bonusInfo == null) {

			if (this.httpRequest == null) {
				httpRequest = new AppsHttpRequest(activity);
			}
			Map<String, String> params = new HashMap<String, String>();
			// The same two parameters are sent later to the bonus endpoint in
			// httpRequestDidFinish.
			params.put("jsoncallback", "apps123callback");
			params.put("branchInfoId", CommonUtil.getBrandInfoId(activity));
			StringBuffer fullUrl = new StringBuffer();
			fullUrl.append(serverUrl);
			fullUrl.append("/EPlus/branch_getBranchInfoCommission.action");
			// Stored so the response callback can recognise this request by its URL string.
			commissionUrl = fullUrl.toString();
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(activity,
						R.string.loading));
			}
			httpRequest.post(this, commissionUrl, params);
		} else {
			this.fillViews();
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration made in onCreate.
		CustomCallBackManager.getInstance().remove(this);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes onCreateView's changes to the host: removes the help overlay and shows the right
		// menu again.
		navigationContainer.removeView(overlayView);
		((Home_PageFragmentActivity) activity).getRightMeunView()
				.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();

	}

	/**
	 * Handles both requests in sequence. A commission response parses brokerageInfo and, if that
	 * succeeds, sends the bonus request; a bonus response parses bonusInfo. An empty result skips
	 * parsing and redrawing but still dismisses the dialog.
	 */
	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String urlStr, String result) {
		if (!TextUtils.isEmpty(result)) {
			// This is an identity comparison. A branch is taken only when urlStr is the same
			// String object held in the field, not merely an equal string.
			if (urlStr == commissionUrl) {
				try {
					String jsonString = CommonUtil.subStringToString(result);

					// When extraction returns null or parsing throws, brokerageInfo keeps its
					// earlier value and no bonus request is made.
					if (jsonString != null) {
						/**
						 * brokerageInfo品牌后台的佣金信息
						 */
						brokerageInfo = JSON.parseObject(jsonString,
								BroKerageBean.class);
						if (brokerageInfo != null) {
							reloadNeeded = false;
							if (this.httpRequest == null) {
								httpRequest = new AppsHttpRequest(activity);
							}
							Map<String, String> params = new HashMap<String, String>();
							params.put("branchInfoId",
									CommonUtil.getBrandInfoId(activity));
							params.put("jsoncallback",
									"apps123callback");
							StringBuffer fullUrl = new StringBuffer();
							fullUrl.append(serverUrl);
							fullUrl.append("/EPlus/branch_getBranchInfoBonus.action");
							bonusUrl = fullUrl.toString();
							// The bonus request is chained here rather than sent from onResume, so
							// it goes out only after commission data has parsed.
							httpRequest.post(this, bonusUrl, params);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (urlStr == bonusUrl) {
				try {
					String jsonString = CommonUtil.subStringToString(result);
					if (jsonString != null) {
						bonusInfo = JSON.parseObject(jsonString,
								BonusInfo.class);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Redraws after either response. The commission figures therefore appear first, and
			// the bonus section fills in on the second callback.
			if (brokerageInfo != null) {
				this.fillViews();
			}
		}
		// Also runs after the first response, so the bonus request proceeds with no loading dialog
		// shown.
		this.onCancelLoadingDialog();

	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String urlStr) {
		// A failure only dismisses the dialog. The views keep what they showed, and reloadNeeded
		// is not changed.
		this.onCancelLoadingDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 佣金说明
		case R.id.brokerage_help_button:
			// The dialog is built once and cached, so its texts follow distributeCount as it stood
			// on the first tap. Later changes to distributeCount do not reach it.
			if (helpDialog == null) {
				final Dialog built = new Dialog(activity, R.style.BrokerageHelpDialog);

				LinearLayout dialogContent = (LinearLayout) activity
						.getLayoutInflater().inflate(R.layout.distribution_brokerage_help_dialog, null);
				// 渠道底部布局
				LinearLayout channelLayout = (LinearLayout) dialogContent
						.findViewById(R.id.help_channel_layout);

				this.saleTitleText = (TextView) dialogContent
						.findViewById(R.id.help_sale_title);
				this.saleDescText = (TextView) dialogContent
						.findViewById(R.id.help_sale_desc);
				this.channelTitleText = (TextView) dialogContent
						.findViewById(R.id.help_channel_title);
				this.channelDescText = (TextView) dialogContent
						.findViewById(R.id.help_channel_desc);
				bonusDescText = (TextView) dialogContent
						.findViewById(R.id.help_bonus_desc);
				// Calling equals on the literal keeps a null distributeCount, from before data
				// loads, on the two-level texts.
				if ("3".equals(distributeCount)) {
					this.saleTitleText.setText("直销佣金");
					this.saleDescText
							.setText("是指通过自己微店或转发微店、产品直接产生订单所得的销售佣金。");
					this.channelTitleText.setText("下级佣金");
					this.channelDescText.setText("是指下级销售商品所得的佣金。");
					bonusDescText
							.setText("是指直销佣金、下级佣金、下下级佣金收益的总和，以及平台发放的分红奖励。");
					channelLayout.setVisibility(View.VISIBLE);
				} else {
					this.saleTitleText.setText("销售佣金");
					this.saleDescText
							.setText("是指通过转发或代理微店直接产生订单并完成后所得的销售佣金");
					this.channelTitleText.setText("渠道佣金");
					this.channelDescText
							.setText("是指下级分销商的转发或代理微店产生订单并完成后所得的渠道佣金");
					bonusDescText
							.setText("是指直销佣金、渠道佣金收益的总和，以及平台发放的分红奖励。");
					channelLayout.setVisibility(View.GONE);
				}
				// The dialog is as wide as the screen in pixels, and its height wraps the content.
				built.setContentView(
						dialogContent,
						new ViewGroup.LayoutParams(activity.getResources()
								.getDisplayMetrics().widthPixels,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				ImageView close = (ImageView) dialogContent
						.findViewById(R.id.help_close);
				close.setOnClickListener(new View.OnClickListener() {
					public void onClick(View pV) {
						built.dismiss();
					}
				});
				CommonUtil.setDialogAnation(built);
				helpDialog = built;
			}
			// Each tap on the help button toggles the dialog between shown and dismissed.
			if (helpDialog.isShowing()) {
				helpDialog.dismiss();
			} else {
				helpDialog.show();
			}
			break;
		case R.id.brokerage_withdraw_detail: {
			DistriBution_BrokerageGetMoneyDetailFragment fragment = new DistriBution_BrokerageGetMoneyDetailFragment();
			Bundle bundle = new Bundle();
			// Detail screens receive the current brokerageInfo under "bean". It is null if the row
			// is tapped before a commission response has parsed.
			bundle.putSerializable("bean", brokerageInfo);
			fragment.setArguments(bundle);
			navigationFragment.pushNext(fragment, true);
			break;
		}
		case R.id.brokerage_draw_money: {
			// 提现
			DistriBution_BrokerageDrawMoneyFragment fragment = new DistriBution_BrokerageDrawMoneyFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("bean", brokerageInfo);
			fragment.setArguments(bundle);
			navigationFragment.pushNext(fragment, true);

			break;
		}
		case R.id.brokerage_rule: {
			Distribution_brokerage_rule_fragment fragment = new Distribution_brokerage_rule_fragment();
			navigationFragment.pushNext(fragment, true);
			break;
		}
		// 销售佣金
		case R.id.brokerage_sale_row: {
			DistriBution_BrokerageSaleDetailFragment fragment = new DistriBution_BrokerageSaleDetailFragment();
			Bundle bundle = new Bundle();
			// The title follows the same "3" rule that fillViews uses.
			if ("3".equals(distributeCount)) {
				bundle.putString("saleText", "直销佣金");
			} else {
				bundle.putString("saleText", "销售佣金");
			}

			bundle.putSerializable("bean", brokerageInfo);
			fragment.setArguments(bundle);
			navigationFragment.pushNext(fragment, true);
			break;
		}
		// 渠道佣金
		case R.id.brokerage_channel_row: {
			DistriBution_BrokerageDetailFragment fragment = new DistriBution_BrokerageDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("bean", brokerageInfo);
			// channelTitleName carries the label that fillViews chose for the current distribution
			// count.
			bundle.putString("titleName", channelTitleName);
			fragment.setArguments(bundle);
			navigationFragment.pushNext(fragment, true);
			break;
		}
		// 下下级佣金
		case R.id.brokerage_three_row: {
			DistriBution_BrokerageDetailFragment fragment = new DistriBution_BrokerageDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("bean", brokerageInfo);
			bundle.putString("titleName", "下下级佣金");
			fragment.setArguments(bundle);
			navigationFragment.pushNext(fragment, true);
			break;
		}
		case R.id.bonus_rule: {
			Distribution_bonus_rule_fragment fragment = new Distribution_bonus_rule_fragment();
			navigationFragment.pushNext(fragment, true);
			break;
		}
		case R.id.brokerage_level: {
			Distribution_level_fragment distri_level_fragment = new Distribution_level_fragment();
			navigationFragment.pushNext(distri_level_fragment,true);
			break;
		}
		case R.id.brokerage_performance: {
			Performance_record_fragment per_record = new Performance_record_fragment();
			navigationFragment.pushNext(per_record,true);
			break;
		}
		default:
			break;
		}

	}
}
