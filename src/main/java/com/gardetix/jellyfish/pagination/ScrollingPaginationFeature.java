package com.gardetix.jellyfish.pagination;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchParameters;

/**
 * A scrolling pagination feature.
 * The only difference between the feature provided here and what is provided by the AbstractPaginationFeature is the addition of the numPages parameter
 */
public class ScrollingPaginationFeature extends AbstractPaginationFeature {
	
	/**
	 * This is the width of the page window. The cutoff from the parent feature is not applied
	 * here.
	 */
	private int numPages = 10;

	@Override
	public ScrollingPagination createPagination(QueryResult result,
			SearchParameters params) {
		ScrollingPagination out = new ScrollingPagination(getOffsetParamName(), getHitsParamName(), result, numPages);
		// As in BasicPaginationFeature, the offset is dropped once the pagination is built. Items
		// add their own offset back when links are made.
		params.removeParameter(getOffsetParamName());
		return out;
	}

	public int getNumPages() {
		return numPages;
	}

	/**
	 * The maximum number of pages that will be returned in the pagination.
	 * A higher value will result in more pages rendered.
	 * The default value is 10.
	 * 
	 * @param numPages the number of pages to display
	 */
	public void setNumPages(int numPages) {
		this.numPages = numPages;
	}
}
