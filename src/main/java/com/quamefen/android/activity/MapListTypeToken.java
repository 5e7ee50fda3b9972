/*
 * A Gson TypeToken subclass that captures List<Map<String, String>> for JSON parsing.
 * ConversationItemClickListener creates it, passing itself as parentListener.
 */
package com.quamefen.android.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class MapListTypeToken extends TypeToken<List<Map<String, String>>> {
    final ConversationItemClickListener parentListener;

    MapListTypeToken(ConversationItemClickListener paramConversationItemClickListener) {
        this.parentListener = paramConversationItemClickListener;
    }
}
