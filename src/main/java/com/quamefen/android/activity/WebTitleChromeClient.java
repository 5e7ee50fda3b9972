/*
 * Copies each page title the WebView reports into WebViewActivity's header, after letting
 * WebChromeClient run its default handling.
 */
package com.quamefen.android.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebTitleChromeClient extends WebChromeClient {

	final WebViewActivity activity;

	WebTitleChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);

		activity.titleView.setHeadTitle(title);
	}
}
