/*
 * Holds a search's hit count and a set of result components, and looks components up by exact
 * class to expose documents, keymatches, facets, tabs, sort options, spelling and timings.
 * Components live in a TreeSet, so they are ordered by their compareTo, and two that compare equal
 * keep only one. The same set is written as arbitrary XML elements, resolved through the listed
 * classes, and as a JSON object keyed by each component's JSON name.
 */
package com.gardetix.jellyfish.domain;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.gardetix.jellyfish.domain.doc.Document;
import com.gardetix.jellyfish.domain.doc.DocumentList;
import com.gardetix.jellyfish.domain.doc.DocumentLists;
import com.gardetix.jellyfish.domain.doc.Keymatches;
import com.gardetix.jellyfish.domain.facet.Facet;
import com.gardetix.jellyfish.domain.facet.FacetList;
import com.gardetix.jellyfish.domain.pagination.Pagination;
import com.gardetix.jellyfish.domain.sort.SortOption;
import com.gardetix.jellyfish.domain.sort.SortOptionList;
import com.gardetix.jellyfish.domain.spell.SpellSuggestion;
import com.gardetix.jellyfish.domain.tab.Tab;
import com.gardetix.jellyfish.domain.tab.TabList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Getter auto-detection is off for JSON, so only the annotated numberOfHits field and the
 * annotated getComponents method are written.
 */
@XmlRootElement(namespace = JellyfishXMLNameSpace.URI)
@XmlSeeAlso({
        DocumentLists.class,
        Keymatches.class,
        FacetList.class,
        SearchTimes.class,
        TabList.class,
        SpellSuggestion.class,
        SortOptionList.class
})
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE)
public class SearchResult implements Serializable, Iterable<ResultComponent> {

    @XmlElement(namespace = JellyfishXMLNameSpace.URI)
    @JsonProperty
    private final long numberOfHits;
    // Lax mode lets JAXB unmarshal each element into a class it knows, such as those listed in
    // XmlSeeAlso.
    @XmlAnyElement(lax = true)
    private final Set<ResultComponent> resultComponents;

    @SuppressWarnings("unused") //Used by JAXB
    private SearchResult() {
        numberOfHits = 0;
        resultComponents = null;
    }

    // The components are copied into a new TreeSet, so later changes to the caller's set do not
    // reach this result.
    public SearchResult(long hits, Set<ResultComponent> components) {
        resultComponents = new TreeSet<>(components);
        numberOfHits = hits;
    }

    public SearchResult(long hits, ResultComponent... components) {
        this.resultComponents = new TreeSet<>(Arrays.asList(components));
        this.numberOfHits = hits;
    }

    // Starts with an empty SearchTimes, so getSearchTimes returns a component rather than null.
    public SearchResult(long hits) {
        this(hits,new SearchTimes());
    }

    // Keyed by exact runtime class and rebuilt on every lookup; if two components share a class,
    // the later one in set order wins.
    private Map<Class<? extends ResultComponent>, ResultComponent> getMap() {
        Map<Class<? extends ResultComponent>, ResultComponent> out = new HashMap<>();
        for (ResultComponent r : resultComponents) {
            out.put(r.getClass(), r);
        }
        return out;
    }

    // Matches only the exact class, so asking for a supertype of a stored component returns null.
    public <T extends ResultComponent> T getComponent(Class<T> clazz) {
        ResultComponent res = getMap().get(clazz);
        return res != null ? clazz.cast(res) : null;
    }

    public <T extends ResultComponent> boolean hasComponent(Class<T> clazz) {
        // Class.cast passes null through, so this is false when no component of that exact class
        // is stored.
        return clazz.cast(getMap().get(clazz)) != null;
    }

    @Override
    public Iterator<ResultComponent> iterator() {
        return resultComponents.iterator();
    }

    // Components that share a JSON name overwrite each other, and the later one in set order wins.
    @JsonProperty("components")
    private Map<String, ResultComponent> getComponents() {
        Map<String, ResultComponent> out = new HashMap<>();
        for (ResultComponent c : resultComponents) {
            out.put(c.getJsonName(), c);
        }
        return out;
    }

    public long getNumberOfHits() {
        return numberOfHits;
    }

    public SearchTimes getSearchTimes() {
        return getComponent(SearchTimes.class);
    }

    public List<Document> getKeymatches() {
        Keymatches k = getComponent(Keymatches.class);
        return k != null ? k.getKeymatches() : null;
    }

    // Uses the first document list; null when there is no DocumentLists component or its list is
    // empty.
    public List<Document> getDocuments() {
        List<DocumentList> l = getDocumentLists();
        return l != null && l.size() > 0 ? l.get(0).getDocuments() : null;
    }

    public List<DocumentList> getDocumentLists() {
        DocumentLists l = getComponent(DocumentLists.class);
        return l != null ? l.getDocumentLists() : null;
    }

    // Sorted by list name; empty rather than null when no lists exist, and a repeated name keeps
    // the last list.
    public Map<String, DocumentList> getDocumentListsAsMap() {
        List<DocumentList> fList = getDocumentLists();
        Map<String, DocumentList> out = new TreeMap<>();
        if (fList != null) {
            for (DocumentList f : fList) {
                out.put(f.getName(), f);
            }
        }
        return out;
    }

    public SpellSuggestion getSpellSuggestion() {
        return getComponent(SpellSuggestion.class);
    }

    public List<SortOption> getSortOptions() {
        SortOptionList l = getComponent(SortOptionList.class);
        return l != null ? l.getSortOptions() : null;
    }

    public Map<String, SortOption> getSortOptionsAsMap() {
        List<SortOption> fList = getSortOptions();
        Map<String, SortOption> out = new TreeMap<>();
        if (fList != null) {
            for (SortOption f : fList) {
                out.put(f.getDisplayName(), f);
            }
        }
        return out;
    }

    // Unlike the other list getters, returns an empty list instead of null when no FacetList is
    // stored.
    public List<Facet> getFacets() {
        FacetList l = getComponent(FacetList.class);
        return l != null ? l.getFacets() : new ArrayList<Facet>();
    }

    public Map<String, Facet> getFacetsAsMap() {
        List<Facet> fList = getFacets();
        Map<String, Facet> out = new TreeMap<>();
        if (fList != null) {
            for (Facet f : fList) {
                out.put(f.getDisplayName(), f);
            }
        }
        return out;
    }

    public List<Tab> getTabs() {
        TabList l = getComponent(TabList.class);
        return l != null ? l.getTabs() : null;
    }

    public Map<String, Tab> getTabsAsMap() {
        List<Tab> fList = getTabs();
        Map<String, Tab> out = new TreeMap<>();
        if (fList != null) {
            for (Tab f : fList) {
                out.put(f.getDisplayName(), f);
            }
        }
        return out;
    }


    // A non-null getDocuments means at least one list exists, so get(0) cannot fail here.
    public Pagination getPagination() {
        if (getDocuments() != null) {
            return getDocumentLists().get(0).getPagination();
        }
        return null;
    }

}
