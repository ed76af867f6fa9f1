/*
 * Writes Solr's group.sort parameter from a configured field and order on each query. The order
 * defaults to DESCENDING and is set through the setters.
 */
package com.gardetix.jellyfish.solr.sort;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.solr.SolrQueryImpl;
import com.gardetix.jellyfish.sort.SortOrder;

import org.apache.solr.client.solrj.SolrQuery;

/**
 * A group sort feature. Sets the Solr parameter:
 * <blockquote>
 * group.sort=groupSortField order
 * </blockquote>
 *
 */
public class SolrGroupSortFeature implements QueryModifier<SolrQueryImpl> {

    private String groupSortField = null;
    private SortOrder order = SortOrder.DESCENDING;

    @Override
    public void modifyQuery(SolrQueryImpl query, SearchParameters params)
            throws SearchException {

        SolrQuery sq = query.getNativeQuery();

        // Any order other than ASCENDING becomes "desc". For example, field "score" with ASCENDING
        // gives "score asc", and setParam replaces any earlier group.sort value.
        sq.setParam("group.sort", groupSortField + " " + (order == SortOrder.ASCENDING ? "asc" : "desc"));
    }

    public void setGroupSortField(String groupSortField) {
        this.groupSortField = groupSortField;
    }

    public void setOrder(SortOrder order) {
        this.order = order;
    }
}
