/*
 * Shows the detail of one advertisement, passed as a serialized bean under the "bean" argument, as
 * a web page, as HTML text or as a single image. onCreate reads the bean. onCreateView binds the
 * web and image layouts and configures the WebView. onActivityCreated runs after onCreateView, so
 * the views are bound by then; it picks the layout to show from the bean's type and loads the
 * content. onResume hides the bottom tab bar and onDestroyView shows it again. The host activity
 * must be a Home_PageFragmentActivity, since onCreate casts it.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.ImageLoadUtil;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogCancelListener;
import cn.tormerio.base.vo.ws.WImageyListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

@SuppressLint("ValidFragment")
public class Product_AdDetailFragment extends AppsNormalFragment implements LoadingDialogCancelListener {

	private Home_PageFragmentActivity activity;
	private LinearLayout webLayout;
	private LinearLayout imageLayout;
	private WebView webView;
	private LoadingDialog loadingDialog;
	private WImageyListBean adBean;
	private ImageView imageView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With no bean or an empty type nothing is loaded, and both layouts keep the visibility
		// set in the XML.
		if (adBean != null
				&& !TextUtils.isEmpty(adBean.getType())) {
			int type;
			try {
				type = Integer.parseInt(adBean.getType());
			} catch (NumberFormatException e) {
				// A type that is not a number is treated as type 1, a URL advert.
				type = 1;
				e.printStackTrace();
			}
			switch (type) {
			case 1:
				// URL 文本
				imageLayout.setVisibility(View.GONE);
				webLayout.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(adBean.getUrl())) {
					if (adBean.getUrl().contains("http://")
							|| adBean.getUrl().contains("https://")) {
						webView.loadUrl(adBean.getUrl());
					} else {
						webView.loadUrl("http://" + adBean.getUrl());
					}
				}
				break;
			case 2:
				// HTML 文本
				imageLayout.setVisibility(View.GONE);
				webLayout.setVisibility(View.VISIBLE);
				if (adBean.getText() != null) {
					// The HTML is loaded with about:blank as its base URL, so relative links in
					// the text have no real base.
					webView.loadDataWithBaseURL("about:blank",
							adBean.getText(), "text/html",
							"utf-8", null);
				}
				break;
			case 3:
				// 图片
				imageLayout.setVisibility(View.VISIBLE);
				webLayout.setVisibility(View.GONE);
				ImageLoadUtil.imageloadNoScaleType(activity,
						imageView, adBean.getImage());
				break;
			// Type numbers other than 1 to 3 leave both layouts unchanged.
			default:
				break;
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		loadingDialog = new LoadingDialog(activity,
				R.style.Apps_loading_dialog_style, this);
		// Without arguments an empty bean is used; a bundle that has no "bean" entry yields null,
		// and onActivityCreated skips a null bean.
		adBean = getArguments() == null ? new WImageyListBean() : (WImageyListBean) getArguments().getSerializable("bean");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ad_detail, container,
				false);
		imageView = (ImageView) view.findViewById(R.id.ivWebBrowser);
		webLayout = (LinearLayout) view.findViewById(R.id.layoutWebView);
		imageLayout = (LinearLayout) view.findViewById(R.id.layoutImage);
		webView = (WebView) view.findViewById(R.id.infoWebView);
		webView.setSelected(true);
		webView.setWebViewClient(new WebViewClient());// 链接在本页打开
		// 允许 javaScripts
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// 启用 DOM storage
		settings.setDomStorageEnabled(true);
		// 设置WebView是否允许访问文件数据
		settings.setAllowFileAccess(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(false);// 设置js不能自动打开窗口
		settings.setNeedInitialFocus(false);// 是否需要在初始化WebView的时候获取焦点，设为false可以避免第一次加载获得焦焦
		// Hides the host activity's right menu on this screen.
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Restores the bottom tab bar that onResume hides, so leaving this screen brings it back.
		setShowBottomTabbar(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("详情");
		setShowBottomTabbar(false);
		showNavigationBar(true);
	}

}
