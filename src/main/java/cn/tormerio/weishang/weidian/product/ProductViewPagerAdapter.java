/*
 * Pager adapter over a ready-made list of ImageViews, with one page per view. instantiateItem adds
 * the view for a position to the pager, attaches a PageImageClickListener bound to this adapter
 * and that position, and returns the view itself as the page key. destroyItem removes that view
 * again. setData replaces the list and refreshes the pager.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class ProductViewPagerAdapter extends PagerAdapter {
	private Context context;
	private List<ImageView> imageViews;
	OnImageClickListener onImageClickListener;

	public ProductViewPagerAdapter(Context context,
			List<ImageView> imageViews) {
		this.context = context;
		this.imageViews = imageViews;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return imageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(imageViews.get(position));
		Log.d("pager", "do this");
		// A new listener carrying the current position is set each time the page is instantiated.
		imageViews.get(position).setOnClickListener(new PageImageClickListener(this,position));
		return imageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works as the test because instantiateItem returns the page view itself as its
		// key.
		return view == object;
	}

	public void setData(List<ImageView> imageViews) {
		this.imageViews = imageViews;
		notifyDataSetChanged();
	}

	public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
		this.onImageClickListener = onImageClickListener;
	}

}
