/*
 * Shows network images in ImageViews through the shared ImageLoader instance. Each public method
 * starts from the same base options and adds at most one change: a placeholder image, a rounded
 * displayer, or no downscaling.
 */
package cn.tormerio.base.utilities;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** universal-image-loader 取网络图片 */
public class ImageLoadUtil {

	/**
	 * Returns a fresh builder on each call, so options added by one method never carry over into
	 * another. Memory and disk caching and RGB_565 (two bytes per pixel instead of four) apply to
	 * every method.
	 */
	private static DisplayImageOptions.Builder options() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}

	public static void imageload(Context context, ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, options().build());
	}

	/** 加载中与失败时显示 defaultImage */
	public static void imageloadDefultImg(Context context, ImageView imageView, String url, int defaultImage) {
		// The same resource covers three cases: while loading, for an empty or null URL, and on
		// failure.
		ImageLoader.getInstance().displayImage(url, imageView,
				options().showImageOnLoading(defaultImage).showImageForEmptyUri(defaultImage)
						.showImageOnFail(defaultImage).build());
	}

	/** 圆形图片（圆角 180） */
	public static void imageload_yuan_180(Context context, ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView,
				options().displayer(new RoundedBitmapDisplayer(180)).build());
	}

	/** 原图解码，不按控件尺寸缩小（可缩放的大图、头像用） */
	public static void imageloadNoScaleType(Context context, ImageView imageView, String url) {
		// ImageScaleType.NONE decodes at full size, so large images take more memory here than
		// with the other methods.
		ImageLoader.getInstance().displayImage(url, imageView, options().imageScaleType(ImageScaleType.NONE).build());
	}
}
