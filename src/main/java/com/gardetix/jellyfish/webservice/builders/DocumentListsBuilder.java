/*
 * Converts each core document list in a QueryResult into a domain DocumentList. Every field is
 * mapped by its runtime type to a list, map or string field, and pagination is built through the
 * injected PaginationBuilder. Lists with no documents are dropped, so the resulting DocumentLists
 * holds only non-empty lists and may itself be empty.
 */
package com.gardetix.jellyfish.webservice.builders;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.ResultComponent;
import com.gardetix.jellyfish.domain.doc.Document;
import com.gardetix.jellyfish.domain.doc.DocumentList;
import com.gardetix.jellyfish.domain.doc.DocumentLists;
import com.gardetix.jellyfish.domain.doc.Field;
import com.gardetix.jellyfish.domain.doc.StringField;
import com.gardetix.jellyfish.domain.pagination.Pagination;
import com.gardetix.jellyfish.fields.ListField;
import com.gardetix.jellyfish.fields.MapField;
import com.gardetix.jellyfish.webservice.ResultComponentBuilder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DocumentListsBuilder implements ResultComponentBuilder {
	private PaginationBuilder paginationBuilder;
	
	public DocumentListsBuilder(PaginationBuilder paginationBuilder) {
		this.paginationBuilder = paginationBuilder;
	}
	public DocumentList buildDocumentList(com.gardetix.jellyfish.core.DocumentList docList, SearchParameters state) {
		// The list is presized to the document count, since every core document yields exactly one
		// domain document.
		List<Document> list = new ArrayList<Document>(docList.getDocuments().size());
		for(com.gardetix.jellyfish.core.Document doc : docList.getDocuments()) {
			List<Field<?>> fields = new LinkedList<>();
			for(Map.Entry<String, com.gardetix.jellyfish.core.Field> e : doc.getFields().entrySet()) {
				// ListField is tested before MapField. Any other field type becomes a StringField
				// built from getValue().
				if(e.getValue() instanceof ListField) {
					List<String> value = ((ListField)e.getValue()).getList();
					fields.add(new com.gardetix.jellyfish.domain.doc.ListField(e.getKey(), value));
				} else if(e.getValue() instanceof MapField) {
					Map<String, String> value = ((MapField) e.getValue()).getMap();
					fields.add(new com.gardetix.jellyfish.domain.doc.MapField(e.getKey(), value));
				} else {
					StringField f = new StringField(e.getKey(), e.getValue().getValue());
					fields.add(f);
				}
			}
			list.add(new com.gardetix.jellyfish.domain.doc.Document(fields));
		}
		// Pagination is built even for an empty list, and that result is then discarded.
		Pagination pag = paginationBuilder.buildPagination(docList.getPagination(), docList.getHits(), state);
		// An empty list returns null, which build uses as the signal to skip it.
		if(list.size() > 0) {
			return new DocumentList(list, pag, docList.getDisplayName(), docList.getHits());
		}
		return null;
	}
	/**
	 * Documents are converted per list with the same request state, and the order of
	 * res.getDocumentLists() is kept.
	 */
	@Override
	public ResultComponent build(QueryResult res, SearchParameters state) {
		List<DocumentList> list = new LinkedList<DocumentList>();
		for(com.gardetix.jellyfish.core.DocumentList dList : res.getDocumentLists()) {
			DocumentList docList = buildDocumentList(dList, state);
			if(docList != null) {
				list.add(docList);
			}
		}
		return new DocumentLists(list);
	}
}
