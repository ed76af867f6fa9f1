package com.gardetix.jellyfish.logging;

import com.gardetix.jellyfish.core.Field;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.logging.events.ClickEvent;
import com.gardetix.jellyfish.logging.events.ClickProperties;
import com.gardetix.jellyfish.logging.events.SearchEvent;
import com.google.common.base.Strings;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Factory for logging events. This class can also be used for converting between events and URL parameters to pass
 * them to logging servlets. 
 * 
 * @see SearchEvent
 * @see ClickEvent
 */
public class EventFactory {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
    private EventLoggingUtil loggingUtil = new EventLoggingUtil();
    
    /**
     * Matched against the whole parameter name, so "facet_type" counts as a facet but
     * "myfacet_type" does not.
     */
    private Pattern facetsParamsPattern = Pattern.compile("facet_.*");
    
    /**
     * Wire names of event properties in logging URLs. The builder and the servlet both read these,
     * so changing a value breaks parsing of links already rendered with the old name.
     */
    public static enum EventParameters {
        TIME_STAMP("time"), HOUR_OF_DAY("hourOfDay"), DAY_OF_WEEK("dayOfWeek"), DAY_OF_MONTH("dayOfMonth"), 
        WEEK_OF_YEAR("weekOfYear"), MONTH_OF_YEAR("monthOfYear"), 
        TIME_OF_SEARCH("timeOfSearch"), NUMBER_OF_HITS("numberOfHits"), SEARCH_TIME("searchTimeInMillis"), 
        TOTAL_SEARCH_TIME("totalSearchTimeInMillis"), FACETS("facets"),
        TIME_OF_CLICK("timeOfClick"), TIME_TO_CLICK("timeToClickInMillis"), ORIGIN_URL("origin"), 
        HIT_NUMBER("hitNo"), CLICK_TARGET_URL("target"), DOCUMENT_FIELDS("doc"),
        SEARCH_PARAM_PREFIX("param."), DOCUMENT_FIELD_PREFIX("doc.");
        
        private final String value;
        private EventParameters(String value) {
            this.value = value;
        }
        
        @Override
        public String toString() {
            return value;
        }
    }
    
    
    /**
     * Creates a SearchEvent from search properties.
     * 
     * @param timeOfSearch point in time when the search was issued
     * @param numberOfHits number of hits returned
     * @param searchTime number of milliseconds to fetch the result
     * @param totalSearchTime number of milliseconds for the total wait on the search event
     * @param params parameters used in the search
     * @param additionalInfo additional info to attach to this event
     * @return a new {@link SearchEvent}
     */
    public SearchEvent newSearchEvent(Date timeOfSearch, long numberOfHits, long searchTime, 
            long totalSearchTime, SearchParameters params, Multimap<String, String> additionalInfo) {
        
        return new SearchEvent(timeOfSearch, numberOfHits, searchTime, totalSearchTime, params, 
                getFacets(params), additionalInfo);
    }
    
    /**
     * Serializes event properties into URL parameters.
     * @param e event
     * @return URL parameters
     */
    public String newClickLoggingUrlParameters(ClickProperties e) {
        return loggingUtil.mapToUrlParameters(e.toCompactMap());
    }
    
    /**
     * Builds a click event from a map of parameters.
     * @param timeOfClick time of click
     * @param parameterMap parameters
     * @return click event
     */
    public ClickEvent newClickEvent(Date timeOfClick, Multimap<String, String> parameterMap) {
        // Each known key is removed from the map as it is read. Whatever remains is passed to the
        // SearchEvent as additional info, so every removal must happen before the SearchEvent is
        // built.
        String originUrl = removeString(parameterMap, EventParameters.ORIGIN_URL);
        // Without an origin URL the event carries null search parameters.
        SearchParameters searchParams = (originUrl == null ? null : loggingUtil.urlParametersToSearchParameters(originUrl));
        
        // Facets stay null when the key is absent, unlike newSearchEvent, which always supplies a
        // set.
        Set<String> facets = parameterMap.containsKey(EventParameters.FACETS.toString()) ? Sets.newHashSet(removeStrings(parameterMap, EventParameters.FACETS)) : null;
        // Missing or non-numeric values become -1, so an absent time of search yields a Date one
        // millisecond before the epoch.
        long timeOfSearch = removeLong(parameterMap, EventParameters.TIME_OF_SEARCH);
        long numberOfHits = removeLong(parameterMap, EventParameters.NUMBER_OF_HITS);
        long searchTime = removeLong(parameterMap, EventParameters.SEARCH_TIME);
        long totalSearchTime = removeLong(parameterMap, EventParameters.TOTAL_SEARCH_TIME);
        
        // Truncated to int, so values above Integer.MAX_VALUE wrap.
        int hitNumber = (int)removeLong(parameterMap, EventParameters.HIT_NUMBER);
        String clickTargetUrl = removeString(parameterMap, EventParameters.CLICK_TARGET_URL);
        String fieldsString = removeString(parameterMap, EventParameters.DOCUMENT_FIELDS);
        // A null or empty field string gives null rather than an empty collection.
        Collection<Field> fields = Strings.isNullOrEmpty(fieldsString) ? null : loggingUtil.urlParametersToFields(fieldsString);
        
        SearchEvent se = new SearchEvent(new Date(timeOfSearch), numberOfHits, searchTime, totalSearchTime, searchParams, facets, parameterMap);
        ClickProperties clickProps = new ClickProperties(
                se,
                originUrl,
                hitNumber,
                clickTargetUrl,
                fields
                );
        
        return new ClickEvent(clickProps, timeOfClick);
    }
    
    private Set<String> getFacets(SearchParameters params) {
        Set<String> facets = Sets.newHashSet();
        // When the pattern is null, no parameter counts as a facet and the set stays empty.
        for (Map.Entry<String, List<String>> p : params) {
            if (facetsParamsPattern != null && facetsParamsPattern.matcher(p.getKey()).matches()) {
                 facets.add(p.getKey());
            }
        }
        return facets;
    }
    
    /**
     * Only the first value is returned, but all values for the key are removed.
     */
    private String removeString(Multimap<String, String> map, EventParameters param) {
        Collection<String> values = map.removeAll(param.toString());
        return (values == null || values.isEmpty() ? null : values.iterator().next());
    }
    
    private Collection<String> removeStrings(Multimap<String, String> map, EventParameters param) {
        Collection<String> values = map.removeAll(param.toString());
        return (values == null || values.isEmpty() ? null : values);
    }
    
    /**
     * Returns -1 for a missing key or for a value Long.parseLong rejects, such as "12ms".
     */
    private long removeLong(Multimap<String, String> map, EventParameters param) {
        Collection<String> values = map.removeAll(param.toString());
        try {
            return (values == null || values.isEmpty() ? -1 : Long.parseLong(values.iterator().next()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
    
    public EventLoggingUtil getLoggingUtil() {
        return loggingUtil;
    }

    /**
     * Sets the {@link EventLoggingUtil} utility for converting event values to and from URL parameters.
     * The default implementation works just fine for most cases and doesn't need to be replaced. 
     * 
     * @param loggingUtil log util
     */
    public void setLoggingUtil(EventLoggingUtil loggingUtil) {
        this.loggingUtil = loggingUtil;
    }
    
    /**
     * Returns the pattern used for detecting facet parameters. Default is "facet_.*".
     */
    public String getFacetsParamsPattern() {
        return (facetsParamsPattern == null ? null : facetsParamsPattern.pattern());
    }
    
    /**
     * Sets the pattern used for detecting facet parameters. Default is "facet_.*".
     * Set value to 'null' to disable.
     */
    public void setFacetsParamsPattern(String facetsParamsPattern) {
        // The pattern is compiled here, so an invalid expression fails in this setter with
        // PatternSyntaxException.
        this.facetsParamsPattern = (facetsParamsPattern == null ? null : Pattern.compile(facetsParamsPattern));
    }
}
