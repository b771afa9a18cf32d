/*
 * Controls navigation and loading feedback for the brand introduction WebView. A mailto link
 * becomes an Android share chooser carrying the decoded body text, and every other URL falls back
 * to default WebViewClient handling. The fragment's loading dialog is shown when a page starts
 * loading and dismissed when it finishes.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.tormerio.weishang.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class BrandIntroWebViewClient extends WebViewClient {
    final Home_BrandIntroductionFragment_2 fragment;

    BrandIntroWebViewClient(Home_BrandIntroductionFragment_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent;
        boolean handled;
        if (url.startsWith("mailto:")) {
            // mailto links open a chooser that sends the decoded body text
            int bodyIndex = url.indexOf("body=");
            // "body=" is five characters long, so adding 5 skips past the key, and everything
            // after it is taken, including any later parameters. For example,
            // "mailto:?body=Hi%20there" yields "Hi%20there", which decodes to "Hi there". With no
            // body parameter, the text is empty.
            String encodedBody = bodyIndex < 0 ? "" : url.substring(bodyIndex + 5);
            String decodedBody = "";
            try {
                // If decoding throws, the body stays empty instead of keeping the encoded text.
                // UTF-8 is a required charset in Java, so this catch is not expected to run.
                decodedBody = URLDecoder.decode(encodedBody, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent = new Intent("android.intent.action.SEND");
            intent.setType("message/rfc822");
            // Only the body text is passed on; the mail recipient and subject from the link are
            // not copied into the intent.
            intent.putExtra("android.intent.extra.TEXT", decodedBody);
            this.fragment.startActivity(Intent.createChooser(intent, "Send Email"));
            // Returning true stops the WebView from trying to load the mailto URL itself.
            handled = true;
        } else {
            handled = super.shouldOverrideUrlLoading(view, url);
        }
        return handled;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The dialog is optional here. onPageFinished calls onCancelLoadingDialog to close it.
        if (this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.show(this.fragment.activity.getString(R.string.loading));
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.fragment.onCancelLoadingDialog();
    }
}
