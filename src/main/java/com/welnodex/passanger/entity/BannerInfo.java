/*
 * Serializable model of one banner item, holding an id, an image URL or local image resource, a
 * title, a link and a description.
 */
package com.welnodex.passanger.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 广告业信息
 */
public class BannerInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the serialized form's version constant.
	 */
	private static final long serialVersionUID = 5798749450751343245L;

	@Expose
	private String id = "";

	/**
	 * id and ImageUrl start as empty strings, while the other strings start as null.
	 */
	@Expose
	private String ImageUrl = "";
	
	@Expose
	private String Title;
	@Expose
	private int imageResourse;
	@Expose
	private String Link;
	@Expose
	private String Description;
	
	

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public int getImageResourse() {
		return imageResourse;
	}

	public void setImageResourse(int imageResourse) {
		this.imageResourse = imageResourse;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String link) {
		Link = link;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	@Override
	public String toString() {
		// toString prints only id and ImageUrl.
		return "BannerInfo [id=" + id + ", ImageUrl=" + ImageUrl + "]";
	}

}
