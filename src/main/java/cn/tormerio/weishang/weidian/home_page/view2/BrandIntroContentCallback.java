/*
 * Renders the brand introduction HTML in the fragment's WebView. It stores and renders the content
 * only when the response parses to a JSON object with a non-empty "content" string. A failed
 * request, an empty response, or a JSON error leaves the fragment's content and the page
 * unchanged.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class BrandIntroContentCallback implements HttpRequestListener {
    final Home_BrandIntroductionFragment_2 fragment;

    BrandIntroContentCallback(Home_BrandIntroductionFragment_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void httpRequestDidFinish(AppsHttpRequest request, String url, String response) {
        JSONObject json;
        // The assignment inside the condition runs only after the emptiness check passes, so
        // subStringToJSONObject is never handed an empty response.
        if (!TextUtils.isEmpty(response) && (json = CommonUtil.subStringToJSONObject(response)) != null) {
            try {
                if (json.has("content") && !TextUtils.isEmpty(json.getString("content"))) {
                    this.fragment.content = json.getString("content");
                    // With a null base URL, relative links in the HTML have no page to resolve
                    // against, so the content should use absolute URLs.
                    this.fragment.webView.loadDataWithBaseURL(
                            null,
                            this.fragment.content,
                            "text/html", "UTF-8", null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void httpRequestDidFail(AppsHttpRequest request, String url) {
    }
}
