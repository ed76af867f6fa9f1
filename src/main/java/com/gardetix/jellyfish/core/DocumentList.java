/*
 * Result component holding one list of engine-specific documents, a hit count and an optional
 * pagination. As a SearchInputContainer it exposes the pagination items as search inputs, which
 * AbstractQueryResult.getAllSearchInputs collects.
 */
package com.gardetix.jellyfish.core;

import com.gardetix.jellyfish.pagination.Pagination;
import com.gardetix.jellyfish.pagination.PaginationItem;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The class holding a document list. This class holds a list of Document
 * instances and pagination for the list. Documents in this list are
 * Search-engine specific Document subclasses.
 * 
 * 
 * 
 */
public class DocumentList implements DisplayableComponent, SearchInputContainer {

	/**
	 * The no-argument constructor starts with an empty list. The other constructors and
	 * setDocuments store the reference they are given, which may be null.
	 */
	private List<? extends Document> documents = new LinkedList<Document>();

	private String displayName;

	private Pagination<? extends PaginationItem> pagination;

	/**
	 * Stored separately from documents.size(). Nothing in this class keeps the two values in step.
	 */
	private long hits = 0;

	public DocumentList() {
	}

	public DocumentList(List<? extends Document> documents, long hits, String displayName) {
		// The three-argument form leaves pagination null, so getSearchInputs returns an empty
		// list.
		this(documents, hits, displayName, null);
	}

	public DocumentList(List<? extends Document> documents, long hits, String displayName,
			Pagination<? extends PaginationItem> pagination) {
		super();
		this.documents = documents;
		this.pagination = pagination;
		this.hits = hits;
		this.displayName = displayName;
	}

	public List<? extends Document> getDocuments() {
		return documents;
	}

	public void setDocuments(List<? extends Document> documents) {
		this.documents = documents;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		this.displayName = name;
	}

	public Pagination<? extends PaginationItem> getPagination() {
		return pagination;
	}

	public void setPagination(Pagination<? extends PaginationItem> pagination) {
		this.pagination = pagination;
	}

	public long getHits() {
		return hits;
	}

	public void setHits(long hits) {
		this.hits = hits;
	}

	@Override
	public List<? extends SearchInput> getSearchInputs() {
		// A list without pagination has no pagination inputs
		if (pagination == null) {
			return Collections.emptyList();
		}
		// The pagination items themselves are returned as the inputs.
		return pagination.getPaginationList();
	}
}
