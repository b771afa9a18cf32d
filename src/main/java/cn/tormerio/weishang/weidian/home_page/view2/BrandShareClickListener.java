/*
 * Click handler that shares a brand through the fragment's activity. It passes the brand item's
 * title and the brand content's briefing, share link and share image.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

/**
 * @ClassName BrandShareClickListener
 * @Description: 「点击品牌分享」回调事件
 */
final class BrandShareClickListener implements View.OnClickListener {

	final Home_BrandIntroduceFragment_3 fragment;

	BrandShareClickListener(Home_BrandIntroduceFragment_3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.activity.sharePpzx(fragment.brandItem.getTitle(), fragment.brandContent.getBriefing(), fragment.brandContent.getShareLink(), fragment.brandContent.getShareImage());
	}
}
