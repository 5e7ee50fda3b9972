package com.quamefen.android.utils.text;

import android.text.Html;
import android.text.Spanned;

import com.quamefen.android.R;

/**
 * Entity decoding of message text, and the face table of the chat face pager: five pages of 28
 * cells, faces "f000" to "f132" in order, the last cell of each page the delete key and the two
 * cells before it on the fifth page empty. A face's picture is the drawable of the same name.
 */
public class HtmlUtils {
	private static final int CELLS = 28;
	private static final int FACES_PER_PAGE = CELLS - 1;
	/**
	 * Four full pages of 27 faces plus 25 on the fifth: 133 faces, f000 to f132.
	 */
	private static final int FACE_COUNT = 4 * FACES_PER_PAGE + 25;

	public static final String[] emojiTags = new String[FACE_COUNT];

	static {
		for (int i = 0; i < FACE_COUNT; i++) {
			// Three digits with zero padding: face 7 is "f007".
			emojiTags[i] = String.format("f%03d", i);
		}
	}

	/**
	 * Must stay below the static block: initializers run in text order, and pageNames reads
	 * emojiTags.
	 */
	public static final String[] faceNames1 = pageNames(0);
	public static final String[] faceNames2 = pageNames(1);
	public static final String[] faceNames3 = pageNames(2);
	public static final String[] faceNames4 = pageNames(3);
	public static final String[] faceNames5 = pageNames(4);
	public static final int[] faceIds1 = pageIds(faceNames1);
	public static final int[] faceIds2 = pageIds(faceNames2);
	public static final int[] faceIds3 = pageIds(faceNames3);
	public static final int[] faceIds4 = pageIds(faceNames4);
	public static final int[] faceIds5 = pageIds(faceNames5);

	/**
	 * Names of one page; empty cells and the delete key have "".
	 */
	private static String[] pageNames(int page) {
		String[] names = new String[CELLS];
		for (int i = 0; i < CELLS; i++) {
			int face = page * FACES_PER_PAGE + i;
			// Cell i of page p shows face p * 27 + i. Example: page 4, cell 25 would be face 133,
			// past the last, so it is "".
			names[i] = i < FACES_PER_PAGE && face < FACE_COUNT ? emojiTags[face] : "";
		}
		return names;
	}

	private static int[] pageIds(String[] names) {
		int[] ids = new int[CELLS];
		for (int i = 0; i < FACES_PER_PAGE; i++) {
			// Cells with "" keep id 0, the same value faceDrawable gives for a name without a
			// drawable.
			ids[i] = names[i].length() > 0 ? faceDrawable(names[i]) : 0;
		}
		// The last cell of every page gets the delete picture, also on the fifth page.
		ids[CELLS - 1] = faceDrawable("face_delete");
		return ids;
	}

	/**
	 * The drawable named like the face, or 0 when there is none.
	 */
	static int faceDrawable(String name) {
		try {
			// Reflection on the generated R.drawable class; a name with no such field throws and
			// so maps to 0.
			return R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Turns the entities &amp;lt; &amp;gt; &amp;quot; &amp;#39; &amp;nbsp; and &amp;amp; back into
	 * their characters; other text stays as it is.
	 */
	public static String decode(String text) {
		if (text == null) {
			return null;
		}
		// &amp; is replaced last so "&amp;lt;" becomes "&lt;" and not "<".
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
	}

	/**
	 * The text as it is shown, with entities decoded.
	 */
	public static String toDisplayText(String text) {
		return decode(text);
	}

	/**
	 * The text of a forwarded message body, with entities decoded.
	 */
	public static String extractText(String text) {
		return decode(text);
	}

	public static Spanned fromHtml(String html) {
		return Html.fromHtml(html);
	}
}
