/*
 * Holds one XML-mapped tab entry: a display name and query passed up to CanonicalComponent, plus a
 * hit count and a selected flag, all fixed at construction.
 */
package com.gardetix.jellyfish.domain.tab;

import com.gardetix.jellyfish.domain.CanonicalComponent;
import com.gardetix.jellyfish.domain.query.SearchParameter;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://www.search.example/searchservice")
public class Tab extends CanonicalComponent {
    /**
     * No-argument constructor for JAXB unmarshalling; count starts at -1 and selected at false
     * until the XML elements are read.
     */
    private Tab() {
        this.count = -1;
        this.selected = false;
    }

    public Tab(String displayName, long count, boolean selected, List<SearchParameter> query) {
        super(displayName, query);
        this.count = count;
        this.selected = selected;
    }

    @XmlElement(namespace = "http://www.search.example/searchservice")
    private final boolean selected;

    public boolean isSelected() {
        return selected;
    }

    @XmlElement(namespace = "http://www.search.example/searchservice")
    private final long count;

    public long getCount() {
        return count;
    }
}
