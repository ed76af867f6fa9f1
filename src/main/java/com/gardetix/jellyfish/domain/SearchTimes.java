/*
 * Collects labelled search times as one result component; XML writes them as a list of time
 * elements, while JSON writes only the label-to-time map. The constants are label names.
 */
package com.gardetix.jellyfish.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name = "searchTimes", namespace = JellyfishXMLNameSpace.URI)
@XmlSeeAlso({
        SearchTime.class
})
public class SearchTimes extends AbstractResultComponent {

    public static final String TOTAL_ROUND_TRIP_TIME = "totalRoundTripTimeInMillis";
    public static final String TOTAL_SERVICE_TIME = "totalServiceTimeInMillis";
    public static final String TOTAL_SEARCH_TIME = "totalSearchTimeInMillis";
    public static final String SEARCH_TIME = "searchTimeInMillis";

    @XmlElement(name = "time", namespace = JellyfishXMLNameSpace.URI)
    @JsonIgnore
    private List<SearchTime> times = new LinkedList<>();



    public void addSearchTime(SearchTime time) {
        times.add(time);
    }

    /**
     * Retrieve all search times as a Map for easier
     * interaction with e.g. Velocity
     *
     * @return a map with {label,time} pairs
     */
    @JsonValue
    public Map<String, Long> getTimesAsMap() {
        // Sorted by label; if a label repeats, the last added time wins, e.g. (a,5) then (a,7)
        // gives a=7.
        Map<String, Long> out = new TreeMap<>();
        for (SearchTime t : times) {
            out.put(t.getLabel(), t.getTime());
        }
        return out;
    }

    public List<SearchTime> getTimes() {
        return ImmutableUtil.unmodifiableList(times);
    }

    /**
     *
     * @param label
     * @return the time or -1 if the label was not found
     */
    public long getTime(String label) {
        // Returns the first match instead, so the same input gives 5 here.
        for (SearchTime t : times) {
            if(t.getLabel().equals(label)) {
                return t.getTime();
            }
        }
        return -1;
    }

    @Override
    public String getJsonName() {
        // SearchResult uses this as the component's key in its JSON components map.
        return "searchTimes";
    }
}
