// Stand-in for the Baidu location SDK's LocationClient: start() reports once, on the main thread, the city set as location.city.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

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

	/** System property location.city, else /sdk.properties (stubs/data), else 深圳市. */
	static String city() {
		Properties p = new Properties();
		try (InputStream in = LocationClient.class.getResourceAsStream("/sdk.properties")) {
			if (in != null)
				p.load(new InputStreamReader(in, "UTF-8"));
		} catch (java.io.IOException e) {
			Log.e("LocationClient", "sdk.properties", e);
		}
		return System.getProperty("location.city", p.getProperty("location.city", "深圳市"));
	}
}
