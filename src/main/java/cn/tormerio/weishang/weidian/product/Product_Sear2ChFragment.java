package cn.tormerio.weishang.weidian.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsNormalFragment;

/** 商品搜索（全部商品模板） */
public class Product_Sear2ChFragment extends AppsNormalFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return new View(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
		setTitle("搜索");
	}
}
