/*
 * Describes one help topic: a title, two string flags for whether it can be opened for feedback
 * and whether it is resolved, and the question-and-answer exchange as a list of chat messages.
 */
package com.quamefen.android.entity;

import java.util.List;

public class HelpAndFeedback {
	private String title; //问题标题
	private String isfeedback; //是否可以点击
	private String isresolve; //问题是否解决
	private List<ChatMsgEntity> answersandquestion; //问题解答
	
	
	public List<ChatMsgEntity> getAnswersandquestion() {
		return answersandquestion;
	}
	public String getIsfeedback() {
		return isfeedback;
	}
	public String getIsresolve() {
		return isresolve;
	}
	public String getTitle() {
		return title;
	}
	public void setAnswersandquestion(List<ChatMsgEntity> answersandquestion) {
		this.answersandquestion = answersandquestion;
	}
	public void setIsfeedback(String isfeedback) {
		this.isfeedback = isfeedback;
	}
	public void setIsresolve(String isresolve) {
		this.isresolve = isresolve;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
