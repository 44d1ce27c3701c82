/*
 * Video item bean with an id, title, image, memo, goods and resource identifiers, and an optional
 * link to another Item. It has no logic beyond getters and setters.
 */
package com.jaldaza.gke.bean;

/**
 * 视频条目; belong is the item a home focus entry opens.
 */
public class Item extends Base {

	private long id;
	private String title;
	private String image;
	private String memo;
	private String goods_id;
	private String goods_type;
	private String resource_id;
	/**
	 * Null until set. It may refer to any Item, including one that has its own belong, so readers
	 * should not assume the chain stops after one step.
	 */
	private Item belong;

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getResource_id() {
		return resource_id;
	}

	public void setResource_id(String resource_id) {
		this.resource_id = resource_id;
	}

	public Item getBelong() {
		return belong;
	}

	public void setBelong(Item belong) {
		this.belong = belong;
	}

}
