/*
 * Asks Solr for a date range facet on one field and turns the returned buckets into a
 * DateRangeFacet. The setters supply the field, start, end, gap and names before use. modifyQuery
 * adds the range request, and createResultComponent finds the answer again by the same field name,
 * so both must see the same field. Each bucket becomes one selectable item, and no item is marked
 * applied.
 */
package com.gardetix.jellyfish.solr.facets;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.facets.FacetSelectionType;
import com.gardetix.jellyfish.facets.StandardFacetFeature;
import com.gardetix.jellyfish.solr.SolrQueryImpl;
import com.gardetix.jellyfish.solr.SolrQueryResult;

import java.util.Date;
import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.response.RangeFacet;
import org.apache.solr.client.solrj.response.QueryResponse;

public class DateRangeFacetFeature implements StandardFacetFeature<DateRangeFacet, SolrQueryImpl, SolrQueryResult> {

    private String displayName;
    private String facetName;
    private String field;

    private Date start;

    private Date end;

    /**
     * Passed to SolrJ unchanged as the range step; the shown code does not check its form.
     */
    private String gap;

    private FacetSelectionType selectionType = FacetSelectionType.AND;

    @Override
    public void modifyQuery(SolrQueryImpl query, SearchParameters params) throws SearchException {
        SolrQuery q = query.getNativeQuery();
        // Only the range request is added here; no filter query is built from the search
        // parameters.
        q.addDateRangeFacet(field, start, end, gap);       
    }

    @Override
    public DateRangeFacet createResultComponent(SolrQueryResult result, SearchParameters params) throws SearchException {
        QueryResponse r = result.getNativeResult();
        // addDateRangeFacet asks for a range facet, so the answer is among the facet ranges.
        RangeFacet<?, ?> facetDate = null;
        // When several ranges share the field name, the loop keeps the last one.
        for (RangeFacet<?, ?> range : r.getFacetRanges()) {
            if (range.getName().equals(field)) {
                facetDate = range;
            }
        }
        List<RangeFacet.Count> values = facetDate.getCounts();
        long totalCount = result.getNumberOfHits();
        // A null display name falls back to the field for this facet only; the stored value stays
        // null.
        DateRangeFacet facet = new DateRangeFacet(displayName == null ? field : displayName, selectionType);
        for (RangeFacet.Count entry : values) {
            String name = entry.getValue();
            long count = entry.getCount();
            // The bucket label serves as both value and display name, and totalCount, the query's
            // hit count, lets each item work out its share of the hits.
            DateRangeFacetItem item = new DateRangeFacetItem(name, name, facet, count, totalCount);
            facet.addSelectableItem(item);
        }
        return facet;
    }

    @Override
    public String getComponentName() {
        // Computed once from the field and cached, so setting the field afterwards does not change
        // it; only setFacetName replaces it.
        if(facetName == null) {
            facetName = "facet_" + field;
        }
        return facetName;
    }

    @Override
    public FacetSelectionType getSelectionType() {
        return selectionType;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFacetName(String facetName) {
        this.facetName = facetName;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public void setGap(String gap) {
        this.gap = gap;
    }

    public void setSelectionType(FacetSelectionType selectionType) {
        this.selectionType = selectionType;
    }

}
