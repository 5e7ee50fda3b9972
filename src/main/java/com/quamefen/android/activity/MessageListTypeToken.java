/*
 * Gson type token for a list of string-to-string maps, keeping the generic type available at
 * runtime for parsing.
 */
package com.quamefen.android.activity;

import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

class MessageListTypeToken extends TypeToken<List<Map<String, String>>>
{
	final MainActivity activity;

	MessageListTypeToken(MainActivity activity)
	{
		this.activity = activity;
	}
}
