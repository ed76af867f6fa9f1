package com.gardetix.jellyfish.core;

import com.gardetix.jellyfish.facets.Facet;
import com.gardetix.jellyfish.features.SearchFeature;
import com.gardetix.jellyfish.tabs.TabSet;

import java.util.Comparator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

/**
 * A SearchClient holds Query objects and sends requests to a web service. The response should be cast
 * into a QueryResult, which returns objects representing different
 * aspects of the Query response (e.g. search time, a list of Documents, facets and so forth).
 * @see QueryResult
 * @see Query
 * @param <Q> the query type related to this client (a class extending Query)
 * @param <R> the result type related to this client (a class extending QueryResult)
 * @param <C> the configuration related to this client (a class extending SearchConfiguration)
 */
public interface SearchClient<Q extends Query,R extends QueryResult,C extends SearchConfiguration> {

    /**
     * Get the configuration for this SearchClient.
     * @return the SearchConfiguration
     */
	public C getConfiguration();
	
    /**
     * Set the configuration for this SearchClient
     * @param configuration the SearchConfiguration
     */
	public void setConfiguration(C configuration);

    /**
     * Get all the available SearchFeature objects.
     * @return all available SearchFeature objects
     */
	public List<SearchFeature> getSearchFeatures();

    /**
     * Get all SearchFeature objects of the given type.
     * @param <E> the type (a class extending SearchFeature)
     * @param featureType the type to retrieve, e.g. FilterSearchFeature.class
     * @return A list of SearchFeature objects of the given type
     */
	public <E extends SearchFeature> List<E> getSearchFeaturesWithType(Class<E> featureType);

    /**
     * Initialize the SearchClient. If overriding this method,
     * make sure to set a default SearchParameters.
     * @throws ClientException
     */
	@PostConstruct
	public void init() throws ClientException;

    /**
     * Return a new Query.
     * @return a newly instantiated Query
     */
	public Q newQuery();

    /**
     * Search using the provided SearchParameters.
     * Note that SearchClient expects to receive a SearchParameters object
     * containing any parameters to be carried in the request. How these
     * are carried is entirely decided by the searchClient
     * (e.g. query string parameters, proprietary XML request).
     * @param searchParameters the parameters to use for the search request
     * @return the QueryResult (or appropriate subclass) of the request
     * @throws SearchException
     */
	public R search(SearchParameters searchParameters) throws SearchException;

    /**
     * Ping the SearchClient to make sure the connection works.
     * @see AvailabilityStatus
     */
	public AvailabilityStatus checkAvailability();

    /**
     * Shuts down this SearchClient, or - more specifically -
     * all the components associated with this SearchClient. This
     * method gets called just before destruction of this SearchClient.
     * After this method has been called, the SearchClient is considered
     * to be "closed" and should not be reused.
     * @throws ClientException
     */
	@PreDestroy
	public void destroy() throws ClientException;
		
	/**
     * Set the Comparator used during sorting.
     * @param comparator The Comparator to use during sorting
     */
	public void setFacetComparator(@SuppressWarnings("rawtypes") Comparator<Facet> comparator);

	/**
     * Set the Comparator used during sorting.
     * @param comparator The Comparator to use during sorting
     */	
	public void setTabSetComparator(Comparator<TabSet> comparator);

	/**
     * Set the Comparator used during sorting.
     * @param comparator The Comparator to use during sorting
     */
	public void setDocListComparator(Comparator<DocumentList> comparator);
}
