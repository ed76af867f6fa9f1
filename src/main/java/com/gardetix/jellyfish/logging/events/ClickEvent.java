/*
 * Records a click on a search hit at a given time and flattens it for logging into string
 * multimaps, one extended and one compact. Each map starts from the click properties' map, which
 * itself starts from the search event's map, and then gets the click-time entries added.
 */
package com.gardetix.jellyfish.logging.events;

import com.gardetix.jellyfish.logging.EventFactory.EventParameters;
import com.google.common.collect.Multimap;

import java.util.Date;

import static com.gardetix.jellyfish.logging.EventFactory.DATE_FORMAT;

public class ClickEvent {
	
	private final ClickProperties clickProperties;
	private final Date timeOfClick;
	
	
	public ClickEvent(ClickProperties clickProperties, Date timeOfClick) {
		super();
		this.clickProperties = clickProperties;
		this.timeOfClick = timeOfClick;
	}


	public ClickProperties getClickProperties() {
		return clickProperties;
	}


	public Date getTimeOfClick() {
		return timeOfClick;
	}
	
	/**
	 * Milliseconds from the search to the click, e.g. a search at 1000 ms and a click at 1450 ms
	 * gives 450; -1 when the search has no time.
	 */
	public long getTimeToClickInMillis() {
		Date timeOfSearch = clickProperties.getSearchEvent().getTimeOfSearch();
		return timeOfSearch == null ? -1 : timeOfClick.getTime() - timeOfSearch.getTime();
	}
	
	public Multimap<String, String> toExtendedMap() {
		Multimap<String, String> map = clickProperties.toExtendedMap();
		map.put(EventParameters.TIME_OF_CLICK.toString(), DATE_FORMAT.format(timeOfClick));
		map.put(EventParameters.TIME_TO_CLICK.toString(), Long.toString(getTimeToClickInMillis()));
		return map;
	}
	
	/**
	 * The compact form logs the click time as raw epoch milliseconds and has no time-to-click
	 * entry.
	 */
	public Multimap<String, String> toCompactMap() {
		Multimap<String, String> map = clickProperties.toCompactMap();
		map.put(EventParameters.TIME_OF_CLICK.toString(), Long.toString(timeOfClick.getTime()));
		return map;
	}

	@Override
	public String toString() {
		return "ClickEvent{" +
			"clickProperties=" + clickProperties +
			", timeOfClick=" + timeOfClick +
			'}';
	}
}
