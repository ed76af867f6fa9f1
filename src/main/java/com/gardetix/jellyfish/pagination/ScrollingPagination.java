package com.gardetix.jellyfish.pagination;

import com.gardetix.jellyfish.core.QueryResult;

import java.util.LinkedList;
import java.util.List;

/**
 * A simple scrolling pagination.
 * The purpose of this pagination class is to display a list of pages,
 * where the total number of pages is limited by the numPages parameter.
 * In order to use this you can do the following:
 * 
 * <pre>
 * {@code<c:forEach var="docPage" items="${documents.pagination.paginationList}"> 
 * 	    <c:choose> 
 *	        <c:when test="${not docPage.selected}"> 
 *	            <c:if test="${not empty docPage.displayName}"> 
 *	                <a class="page" href="${docPage.parameterString}">${docPage.displayName}</a>
 *	            </c:if> 
 *	        </c:when>
 *	        <c:otherwise>
 *	            <span class="selected-page">${docPage.displayName}</span> 
 *	        </c:otherwise> 
 *	    </c:choose> 
 *	</c:forEach>}
 * </pre>
 */
public class ScrollingPagination extends AbstractPagination<ScrollingPaginationItem> {

	/**
	 * These stay null when the selected page is at the window edge or outside the window. They
	 * also stay null when the page size is 0.
	 */
	private ScrollingPaginationItem previous;
	private ScrollingPaginationItem next;
	private ScrollingPaginationItem first;

	public ScrollingPagination(String offsetParamName, String hitsParamName, QueryResult result, int numPages) {
		super(offsetParamName, hitsParamName, result);
		setItems(buildItems(numPages));
	}

	protected List<ScrollingPaginationItem> buildItems(int numPages) {
		LinkedList<ScrollingPaginationItem> items = new LinkedList<ScrollingPaginationItem>();
		// A page size of 0 would divide by zero in getCurrentPage, so no items are built.
		if (getHitsPerPage() > 0) {
			int offset = getOffset();
			int hitsPerPage = getHitsPerPage();
			int curPage = getCurrentPage(offset, hitsPerPage);
			// The window is centred on the current page but never starts below page 1. For
			// example, page 7 with numPages 10 starts at page 2.
			int ordinal = Math.max(curPage - numPages / 2, 1);
			// This is a ceiling division. For example, 25 hits at 10 per page give 3 pages, and 20
			// hits give 2.
			int numPagesInResult = getNumPages(getMaxHits(), hitsPerPage);
			// Stops at the last result page or after numPages items, whichever comes first.
			for (int i = 0; ordinal <= numPagesInResult && i < numPages; ordinal++, i++) {
				int start = getStart(ordinal, hitsPerPage);
				// The end is inclusive. For example, page 3 with 25 hits at 10 per page gives
				// start 20 and end 24.
				int end = getEnd(ordinal, hitsPerPage, (int) getMaxHits());
				boolean selected = isSelected(ordinal, offset, hitsPerPage);
				ScrollingPaginationItem item = new ScrollingPaginationItem(this, ordinal, start, end, selected);
				// Previous is the item just before the selected one, and next is the item just
				// after it.
				if (selected) {
					if (!items.isEmpty())
						previous = items.getLast();
				} else if (!items.isEmpty() && items.getLast().isSelected()) {
					next = item;
				}
				items.addLast(item);
			}
			// The first-page link always starts at offset 0 and is never selected.
			first = new ScrollingPaginationItem(this, 1, 0, getEnd(1, hitsPerPage, (int) getMaxHits()), false);
		}
		return items;
	}


	private static boolean isSelected(int page, int offset, int hitsPerPage) {
		return getCurrentPage(offset, hitsPerPage) == page;
	}

	/**
	 * Pages are 1-based, and any offset inside a page maps to that page. For example, offset 15 at
	 * 10 per page is page 2.
	 */
	private static int getCurrentPage(int offset, int hitsPerPage) {
		return offset / hitsPerPage + 1;
	}

	private static int getStart(int ordinal, int hitsPerPage) {
		return (ordinal - 1) * hitsPerPage;
	}

	private static int getEnd(int ordinal, int hitsPerPage, int maxHits) {
		return Math.min(ordinal * hitsPerPage - 1, maxHits - 1);
	}

	private static int getNumPages(long numResults, int hitsPerPage) {
		if (numResults % hitsPerPage == 0)
			return (int) numResults / hitsPerPage;
		else
			return (int) numResults / hitsPerPage + 1;
	}

	public ScrollingPaginationItem getPrevious() {
		return previous;
	}

	public ScrollingPaginationItem getNext() {
		return next;
	}

	/**
	 * @return the first page
	 */
	public ScrollingPaginationItem getFirst() {
		return first;
	}
}
