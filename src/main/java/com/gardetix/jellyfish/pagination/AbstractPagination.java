package com.gardetix.jellyfish.pagination;

import com.gardetix.jellyfish.core.QueryResult;

import java.util.List;

/**
 * State shared by paginations: the offset, page size and hit count are read from the query result
 * once. Subclasses supply the item list.
 */
public abstract class AbstractPagination<T extends AbstractPaginationItem> implements Pagination<T> {

    private List<T> items;
    private int hitsPerPage;
    private String offsetParamName;
    private String hitsParamName;
    private int offset;
    private long maxHits;

    /**
     * Constructor for subclasses to call
     *
     * @param offsetParamName the name of the offset parameter
     * @param hitsParamName   the name of the hits per page parameter
     * @param result          the query result to paginate
     */
    AbstractPagination(String offsetParamName, String hitsParamName, QueryResult result) {
        // Later changes to the query or result are not reflected, because these values are copied
        // here.
        this.offsetParamName = offsetParamName;
        this.hitsParamName = hitsParamName;
        offset = result.getQuery().getOffset();
        hitsPerPage = result.getQuery().getHitsPerPage();
        maxHits = result.getNumberOfHits();
    }

    /**
     * Sets the list returned by getPaginationList.
     *
     * @param items the pagination items
     */
    protected final void setItems(List<T> items) {
        // Until a subclass calls this, getPaginationList returns null.
        this.items = items;
    }

    @Override
    public List<T> getPaginationList() {
        return items;
    }

    @Override
    public int getHitsPerPage() {
        return hitsPerPage;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    /**
     * Convenience method that can be used to get the name of the parameter specifying document offset in the result set.
     * This may be used to manipulate the search parameters when rendering a page.
     *
     * @return name of the offset parameter
     */
    public String getOffsetParamName() {
        return offsetParamName;
    }

    /**
     * Convenience method that can be used to get the name of the parameter specifying number of documents per result page.
     * This may be used to manipulate the search parameters when rendering a page.
     *
     * @return name of the hits per page parameter
     */
    public String getHitsParamName() {
        return hitsParamName;
    }

    /**
     * @return the maximum number of documents in the result set.
     */
    public long getMaxHits() {
        return maxHits;
    }
}
