/*
 * Shows the member's invitation QR codes in a Gallery, lets the user share the selected code, and
 * offers to save a code after a long press. onCreate reads the member id from the login config and
 * builds the request URL. onCreateView then inflates the layout, wires the gallery and the eight
 * share buttons to this fragment, and posts the request while a loading dialog is shown. The
 * response is parsed into qrcodeList and handed to a new DisstributionViewPager, which becomes
 * both the gallery's adapter and its item click listener. onItemSelected keeps selectedPosition in
 * step with the gallery, and onClick reads that index to pick the code passed to the activity's
 * share method.
 */
package cn.tormerio.weishang.base.distribution;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.QRcodeInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DistributionInvitationFragment extends AppsNormalFragment
		implements View.OnClickListener, AdapterView.OnItemLongClickListener,
		AdapterView.OnItemSelectedListener, HttpRequestListener, LoadingDialogCancelListener {

	/**
	 * Set from getActivity in onCreate. onClick casts it to Home_PageFragmentActivity, so sharing
	 * throws a ClassCastException under any other host.
	 */
	Context activity;
	private Gallery gallery;
	/**
	 * Recycled and cleared in onDestroyView when it is set and not yet recycled.
	 */
	Bitmap qrBitmap;
	private LinearLayout shareLayout1, shareLayout2, shareLayout3,
			shareLayout4, shareLayout5, shareLayout6, shareLayout7;
	private LinearLayout shareLayout8;
	private DisstributionViewPager pagerAdapter;
	/**
	 * Starts as an empty list in onCreate and is replaced by the parsed response. onClick treats
	 * null, or a list too short for selectedPosition, as nothing to share.
	 */
	ArrayList<QRcodeInfo> qrcodeList;
	private AppsHttpRequest httpHelper;
	private String requestUrl, baseUrl, memberId;
	private LoadingDialog loadingDialog;
	private LinearLayout contentLayout;
	/**
	 * Index of the gallery item last reported by onItemSelected; it stays 0 until the gallery
	 * reports a selection.
	 */
	private int selectedPosition;
	private String shareType;

	@Override
	public void httpRequestDidFail(AppsHttpRequest helper, String interfaceUrl) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest helper, String interfaceUrl,
			String resultString) {
		onCancelLoadingDialog();

		String data = null;
		// An empty response leaves qrcodeList and the gallery unchanged. Otherwise
		// CommonUtil.subString extracts the payload, which is parsed as a JSON array of
		// QRcodeInfo.
		if (!TextUtils.isEmpty(resultString)) {
			data = CommonUtil.subString(resultString);
			qrcodeList = (ArrayList<QRcodeInfo>) JSON.parseArray(data,
					QRcodeInfo.class);

			// A fresh adapter is created for each response. It also serves as the item click
			// listener, so taps on codes go to it rather than to this fragment.
			pagerAdapter = new DisstributionViewPager(qrcodeList, activity);
			gallery.setAdapter(pagerAdapter);
			gallery.setOnItemClickListener(pagerAdapter);
		}

	}

	@Override
	public void onCancelLoadingDialog() {
		// Both request callbacks call this, so the dialog closes on success and on failure alike.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		// 二维码未加载（或没有）时无可分享
		if (qrcodeList == null || selectedPosition >= qrcodeList.size()) {
			return;
		}
		// Each button sets its own shareType code from "1" to "8". It passes the selected code's
		// share URL, its QR code and the BrandInfoName value read from the login config, with an
		// empty last argument. The distributionQrShareWeibo, Twitter, LinkedIn and Weixin buttons
		// share only when AppConfig.shopEnabled is true and otherwise show a toast. The Facebook,
		// QQ, Email and SMS buttons are not gated.
		switch (view.getId()) {

		case R.id.distributionQrShareFacebook: // Facebook分享
			shareType = "4";
			((Home_PageFragmentActivity) activity).share(
					shareType,
					qrcodeList.get(selectedPosition).getShareUrl(),
					qrcodeList.get(selectedPosition).getQRcode(),
					(String) ConfigUtils.readConfig(activity,
							"loginFile", "BrandInfoName",
							null, 5),
					"");

			break;
		case R.id.distributionQrShareWeibo: // 微博
			if (AppConfig.shopEnabled) {
				shareType = "5";
				((Home_PageFragmentActivity) activity).share(
						shareType,
						qrcodeList.get(selectedPosition).getShareUrl(),
						qrcodeList.get(selectedPosition).getQRcode(),
						(String) ConfigUtils.readConfig(activity,
								"loginFile", "BrandInfoName",
								null, 5),
						"");
			} else {
				Toast.makeText(activity, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.distributionQrShareTwitter: // twitter
			if (AppConfig.shopEnabled) {
				shareType = "6";
				((Home_PageFragmentActivity) activity).share(
						shareType,
						qrcodeList.get(selectedPosition).getShareUrl(),
						qrcodeList.get(selectedPosition).getQRcode(),
						(String) ConfigUtils.readConfig(activity,
								"loginFile", "BrandInfoName",
								null, 5),
						"");
			} else {
				Toast.makeText(activity, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.distributionQrShareLinkedIn: // linkedIn
			if (AppConfig.shopEnabled) {
				shareType = "7";
				((Home_PageFragmentActivity) activity).share(
						shareType,
						qrcodeList.get(selectedPosition).getShareUrl(),
						qrcodeList.get(selectedPosition).getQRcode(),
						(String) ConfigUtils.readConfig(activity,
								"loginFile", "BrandInfoName",
								null, 5),
						"");
			} else {
				Toast.makeText(activity, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.distributionQrShareQQ: // QQ分享
			shareType = "1";
			((Home_PageFragmentActivity) activity).share(shareType,
					qrcodeList.get(selectedPosition).getShareUrl(),
					qrcodeList.get(selectedPosition).getQRcode(),
					(String) ConfigUtils.readConfig(activity, "loginFile",
							"BrandInfoName", null,
							5), "");
			break;
		case R.id.distributionQrShareEmail: // 邮件
			shareType = "3";
			((Home_PageFragmentActivity) activity).share(shareType,
					qrcodeList.get(selectedPosition).getShareUrl(),
					qrcodeList.get(selectedPosition).getQRcode(),
					(String) ConfigUtils.readConfig(activity, "loginFile",
							"BrandInfoName", null,
							5), "");
			break;
		case R.id.distributionQrShareSMS: // 短信
			shareType = "2";
			((Home_PageFragmentActivity) activity).share(shareType,
					qrcodeList.get(selectedPosition).getShareUrl(),
					qrcodeList.get(selectedPosition).getQRcode(),
					(String) ConfigUtils.readConfig(activity, "loginFile",
							"BrandInfoName", null,
							5), "");
			break;
		case R.id.distributionQrShareWeixin: // 微信
			if (AppConfig.shopEnabled) {
				shareType = "8";
				((Home_PageFragmentActivity) activity).share(
						shareType,
						qrcodeList.get(selectedPosition).getShareUrl(),
						qrcodeList.get(selectedPosition).getQRcode(),
						(String) ConfigUtils.readConfig(activity,
								"loginFile", "BrandInfoName",
								null, 5),
						"");
			} else {
				Toast.makeText(activity, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();

			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Everything the request needs is prepared here, before onCreateView sends it. That covers
		// the member id from the "loginFile" config and requestUrl, which is the server address
		// plus "/EPlus/branch_getAppQRcode.action".
		activity = getActivity();

		qrcodeList = new ArrayList<QRcodeInfo>();
		httpHelper = new AppsHttpRequest(activity);
		loadingDialog = new LoadingDialog(activity, R.style.Theme_Light_Dialog, this);
		memberId = (String) ConfigUtils.readConfig(activity,
				"loginFile", "memberId",
				null, 5);
		baseUrl = AppsDataInfo.getInstance(activity).getServer()
				+ "/EPlus";
		requestUrl = baseUrl + "/branch_getAppQRcode.action";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.distribution_qr_fragment,
				container, false);
		gallery = (Gallery) v.findViewById(R.id.distributionQrGallery);

		shareLayout3 = (LinearLayout) v
				.findViewById(R.id.distributionQrShareEmail);
		shareLayout1 = (LinearLayout) v
				.findViewById(R.id.distributionQrShareQQ);
		contentLayout=(LinearLayout)v.findViewById(R.id.distributionQrContent);
		
		// When AppConfig.screenType is 2, the content block gets a fixed height of 342 dp
		// converted to pixels, for example 684 px at density 2.0. The int cast drops any fraction.
		if(AppConfig.screenType==2){
			LinearLayout.LayoutParams params= 
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) (342 * getResources().getDisplayMetrics().density));
			contentLayout.setLayoutParams(params);
		}
		
		shareLayout2 = (LinearLayout) v
				.findViewById(R.id.distributionQrShareSMS);
		shareLayout4 = (LinearLayout) v
				.findViewById(R.id.distributionQrShareFacebook);
		shareLayout5 = (LinearLayout) v
				.findViewById(R.id.distributionQrShareWeibo);
		shareLayout6 = (LinearLayout) v
				.findViewById(R.id.distributionQrShareTwitter);
		shareLayout7 = (LinearLayout) v
				.findViewById(R.id.distributionQrShareLinkedIn);
		shareLayout8 = (LinearLayout) v
				.findViewById(R.id.distributionQrShareWeixin);

		// The gallery reports selections, which keep selectedPosition current, and long presses,
		// which offer saving. Item clicks are wired later, when the response supplies the adapter.
		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemLongClickListener(this);

		shareLayout3.setOnClickListener(this);
		shareLayout1.setOnClickListener(this);
		shareLayout2.setOnClickListener(this);
		shareLayout4.setOnClickListener(this);
		shareLayout5.setOnClickListener(this);
		shareLayout6.setOnClickListener(this);
		shareLayout7.setOnClickListener(this);

		shareLayout8.setOnClickListener(this);

		// onCreate normally creates the helper already; this recreates it only if it is null.
		if (httpHelper == null) {
			httpHelper = new AppsHttpRequest(activity);
		}
		// The request is sent every time the view is created, so the codes are fetched again
		// whenever this fragment's view is rebuilt.
		Map<String, String> map = new HashMap<String, String>();
		map.put("projectId", AppsProjectInfo.getInstance(activity)
				.getAppID());
		map.put("jsoncallback", "appjsoncallback");
		map.put("memberId", memberId);

		// The dialog is shown before posting and is closed by either callback through
		// onCancelLoadingDialog.
		if (loadingDialog != null)
			loadingDialog.show();
		httpHelper.post(this, requestUrl, map);

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The field is recycled only if not already recycled and is then nulled, so a second pass
		// through this method does nothing.
		if (qrBitmap != null && (!qrBitmap.isRecycled())) {
			qrBitmap.recycle();
			qrBitmap = null;
		}

		super.onDestroyView();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The long-pressed position and this fragment go to SaveQrcodeDialogListener. Returning
		// false leaves the long click unconsumed.
		CommonUtil.showDialogSure(activity, "保存到手机？",
				new SaveQrcodeDialogListener(this, position));

		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		selectedPosition = position;

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is set on every resume, so it is restored whenever this fragment comes back to
		// the front.
		setTitle("邀请加盟");
	}

}
