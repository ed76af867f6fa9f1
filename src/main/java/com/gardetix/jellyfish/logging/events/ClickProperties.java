/*
 * Holds where a click came from: the search it followed, the page and target URLs, the hit
 * position and the clicked document's fields. Its two map builders extend the search event's map
 * of the same kind with click entries, so callers get one flat multimap per click.
 */
package com.gardetix.jellyfish.logging.events;

import com.gardetix.jellyfish.core.Field;
import com.gardetix.jellyfish.fields.ListField;
import com.gardetix.jellyfish.logging.EventFactory.EventParameters;
import com.gardetix.jellyfish.logging.EventLoggingUtil;
import com.google.common.base.Strings;
import com.google.common.collect.Multimap;

import java.util.Collection;

public class ClickProperties {
	
	private final SearchEvent searchEvent;
	private final String originUrl;
	private final int hitNumber;
	private final String clickTargetUrl;
	private final Collection<Field> documentFields;
	
	public ClickProperties(SearchEvent searchEvent, String originUrl, int hitNumber,
			String clickTargetUrl, Collection<Field> documentFields) {
		super();
		this.searchEvent = searchEvent;
		this.originUrl = originUrl;
		this.hitNumber = hitNumber;
		this.clickTargetUrl = clickTargetUrl;
		this.documentFields = documentFields;
	}

	public SearchEvent getSearchEvent() {
		return searchEvent;
	}

	public String getOriginUrl() {
		return originUrl;
	}

	public int getHitNumber() {
		return hitNumber;
	}

	public String getClickTargetUrl() {
		return clickTargetUrl;
	}

	public Collection<Field> getDocumentFields() {
		return documentFields;
	}

	
	
	/**
	 * Document fields are expanded to one key per field under a prefixed name; the origin URL is
	 * not written here, only in the compact map.
	 */
	public Multimap<String, String> toExtendedMap() {
		Multimap<String, String> map = searchEvent.toExtendedMap();
		map.put(EventParameters.HIT_NUMBER.toString(), Integer.toString(hitNumber));
		// Null or empty URLs are skipped rather than logged as blank values.
		if (!Strings.isNullOrEmpty(clickTargetUrl))
			map.put(EventParameters.CLICK_TARGET_URL.toString(), clickTargetUrl);
		if (documentFields != null)
			for (Field f : documentFields){
				// A list field puts every element under the same prefixed key, e.g. a field
				// holding [a, b] yields two entries for that key; any other field adds its single
				// value.
				if (f instanceof ListField)
					map.putAll(EventParameters.DOCUMENT_FIELD_PREFIX + f.getName(), ((ListField)f).getList());
				else
					map.put(EventParameters.DOCUMENT_FIELD_PREFIX + f.getName(), f.getValue());
			}
		return map;
	}
	
	public Multimap<String, String> toCompactMap() {
		Multimap<String, String> map = searchEvent.toCompactMap();
		if (!Strings.isNullOrEmpty(originUrl))
			map.put(EventParameters.ORIGIN_URL.toString(), originUrl);
		map.put(EventParameters.HIT_NUMBER.toString(), Integer.toString(hitNumber));
		if (!Strings.isNullOrEmpty(clickTargetUrl))
			map.put(EventParameters.CLICK_TARGET_URL.toString(), clickTargetUrl);
		// The compact form packs all document fields into one entry encoded by
		// fieldsToUrlParameters instead of one key per field.
		if (documentFields != null)
			map.put(EventParameters.DOCUMENT_FIELDS.toString(), 
					new EventLoggingUtil().fieldsToUrlParameters(documentFields));
		return map;
	}
	
	@Override
	public String toString() {
		return "ClickProperties{" +
			"searchEvent=" + searchEvent +
			", originUrl=" + originUrl +
			", hitNumber=" + hitNumber +
			", clickTargetUrl=" + clickTargetUrl +
			", documentFields=" + documentFields +
			'}';
	}
}
