/*
 * Shows one brand's detail as a list whose header is a web view for the brand's HTML and whose
 * rows come from BranchDetailAdapter. onCreate must run first, because it sets the host activity
 * and reads the card passed as "brand_item", and initView and onResume both use them. On each
 * resume the content is posted to the server when the adapter holds no rows; otherwise the cached
 * brandContent is reloaded into the new web view. The scroll saved in onPause is handed to a
 * background task on resume, and a share button sits in the navigation bar while the view exists.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingDialogCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.home_page.view2.ppjs.adapter.BranchDetailAdapter;
import cn.tormerio.weishang.weidian.home_page.view2.ppjs.model.ShareInfo;
import cn.tormerio.weishang.weidian.home_page.view2.ppjs.model.ShareCard;
import cn.tormerio.weishang.weidian.home_page.view2.ppjs.model.MyWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 品牌介绍
 *
 */
@SuppressLint("ValidFragment")
public class Home_BrandIntroduceFragment_3 extends AppsNormalFragment implements View.OnClickListener,
		LoadingDialogCancelListener {

	Home_PageFragmentActivity activity;
	LoadingDialog loadingDialog;
	ListView listView;
	WebView webView;
	ImageView topButton;

	BranchDetailAdapter adapter;

	TextView emptyText;

	ShareInfo brandContent;

	Home_BrandListFragment_2 parentFragment;

	/**
	 * Saved in onPause: the first visible position, counting the header, and that row's top in
	 * pixels, which is zero or negative when it is partly scrolled off.
	 */
	int scrollPosition, scrollOffset;

	ShareCard brandItem;

	private AppsHttpRequest httpRequest;

	private Button actionButton;
	private View actionView;
	private RelativeLayout navigationContainer;

	public Home_BrandIntroduceFragment_3(Home_BrandListFragment_2 parentFragment) {
		this.parentFragment = parentFragment;
	}

	/** 列表在最顶部时隐藏回到顶部按钮 **/
	void updateTopButtonVisibility() {
		// Both must be zero, so the button hides only when the header is at the very top; position
		// 0 with offset -40 still shows it.
		if (scrollOffset == 0 && listView.getFirstVisiblePosition() == 0) {
			topButton.setVisibility(View.INVISIBLE);
		} else {
			topButton.setVisibility(View.VISIBLE);
		}
	}

	/** 内容已被删除时的提示 **/
	void showContentDeletedDialog() {
		// The list is hidden and the empty text shown, then a dialog is opened that is set not
		// cancelable and leaves its button to DialogCallback.
		listView.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
		ButtonDialog dialog = new ButtonDialog(activity, 1);
		dialog.show();
		dialog.setDialogSumitButText(activity.getString(R.string.ppjs_sure));
		dialog.setDialogMessage("内容已经被删除");
		dialog.setCancelable(false);
		dialog.setDialogBtClickinterfaceListen(new DialogCallback(this, dialog));
	}

	public void initView(View view) {
		emptyText = (TextView) view.findViewById(R.id.branchInfo_emptyText);
		listView = (ListView) view.findViewById(R.id.search_result_pulllist);

		// The adapter is kept when the view is recreated, so rows loaded earlier survive and
		// onResume can skip the request.
		if (adapter == null) {
			adapter = new BranchDetailAdapter(activity, this);
		}

		View headView = LayoutInflater.from(activity).inflate(R.layout.activity_brand_introduce_webview, null);
		webView = (WebView) headView.findViewById(R.id.webView);
		// The header is added here, before onResume calls setAdapter.
		listView.addHeaderView(headView);

		topButton = (ImageView) view.findViewById(R.id.branchInfo_topButton);
		topButton.setOnClickListener(new BrandScrollTopListener(this));

		listView.setOnScrollListener(new BrandScrollListener(this));

		((MyWebView) webView).setOnWebViewSizeChangeListner(new WebSizeChangeListener(this));

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCancelLoadingDialog() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		/** 加载提示框 **/
		loadingDialog = new LoadingDialog(activity, R.style.AppsLoadingDialog, this);

		brandItem = (ShareCard) getArguments().get("brand_item");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_ppjs_details_listview, container, false);
		initView(view);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		activity.getRightMeunView().setVisibility(View.GONE);
		navigationContainer = (RelativeLayout) activity.appsFragmentGetNavigationView();
		actionView = inflater.inflate(R.layout.layout_base_navigation_action_button_middle, null);
		// The button is added to the activity's shared navigation view, so onDestroyView must
		// remove it, or each view recreation would stack another one.
		navigationContainer.addView(actionView, lp);
		actionButton = (Button) actionView.findViewById(R.id.middleActionButton);
		actionButton.setOnClickListener(new BrandShareClickListener(this));

		return view;
	}

	@SuppressLint("NewApi")
	@Override
	public void onDestroyView() {
		navigationContainer.removeView(actionView);
		// Undoes the hidden bottom tab bar that onResume sets.
		setShowBottomTabbar(true);

		if (webView != null) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		scrollPosition = listView.getFirstVisiblePosition();
		// With no child rows on screen, the offset keeps its previous value.
		if (listView.getChildAt(0) != null) {
			scrollOffset = listView.getChildAt(0).getTop();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
		setShowBottomTabbar(false);
		setTitle(activity.getString(R.string.ppjs_1));

		// Only an empty adapter triggers the request; otherwise only the HTML needs reloading into
		// the recreated web view.
		if (adapter.getModels().size() == 0) {
			String memberId = (String) ConfigUtils.readConfig(activity, "loginFile", "memberId",
					null, 5);
			loadingDialog.show(ResourceUtils.getString(getActivity(), R.string.loading));
			if (httpRequest == null) {
				httpRequest = new AppsHttpRequest(activity);
			}
			Map<String, String> param = new HashMap<String, String>();
			param.put("title", brandItem.getTitle());
			param.put("jsoncallback", "apps123callback");
			param.put("introduceId", brandItem.getIntroduceId());
			// A missing login gives an empty memberId rather than a null value in the map.
			param.put("memberId", memberId == null ? "" : memberId); // 获得会员编号
			param.put("branchInfoId", CommonUtil.getBrandInfoId(activity));
			String url = new StringBuffer().append(AppsDataInfo.getInstance(activity).getServer())
					.append("/EPlus/product_findBrandContent.action").toString();
			httpRequest.post(new ProductListCallback(this), url, param);
		} else {
			if (brandContent != null) {
				webView.loadDataWithBaseURL(null, brandContent.getContent(), "text/html", "utf-8", null);
			}
		}
		// Set on every resume because initView may have built a new ListView.
		listView.setAdapter(adapter);
		new Thread(new ScrollRestoreThreadTask(this)).start();
	}
}
