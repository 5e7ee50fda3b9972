package com.quamefen.android.utils.uuid;

import java.util.UUID;

/**
 * Random ids for new messages and file names.
 */
public class UuidGenerator {

	public static String generate() {
		// A random version 4 UUID, 36 characters with hyphens.
		return UUID.randomUUID().toString();
	}

	public static String randomUuid() {
		return generate();
	}
}
