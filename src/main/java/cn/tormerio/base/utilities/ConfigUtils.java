/*
 * Thin SharedPreferences wrapper that stores every value as a string in a private file. readConfig
 * returns the default only when the key is absent. Both methods ignore the type argument.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreferences 读写（file = 配置文件名；type 5 = String，代码中只用到它） */
public class ConfigUtils {

	public static Object readConfig(Context context, String file, String key, Object defaultValue, int type) {
		SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		// A stored value always comes back as a String, whatever the type of the default.
		return sp.contains(key) ? sp.getString(key, null) : defaultValue;
	}

	public static void saveConfig(Context context, String file, String key, Object value, int type, boolean commit) {
		// Non-null values are stored through String.valueOf; a null value removes the key.
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
				.putString(key, value == null ? null : String.valueOf(value));
		// commit writes synchronously, while apply writes in the background.
		if (commit)
			editor.commit();
		else
			editor.apply();
	}
}
