/*
 * Click span for a link in chat text. A click opens WebViewActivity with the url given at
 * construction as its "url" extra, and the text is drawn in the app's atcolor resource without an
 * underline.
 */
package com.quamefen.android.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quamefen.android.R;
import com.quamefen.android.activity.WebViewActivity;

class UrlLinkSpan extends ClickableSpan {
    final MsgChatAdapter adapter;
    private final String url;

    UrlLinkSpan(MsgChatAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(adapter.activity, WebViewActivity.class);
        intent.putExtra("url", url);
        adapter.activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The color is looked up from resources through the adapter's activity each time the span
        // draws.
        ds.setColor(adapter.activity.getResources().getColor(R.color.atcolor));
        ds.setUnderlineText(false);
    }
}
