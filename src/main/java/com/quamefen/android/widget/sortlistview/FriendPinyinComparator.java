/*
 * Orders users by their sort letters, applying a three-level rank before a plain string
 * comparison.
 */
package com.quamefen.android.widget.sortlistview;

import java.util.Comparator;

import com.quamefen.android.entity.UserInfo;

/**
 * 按排序字母排列好友：星标 "☆" 在最前，"#" 在最后
 */
public class FriendPinyinComparator implements Comparator<UserInfo> {

	@Override
	public int compare(UserInfo o1, UserInfo o2) {
		int r1 = rank(o1.getSortLetters());
		int r2 = rank(o2.getSortLetters());
		if (r1 != r2) {
			return r1 - r2;
		}
		// With equal ranks, plain string order decides, so "B" sorts before "C".
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}

	private static int rank(String letters) {
		if (letters.equals("☆")) {
			return 0;
		}
		if (letters.equals("#")) {
			return 2;
		}
		return 1;
	}
}
