/*
 * Builds, for one name, a map of pinyin forms through PinyinUtils; getInstance always returns the
 * same shared instance, and toPinyinMap returns the same result as getPinyinMap.
 */
package com.quamefen.android.widget.sortlistview;

import java.util.HashMap;
import java.util.Map;

import com.quamefen.android.utils.PinyinUtils;

/**
 * 把名称转成排序和检索用的各种拼音形式
 */
public class CharacterParser {
	private static CharacterParser characterParser = new CharacterParser();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 键：fullPy 全拼，firstPy 首字母，nameSimple 首字母的数字键，fullPyNum 全拼的数字键，
	 * fullpysep 逗号分隔的全拼，fullPyNumSep 逗号分隔全拼的数字键
	 */
	public Map<String, String> getPinyinMap(String name) {
		Map<String, String> map = new HashMap<String, String>();
		String fullPy = PinyinUtils.toPinyin(name);
		String firstPy = PinyinUtils.toPinyinAbbreviation(name);
		String fullPySep = PinyinUtils.toPinyinWithSeparators(name);
		map.put("fullPy", fullPy);
		map.put("firstPy", firstPy);
		// Each of the three digit values is derived from the matching text form, so every digit
		// key describes the same pinyin as its text key.
		map.put("nameSimple", PinyinUtils.toT9Digits(firstPy));
		map.put("fullPyNum", PinyinUtils.toT9Digits(fullPy));
		// Keys are looked up exactly as spelled here, including the lower-case fullpysep.
		map.put("fullpysep", fullPySep);
		map.put("fullPyNumSep", PinyinUtils.toT9Digits(fullPySep));
		return map;
	}

	public Map<String, String> toPinyinMap(String name) {
		return getPinyinMap(name);
	}
}
