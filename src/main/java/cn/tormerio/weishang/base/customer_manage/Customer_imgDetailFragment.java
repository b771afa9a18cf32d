/*
 * Shows one image, whose URL comes from the "img" argument, in a pinch-zoomable ImageViewTouch
 * inside the home page activity. onCreate reads the host activity and the URL. onCreateView
 * inflates the layout, keeps the image view and hides the activity's right menu view.
 * onActivityCreated then sets the display mode and starts the load, so it relies on onCreateView
 * having already assigned imageView. onResume hides the bottom tab bar and shows the navigation
 * bar, and onDestroyView turns the tab bar back on.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.ImageLoadUtil;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogCancelListener;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

@SuppressLint("ValidFragment")
public class Customer_imgDetailFragment extends AppsNormalFragment implements LoadingDialogCancelListener {

	private Home_PageFragmentActivity activity;
	private LoadingDialog loadingDialog;
	private ImageViewTouch imageView;
	private String imageUrl;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// FIT_IF_BIGGER scales an image down to fit only when it is larger than the view. A
		// smaller image is shown at its own size.
		imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
		ImageLoadUtil.imageloadNoScaleType(activity,
				imageView, imageUrl);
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
		// The cast means this fragment only works when hosted by Home_PageFragmentActivity; any
		// other host throws ClassCastException here.
		activity = (Home_PageFragmentActivity) getActivity();
		loadingDialog = new LoadingDialog(activity, R.style.apps123_waittingdialog, this);
		// A missing arguments bundle or a missing "img" key both give an empty string, so the
		// loader is never handed null.
		imageUrl = getArguments() != null && getArguments().getString("img") != null ? getArguments().getString("img") : "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragment_view = inflater.inflate(R.layout.customer_img_detail_fragment, container,false);
		imageView = (ImageViewTouch) fragment_view.findViewById(R.id.customer_img_detail_ImageViewTouch);
		// Needs activity from onCreate, so onCreate must already have run, which the fragment
		// lifecycle ensures.
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return fragment_view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes the setShowBottomTabbar(false) from onResume, so the tab bar comes back when this
		// view is torn down.
		setShowBottomTabbar(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the title, tab bar and navigation bar are set again after
		// returning from another screen.
		setTitle("详情");
		setShowBottomTabbar(false);
		showNavigationBar(true);
	}

}
