package com.gardetix.jellyfish.webservice.opensearch.atom;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * XStream writes each field name as an element name, so renaming a field changes the output.
 */
public class Feed {
	String id;
	String title;
	Link link;
	String subtitle;
	String updated;
	List<Entry> entries = new ArrayList<Entry>();

	/**
	 * "id" and "title" will be converted to String. They are expected to be unique(except if an element is visually
	 * identical to another version) and not to change. "link" will be converted to a "link" element with attribute
	 * href=[value for link]. The client will get this as a URL and should look at the content of the link for
	 * subscription. "subtitle" will be converted to an atom element named "subtitle".
	 */
	public Feed(String id, String title, String href, String description) {
		this.id = id;
		this.title = title;
		this.link = new Link(href, null, null);
		this.subtitle = description;
		// Taken from the clock when the feed object is created, as ISO 8601 text.
		this.updated = new DateTime().toString();
	}

	/**
	 * Adds a new entry to the Feed
	 */
	public void addEntry(Entry entry) {
		entries.add(entry);
	}
}
