/*
 * Two callbacks for the outcome of an AppsHttpRequest; the success one may throw JSONException, so
 * implementers can parse the response directly.
 */
package cn.tormerio.base.utilities;

import org.json.JSONException;

/** 请求结果回调，在主线程调用 */
public interface HttpRequestListener {

	void httpRequestDidFinish(AppsHttpRequest request, String url, String response) throws JSONException;

	void httpRequestDidFail(AppsHttpRequest request, String url);
}
