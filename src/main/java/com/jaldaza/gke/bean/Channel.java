/*
 * Home-page channel bean: an id, a title and a list of Items. The list is created once and has no
 * setter, so callers fill it through getItems.
 */
package com.jaldaza.gke.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页频道; items is never null.
 */
public class Channel extends Base {

	private long id;
	private String title;
	private List<Item> items = new ArrayList<Item>();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Item> getItems() {
		return items;
	}

}
