/*
 * Adapter for a Gallery of QR-code images that also serves as its item-click listener. getView
 * reuses the recycled ImageView when one is given and loads the image for that position. A click
 * opens the tapped code full size by pushing an image-detail fragment onto the host activity's
 * navigation stack, which requires the Context to be a Home_PageFragmentActivity.
 */
package cn.tormerio.weishang.base.distribution;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.tormerio.base.utilities.ImageLoadUtil;
import cn.tormerio.base.vo.QRcodeInfo;
import cn.tormerio.weishang.base.customer_manage.Customer_imgDetailFragment;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.ArrayList;

/** 邀请加盟页的二维码画廊：每项显示一张二维码，点击放大查看 */
public class DisstributionViewPager extends BaseAdapter implements AdapterView.OnItemClickListener {

	/**
	 * May be null, which getCount treats as empty; getItem, getView and onItemClick index it
	 * directly and so assume a non-null list.
	 */
	private ArrayList<QRcodeInfo> qrcodeList;
	private Context context;

	public DisstributionViewPager(ArrayList<QRcodeInfo> qrcodeList, Context context) {
		this.qrcodeList = qrcodeList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list gives 0, so the Gallery asks for no views and the other methods are not
		// reached.
		return qrcodeList == null ? 0 : qrcodeList.size();
	}

	@Override
	public Object getItem(int position) {
		return qrcodeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is and only its image is replaced, so scale type and layout
		// params are set once, when a view is first created.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Gallery.LayoutParams is needed because the view's parent is a Gallery; fill size
			// plus FIT_CENTER lets each code take the whole item area without cropping.
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		ImageLoadUtil.imageloadNoScaleType(context, imageView, qrcodeList.get(position).getQRcode());
		return imageView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Customer_imgDetailFragment fragment = new Customer_imgDetailFragment();
		Bundle bundle = new Bundle();
		// The detail fragment reads the image URL from the "img" argument key.
		bundle.putString("img", qrcodeList.get(position).getQRcode());
		fragment.setArguments(bundle);
		((Home_PageFragmentActivity) context).navigationFragment.pushNext(fragment, true);
	}
}
