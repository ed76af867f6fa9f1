/*
 * Runs one search as a fixed pipeline. It creates a query bound to this client, lets each feature
 * modify it or trigger side effects, times the subclass's doSearch, then lets each feature modify
 * the result, trigger side effects or add components. Features run in list order, and each feature
 * finishes its steps before the next one starts. The comparators held here are pushed into any
 * AbstractQueryResult before the result features see it.
 */
package com.gardetix.jellyfish.core;

import com.gardetix.jellyfish.facets.Facet;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.features.QuerySideEffectTrigger;
import com.gardetix.jellyfish.features.ResultComponentProducer;
import com.gardetix.jellyfish.features.ResultModifier;
import com.gardetix.jellyfish.features.ResultSideEffectTrigger;
import com.gardetix.jellyfish.features.SearchFeature;
import com.gardetix.jellyfish.tabs.TabSet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

/**
 * This class sets up common handling for extension points. A search client
 * subclassing this class will run side effect triggers, query modifiers,
 * resultModifiers and component producers.
 * 
 * 
 * @param <Q>
 *            The type of query the search client accepts.
 * @param <R>
 *            The type of query result the search client returns.
 * @param <C>
 *            The configuration object that configures how the searches are made.
 */

public abstract class AbstractSearchClient<Q extends Query, R extends QueryResult, C extends SearchConfiguration> implements
		SearchClient<Q, R, C> {

	/**
	 * The list order is the order in which features run in both pipelines, so a later feature sees
	 * the changes made by earlier ones.
	 */
	protected List<SearchFeature> searchFeatures = new ArrayList<SearchFeature>();

	private Comparator<Facet> facetComparator = new PreserveOrderComparator<Facet>();
	private Comparator<TabSet> tabSetComparator = new PreserveOrderComparator<TabSet>();
	private Comparator<DocumentList> docListComparator = new PreserveOrderComparator<DocumentList>();

	/**
	 * Both lifecycle hooks do nothing here. Subclasses override them to open and close engine
	 * connections. Factories may call init through ClientInitActions.
	 */
	@Override
	@PostConstruct
	public void init() throws ClientException {
	}

	@Override
	@PreDestroy
	public void destroy() throws ClientException {
	}

	public void setSearchFeatures(List<SearchFeature> searchFeatures) {
		this.searchFeatures = searchFeatures;
	}

	@Override
	public List<SearchFeature> getSearchFeatures() {
		return searchFeatures;
	}

	@Override
	public void setFacetComparator(Comparator<Facet> facetComparator) {
		this.facetComparator = facetComparator;
	}

	@Override
	public void setTabSetComparator(Comparator<TabSet> tabSetComparator) {
		this.tabSetComparator = tabSetComparator;
	}

	@Override
	public void setDocListComparator(Comparator<DocumentList> docListComparator) {
		this.docListComparator = docListComparator;
	}

	@Override
	public <E extends SearchFeature> List<E> getSearchFeaturesWithType(
			Class<E> type) {
		List<E> out = new LinkedList<E>();
		// Features that are not instances of type throw ClassCastException, which is caught and
		// ignored. The matching features keep their list order.
		for (SearchFeature f : getSearchFeatures()) {
			try {
				out.add(type.cast(f));
			} catch (ClassCastException e) {
			}
		}
		return out;
	}

	@Override
	public R search(SearchParameters params) throws SearchException {
		Q query = newQuery();
		query.setClient(this);
		runQueryPipeline(query, params);
		// The clock covers only doSearch. Time spent in the query and result pipelines is not
		// counted in totalSearchTime.
		long start = System.currentTimeMillis();
		R res = doSearch(query);
		long time = System.currentTimeMillis() - start;
		res.setTotalSearchTime(time);
		runResultPipeline(res, params);
		return res;
	}

	protected abstract R doSearch(Q query) throws SearchException;

	protected void runQueryPipeline(Q query, SearchParameters params)
			throws SearchException {
		for (SearchFeature s : getSearchFeatures()) {
			// A feature that is both a modifier and a trigger has modifyQuery called before
			// triggerSideEffect. Any SearchException stops the search before doSearch runs.
			if (s instanceof QueryModifier) {
				((QueryModifier<Q>) s).modifyQuery(query, params);
			}
			if (s instanceof QuerySideEffectTrigger) {
				((QuerySideEffectTrigger<Q>) s).triggerSideEffect(query, params);
			}
		}
	}

	protected void runResultPipeline(R result, SearchParameters params)
			throws SearchException {
		// Only an AbstractQueryResult gets the comparators. Other result types keep whatever
		// ordering they have.
		if (result instanceof AbstractQueryResult) {
			((AbstractQueryResult) result).setFacetComparator(facetComparator);
			((AbstractQueryResult) result)
					.setTabSetComparator(tabSetComparator);
			((AbstractQueryResult) result)
					.setDocumentListComparator(docListComparator);
		}

		for (SearchFeature s : getSearchFeatures()) {
			if (s instanceof ResultModifier) {
				((ResultModifier<R>) s).modifyResult(result, params);
			}
			if (s instanceof ResultSideEffectTrigger) {
				((ResultSideEffectTrigger<R>) s).triggerSideEffect(result,
						params);
			}
			// A producer sees the result after all earlier features, including this feature's own
			// modifyResult. A null component is not added. On an AbstractQueryResult, a non-null
			// one replaces any component with the same name.
			if (s instanceof ResultComponentProducer) {
				ResultComponent out = ((ResultComponentProducer<?, R>) s)
						.createResultComponent(result, params);
				if (out != null) {
					result.addResultComponent(
							((ResultComponentProducer<?, R>) s).getComponentName(),
							out);
				}
			}
		}
	}
}
