package cn.tormerio.weishang.weidian.shopcar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.weishang.R;

/**
 * 购物车（空页面）
 */
@SuppressLint("ValidFragment")
public class ShopCar_PageFragment extends AppsRootFragment {

	public ShopCar_PageFragment() {
	}

	public ShopCar_PageFragment(AppsFragmentActivity activity, int tabIndex) {
		super(activity, tabIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frame_plain_page, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
		setShowBottomTabbar(true);
		setTitle("购物车");
	}
}
