/*
 * Keeps link navigation inside WebViewActivity's webView by loading each requested URL there.
 */
package com.quamefen.android.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebUrlOverrideClient extends WebViewClient {

	final WebViewActivity activity;

	WebUrlOverrideClient(WebViewActivity activity) {
		this.activity = activity;
	}

	// 重写此方法表明点开的链接仍在当前WebView内打开
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.webView.loadUrl(url);
		// Returning true marks the URL as handled, so the system does not hand it to another app.
		return true;
	}
}
