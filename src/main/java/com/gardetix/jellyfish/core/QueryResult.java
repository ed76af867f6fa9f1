package com.gardetix.jellyfish.core;

import com.gardetix.jellyfish.facets.Facet;
import com.gardetix.jellyfish.facets.MultipleChoiceFacet;
import com.gardetix.jellyfish.facets.StandardFacet;
import com.gardetix.jellyfish.facets.StandardFacetItem;
import com.gardetix.jellyfish.facets.TreeFacet;
import com.gardetix.jellyfish.facets.TreeFacetItem;
import com.gardetix.jellyfish.keymatch.KeyMatchList;
import com.gardetix.jellyfish.pagination.Pagination;
import com.gardetix.jellyfish.pagination.PaginationItem;
import com.gardetix.jellyfish.sort.SortItem;
import com.gardetix.jellyfish.sort.Sortings;
import com.gardetix.jellyfish.suggestion.SpellSuggestion;
import com.gardetix.jellyfish.tabs.TabSet;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * A result from a Query.
 * Once returned, you should not need to edit a QueryResult, a new result should be retrieved with a new query
 * using SearchClient.newQuery().
  */
@SuppressWarnings({"rawtypes"})
public interface QueryResult {

    /**
     * Returns the approximate amount of time spent on the search request in the current
     * thread, in milliseconds.
     */
    public long getSearchTimeInMillis();

    /**
     * Returns the approximate total amount of time spent on the search request from this
     * SearchClient (including any threads used), in milliseconds. This time does not
     * include any lower-level requests. If the search time is in millis, and a single
     * thread is used then this value and the value of {@link #getSearchTimeInMillis()}
     * will be the same.
     */
    public long getTotalSearchTimeInMillis();

    /**
     * Sets the total search time in millis.
     * @param time The total search time in millis, as specified by
     * {@link #getTotalSearchTimeInMillis()}
     */
    public void setTotalSearchTime(long time);

    /**
     * Get the total number of hits.
     */
	public long getNumberOfHits();

    /**
     * Get the Query that returned this result.
     */
	public Query getQuery();

    /**
     * Get the primary DocumentList (the default list if there are several).
     * @return the primary DocumentList
     */
	public DocumentList getDocumentList();

    /**
     * Get the documents returned by the SearchClient for the Query.
     * @return the Documents returned
     */
	public List<? extends Document> getDocuments();

    /**
     * Get all information regarding pagination.
     * @return a Pagination component holding PaginationItem objects
     */
	public Pagination<? extends PaginationItem> getPagination();

    /**
     *
     * Get the DocumentList with the given name if it exists.
     * If the document list does not exist, return null.
     *
     * @param name The name for the DocumentList
     * @return the DocumentList if it exists, null otherwise
     */
    public DocumentList getDocumentList(String name);

    /**
     * Get all DocumentList objects.
     * @return a list with all available DocumentList objects
     */
    public List<DocumentList> getDocumentLists();

    /**
     * If the underlying result exists, return it.
     * @return underlying results
     */
    public Object getUnderlyingResult();

    /**
     * Return all ResultComponent objects for the QueryResult
     * @return a Map with name identifiers and the related ResultComponent
     */
    public Map<String, ResultComponent> getResultComponents();

    /**
     * Return a single ResultComponent objects for the QueryResult.
     * @param name the name of the ResultComponent
     * @return The ResultComponent related to the key name.
     */
    public ResultComponent getResultComponent(String name);

    /**
     * Add a ResultComponent to the QueryResult.
     * @param name the name of the ResultComponent
     * @param component the ResultComponent
     */
    public void addResultComponent(String name, ResultComponent component);

    /**
     * Check if the QueryResult has a ResultComponent with the given name.
     * @param name the name of the ResultComponent
     * @return true if the ResultComponent exists, false if not.
     */
    public boolean hasResultComponent(String name);

    /**
     * Return the Facets of all types.
     * @return The Facets
     */
	public List<Facet> getAllFacets();

    /**
     * Return a specific Facet with the given name.
     * @param name the name of the ResultComponent
     * @return The facet related to the key name. Null if the Facet does not exist.
     */
    public Facet getFacet(String name);

    /**
     * Get all StandardFacets.
     * @return A list of all StandardFacets
     * @deprecated Instead, use the more versatile Facet interface
     */
	@Deprecated
	public List<StandardFacet<? extends StandardFacetItem>> getStandardFacets();

    /**
     * Get a specific StandardFacet.
     * @param name the name of the StandardFacet
     * @return The StandardFacet with the given name
     * @deprecated Instead, use the more versatile Facet interface
     */
	@Deprecated
	public StandardFacet<? extends StandardFacetItem> getStandardFacet(String name);

    /**
     * Get all MultipleChoiceFacets.
     * @return a list of MultipleChoiceFacets
     * @deprecated Instead, use the more versatile Facet interface
     */
	@Deprecated
	public List<MultipleChoiceFacet<? extends StandardFacetItem>> getMultipleChoiceFacets();

    /**
     * Get a specific MultipleChoiceFacet.
     * @param name the name of the MultipleChoiceFacet
     * @return The MultipleChoiceFacet with the given name
     * @deprecated Instead, use the more versatile Facet interface
     */
	@Deprecated
	public MultipleChoiceFacet<? extends StandardFacetItem> getMultipleChoiceFacet(String name);

    /**
     * Get all TreeFacets.
     * @return a list of TreeFacets
     * @deprecated Instead, use the more versatile Facet interface
     */
	@Deprecated
	public List<TreeFacet<? extends TreeFacetItem>> getTreeFacets();

    /**
     * Get a specific TreeFacet.
     * @param name the name of the TreeFacet
     * @return The TreeFacet with the given name
     * @deprecated Instead, use the more versatile Facet interface
     */
	@Deprecated
	public TreeFacet<? extends TreeFacetItem> getTreeFacet(String name);

    /**
     * The Comparator used to sort Facets after updates.
     * @return the Comparator used for sorting
     */
	public Comparator<Facet> getFacetComparator();

    /**
     * The Comparator used to sort TabSets after updates, if the TabSets are sortable.
     * @return The Comparator used for sorting
     */
	public Comparator<TabSet> getTabSetComparator();

    /**
     * The Comparator used to sort DocumentLists after updates, if the DocumentLists are sortable.
     * @return The Comparator used for sorting
     */
	public Comparator<DocumentList> getDocumentListComparator();

    /**
     * Get all available TabSets.
     * @return All TabSets
     */
	public List<TabSet> getTabSets();

    /**
     * Get the TabSet with the given name.
     * @param name the name of the TabSet
     * @return The TabSet. Could also be a TabBlock.
     */
	public TabSet getTabSet(String name);

    /**
     * The different sorting options.
     * @return an object holding all sorting options
     */
	public Sortings<? extends SortItem> getSortings();

    /**
     * Get the suggested spelling for a word in the current search bar.
     * @return a SpellSuggestion object
     */
	public SpellSuggestion getSpellSuggestion();

    /**
     * Return the primary KeyMatchList.
     * @return the primary KeyMatchList (the default list if there are several)
     */
	public KeyMatchList getKeyMatches();

    /**
     * Return a String with the given name. The values are
     * stored in a map and are tied to the current state of the query.
     * @param name the name of the String
     * @return The String with the given name
     * @deprecated Store a custom ResultComponent to the QueryResult instead
     */
	@Deprecated
	public String getString(String name);

    /**
     * Return all String objects. The values are
     * stored in a map and are tied to the current state of the query.
     * @return All String objects
     * @deprecated Store a custom ResultComponent to the QueryResult instead
     */
	@Deprecated
	public Collection<String> getStrings();

    /**
     * Return an Integer with the given name. The values are
     * stored in a map and are tied to the current state of the query.
     * @return A stored Integer value.
     * @deprecated Store a custom ResultComponent to the QueryResult instead
     */
	@Deprecated
	public Integer getInt(String name);

    /**
     * Return a collection of all stored Integer objects.
     * @return all stored Integer values
     * @deprecated Store a custom ResultComponent to the QueryResult instead
     */
	@Deprecated
	public Collection<Integer> getInts();

    /**
     * Gets a collection of all stored SearchInput objects.
     * This makes it possible to store non-standard parameters such as sorting order
     * in the search bar.
     * @return A collection of all stored SearchInput objects
     * @deprecated Store a custom ResultComponent to the QueryResult instead
     */
	@Deprecated
	public Collection<SearchInput> getAllSearchInputs();

    /**
     * Removes the {@code ResultComponent} from the {@code QueryResult}. If that {@code ResultComponent} doesn't exist, this
     * method does nothing.
     *
     * @param name the name of the {@code ResultComponent} to remove
     */
    public void removeResultComponent(String name);
}
