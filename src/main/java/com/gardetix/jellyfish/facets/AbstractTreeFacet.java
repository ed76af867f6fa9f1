/*
 * Base for tree-shaped facets that hold a collection of root items and walk their children to
 * answer queries. Selected items are gathered breadth-first, while counting, search-input
 * collection and node listing recurse depth-first from each root. rootNodes is the only shared
 * state and starts as null, so setRootNodes must be called before any walking method or
 * addRootNode.
 */
package com.gardetix.jellyfish.facets;

import com.gardetix.jellyfish.core.SearchInput;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class AbstractTreeFacet<T extends TreeFacetItem> implements
		TreeFacet<T> {

	protected String displayName;
	protected Collection<T> rootNodes = null;

	public Collection<T> getPartialTree(int maxdepth){
		assert maxdepth > 0;
		return null;
	}

	@SuppressWarnings("unchecked")
	public Collection<T> getSelectedItems() {
		List<T> selected = new ArrayList<T>();
		Queue<T> q = new ArrayDeque<T>(rootNodes);
		T node;
		while (!q.isEmpty()) {
			node = q.poll();
			if (node.isSelected())
				selected.add(node);
			q.addAll((Collection<T>) node.getChildren());
		}
		return selected;
	}

	public Collection<T> getFullTree(){
		return this.rootNodes;
	}

	/**
	 * Counts every node, roots included: a root with two children, one of which has a child, gives
	 * 1 + (1 + 1) + 1 = 4.
	 */
	public int getNumberOfItems(){
		int count = 0;
		for(T node : rootNodes){
			count += recurseAndCountNodes(node);
		}
		return count;
	}

	public List<SearchInput> getSearchInputs() {
		List<SearchInput> list = new LinkedList<SearchInput>();
		for(T node : rootNodes){
			recurseAndAddSI(node, list);
		}
		return list;
	}


	private void recurseAndAddSI(TreeFacetItem item, List<SearchInput> resultList){
		resultList.addAll(item.getSearchInputs());
		for(TreeFacetItem child : item.getChildren()){
			recurseAndAddSI(child, resultList);
		}
	}

	private int recurseAndCountNodes(TreeFacetItem item){
		int count = 0;
		if(item.getChildren() != null && !item.getChildren().isEmpty()){
			for(TreeFacetItem child : item.getChildren()){
				count += recurseAndCountNodes(child);
			}
		}
		return 1 + count;
	}

	/**
	 * Pre-order listing adds each node before its children: for root R with children A (which has
	 * child A1) and B, the order is R, A, A1, B.
	 */
	public List<T> getNodes(){
		List<T> list = new LinkedList<T>();
		for(T node : rootNodes){
			recurseAndAddChildNodes(node, list);
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	private void recurseAndAddChildNodes(T item, List<T> resultList){
		resultList.add(item);
		for(TreeFacetItem child : item.getChildren()){
			recurseAndAddChildNodes((T) child, resultList);
		}
	}

	/**
	 * Builds a fresh node list on each call, so the iterator does not see later changes to the
	 * tree.
	 */
	public Iterator<T> getIterator() {
		return getNodes().iterator();
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public Collection<T> getRootNodes(){
		return rootNodes;
	}

	public void setRootNodes(Collection<T> rootNodes){
		this.rootNodes = rootNodes;
	}

	public void addRootNode(T rootNode){
		this.rootNodes.add(rootNode);
	}

	public boolean removeRootNode(T rootNode){
		return this.rootNodes.remove(rootNode);
	}

}
