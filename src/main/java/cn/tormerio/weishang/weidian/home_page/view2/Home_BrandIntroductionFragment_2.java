/*
 * Shows an HTML introduction page in a web view. On each resume it posts to tab_getAboutus.action
 * through BrandIntroContentCallback while content is still empty, and it loads the cached content
 * straight into the web view once content is set. Both request outcomes on this class only dismiss
 * the loading dialog through onCancelLoadingDialog.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

import java.util.HashMap;
import java.util.Map;

/** 品牌简介 **/
@SuppressLint("ValidFragment")
public class Home_BrandIntroductionFragment_2 extends AppsRootFragment implements HttpRequestListener,
		LoadingDialogCancelListener {
	WebView webView;
	private AppsHttpRequest httpRequest;
	private String serverUrl;
	Home_PageFragmentActivity activity;
	LoadingDialog loadingDialog;
	// 显示内容
	String content = "";

	public Home_BrandIntroductionFragment_2() {
		super();
	}

	public Home_BrandIntroductionFragment_2(AppsFragmentActivity activity, int tabIndex) {
		super(activity, tabIndex);
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String url, String response) {
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		// The host activity must sit inside a Home_PageLayoutHomeFragmentActivity parent, whose
		// current index becomes this fragment's tab index; any other parent fails the cast.
		tab_index = ((Home_PageLayoutHomeFragmentActivity) (activity.getParent())).getCurrentIndex();
		// Read once here, so every later resume reuses this server address.
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		/** 加载提示框 **/
		loadingDialog = new LoadingDialog(activity, R.style.AppsLoadingDialog, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_aboutus, container, false);
		webView = (WebView) v.findViewById(R.id.webView);

		webView.setSelected(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		// This later call overrides the true set above, so pages cannot open windows on their own.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);// 设置js可以直接打开窗口，如window.open()，默认为false
		webSettings.setNeedInitialFocus(false);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new BrandIntroWebViewClient(this));
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
		setShowBottomTabbar(false);
		setTitle("品牌介绍");
		// An empty string and a null both count as empty here.
		if (TextUtils.isEmpty(content)) {
			if (httpRequest == null) {
				httpRequest = new AppsHttpRequest(activity);
			}
			Map<String, String> param = new HashMap<String, String>();
			param.put("jsoncallback", "apps123callback");
			String url = new StringBuffer().append(serverUrl).append("/EPlus/tab_getAboutus.action").toString();
			httpRequest.post(new BrandIntroContentCallback(this), url, param);
		} else {
			webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
		}

	}
}
