/*
 * Plain holder for a link's URL, title and optional description, as filled from the banner
 * response.
 */
package com.torlerio.merchant.model;

public class LinkInfo {
	private String url;
	private String title;
	private String description;
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Formats all three fields in quotes for logging; unset fields print as null.
	 */
	@Override
	public String toString() {
		return "LinkInfo [title=\"" + this.title + "\", description=\"" + this.description + "\", url=\"" + this.url + "\"]";
	}
}
