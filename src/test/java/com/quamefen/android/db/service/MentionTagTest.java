package com.quamefen.android.db.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mention tags "<at>sid,@name</at>": who a message is for, and its preview text. */
@RunWith(RobolectricTestRunner.class)
public class MentionTagTest {

	@Test
	public void eachTagCountsOnItsOwn() {
		String text = "<at>42,@Tom</at>  <at>9,@Bob</at> 开会";
		assertTrue(ChatMsgService.isVisibleTo(text, "9"));
		assertFalse(ChatMsgService.isVisibleTo(text, "7"));
		// The sid 0 mentions everyone, so any user can see the message.
		assertTrue(ChatMsgService.isVisibleTo("<at>0,@所有人</at>", "7"));
		// Each tag becomes its "@name" with the spaces between tags kept, and the prefix is put in
		// front.
		assertEquals("Ann: @Tom  @Bob 开会", ChatMsgService.replaceEmojiTags(text, "Ann: ", "1"));
		// A tag whose body is not "sid,name" stays as it is.
		assertEquals("<at>x</at> ok", ChatMsgService.replaceEmojiTags("<at>x</at> ok", "", "1"));
	}
}
