/*
 * Converts core pagination into a domain Pagination. Each page item gets the parameter list
 * produced by applying that item's changes to a fresh copy of the request state. A link to the
 * first page and the number of hits shown on the current page are computed too, and null is
 * returned when there is nothing to paginate.
 */
package com.gardetix.jellyfish.webservice.builders;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.pagination.Pagination;
import com.gardetix.jellyfish.pagination.BasicPagination;
import com.gardetix.jellyfish.pagination.BasicPaginationItem;
import com.gardetix.jellyfish.pagination.PaginationItem;
import com.gardetix.jellyfish.pagination.ScrollingPagination;

import java.util.ArrayList;
import java.util.List;

public class PaginationBuilder {
	private SearchParameterBuilder searchParameterBuilder;
	
	public PaginationBuilder(SearchParameterBuilder searchParameterBuilder) {
		this.searchParameterBuilder = searchParameterBuilder;
	}
	public Pagination buildPagination(com.gardetix.jellyfish.pagination.Pagination<? extends PaginationItem> pag, long hits, SearchParameters state) {
		// A null pagination or one with an empty item list yields null.
		if(pag != null && !pag.getPaginationList().isEmpty()) {
			List<com.gardetix.jellyfish.domain.pagination.PaginationItem> items = new ArrayList<com.gardetix.jellyfish.domain.pagination.PaginationItem>(
					pag.getPaginationList().size());
			for(PaginationItem item : pag.getPaginationList()) {
				// Each item works on its own copy, so its changes leak neither into the next item
				// nor into the caller's state.
				SearchParameters copy = state.copy();
				item.modifyParameters(copy);
				com.gardetix.jellyfish.domain.pagination.PaginationItem dItem = new com.gardetix.jellyfish.domain.pagination.PaginationItem(item.getDisplayName(), item.isSelected(), searchParameterBuilder.build(copy));
				items.add(dItem);
			}
			// The first-page link is built from a separate, untouched copy.
			SearchParameters copy = state.copy();
			com.gardetix.jellyfish.domain.pagination.PaginationItem firstPag = null;
			// Scrolling pagination supplies its first item directly, while basic pagination uses
			// its first list entry. Any other pagination type leaves firstPag null. The first link
			// is never marked as selected.
			if(ScrollingPagination.class.isInstance(pag)) {
				PaginationItem first = ((ScrollingPagination) pag).getFirst();
				first.modifyParameters(copy);
				firstPag = new com.gardetix.jellyfish.domain.pagination.PaginationItem(first.getDisplayName(), false, searchParameterBuilder.build(copy));
			} else if (BasicPagination.class.isInstance(pag)) {
				List<BasicPaginationItem> list = ((BasicPagination) pag).getPaginationList();
				PaginationItem first = list.get(0);
				first.modifyParameters(copy);
				firstPag = new com.gardetix.jellyfish.domain.pagination.PaginationItem(first.getDisplayName(), false, searchParameterBuilder.build(copy));
			}
			// The count on the page is min(offset+hitsPerPage, hits) - offset. With offset 20, 10
			// per page and 25 hits it is 25-20 = 5. With offset 0 and 100 hits it is 10.
			return new Pagination(items, firstPag, pag.getOffset(), 
					((int)(Math.min(pag.getOffset()+pag.getHitsPerPage(), hits)-pag.getOffset())));
		}
		return null;
	}
}
