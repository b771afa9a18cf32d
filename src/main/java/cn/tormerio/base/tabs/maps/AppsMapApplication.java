/*
 * Application start-up. It sets up the global image loader with memory and disk caching as the
 * default display options. It also creates the Baidu location client. Each location fix stores the
 * city name in LocationInfo and sends a local "gps" broadcast, so listening pages can read the new
 * value.
 */
package cn.tormerio.base.tabs.maps;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.location.LocationInfo;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AppsMapApplication extends Application {

	public LocationClient locationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build());
		// The client is only created and given a listener here; fixes arrive only after something
		// starts it.
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// 定位得到城市名，通知页面
				LocationInfo.cityName = location.getCity();
				// The broadcast is local, so only receivers in this app get it.
				LocalBroadcastManager.getInstance(AppsMapApplication.this)
						.sendBroadcast(new Intent("gps"));
			}
		});
	}
}
