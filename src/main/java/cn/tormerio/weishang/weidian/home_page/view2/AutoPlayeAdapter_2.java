/*
 * Shows one prebuilt ImageView per ViewPager page, with the page count taken from the view list
 * and each view paired by index with a URL. When a page is instantiated, its URL, if present, is
 * resized and handed to ImageLoadUtil to fill that view, and the view itself becomes the page key.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.ImageLoadUtil;

import java.util.ArrayList;

/** 自动循环播放 适配器 **/
public class AutoPlayeAdapter_2 extends PagerAdapter {

	private ArrayList<ImageView> images; // 要加载的imageView集合
	private ArrayList<String> urls; // 所有图片的 url
	private int width = 0; // 所有图片的宽，用于加载图片计算压缩的
	private int height = 0; // 所有图片的高，用于加载图片计算压缩的
	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
			android.view.ViewGroup.LayoutParams.FILL_PARENT);
	private Context context;

	/**
	 * 
	 * @param images
	 *            数据，一个list集合
	 * @param height
	 *            图片控件的高
	 */
	public AutoPlayeAdapter_2(Context context, ArrayList<ImageView> images, ArrayList<String> urls, int width, int height) {
		this.images = images;
		this.urls = urls;
		this.width = width;
		this.height = height;
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// After release nulls the list, or setData shrinks it, a stale position has no view to
		// remove, so the call returns early.
		if (this.images == null || position > this.images.size() - 1)
			return;
		((ViewPager) container).removeView(this.images.get(position));
	}

	@Override
	public int getCount() {
		return this.images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		/** 加载网络图片 --URL **/
		if (urls.size() > 0 && !TextUtils.isEmpty(urls.get(position))) {
			// The requested size is two thirds of each side, multiplied before dividing: width 900
			// and height 600 give 600 and 400.
			String url = CommonUtil.dealImageURL(urls.get(position),
					width * 2 / 3, height * 2 / 3);
			ImageLoadUtil.imageload(context,images.get(position),url);
		}
		((ViewPager) container).addView(this.images.get(position));
		// The view is its own key, which is why isViewFromObject compares by identity.
		return this.images.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 把对应的资源都要释放掉
	 */
	public void release() {
		if (this.images != null) {
			this.images.clear();
			// Notifying while the list is empty, before nulling it, lets the pager drop its pages
			// at a count of zero.
			this.notifyDataSetChanged();
			this.images = null;
		}
		context = null;
	}

	public void setData(ArrayList<ImageView> images, ArrayList<String> urls, int width, int height) {
		this.images = images;
		this.urls = urls;
		this.width = width;
		this.height = height;
		notifyDataSetChanged();
	}
}
