/*
 * Auto-playing top banner for the home page. showUi builds a fresh LynxHomeViewPage_2 and
 * AutoPlayeAdapter_2 from mainBean's home page entries, with one ImageView per entry. setdapter
 * then resets to page 0 and sends the auto-play message to autoPlayHandler. Touch callbacks drop
 * pending auto-play messages on down, move and click and resend one four seconds after up.
 * onPageSelected keeps currentPosition and the indicator in step. A click opens the current
 * entry's URL or pushes an ad detail fragment.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.LogUtil;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.weishang.weidian.R;
import cn.tormerio.weishang.weidian.product.Product_AdDetailFragment;

import java.util.ArrayList;

public class TOPAutoPlayViewpage_2 extends LynxBaseView2 implements
		OnPageChangeListener, AutoPlayTouchCallback {
	private final int maxPageSize = 2;
 	private View rootView;
	AppsPageControl pageControl;
	LinearLayout.LayoutParams pageParams;
 	private LinearLayout container;
	private Context context;
	private Resources resources;
	LynxHomeViewPage_2 viewPager;
	AutoPlayeAdapter_2 adapter;
	private ArrayList<ImageView> imageViews;
	private ArrayList<String> imageUrls;
	private PageSelectListener pageSelectListener;
	/**
	 * This flag is checked only in setdapter. showUi sets it back to true, so setIsAutoPlay(false)
	 * lasts only until the next showUi.
	 */
	private boolean autoPlayEnabled = true;
	/**
	 * Index of the selected page, updated by onPageSelected and used by the click handler to
	 * choose which home page entry to open.
	 */
	private int currentPosition = 0;
	/**
	 * The ratio width and height come from configHW. Both stay 0 until configHW is called, and
	 * both are passed to the adapter on each showUi.
	 */
	private int ratioWidth = 0;
	private int ratioHeight =0;
	/**
	 * Every send and remove in this view uses this code, so other messages on the handler are not
	 * affected.
	 */
	int autoPlayMessageWhat = 98;
	final Handler autoPlayHandler = new AutoPlayHandler(this);

	/**
	 * Both constructors store the context and owning fragment and create the two lists before init
	 * inflates the layout. configHW and showUi rely on the views that init finds.
	 */
	public TOPAutoPlayViewpage_2(Context context, AttributeSet attrs,
			AppsRootFragment fragment) {
		super(context, attrs);
		this.context = context;
		this.rootFragment = fragment;
		resources = this.context.getResources();
		imageUrls = new ArrayList<String>();
		imageViews = new ArrayList<ImageView>();
		init();
	}


	public TOPAutoPlayViewpage_2(Context context, AppsRootFragment fragment) {
		super(context);
		this.context = context;
		this.rootFragment = fragment;
		resources = this.context.getResources();
		imageUrls = new ArrayList<String>();
		imageViews = new ArrayList<ImageView>();
		init();
	}


	/**
	 * 配置图片宽高比
	 * @param width	宽比例
	 * @param height	高比例
	 */
	public void configHW(int width,int height) {
		this.ratioHeight = height;
		this.ratioWidth = width;
		// The height keeps the ratio at full screen width. For example, a 16:9 ratio on a screen
		// 1080 px wide gives 9*1080/16 = 607 px after the int cast.
		int h = (int) (((float) ratioHeight * context.getResources().getDisplayMetrics().widthPixels / ratioWidth));
		LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(
				context.getResources().getDisplayMetrics().widthPixels, h);
		// The root view and the container both get the computed size, so the pager added to the
		// container fills the banner.
		rootView.setLayoutParams(pageParams);
		RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, h);
		container.setLayoutParams(pp);
	}
	
	@Override
	public void init() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(
				R.layout.viewpage_layout, null);
		// Match-parent params shared by the root view here and by every pager that showUi adds to
		// the container.
		pageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
 		container = (LinearLayout) rootView
				.findViewById(R.id.container);
 		pageControl = (AppsPageControl) rootView
				.findViewById(R.id.advertise_pageControl);
		pageControl.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
 		this.addView(rootView, pageParams);
	}

	/**
	 * ViewPage停止自动播放与取消Handler
	 */
	@Override
	public void onDestroyView() {
		// This only removes pending auto-play messages. Unlike releas, it leaves autoPlayEnabled
		// as it is.
		autoPlayHandler.removeMessages(autoPlayMessageWhat);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int postion) {
		if (pageSelectListener != null) {
			pageSelectListener.onPageSelected(postion);
		}
		currentPosition = postion;
		pageControl.setCurrentPage(currentPosition);
 	}

	/**
	 * 点击ViewPage
	 */
	@Override
	public void onTouchEventACTION_ACTION_Click() {
		// 点击时移除Handler中待处理的消息
		autoPlayHandler.removeMessages(autoPlayMessageWhat);
		// The checks guard against a missing list, an index past the end and a null entry, and in
		// any of these cases the click only stops auto-play. Type "1" after trimming marks a URL
		// entry; any other type, or an empty one, opens the ad detail.
		if (mainBean != null && mainBean.getHomePage() != null
				&& mainBean.getHomePage().size() > currentPosition
				&& mainBean.getHomePage().get(currentPosition) != null) {
			// 点击Viewpage item 1.URL地址则用系统浏览器打开url
			if (!TextUtils.isEmpty(mainBean.getHomePage()
					.get(currentPosition).getType())
					&& mainBean.getHomePage().get(
							currentPosition).getType().trim().equals("1")) {
				if (!TextUtils.isEmpty(mainBean.getHomePage()
						.get(currentPosition).getUrl())) {
					String url = mainBean.getHomePage()
							.get(currentPosition).getUrl();
					if (!url.contains("http://") && !url.contains("https://")) {
						url = "http://"
								+ mainBean.getHomePage().get(
										currentPosition).getUrl();
					}
					// Parse failures and launch failures, such as having no app to view the URI,
					// are printed, and the click then does nothing.
					try {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 点击Viewpage item 2.加载新页面Product_AdDetailFragment
			} else {
				// Non-URL entries pass the whole entry as the serializable "bean" argument and are
				// pushed onto the root fragment's navigation.
				Product_AdDetailFragment adDetail = new Product_AdDetailFragment();
				Bundle adBundle = new Bundle();
				adBundle.putSerializable("bean", mainBean.getHomePage().get(currentPosition));
				adDetail.setArguments(adBundle);
				rootFragment.pushNext(adDetail, true);
			}
		}

	}

	/**
	 * 在ViewPage上移动
	 */
	@Override
	public void onTouchEventACTION_ACTION_MOVE() {
		// 解除自动滑动Handler
		autoPlayHandler.removeMessages(autoPlayMessageWhat);
	}

	/**
	 * 启动自动滑动Handler
	 */
	@Override
	public void onTouchEventACTION_ACTION_UP() {
		// 启动自动滑动Handler
		autoPlayHandler.sendEmptyMessageDelayed(autoPlayMessageWhat, 4000);
	}

	/**
	 * 按下ViewPage
	 */
	@Override
	public void onTouchEventACTION_DOWN() {
		// 解除自动滑动Handler
		autoPlayHandler.removeMessages(autoPlayMessageWhat);
	}

	/**
	 * 【释放资源 取消自动播放】
	 */
	public void releas() {
		// 释放资源停止自动轮播
		autoPlayHandler.removeMessages(autoPlayMessageWhat);
		// Clearing the flag means a later setdapter will not restart auto-play until showUi or
		// setIsAutoPlay turns it back on.
		autoPlayEnabled = false;
	}

	public void setIsAutoPlay(boolean enable) {
		// 设置自动播放
		autoPlayEnabled = enable;
	}

	public void setViewPageSelctListen(PageSelectListener pageSelectListener) {
		// 设置页面选中监听
		this.pageSelectListener = pageSelectListener;
	}

	/**
	 * Resets the indicator and the pager to page 0 and, if enabled, sends the auto-play message at
	 * once. While the adapter is null it only removes pending messages.
	 */
	public void setdapter() {
		// 解除自动滑动Handler
		autoPlayHandler.removeMessages(autoPlayMessageWhat);
		// 适配器存在时更新页码指示器
		if (adapter != null) {
			// 回到第一页
			pageControl.setPageSize(adapter.getCount());
			pageControl.setCurrentPage(0);
			viewPager.setCurrentItem(0);
			// 开启自动轮播
			if (autoPlayEnabled) {
				LogUtil.d("TAG", "开始自动滑动");
				autoPlayHandler.sendEmptyMessage(autoPlayMessageWhat);
			}
		}
	}

	/**
	 * 展示ViewPage的首页图
	 */
	@Override
	public void showUi() {
 		//广告首页
		if (mainBean != null) {
			// 如果ViewPager不为空，先清空ViewPager上内容
			if (viewPager != null) {
				// 隐藏ViewPager
				viewPager.setVisibility(View.GONE);
				// 停止自动轮播
				autoPlayHandler.removeMessages(autoPlayMessageWhat);
				// 清空
				viewPager.removeAllViews();
				// 从当前View上移除ViewPager
				container.removeView(viewPager);
				// 释放原有资源引用
				viewPager = null;
			}
			// The old adapter is dropped along with the old pager, so each showUi builds a new
			// pair.
			if (adapter != null) {
				adapter = null;
			}
			// 重新设置所有view内容
			// 设置比例呈现
			adapter = new AutoPlayeAdapter_2(context, imageViews,
					imageUrls, ratioWidth, ratioHeight);
			// The new pager reports both touch phases and page changes back to this view.
			viewPager = new LynxHomeViewPage_2(context);
			viewPager.setAdapter(adapter);
			container.addView(viewPager, pageParams);
			viewPager.SetLynxHomeViewPageListener(this);
			viewPager.setOnPageChangeListener(this);
			// 准备广告首页图数据，更新
			imageUrls.clear();
			// 集合数据
			if (mainBean != null && mainBean.getHomePage() != null && mainBean.getHomePage().size() > 0) {
				// Each entry adds one URL. For example, entries A, null and B give three URLs (A's
				// image, null and B's image) and three pages.
				for (int i = 0; i < mainBean.getHomePage().size(); i++) {
					if (mainBean.getHomePage().get(i) != null) {
						TextUtils.isEmpty(mainBean.getHomePage().get(i).getImage());
					}
					// 空条目也占一页，页码与点击时的下标一致
					imageUrls.add(mainBean.getHomePage().get(i) == null ? null : mainBean.getHomePage().get(i).getImage());
				}
			}
 			// 准备广告首页显示的View
			if (imageUrls.size() > 0) {
				// The image view list is rebuilt with one FIT_XY ImageView per URL, so the page
				// count follows the URL count.
				imageViews.clear();
				for (int i = 0; i < imageUrls.size(); i++) {
					ImageView imageView = new ImageView(context);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
 					imageViews.add(imageView);
				}
			} else {
				imageViews.clear();
			}
			// The adapter was built before the lists were refilled, so setData passes the current
			// lists and ratio to it again before setdapter reads getCount.
			adapter.setData(imageViews, imageUrls, ratioWidth, ratioHeight);
			// 自动轮播
			autoPlayEnabled = true;
			// Because autoPlayEnabled was forced to true just above, every showUi restarts
			// auto-play from page 0.
			setdapter();
			// 通知UI改变
			adapter.notifyDataSetChanged();
			LogUtil.i("AutoPlayeAdapter", adapter.getCount() + "|AppsImageViewList" + imageViews.size()
							+ "|listAdvertise" + imageUrls.size());
		}
	}

 
}
