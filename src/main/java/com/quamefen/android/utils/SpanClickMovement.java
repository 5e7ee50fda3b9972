package com.quamefen.android.utils;

import android.text.method.LinkMovementMethod;

/**
 * Lets clickable spans in a text view receive taps.
 */
public class SpanClickMovement extends LinkMovementMethod {
	private static SpanClickMovement instance;

	public static SpanClickMovement getInstance() {
		// Created on first use; every text view shares this one instance.
		if (instance == null) {
			instance = new SpanClickMovement();
		}
		return instance;
	}
}
