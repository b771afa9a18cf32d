// Stand-in for the in-house push SDK's PushConfig: its values come from /sdk.properties (stubs/data).
package com.push.config;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class PushConfig {
	private static PushConfig instance;
	private final Properties values = new Properties();

	private PushConfig() {
		try (InputStream in = PushConfig.class.getResourceAsStream("/sdk.properties")) {
			if (in != null)
				values.load(new InputStreamReader(in, "UTF-8"));
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized PushConfig getInstance() {
		if (instance == null)
			instance = new PushConfig();
		return instance;
	}

	public String getValue(String key, String defaultValue) {
		return values.getProperty(key, defaultValue);
	}
}
