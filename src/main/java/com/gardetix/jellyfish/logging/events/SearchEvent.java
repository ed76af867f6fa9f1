/*
 * Captures one search's timing, hit count, parameters, facets and extra info, and turns it into a
 * string multimap for logging in an extended or a compact form. Both forms share the entries from
 * toMap. They differ in how the search time is written and in whether search parameters are
 * included. ClickProperties appends its click entries to these maps.
 */
package com.gardetix.jellyfish.logging.events;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.logging.EventFactory.EventParameters;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.gardetix.jellyfish.logging.EventFactory.DATE_FORMAT;

public class SearchEvent {
	
	private final Date timeOfSearch;
	private final long numberOfHits;
	private final long searchTimeInMillis;
	private final long totalSearchTimeInMillis;
	private final SearchParameters searchParameters;
	private final Set<String> facets;
	private final Multimap<String, String> additionalInfo;
	
	
	public SearchEvent(Date timeOfSearch, long numberOfHits,
			long searchTimeInMillis, long totalSearchTimeInMillis,
			SearchParameters searchParameters, Set<String> facets,
			Multimap<String, String> additionalInfo) {
		super();
		this.timeOfSearch = timeOfSearch;
		this.numberOfHits = numberOfHits;
		this.searchTimeInMillis = searchTimeInMillis;
		this.totalSearchTimeInMillis = totalSearchTimeInMillis;
		this.searchParameters = searchParameters;
		this.facets = facets;
		this.additionalInfo = additionalInfo;
	}

	public Date getTimeOfSearch() {
		return timeOfSearch;
	}

	public long getNumberOfHits() {
		return numberOfHits;
	}

	public long getSearchTimeInMillis() {
		return searchTimeInMillis;
	}

	public long getTotalSearchTimeInMillis() {
		return totalSearchTimeInMillis;
	}

	public SearchParameters getSearchParameters() {
		return searchParameters;
	}

	public Set<String> getFacets() {
		return facets;
	}

	public Multimap<String, String> getAdditionalInfo() {
		return additionalInfo;
	}

	/**
	 * The extended form breaks the search time into calendar parts and copies each search
	 * parameter value, so logs can be grouped by hour, weekday and so on.
	 */
	public Multimap<String, String> toExtendedMap() {
		Multimap<String, String> map = toMap();
		if (timeOfSearch != null) {
			// Calendar fields follow the default time zone and locale, so hour of day and week of
			// year depend on where the code runs.
			Calendar c = Calendar.getInstance();
			c.setTime(timeOfSearch);
			map.put(EventParameters.TIME_OF_SEARCH + "." + EventParameters.TIME_STAMP, 
					DATE_FORMAT.format(timeOfSearch));
			map.put(EventParameters.TIME_OF_SEARCH + "." + EventParameters.HOUR_OF_DAY, 
					Integer.toString(c.get(Calendar.HOUR_OF_DAY)));
			map.put(EventParameters.TIME_OF_SEARCH + "." + EventParameters.DAY_OF_WEEK, 
					Integer.toString(c.get(Calendar.DAY_OF_WEEK)));
			map.put(EventParameters.TIME_OF_SEARCH + "." + EventParameters.DAY_OF_MONTH, 
					Integer.toString(c.get(Calendar.DAY_OF_MONTH)));
			map.put(EventParameters.TIME_OF_SEARCH + "." + EventParameters.WEEK_OF_YEAR, 
					Integer.toString(c.get(Calendar.WEEK_OF_YEAR)));
			// Calendar.MONTH is zero-based, so a search in March is logged as 2; DAY_OF_WEEK
			// starts at 1 for Sunday.
			map.put(EventParameters.TIME_OF_SEARCH + "." + EventParameters.MONTH_OF_YEAR, 
					Integer.toString(c.get(Calendar.MONTH)));
		}
		if (searchParameters != null) {
			// A parameter may carry several values, and each one becomes its own entry under the
			// prefixed key, e.g. q=[a, b] gives two entries.
			for (Map.Entry<String, List<String>> p : searchParameters) {
				for (String value : p.getValue()) {
					map.put(EventParameters.SEARCH_PARAM_PREFIX.toString() + p.getKey(), value);
				}
			}
		}
		return map;
	}
	
	public Multimap<String, String> toCompactMap(){
		Multimap<String, String> map = toMap();
		// The compact form logs the search time only as raw epoch milliseconds.
		if (timeOfSearch != null)
			map.put(EventParameters.TIME_OF_SEARCH.toString(), Long.toString(timeOfSearch.getTime()));
		return map;
	}
	
	private Multimap<String, String> toMap() {
		// ArrayListMultimap keeps every value added under a key, duplicates included, in insertion
		// order.
		Multimap<String, String> map = ArrayListMultimap.create();
		map.put(EventParameters.NUMBER_OF_HITS.toString(), Long.toString(numberOfHits));
		map.put(EventParameters.SEARCH_TIME.toString(), Long.toString(searchTimeInMillis));
		map.put(EventParameters.TOTAL_SEARCH_TIME.toString(), Long.toString(totalSearchTimeInMillis));
		// An empty facet set adds nothing, so no blank facet entry is written.
		if (facets != null && !facets.isEmpty()){
			map.putAll(EventParameters.FACETS.toString(), facets);
		}
		if (additionalInfo != null) {
			// Additional info is merged after the fixed entries; a key that matches one of them
			// has its values appended rather than replaced.
			map.putAll(additionalInfo);
		}
		return map;
	}
	
	@Override
	public String toString() {
		return "SearchEvent{" +
			"timeOfSearch=" + timeOfSearch +
			", numberOfHits=" + numberOfHits +
			", searchTimeInMillis=" + searchTimeInMillis +
			", totalSearchTimeInMillis=" + totalSearchTimeInMillis +
			", searchParameters=" + searchParameters +
			", facets=" + facets +
			", additionalInfo=" + additionalInfo +
			'}';
	}
}
