package com.gardetix.jellyfish.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A simple data structure that can hold keys with multiple values.
 * Parameters should be accessed using SearchParameters, not this class directly.
 */
class MultiValueMap implements Iterable<Map.Entry<String, List<String>>> {
	private Map<String, List<String>> backingMap;
	
	/**
	 * The given map is wrapped without copying, so changes made through either reference are seen
	 * by both.
	 */
	public MultiValueMap(Map<String, List<String>> newMap){
		backingMap = newMap;
	}
	
	/**
	 * A TreeMap keeps keys sorted, so iteration and toString follow key order.
	 */
	public MultiValueMap(){
		backingMap = new TreeMap<String, List<String>>();
	}
	
	/**
	 * Adds a value under the given key
	 * @param key
	 * @param value
	 */
	public void put(String key, String value) {
		List<String> vals = backingMap.get(key);
		if(vals == null){
			vals = new ArrayList<String>();
			backingMap.put(key, vals);
		}
		vals.add(value);
		
	}
	
	/**
	 * Returns a copy, so callers may change the list freely. An absent key gives an empty list,
	 * never null.
	 */
	public List<String> getAll(String key){
		if(backingMap.containsKey(key)){
			return new ArrayList<String>(backingMap.get(key));
		}else{
			return new ArrayList<String>(0);
		}
	}
	
	public boolean contains(String key, String value){
		return backingMap.containsKey(key) && backingMap.get(key).contains(value);
	}
	
	public boolean containsKey(String key){
		return backingMap.containsKey(key);
	}
	
	/**
	 * Removes all values under the given key
	 * @param key
	 */
	public void removeAll(String key) {
		backingMap.remove(key);
	}
	
	/**
	 * Only the first equal value is removed, and an emptied list stays under its key, unlike
	 * removeSingleEntry.
	 */
	public void remove(String key, String value) {
		List<String> values = backingMap.get(key);
		if(values != null){
			values.remove(value);
		}
	}

	@Override
	public Iterator<Map.Entry<String, List<String>>> iterator() {
		return backingMap.entrySet().iterator();
	}
	
	public Map<String, List<String>> getBackingMap() {
		return backingMap;
	}
	
	/**
	 * The value lists are copied but the strings are shared. The copy always uses a TreeMap,
	 * whatever map this instance wraps.
	 */
	public MultiValueMap copy(){
		Map<String, List<String>> newMap = new TreeMap<String, List<String>>();
		for(Map.Entry<String, List<String>> e : backingMap.entrySet()){
			newMap.put(e.getKey(), new ArrayList<String>(e.getValue()));
		}
		
		return new MultiValueMap(newMap);
	}
	
	@Override
	public String toString(){
		return backingMap.toString();
	}

	/**
	 * Removes a single entry from the map. The key is removed when no values remain.
	 *
	 * @param key
	 * @param value
	 */
	public void removeSingleEntry(String key, String value) {
		// The stored list is replaced by an edited copy, so a list obtained earlier through
		// getBackingMap is left unchanged. Only the first equal value is removed.
		List<String> values = backingMap.get(key);
		if (values != null) {
			List<String> newValues = new LinkedList<String>();
			newValues.addAll(values);
			newValues.remove(value);
			backingMap.put(key, newValues);
			// The key is dropped once empty, so containsKey turns false.
			if (backingMap.get(key).isEmpty()) {
				backingMap.remove(key);
			}
		}
	}

}
