/*
 * Shows one flash-sale event as a title, a per-second countdown and a pager of products.
 * setmMianBean stores the event's name, product list and end time, and showUi must follow it to
 * rebuild the pages and decide visibility. tick reposts itself each second through the shared
 * countdown runnable; attaching to a window resumes it and detaching cancels it. When time runs
 * out the block hides and sends the local broadcast LynxSeckillViewPageView_finished, and tapping
 * a page opens that product's detail fragment.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.ImageLoadUtil;
import cn.tormerio.base.vo.ws.WMainSelkKillBean;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀活动：活动名、倒计时、可翻页的商品；倒计时结束时发送本地广播 LynxSeckillViewPageView_finished
 */
public class LynxSeckillViewPageView extends LinearLayout {

	private final AppsRootFragment fragment;
	private final View contentView;
	private final TextView titleText, timeText;
	private final ViewPager viewPager;
	/**
	 * Uses the looper of the thread that builds the view.
	 */
	private final Handler handler = new Handler();
	private List<WShopNameListBean> products = new ArrayList<WShopNameListBean>();
	private long endTime;

	/**
	 * One reused instance lets each removeCallbacks(countdown) cancel the pending tick, so at most
	 * one tick stays queued.
	 */
	private final Runnable countdown = new Runnable() {
		@Override
		public void run() {
			tick();
		}
	};

	public LynxSeckillViewPageView(Context context, AppsRootFragment fragment) {
		super(context);
		this.fragment = fragment;
		contentView = LayoutInflater.from(context).inflate(R.layout.lynx_seckill_view, this, false);
		addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		titleText = (TextView) contentView.findViewById(R.id.seckill_title);
		timeText = (TextView) contentView.findViewById(R.id.seckill_time);
		viewPager = (ViewPager) contentView.findViewById(R.id.seckill_pager);
		viewPager.setAdapter(new ProductPagerAdapter());
		contentView.setVisibility(View.GONE);
	}

	public View getViewPager() {
		return viewPager;
	}

	public void setmMianBean(WMainSelkKillBean bean) {
		titleText.setText(bean.getActivityName());
		// A null product list becomes an empty one, so getCount and showUi never see null.
		products = bean.getProductList() == null ? new ArrayList<WShopNameListBean>() : bean.getProductList();
		try {
			// Parsed in the device's default time zone; a null or malformed end time throws, is
			// caught, and leaves endTime 0.
			endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getEndTime()).getTime();
		} catch (Exception e) {
			endTime = 0;
		}
	}

	public void showUi() {
		viewPager.getAdapter().notifyDataSetChanged();
		// Needs at least one product and an end time still in the future; an endTime of 0 always
		// fails this test.
		boolean running = products.size() > 0 && endTime > System.currentTimeMillis();
		contentView.setVisibility(running ? View.VISIBLE : View.GONE);
		// Cancelling first keeps a repeated showUi from starting a second countdown chain.
		handler.removeCallbacks(countdown);
		if (running) {
			tick();
		}
	}

	// 每秒刷新剩余时间；结束时隐藏并通知
	private void tick() {
		handler.removeCallbacks(countdown);
		long left = (endTime - System.currentTimeMillis()) / 1000;
		// Less than one full second left counts as ended; the block hides and no further tick is
		// posted.
		if (left <= 0) {
			contentView.setVisibility(View.GONE);
			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("LynxSeckillViewPageView_finished"));
			return;
		}
		// For example 3725 seconds left gives 3725/3600 = 1, 3725/60%60 = 2 and 3725%60 = 5, shown
		// as 01:02:05; hours are not capped.
		timeText.setText(String.format("距结束 %02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
		handler.postDelayed(countdown, 1000);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only a visible block resumes counting after reattachment, since detaching cancelled the
		// pending tick.
		if (contentView.getVisibility() == View.VISIBLE) {
			tick();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(countdown);
		super.onDetachedFromWindow();
	}

	// 一页一个秒杀商品，点击进入商品详情
	private final class ProductPagerAdapter extends PagerAdapter implements View.OnClickListener {

		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so a new
			// product list is fully shown.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			WShopNameListBean item = products.get(position);
			View page = LayoutInflater.from(getContext()).inflate(R.layout.lynx_seckill_item, container, false);
			ImageLoadUtil.imageload(getContext(), (ImageView) page.findViewById(R.id.seckill_item_image), item.getImageUrl());
			((TextView) page.findViewById(R.id.seckill_item_name)).setText(item.getProductName());
			((TextView) page.findViewById(R.id.seckill_item_price)).setText("￥" + CommonUtil.getDoubleDigit(item.getPrice()));
			// onClick reads this tag back as a String for the detail page's "Id" argument.
			page.setTag(item.getId());
			page.setOnClickListener(this);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void onClick(View v) {
			ProductDetail_PageFragment detail = new ProductDetail_PageFragment();
			Bundle bundle = new Bundle();
			bundle.putString("Id", (String) v.getTag());
			detail.setArguments(bundle);
			fragment.navigationFragment.pushNext(detail, true);
		}
	}
}
