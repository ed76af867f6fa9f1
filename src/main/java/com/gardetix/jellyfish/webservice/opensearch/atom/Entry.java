package com.gardetix.jellyfish.webservice.opensearch.atom;

import java.util.ArrayList;
import java.util.List;

/**
 * Atom <tt>entry</tt> element implementation. XStream writes each field name as an element name,
 * and leaves out those that are null.
 */
public class Entry {
	private String id;
	private String title;
	private Link link;
	private Summary summary;
	private String author;
	private String updated;
	private Link enclosure;
	private List<String> categories;

	public Entry(String id, String title, Link link, Summary summary) {
		this.id = id;
		this.title = title;
		this.link = link;
		this.summary = summary;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public void setEnclosure(Link enclosure) {
		this.enclosure = enclosure;
	}

	/**
	 * The list is copied, since XStream cannot write the fixed-size list of Arrays.asList.
	 */
	public void setCategories(List<String> categories) {
		this.categories = categories == null ? null : new ArrayList<String>(categories);
	}
}
