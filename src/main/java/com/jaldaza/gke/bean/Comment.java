/*
 * Comment bean holding its text and its time, both stored as plain strings with no parsing.
 */
package com.jaldaza.gke.bean;

/**
 * 评论
 */
public class Comment extends Base {

	private String content;
	private String time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
