/*
 * Document field holding string-to-string pairs. JSON writes the map directly through getValue.
 * For XML, RestMapAdapter turns the map into a MapFieldEntryList of MapFieldEntry items, each with
 * key and value attributes, and turns such a list back into a map. toString renders the pairs with
 * two static separators that every MapField shares and that the static setters can change.
 */
package com.gardetix.jellyfish.domain.doc;

import com.fasterxml.jackson.annotation.JsonValue;
import com.gardetix.jellyfish.domain.ImmutableUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
public class MapField extends Field<Map<String, String>> {
	
	@XmlElement(name = "map", namespace = "http://www.gardetix.com/jellyfish/searchservice")
	@XmlJavaTypeAdapter(value = RestMapAdapter.class)
	private final Map<String, String> value;

	/**
	 * Static, so changing either separator alters the toString output of every MapField from then
	 * on, existing ones included.
	 */
	private static String keyValueSeparator = ":";
	private static String entrySeparator = ", ";
	
	@SuppressWarnings("unused")
	private MapField() {
		value = null;
	}
	
	public MapField(String name, Map<String, String> value) {
		setName(name);
		this.value = value;
	}
	
	@Override
	@JsonValue
	public Map<String, String> getValue() {
		return ImmutableUtil.unmodifiableMap(value);
	}
	
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		// Follows the map's own iteration order and ends with a trailing separator: with the
		// defaults, a map iterating a=1 then b=2 gives "a:1, b:2, ".
		for (Map.Entry<String, String> e : value.entrySet()) {
			out.append(e.getKey())
			   .append(keyValueSeparator)
			   .append(e.getValue())
			   .append(entrySeparator);
		}
		return out.toString();
	}

	public static void setEntrySeparator(String entrySeparator) {
		MapField.entrySeparator = entrySeparator;
	}
	
	public static void setKeyValueSeparator(String keyValueSeparator) {
		MapField.keyValueSeparator = keyValueSeparator;
	}

	/**
	 * Converts the map to and from a list of key/value entries for XML binding.
	 */
	public static final class RestMapAdapter extends XmlAdapter<MapFieldEntryList, Map<String,String>> {	 
		@Override
		public Map<String,String> unmarshal(MapFieldEntryList entries) throws Exception {
			// A LinkedHashMap keeps the entries in document order; if two entries share a key, the
			// later one's value wins.
			Map<String,String> out = new LinkedHashMap<String,String>();
			for (MapFieldEntry e: entries.getList()) {
				out.put(e.getKey(), e.getValue());
			}
			return out;
		}
	 
		@Override
		public MapFieldEntryList marshal(Map<String,String> entries) throws Exception {
			// Entries are copied in the map's iteration order, so {a=1} becomes one entry with key
			// a and value 1.
			List<MapFieldEntry> out = new ArrayList<MapFieldEntry>();
			for (Map.Entry<String, String> e : entries.entrySet()) {
				 out.add(new MapFieldEntry(e.getKey(), e.getValue()));
			}
			return new MapFieldEntryList(out);
	    }
	}
	
	@XmlRootElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
	public static class MapFieldEntryList {
		
		@XmlElement(name = "entry", namespace = "http://www.gardetix.com/jellyfish/searchservice")
		private final List<MapFieldEntry> list;

		/**
		 * No-arg constructor for JAXB. A map element without entries reads back as an empty list.
		 */
		public MapFieldEntryList() {
			list = new ArrayList<MapFieldEntry>();
		}
		
		public MapFieldEntryList(List<MapFieldEntry> list) {
			this.list = list;
		}

		public List<MapFieldEntry> getList() {
			return list;
		}
	}
	
	@XmlRootElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
	public static class MapFieldEntry {
		
		@XmlAttribute
		private final String key;
		
		@XmlAttribute
		private final String value;

		/**
		 * Empty instance for JAXB, which then sets key and value from the element's attributes.
		 */
		public MapFieldEntry() {
			key = null;
			value = null;
		}
		
		public MapFieldEntry(String key, String value) {
			this.key = key;
			this.value = value;
		}
		
		public String getKey() {
			return key;
		}
		
		public String getValue() {
			return value;
		}
	}
}
