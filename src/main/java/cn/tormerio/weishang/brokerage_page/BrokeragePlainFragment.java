package cn.tormerio.weishang.brokerage_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.weishang.R;

/** 佣金说明类页面（空页面），只显示标题 */
class BrokeragePlainFragment extends AppsNormalFragment {

	private final String title;

	BrokeragePlainFragment(String title) {
		this.title = title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frame_plain_page, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
		setTitle(title);
	}
}
