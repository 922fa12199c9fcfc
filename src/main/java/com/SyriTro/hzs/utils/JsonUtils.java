/*
 * Serializes objects to JSON and parses them back through one shared Gson instance, which Gson
 * allows across threads.
 */
package com.SyriTro.hzs.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtils {
	
	private static Gson mGson = new Gson();

	/**
	 * 将对象转换成JSON字符串
	 */
	public static <T> String serialize(T object) {
		return mGson.toJson(object);
	}

	/**
	 * 将json字符串转成对象
	 */
	public static <T> T deserialize(String json, Class<T> clazz) throws JsonSyntaxException {
		return mGson.fromJson(json, clazz);
	}

	/**
	 * 将JsonObject转成对象
	 */
	public static <T> T deserialize(JsonObject jsonObject, Class<T> clazz) throws JsonSyntaxException {
		return mGson.fromJson(jsonObject, clazz);
	}

	/**
	 * 将json字符串转成对象
	 */
	public static <T> T deserialize(String json, Type type) throws JsonSyntaxException {
		// Takes a Type so generic targets work, for example new
		// TypeToken<List<Foo>>(){}.getType(). Malformed JSON throws JsonSyntaxException.
		return mGson.fromJson(json, type);
	}
}
