package com.quamefen.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**过滤emoji表情的editText**/
public class ContainsEmojiEditText extends EditText {
	Context context;
	String text;
	boolean enabled;
	int mContextFlagInt;

	public ContainsEmojiEditText(Context context) {
		super(context);
		this.context = context;
		initEmojiFilter();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initEmojiFilter();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initEmojiFilter();
	}

	private void initEmojiFilter() {
		addTextChangedListener(new EmojiFilterWatcher(this));
	}

	/**
	 * Checks if character is a valid (non-emoji) character.
	 * 
	 * @param codePoint The input character.
	 * @return Returns true if the input character is not an emoji character
	 *         otherwise returns false.
	 */
	private static boolean isValidChar(char codePoint) {
		// Takes a single char, so the 0x10000–0x10FFFF range can never match, and surrogate halves
		// (0xD800–0xDFFF) fall outside every range. Any character outside the Basic Multilingual
		// Plane, including most emoji, therefore counts as invalid.
		return (codePoint == 0x0) || (codePoint == 0x9) 
				|| (codePoint == 0xA) || (codePoint == 0xD) 
				|| ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) 
				|| ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) 
				|| ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}

	/**
	 * 检测是否有emoji表情
	 * 
	 * @param source
	 * @return
	 */
	public static boolean containsEmoji(String source) {
		// Scans UTF-16 units one by one and stops at the first invalid one. An empty string
		// returns false.
		int len = source.length();
		boolean isEmoji = false;
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (!isValidChar(codePoint)) {
				isEmoji = true;
				break;
			}
		}
		return isEmoji;
	}
}
