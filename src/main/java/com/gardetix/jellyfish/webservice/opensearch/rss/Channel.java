/*
 * Gathers the text of one RSS channel and, through addItem, its items in call order. The item list
 * starts empty, so a channel without items has an empty list rather than null.
 */
package com.gardetix.jellyfish.webservice.opensearch.rss;

import java.util.ArrayList;
import java.util.List;

/**
 * RSS channel element implementation; its items are written directly under it.
 */
public class Channel {
	private String title;
	private String link;
	private String description;
	private String language;
	private List<Item> items = new ArrayList<Item>();

	public Channel(String title, String link, String description) {
		this.title = title;
		this.link = link;
		this.description = description;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void addItem(Item item) {
		items.add(item);
	}
}
