/*
 * A WebView that calls an optional listener after every size change, once the superclass has
 * handled it; with no listener set it behaves as a plain WebView.
 */
package cn.tormerio.weishang.weidian.home_page.view2.ppjs.model;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 网页大小变化时通知监听者的WebView
 */
public class MyWebView extends WebView {

	private WebSizeListener sizeListener;

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnWebViewSizeChangeListner(WebSizeListener listener) {
		this.sizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeListener != null) {
			sizeListener.onWebSizeChange();
		}
	}
}
