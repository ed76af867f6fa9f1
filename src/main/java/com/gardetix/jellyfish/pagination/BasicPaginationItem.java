package com.gardetix.jellyfish.pagination;

/**
 * Basic pagination item
 */
public class BasicPaginationItem extends AbstractPaginationItem {

    /**
     * Instantiate new pagination item
     *
     * @param offset   offset of the first document on the page
     * @param parent   the containing pagination
     * @param selected whether this is the current page
     * @param hits     total number of hits
     */
    public BasicPaginationItem(int offset, BasicPagination parent, boolean selected, long hits) {
        // The hit count is narrowed to int before it is used as the end bound.
        super(parent, offset, calcEnd(offset, parent, (int) hits), selected);
    }

    /**
     * The end is exclusive: start plus page size, capped at the hit count. For example, start 20,
     * 10 per page and 25 hits give 25.
     */
    private static int calcEnd(int offset, BasicPagination parent, int hits) {
        return Math.min(offset + parent.getHitsPerPage(), hits);
    }

    @Override
    public String getDisplayName() {
        // Shown 1-based and inclusive: start 20 and end 25 display as "21-25".
        return (getStart() + 1) + "-" + getEnd();
    }
}
