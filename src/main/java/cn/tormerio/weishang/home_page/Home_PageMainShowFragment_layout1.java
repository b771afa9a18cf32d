package cn.tormerio.weishang.home_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.weishang.R;

/**
 * 店铺首页（空页面）
 */
public class Home_PageMainShowFragment_layout1 extends AppsRootFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frame_plain_page, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
		setTitle("店铺首页");
	}
}
