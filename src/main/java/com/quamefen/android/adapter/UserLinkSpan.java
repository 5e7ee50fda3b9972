/*
 * Makes a user name inside a chat message clickable. The extras map built by
 * SearchChatContentAdapter carries the span's start, its end and the user's sid as strings, and a
 * click opens UserDetailActivity with that sid unless it is "0".
 */
package com.quamefen.android.adapter;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quamefen.android.activity.UserDetailActivity;

import java.util.Map;

class UserLinkSpan extends ClickableSpan {

		final SearchChatContentAdapter adapter;
		private final Map extras;

		UserLinkSpan(SearchChatContentAdapter adapter, Map extras) {
			this.adapter = adapter;
			this.extras = extras;
		}

		@Override
		public void onClick(View widget) {
			if (!((String) extras.get("sid")).equals("0")) {
				Intent i = new Intent(adapter.activity,
						UserDetailActivity.class);
				i.putExtra("sid", (String) extras.get("sid"));
				adapter.activity.startActivity(i);
			}
		}

	}
