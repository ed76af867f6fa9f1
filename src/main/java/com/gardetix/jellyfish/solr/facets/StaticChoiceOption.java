/*
 * Holds the settings for one fixed choice: the value matched against the field, the label shown
 * for it, and an optional per-option field and mincount. It holds data only; the facet feature
 * reads it, and for OR facets fills an empty field with its own.
 */
package com.gardetix.jellyfish.solr.facets;

public class StaticChoiceOption {
	private String field;
	private String value;
	private String displayname;
	private String limit;
	private String mincount;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDisplayname() {
		return displayname;
	}

	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getMincount() {
		return mincount;
	}

	public String getLimit() {
		return limit;
	}
	
	public void setLimit(String limit) {
		this.limit = limit;
	}
	
	public void setMincount(String mincount) {
		this.mincount = mincount;
	}
}
