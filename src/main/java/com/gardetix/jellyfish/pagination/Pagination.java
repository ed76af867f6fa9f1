package com.gardetix.jellyfish.pagination;

import java.util.List;

/**
 * Interface for pagination objects.
 * Since this is somewhat search engine-dependent it has been made an interface
 * in order to allow implementations to implement the pagination objects so
 * that they suit the renderer best.
 *
 * @param <P> the exact type of pagination items.
 */
public interface Pagination<P extends PaginationItem> {

    /**
     * Get a list of pagination items.
     * The pagination feature implementations
     * decide what makes a page, so it will
     * normally be a list of ints: 1,2,3 etc.
     * It can also be a list of offsets, e.g. 0, (user has chosen 10 hits/page), 20,
     * or the application might use page names instead.
     * The implementation decides what the names of the pages are.
     *
     * @return a list of pagination items
     */
    List<P> getPaginationList();

    /**
     * This is a convenience method that returns the number of hits per page,
     * i.e. the number of documents per page.
     *
     * @return the number of hits per page.
     */
    int getHitsPerPage();

    /**
     * This is a convenience method that can be used to get the offset in the
     * result set, i.e. the user's current position.
     *
     * @return the current offset.
     */
    int getOffset();
}
