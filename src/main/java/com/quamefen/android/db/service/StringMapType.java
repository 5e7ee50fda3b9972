/*
 * Gson type token describing Map<String, String> for parsing JSON maps.
 */
package com.quamefen.android.db.service;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapType extends TypeToken<Map<String, String>> {
}
