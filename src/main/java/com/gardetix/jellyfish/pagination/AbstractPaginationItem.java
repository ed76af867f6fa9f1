/*
 * Base for one page link in a pagination. It holds the page's document range and whether it is the
 * current page, and it rewrites search parameters to point at that page using the parent
 * pagination's parameter names.
 */
package com.gardetix.jellyfish.pagination;

import com.gardetix.jellyfish.core.SearchParameters;

/**
 * Abstract item used in a Pagination.
 */
public abstract class AbstractPaginationItem implements PaginationItem {

    private AbstractPagination<? extends PaginationItem> parent;
    private int start;
    private int end;
    private boolean selected;

    public AbstractPaginationItem(AbstractPagination<? extends PaginationItem> parent, int start, int end, boolean selected) {
        this.parent = parent;
        this.start = start;
        this.end = end;
        this.selected = selected;
    }

    /**
     * @return the parent pagination.
     */
    @Override
    public AbstractPagination<? extends PaginationItem> getContainingPagination() {
        return parent;
    }

    @Override
    public int getEnd() {
        return end;
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public void modifyParameters(SearchParameters params) {
        // The old offset and hits values are removed before this page's values are added, e.g. a
        // page starting at 20 with 10 hits per page sets offset=20 and hits=10.
        params.removeParameter(parent.getOffsetParamName());
        params.removeParameter(parent.getHitsParamName());
        params.addParameter(parent.getOffsetParamName(), "" + getStart());
        params.addParameter(parent.getHitsParamName(), "" + parent.getHitsPerPage());
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

}
