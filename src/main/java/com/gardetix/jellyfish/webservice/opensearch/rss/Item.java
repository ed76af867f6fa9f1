package com.gardetix.jellyfish.webservice.opensearch.rss;

import java.util.ArrayList;
import java.util.List;

/**
 * RSS item element implementation. XStream writes each field name as an element name, and leaves
 * out those that are null.
 */
public class Item {
	private String title;
	private String link;
	private String description;
	private String author;
	private String comments;
	private String pubDate;
	private Enclosure enclosure;
	private Source source;
	private Guid guid;
	private List<String> categories;

	public Item(String title, String link, String description) {
		this.title = title;
		this.link = link;
		this.description = description;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public void setEnclosure(Enclosure enclosure) {
		this.enclosure = enclosure;
	}

	public void setSource(Source source) {
		this.source = source;
	}

	public void setGuid(Guid guid) {
		this.guid = guid;
	}

	/**
	 * The list is copied, since XStream cannot write the fixed-size list of Arrays.asList.
	 */
	public void setCategories(List<String> categories) {
		this.categories = categories == null ? null : new ArrayList<String>(categories);
	}
}
