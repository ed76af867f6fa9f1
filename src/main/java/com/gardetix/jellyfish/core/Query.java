package com.gardetix.jellyfish.core;

import com.gardetix.jellyfish.sort.SortOrder;
import com.gardetix.jellyfish.user.SearchUser;

/**
 * The Query interface is meant for edits that aren't overly specific.
 * If your Query requires specific handling, see SearchClient which edits the Query objects.
 */
@SuppressWarnings("rawtypes")
public interface Query {

    /**
     * Get the searchClient related to the Query.
     */
    public SearchClient getClient();

    /**
     * Set the searchClient for the Query.
     * @param client
     */
    public void setClient(SearchClient client);

    /**
     * Get the user performing the Query.
     * @return SearchUser
     */
	public SearchUser getUser();

    /**
     * Set the user performing the Query.
     */
	public void setUser(SearchUser user);

    /**
     * Get the number of Hits per page.
     * @return the number of hits per page. This value is not dependent on the SearchClient until the Query is
     * actually asked to search.
     */
    public int getHitsPerPage();

	/**
     * Set the number of Hits per page.
     */
	public void setHitsPerPage(int hitsPerPage);

	/**
     * Get the offset (e.g. a value of 0 means the first group of hits,
     * a value of 20 means hits 21-40 and so forth).
     */
	public int getOffset();

	/**
     * Set the offset for start value (e.g. a value of 0 means the first group of hits,
     * a value of 20 means hits 21-40 and so forth).
     */
	public void setOffset(int offset);

	/**
     * Check if facets are enabled.
     * @return If facets are enabled.
     */
	public boolean isFacetsEnabled();

	/**
     * Set if facets should be enabled.
     */
	public void setEnableFacets(boolean enableFacets);

	/**
     * Get the sorting order for Documents.
     */
	public SortOrder getSortOrder();

	/**
     * Set the sorting order for Documents.
     */
	public void setSortOrder(SortOrder sortOrder);

	/**
     * Get what the Documents should be sorted by.
     * @return e.g. if sorting by date, publication date, time added
     * or other aspects related to the content.
     */
	public String getSortBy();

	/**
     * Set what the Documents should be sorted by.
     */
	public void setSortBy(String sortBy);

	/**
     * Return a string representation of the query, including parameters represented by the search features.
     * @return This String should be the same as the String that would be input to the search bar.
     * It does not include navigation (e.g. which page) or sorting.
     */
	public String getQueryString();

	/**
     * Set a string representation of the query.
     * @param queryString How this string should be formatted
     * depends on the target searchClient. It should be the same as a
     * string typed in the search bar using the target searchClient, i.e. it can include
     * full-text search and any parameters from search features.
     */
	public void setQueryString(String queryString);
}
