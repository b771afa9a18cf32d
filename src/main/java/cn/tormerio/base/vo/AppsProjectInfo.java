/*
 * Holds project metadata for the app in one shared instance, with public fields plus getters and
 * setters. startParse reads a resource through the class loader of the stored context and hands
 * the text to parseJSON. parseJSON copies only the keys it finds and then marks the instance
 * parsed. getInstance only stores the context and creates the instance; it starts no parsing, so
 * startParse must be called before the fields hold file values.
 */
package cn.tormerio.base.vo;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AppsProjectInfo {

	// 单例
	private static AppsProjectInfo instance;
	private static Context applicationContext;

	private AppsProjectInfo(){}
	
	public static AppsProjectInfo getInstance(Context applicationContext) {
		synchronized ("AppsProjectInfo") {
			// Overwritten on every call, so startParse uses whichever context was passed last.
			AppsProjectInfo.applicationContext = applicationContext;
			if (instance == null) {
				instance = new AppsProjectInfo();
			}
			if (!instance.hasParsed){
				// parsing is not started from here
			}
			return instance;
		}
	}


	public String appID = "YOUR_APP_ID";
	public String merchantID;
	public String webAppName;
	public String version;
	public String webAppShortName;
	public String appName;
	public String appIcon;
	public String platform = "1";
	
	/**
	 * Set only at the end of parseJSON, once every present key has been copied.
	 */
	private boolean hasParsed = false;

	public String getAppID() {
		// Returns the fixed literal, not the field, so values from parseJSON or setAppID show only
		// through the public appID field.
		return "YOUR_APP_ID";
	}

	public String getAppIcon() {
		return appIcon;
	}

	public String getAppName() {
		return appName;
	}

	public String getMerchantID() {
		return merchantID;
	}

	public String getPlatform() {
		return platform;
	}

	public String getVersion() {
		return version;
	}

	public String getWebAppName() {
		return webAppName;
	}

	public String getWebAppShortName() {
		return webAppShortName;
	}

	/**
	 * JSON keys map to fields by name, except that projectID fills appID, appsName fills appName
	 * and icon fills appIcon. A missing key keeps the field's current value. If the text is not a
	 * JSON object, the constructor throws before any field changes, and hasParsed stays false.
	 */
	protected void parseJSON(String source) throws JSONException {
		JSONObject jsonObj = new JSONObject(source);

		if(jsonObj.has("projectID")) appID = jsonObj.getString("projectID");
		if(jsonObj.has("merchantID")) merchantID = jsonObj.getString("merchantID");
		if(jsonObj.has("webAppName")) webAppName = jsonObj.getString("webAppName");
		if(jsonObj.has("version")) version = jsonObj.getString("version");
		if(jsonObj.has("webAppShortName")) webAppShortName = jsonObj.getString("webAppShortName");
		if(jsonObj.has("appsName")) appName = jsonObj.getString("appsName");
		if(jsonObj.has("icon")) appIcon = jsonObj.getString("icon");

		hasParsed = true;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setAppIcon(String icon) {
		appIcon = icon;
	}

	public void setAppName(String name) {
		appName = name;
	}

	public void setMerchantID(String merchantID) {
		this.merchantID = merchantID;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setWebAppName(String webAppName) {
		this.webAppName = webAppName;
	}

	public void setWebAppShortName(String shortName) {
		webAppShortName = shortName;
	}

	protected void startParse() {
		// The path is resolved by the class loader, so the file must be packaged at
		// assets/projectinfo/doc/project.info inside the archive.
		InputStream is = applicationContext.getClassLoader().getResourceAsStream("assets/projectinfo/doc/project.info");
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		int byteread = 0; 
		try {
			// Copies in 1024-byte chunks until read returns -1, at end of stream.
			while((byteread = is.read(buffer))!= -1){
				result.write(buffer, 0, byteread);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			// whatever was read is parsed, even after a read error
			try {
				is.close();
				// Parses only after a successful close; if close throws IOException, parsing is
				// skipped. toString decodes with the platform default charset.
				parseJSON(result.toString());
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
