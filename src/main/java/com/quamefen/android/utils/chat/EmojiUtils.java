package com.quamefen.android.utils.chat;

import android.content.Context;
import android.text.SpannableString;

import com.quamefen.android.utils.text.TextFormatter;

/**
 * Face size and the input box's mention display.
 */
public class EmojiUtils {
	/** Width and height of a face picture in the text, in dp. */
	public static final int emojiSize = 20;

	/**
	 * The input text with its mention tags drawn as names and its faces as pictures; the tags stay
	 * in the text.
	 */
	public static SpannableString formatMentions(Context context, String text) {
		// Same as TextFormatter.format with a String: the text is wrapped in a new
		// SpannableString, then mentions and faces are spanned.
		return TextFormatter.format(context, text);
	}
}
