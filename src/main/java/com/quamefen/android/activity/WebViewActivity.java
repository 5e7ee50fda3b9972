package com.quamefen.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.quamefen.android.R;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.widget.HeadTitleView;

public class WebViewActivity extends SwipeBackActivity {

	WebView webView;
	HeadTitleView titleView;
	private String url = "";

	// ================================================================================
	// 重要方法
	// ================================================================================

	@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		if (getIntent().hasExtra("url")) {
			url = getIntent().getStringExtra("url");
			if (EmptyUtils.isNotBlank(url)) {
				// Only a lower-cased copy is used to check the scheme; the url keeps its case.
				String lowerUrl = url.toLowerCase();
				if (!lowerUrl.startsWith("http") && !lowerUrl.startsWith("https")) {
					url = "http://" + url;
				}
			} else {
				url = "";
			}
		}
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		titleView = (HeadTitleView) findViewById(R.id.title);
		WebTitleChromeClient chromeClient = new WebTitleChromeClient(this);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new WebUrlOverrideClient(this));
		// This one blank check covers both a missing extra and a blank value, since either leaves
		// url empty.
		if (EmptyUtils.isNotBlank(url)) {
			webView.loadUrl(url);
		}
	}
}
