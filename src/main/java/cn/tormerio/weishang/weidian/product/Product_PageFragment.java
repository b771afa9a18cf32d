package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.weishang.R;

/**
 * 分类（空页面）
 */
@SuppressLint("ValidFragment")
public class Product_PageFragment extends AppsRootFragment {

	public Product_PageFragment() {
	}

	public Product_PageFragment(AppsFragmentActivity activity, int tabIndex) {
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
		setTitle("分类");
	}
}
