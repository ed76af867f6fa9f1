package com.gardetix.jellyfish.pagination;

import com.gardetix.jellyfish.core.QueryResult;

import java.util.LinkedList;
import java.util.List;

/**
 * Basic pagination object.
 * Pass this as an argument to the DocumentList.setPagination method.
 */
public class BasicPagination extends AbstractPagination<BasicPaginationItem> {

    /**
     * Creates a new basic pagination.
     *
     * @param offsetParamName the name of the offset parameter
     * @param hitsParamName   the name of the hits per page parameter
     * @param result          response from search engine, e.g. of type QueryResult
     * @param cutoff          the furthest point to paginate to, in documents
     */
    public BasicPagination(String offsetParamName, String hitsParamName, QueryResult result, long cutoff) {
        super(offsetParamName, hitsParamName, result);
        this.setItems(buildItems(result, cutoff));
    }

    protected List<BasicPaginationItem> buildItems(QueryResult result, long cutoff) {
        List<BasicPaginationItem> items = new LinkedList<BasicPaginationItem>();
        // With a page size of 0 the loop step would be 0 and never end, so no items are built.
        if (getHitsPerPage() > 0) {
            int offset = getOffset();
            // Pages start every hitsPerPage documents, up to the smaller of hit count and cutoff.
            // For example, 25 hits at 10 per page give starts 0, 10 and 20.
            for (int i = 0; i < Math.min(result.getNumberOfHits(), cutoff); i += result.getQuery().getHitsPerPage()) {
                // A page is selected when start <= offset < start + hitsPerPage. For example,
                // offset 15 selects the page starting at 10.
                items.add(new BasicPaginationItem(i, this, i < offset + 1 && offset < i + result.getQuery().getHitsPerPage(), result.getNumberOfHits()));
            }
        }
        return items;
    }
}
