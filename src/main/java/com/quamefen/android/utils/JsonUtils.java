/*
 * All conversions share one static Gson instance. The reading overloads turn a JsonParseException
 * into null, while toJson lets its errors propagate.
 */
package com.quamefen.android.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * @Description: JSON转换工具类(Gson), 内容无法解析时返回null
 */
public class JsonUtils {

	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static <T> T fromJson(String json, Type type) {
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static <T> T fromJson(String json, TypeToken<?> typeToken) {
		// Unwraps the token so that generic types such as lists keep their element type; T itself
		// is not checked against it.
		return fromJson(json, typeToken.getType());
	}

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}
}
