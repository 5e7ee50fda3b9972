package com.quamefen.android.utils.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.quamefen.android.R;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.RegexPatterns;
import com.quamefen.android.utils.chat.EmojiUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows message text: mention tags "&lt;at&gt;sid,@name&lt;/at&gt;" become their names and face
 * codes "f000" to "f199" become face pictures.
 */
public class TextFormatter {
	/**
	 * Matches f000 to f199 anywhere in the text, more codes than the table's f000 to f132; codes
	 * without a drawable get no picture.
	 */
	private static final Pattern FACE = Pattern.compile("f0[0-9]{2}|f1[0-9]{2}");
	private static final Pattern MENTION = Pattern.compile(RegexPatterns.MENTION_PATTERN,
			Pattern.CASE_INSENSITIVE);

	/**
	 * The name of a mention tag, or null when its body is not "sid,name".
	 */
	private static String mentionName(String tag) {
		// "<at></at>" is 9 characters, so a tag of 9 or fewer has no body.
		if (tag.length() <= 9) {
			return null;
		}
		// Strips the 4 characters in front and the 5 behind: "<at>7,@Tom</at>" gives "7,@Tom".
		String[] parts = tag.substring(4, tag.length() - 5).split(",");
		// A name holding a comma gives more than two parts, and "7," gives one, since split drops
		// trailing empty strings; both give null.
		return parts.length == 2 ? parts[1] : null;
	}

	/**
	 * Plain text with each mention tag replaced by its name, e.g. "&lt;at&gt;7,@Tom&lt;/at&gt; hi"
	 * gives "@Tom hi".
	 */
	public static String format(String text) {
		if (text == null) {
			return null;
		}
		Matcher m = MENTION.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String name = mentionName(m.group());
			// quoteReplacement keeps $ and \ in a name literal; a tag without a valid name is put
			// back unchanged.
			m.appendReplacement(sb, Matcher.quoteReplacement(name != null ? name : m.group()));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	public static String formatText(String text) {
		return format(text);
	}

	public static String formatContent(String text) {
		return format(text);
	}

	/**
	 * Puts a face picture over every face code that has a drawable; the spans go on the passed
	 * text, which is also returned.
	 */
	public static SpannableString dealExpression(Context context, SpannableString text) {
		Matcher m = FACE.matcher(text);
		// Face size in pixels for this screen: 20 dp is 40 px at density 2.
		int size = AppUtils.dipToPx(context, EmojiUtils.emojiSize);
		while (m.find()) {
			int resId = HtmlUtils.faceDrawable(m.group());
			if (resId != 0) {
				Drawable drawable = context.getResources().getDrawable(resId);
				drawable.setBounds(0, 0, size, size);
				// EXCLUSIVE_EXCLUSIVE: text typed at either edge of a code does not join its
				// picture.
				text.setSpan(new ImageSpan(drawable), m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return text;
	}

	public static SpannableString dealExpression(Context context, String text) {
		return dealExpression(context, new SpannableString(text));
	}

	public static SpannableString getExpressionString(Context context, String text) {
		return dealExpression(context, text);
	}

	public static SpannableString toExpressionSpan(Context context, String text) {
		return dealExpression(context, text);
	}

	public static SpannableString toSpannable(Context context, String text) {
		return dealExpression(context, text);
	}

	public static SpannableString toSpannable(Context context, SpannableString text) {
		return dealExpression(context, text);
	}

	public static SpannableString applySpans(Context context, SpannableString text) {
		return dealExpression(context, text);
	}

	public static SpannableString applyHighlight(Context context, SpannableString text) {
		return dealExpression(context, text);
	}

	/**
	 * Display text for lists and notifications: names instead of mention tags, with faces.
	 */
	public static SpannableString formatText(Context context, String text) {
		// Tags are replaced first because format builds a new String; spans set before would be
		// lost, and offsets must refer to the final text.
		return dealExpression(context, format(text));
	}

	/**
	 * Keeps the tags in the text (an input box sends them as typed) but draws each mention as its
	 * name, and adds the faces.
	 */
	public static SpannableString format(Context context, SpannableString text) {
		int color = context.getResources().getColor(R.color.atcolor);
		Matcher m = MENTION.matcher(text);
		while (m.find()) {
			String name = mentionName(m.group());
			// A tag without a valid name is left to show as raw text.
			if (name != null) {
				// The span covers the whole tag; its characters stay in the text and are sent as
				// typed.
				text.setSpan(new MentionSpan(name, color), m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return dealExpression(context, text);
	}

	public static SpannableString format(Context context, String text) {
		return format(context, new SpannableString(text));
	}
}
