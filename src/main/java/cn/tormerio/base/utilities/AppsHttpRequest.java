/*
 * Form-encoded HTTP POST helper. post runs each call on its own new thread, then posts the outcome
 * to the main looper so listener callbacks run on the UI thread. A non-null body means finish, and
 * null means fail. request builds the UTF-8 form body, sends it with a 15 s connect timeout and a
 * 30 s read timeout, and returns the text only for status 200.
 */
package cn.tormerio.base.utilities;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** 表单 POST 请求：后台线程发送（UTF-8），主线程回调，回传的 url 即传入的同一实例 */
public class AppsHttpRequest {

	private static final String TAG = "AppsHttpRequest";
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The context argument is not used.
	 */
	public AppsHttpRequest(Context context) {
	}

	public void post(final HttpRequestListener listener, final String url, final Map<String, String> params) {
		new Thread(new Runnable() {
			public void run() {
				final String body = request(url, params);
				handler.post(new Runnable() {
					public void run() {
						// Exceptions thrown by the listener are logged and stop there, on the main
						// thread.
						try {
							if (body != null)
								listener.httpRequestDidFinish(AppsHttpRequest.this, url, body);
							else
								listener.httpRequestDidFail(AppsHttpRequest.this, url);
						} catch (Exception e) {
							LogUtil.e(TAG, url + " : " + e);
						}
					}
				});
			}
		}).start();
	}

	/** 返回 200 的响应正文，失败返回 null */
	private static String request(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// A separator goes before every pair except the first, e.g. a=1&b=2; null
					// values are sent as empty.
					if (form.length() > 0)
						form.append('&');
					form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
				}
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 is reported as a failure, without reading the body.
			if (conn.getResponseCode() != 200)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// Copies the body in 4 KB chunks until read reports the end of the stream.
			for (int n; (n = in.read(b)) > 0;)
				buffer.write(b, 0, n);
			in.close();
			return buffer.toString("UTF-8");
		} catch (Exception e) {
			LogUtil.e(TAG, url + " : " + e);
			return null;
		} finally {
			// Runs on every path, including the early null returns.
			if (conn != null)
				conn.disconnect();
		}
	}
}
