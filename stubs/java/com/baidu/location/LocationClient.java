// Stand-in for the Baidu location SDK's LocationClient: start() reports once, on the main thread, the city set as location.city.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.push.config.PushConfig;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		Log.i("LocationClient", "option " + option);
	}

	public void start() {
		started = true;
		final BDLocation location = new BDLocation(city());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (started)
					for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
						l.onReceiveLocation(location);
			}
		});
	}

	public void stop() {
		started = false;
	}

	/** System property location.city, else location.city of /sdk.properties (stubs/data, read by PushConfig), else 深圳市. */
	static String city() {
		return System.getProperty("location.city", PushConfig.getInstance().getValue("location.city", "深圳市"));
	}
}
