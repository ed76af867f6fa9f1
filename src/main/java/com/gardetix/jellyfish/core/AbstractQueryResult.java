/*
 * Stores every result component in one map keyed by name and answers each typed accessor by
 * filtering that map by class. Lists of document lists, facets and tab sets are collected in map
 * order and then sorted with comparators that AbstractSearchClient swaps in during its result
 * pipeline. The document accessors always go through getDocumentList, which registers an empty
 * "doclist" on first use when no DocumentList exists yet. Subclasses only supply the
 * engine-specific getters and add components. EmptyResult overrides getResultComponents and
 * addResultComponent, and most lookups here go through getResultComponents, so that override
 * changes their outcome.
 */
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
import com.gardetix.jellyfish.result.IntResultComponent;
import com.gardetix.jellyfish.result.StringResultComponent;
import com.gardetix.jellyfish.sort.SortItem;
import com.gardetix.jellyfish.sort.Sortings;
import com.gardetix.jellyfish.suggestion.SpellSuggestion;
import com.gardetix.jellyfish.tabs.TabSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class sets up common handling for multiple result components. Query
 * modifiers that require access to result component should subclass this class
 * unless they require access to facet components specific for their engine.
 * result objects subclassing this class aren't required to do anything more
 * than add result components using the corresponding methods of this class.
 * 
 * 
 */

public abstract class AbstractQueryResult implements QueryResult {

	/**
	 * The defaults are PreserveOrderComparator instances. AbstractSearchClient.runResultPipeline
	 * replaces all three through the setters below before any feature runs.
	 */
	private Comparator<Facet> facetComparator = new PreserveOrderComparator<Facet>();
	private Comparator<TabSet> tabSetComparator = new PreserveOrderComparator<TabSet>();
	private Comparator<DocumentList> documentListComparator = new PreserveOrderComparator<DocumentList>();

	public AbstractQueryResult() {
	}

	/**
	 * The TreeMap iterates names alphabetically, so class-filtered lists start in name order
	 * before their comparator sorts them. Adding a second component under an existing name
	 * replaces the first one.
	 */
	private Map<String, ResultComponent> resultData = new TreeMap<String, ResultComponent>();
	private long totalSearchTime;

	@Override
	public void setTotalSearchTime(long totalSearchTime) {
		this.totalSearchTime = totalSearchTime;
	}

	@Override
	public long getTotalSearchTimeInMillis() {
		return totalSearchTime;
	}

	@Override
	public boolean hasResultComponent(String name) {
		// This goes through getResultComponents rather than the field, so a subclass that
		// overrides it, such as EmptyResult, controls the answer.
		return getResultComponents().containsKey(name);
	}

	@Override
	public ResultComponent getResultComponent(String name) {
		return this.getResultComponents().get(name);
	}

	@Override
	public Map<String, ResultComponent> getResultComponents() {
		return this.resultData;
	}

	@Override
	public void addResultComponent(String name, ResultComponent component) {
		resultData.put(name, component);
	}

	@Override
	public void removeResultComponent(String componentName) {
		resultData.remove(componentName);
	}

	@Override
	public final List<? extends Document> getDocuments() {
		// getDocumentList may register a new empty "doclist" as a side effect, so calling this can
		// add a component.
		return getDocumentList().getDocuments();
	}

	@Override
	public final Pagination<? extends PaginationItem> getPagination() {
		return getDocumentList().getPagination();
	}

	private <T extends ResultComponent> T getResultComponent(String name,
			Class<T> clazz) {
		ResultComponent resultComponent = getResultComponent(name);
		// isInstance is false for null, so both a missing name and a component of another type
		// give null.
		if (clazz.isInstance(resultComponent)) {
			return clazz.cast(resultComponent);
		} else {
			return null;
		}
	}

	private <T extends ResultComponent> List<T> getResultComponentsByClass(
			Class<T> clazz) {
		List<T> out = new ArrayList<T>();
		// The names come in map order, which is alphabetical with the default TreeMap. Each name
		// is looked up again so the class check happens in one place.
		for (String name : getResultComponents().keySet()) {
			T resultComponent = getResultComponent(name, clazz);
			if (resultComponent != null) {
				out.add(resultComponent);
			}
		}
		return out;
	}

	@Override
	public final DocumentList getDocumentList() {
		List<DocumentList> list = getDocumentLists();
		DocumentList out = null;
		// Registering the new list makes later calls return the same instance. On an EmptyResult
		// the add is a no-op and the lookup map is always empty, so each call returns a fresh
		// empty list.
		if (list.isEmpty()) {
			out = new DocumentList();
			addResultComponent("doclist", out);
		} else {
			// When there are several document lists, the first one after sorting with
			// documentListComparator wins.
			out = list.get(0);
		}
		return out;
	}

	@Override
	public DocumentList getDocumentList(String name) {
		return getResultComponent(name, DocumentList.class);
	}

	@Override
	public List<DocumentList> getDocumentLists() {
		List<DocumentList> out = getResultComponentsByClass(DocumentList.class);
		Collections.sort(out, documentListComparator);
		return out;
	}

	@Override
	public List<Facet> getAllFacets() {
		List<Facet> out = getResultComponentsByClass(Facet.class);
		Collections.sort(out, facetComparator);
		return out;
	}

	@Override
	public Facet getFacet(String name) {
		return getResultComponent(name, Facet.class);
	}

	@Override
	@Deprecated
	public List<StandardFacet<? extends StandardFacetItem>> getStandardFacets() {
		// A raw List lets the class-filtered result be returned under the wildcard generic type.
		// Multiple-choice facets also pass the StandardFacet filter, so they are removed below.
		List out = getResultComponentsByClass(StandardFacet.class);
		for (Iterator it = out.iterator(); it.hasNext();) {
			// The simplest way to get rid of multiple choice facets from the
			// list of standard facets
			// to ensure backwards compatibility
			if (it.next() instanceof MultipleChoiceFacet) {
				it.remove();
			}
		}
		Collections.sort(out, facetComparator);
		return out;
	}

	@Override
	@Deprecated
	public List<MultipleChoiceFacet<? extends StandardFacetItem>> getMultipleChoiceFacets() {
		List out = getResultComponentsByClass(MultipleChoiceFacet.class);
		Collections.sort(out, facetComparator);
		return out;
	}

	@Override
	@Deprecated
	public StandardFacet<StandardFacetItem> getStandardFacet(String name) {
		StandardFacet standardFacet = getResultComponent(name,
				StandardFacet.class);
		// This matches getStandardFacets: a multiple-choice facet under this name reads as absent.
		return (standardFacet instanceof MultipleChoiceFacet) ? null
				: standardFacet;
	}

	@Override
	@Deprecated
	public MultipleChoiceFacet<StandardFacetItem> getMultipleChoiceFacet(
			String name) {
		return getResultComponent(name, MultipleChoiceFacet.class);
	}

	@Override
	@Deprecated
	public List<TreeFacet<? extends TreeFacetItem>> getTreeFacets() {
		List out = getResultComponentsByClass(TreeFacet.class);
		Collections.sort(out, facetComparator);
		return out;
	}

	@Override
	@Deprecated
	public TreeFacet<TreeFacetItem> getTreeFacet(String name) {
		return getResultComponent(name, TreeFacet.class);
	}

	@Override
	public List<TabSet> getTabSets() {
		List<TabSet> out = getResultComponentsByClass(TabSet.class);
		Collections.sort(out, tabSetComparator);
		return out;
	}

	@Override
	public TabSet getTabSet(String name) {
		return getResultComponent(name, TabSet.class);
	}

	/**
	 * Scans every value without stopping, so the last match in map order is returned. With the
	 * default TreeMap, if Sortings components are named "a" and "b", the one named "b" is
	 * returned. The result is null when nothing matches.
	 */
	private <T extends ResultComponent> T getComponentByClass(Class<T> clazz) {
		T out = null;
		for (ResultComponent component : getResultComponents().values()) {
			if (clazz.isInstance(component)) {
				out = clazz.cast(component);
			}
		}
		return out;
	}

	@Override
	public Sortings<SortItem> getSortings() {
		return getComponentByClass(Sortings.class);
	}

	@Override
	public SpellSuggestion getSpellSuggestion() {
		return getComponentByClass(SpellSuggestion.class);
	}

	@Override
	public KeyMatchList getKeyMatches() {
		return getComponentByClass(KeyMatchList.class);
	}

	@Override
	@Deprecated
	public String getString(String name) {
		StringResultComponent stringResultComponent = getResultComponent(name,
				StringResultComponent.class);
		// Null when the name is missing or holds another component type, which is not the same as
		// a component whose string is null.
		return stringResultComponent != null ? stringResultComponent
				.getString() : null;
	}

	@Override
	@Deprecated
	public List<String> getStrings() {
		List<String> out = new ArrayList<String>();
		// Components whose string is null are skipped, so the list can be shorter than the number
		// of string components.
		for (StringResultComponent stringResultComponent : getResultComponentsByClass(StringResultComponent.class)) {
			String string = stringResultComponent.getString();
			if (string != null) {
				out.add(string);
			}
		}
		return out;
	}

	@Override
	@Deprecated
	public Integer getInt(String name) {
		IntResultComponent intResultComponent = getResultComponent(name,
				IntResultComponent.class);
		return intResultComponent != null ? intResultComponent.getInt() : null;
	}

	@Override
	@Deprecated
	public List<Integer> getInts() {
		List<Integer> out = new ArrayList<Integer>();
		for (IntResultComponent intResultComponent : getResultComponentsByClass(IntResultComponent.class)) {
			out.add(intResultComponent.getInt());
		}
		return out;
	}

	@Override
	@Deprecated
	public List<SearchInput> getAllSearchInputs() {
		List<SearchInput> out = new ArrayList<SearchInput>();
		// A component that is both a SearchInput and a SearchInputContainer contributes itself and
		// then its inputs. A DocumentList contributes its pagination items.
		for (ResultComponent comp : getResultComponents().values()) {
			if (comp instanceof SearchInput) {
				out.add((SearchInput) comp);
			}
			if (comp instanceof SearchInputContainer) {
				out.addAll(((SearchInputContainer) comp).getSearchInputs());
			}
		}
		return out;
	}

	/**
	 * Called by AbstractSearchClient before the result features run. A comparator set earlier is
	 * overwritten there.
	 */
	public void setFacetComparator(Comparator<Facet> facetComparator) {
		this.facetComparator = facetComparator;
	}

	@Override
	public Comparator<Facet> getFacetComparator() {
		return facetComparator;
	}

	public void setTabSetComparator(Comparator<TabSet> tabSetComparator) {
		this.tabSetComparator = tabSetComparator;
	}

	@Override
	public Comparator<TabSet> getTabSetComparator() {
		return tabSetComparator;
	}

	public void setDocumentListComparator(
			Comparator<DocumentList> documentListComparator) {
		this.documentListComparator = documentListComparator;
	}

	@Override
	public Comparator<DocumentList> getDocumentListComparator() {
		return documentListComparator;
	}
}
