package com.quamefen.android.utils;

/**
 * Message markup patterns and search-hit kinds shared by the chat and contact screens.
 */
public class RegexPatterns {
	/**
	 * A mention tag as the chat input writes it: "&lt;at&gt;sid,@name&lt;/at&gt;". The readers cut
	 * the 4-character head and the 5-character tail and split the rest at the comma.
	 */
	public static final String MENTION_PATTERN = "<at>.*?</at>";
	/**
	 * The lazy .*? stops at the first </at>, so two tags in one message match separately. All four
	 * aliases follow any change to MENTION_PATTERN.
	 */
	public static final String SID_LINK = MENTION_PATTERN;
	public static final String USER_LINK_PATTERN = MENTION_PATTERN;
	public static final String FACE_REGEX = MENTION_PATTERN;
	public static final String EMOJI_TAG_REGEX = MENTION_PATTERN;

	/**
	 * A web link with or without a scheme; the web view adds "http://" when none is given.
	 */
	public static final String LINK_PATTERN = "((https?|ftp)://|www\\.)[\\w\\-]+(\\.[\\w\\-]+)+([\\w\\-.,@?^=%&:/~+#]*[\\w\\-@?^=%&/~+#])?";

	/** Search hit in the name. */
	public static final String NAME_MATCH = "1";
	/** Search hit in the phone number. */
	public static final String PHONE_MATCH = "2";
	/** Search hit in the account, which is the phone number. */
	public static final String ACCOUNT_MATCH = PHONE_MATCH;
	/** Search hit in both name and number. */
	public static final String ALL_MATCH = "3";
	/**
	 * Same values as the match kinds: "1" for name, "2" for account.
	 */
	public static final String CHANGE_NAME = NAME_MATCH;
	public static final String CHANGE_ACCOUNT = ACCOUNT_MATCH;

	/** The one id under which new-message notifications are posted and cancelled. */
	public static final int NOTIFICATION_ID = 1;
}
