/*
 * Shows one product image full screen in a zoomable ImageViewTouch and loads it from the
 * "imageUrl" argument. onCreate keeps the host activity and builds a loading dialog. onCreateView
 * binds the image view, fits it to the screen and attaches single-tap, double-tap and
 * drawable-change listeners, each bound to this fragment. onResume reads the URL and starts the
 * image load, then sets the title and hides the right menu and the bottom tab bar for this screen.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.ImageLoadUtil;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogCancelListener;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * 微店商品图片浏览类
 */
public class Product_ImageDetailFragment extends AppsNormalFragment implements
		LoadingDialogCancelListener {

	private Home_PageFragmentActivity activity;

	// 图片展示布局
	private ImageViewTouch imageView;

	private LoadingDialog loadingDialog;

	private String imageUrl;

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a Home_PageFragmentActivity; onResume also uses its right menu view.
		activity = (Home_PageFragmentActivity) getActivity();
		loadingDialog = new LoadingDialog(activity,
				R.style.Apps_loading_dialog_style, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_product_detail, container,
				false);
		imageView = (ImageViewTouch) view.findViewById(R.id.imageView);
		// FIT_TO_SCREEN scales the image to fit the view before any zoom.
		imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		imageView.setSingleTapListener(new OnSingleTapListener(this));
		imageView.setDoubleTapListener(new OnDoubleTapListener(this));
		imageView.setOnDrawableChangedListener(new OnDrawableChangedListener(this));

		return view;
	}

	@Override
	public void onResume() {
		if (loadingDialog != null)
			loadingDialog.show(ResourceUtils.getString(activity, R.string.loading));
		// The URL is read again on every resume, so the fragment needs an arguments bundle; a
		// missing "imageUrl" entry only skips the load.
		imageUrl = getArguments().getString("imageUrl");
		// 加载图片
		if (imageUrl != null) {
			ImageLoadUtil.imageloadDefultImg(activity,
					imageView, imageUrl, R.drawable.product_default);
		}
		loadingDialog.dismiss();
		super.onResume();
		// 设置TITLE
		navigationFragment.setTitle("产品图片");
		// Hides the right menu and the bottom tab bar while this image is shown.
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		setShowBottomTabbar(false);
	}
}
