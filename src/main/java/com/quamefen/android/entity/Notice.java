package com.quamefen.android.entity;

import java.io.Serializable;

/**
 * A notice message's JSON text: {"title":..., "content":...}.
 */
public class Notice implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
