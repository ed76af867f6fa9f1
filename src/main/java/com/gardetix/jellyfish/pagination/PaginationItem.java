package com.gardetix.jellyfish.pagination;

import com.gardetix.jellyfish.core.SearchInput;
import com.gardetix.jellyfish.core.Selectable;

/**
 * One page link with its start, end and selection state. BasicPaginationItem uses an exclusive
 * end, while ScrollingPagination passes an inclusive one.
 */
public interface PaginationItem extends SearchInput, Selectable {

    /**
     * Get the offset, or in other words index, in the result set at which the page would start.
     *
     * @return the offset for the first document in the page.
     */
    int getStart();

    /**
     * @return the offset for the last document on the page.
     */
    int getEnd();

    /**
     * This returns the parent pagination in order to allow the pagination item to check
     * for adjacent pages, if it has a name to set, or anything else it needs.
     *
     * @return the parent pagination
     */
    Pagination getContainingPagination();

    /**
     * @return the text to display for this pagination item.
     */
    String getDisplayName();

}
