package com.quamefen.android.db.service;

import com.a.a.c.TypeToken;

import java.util.Map;

class StringMapType extends TypeToken<Map<String, String>> {
}
