package cn.tormerio.weishang.message.layout1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.weishang.R;

/**
 * 推送消息（空页面）
 */
public class LongPushLayout1Fragment extends AppsNormalFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frame_plain_page, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
		setTitle("推送消息");
	}
}
