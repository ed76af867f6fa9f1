/*
 * Wraps a list of Tab entries as one result component. In XML it is a tabs root element with one
 * tab element per entry; through the JsonValue getter it is a bare JSON array named tabs.
 */
package com.gardetix.jellyfish.domain.tab;

import com.fasterxml.jackson.annotation.JsonValue;
import com.gardetix.jellyfish.domain.AbstractResultComponent;
import com.gardetix.jellyfish.domain.ImmutableUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name = "tabs", namespace = "http://www.search.example/searchservice")
@XmlSeeAlso(Tab.class)
public class TabList extends AbstractResultComponent implements Iterable<Tab> {
    private TabList() {
        this.tabs = new LinkedList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up
     * here.
     */
    public TabList(List<Tab> tabs) {
        this.tabs = tabs;
    }

    @XmlElement(name = "tab", namespace = "http://www.search.example/searchservice")
    private final List<Tab> tabs;

    @JsonValue
    public List<Tab> getTabs() {
        return ImmutableUtil.unmodifiableList(tabs);
    }

    @Override
    public Iterator<Tab> iterator() {
        // Iterates the backing list directly, while getTabs hands it out through ImmutableUtil.
        return tabs.iterator();
    }

    @Override
    public String getJsonName() {
        return "tabs";
    }
}
