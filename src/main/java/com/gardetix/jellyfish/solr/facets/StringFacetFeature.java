/*
 * Adds a Solr field facet for one configured string field to a query, then turns the facet counts
 * in the response back into a StringFacet. modifyQuery sets per-field mincount, limit and sort,
 * then builds filters and facet queries from the values held under getParamName in the search
 * parameters. AND adds one quoted filter per value, while OR and SINGLE join all values into one
 * tagged filter and exclude that tag from the field facet. createResultComponent reads the field
 * facet back and gives applied values that Solr left out the count of their matching facet query,
 * so they can still be shown.
 */
package com.gardetix.jellyfish.solr.facets;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.facets.FacetSelectionType;
import com.gardetix.jellyfish.facets.StandardFacetFeature;
import com.gardetix.jellyfish.solr.SolrQueryImpl;
import com.gardetix.jellyfish.solr.SolrQueryResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.client.solrj.util.ClientUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StringFacetFeature implements StandardFacetFeature<StringFacet,SolrQueryImpl,SolrQueryResult> {
    
    private final static Logger logger = LoggerFactory.getLogger(StringFacetFeature.class);
    
    private String field;
    private String displayName;
    /**
     * These settings are kept as strings and passed to Solr unchanged as f.<field>.facet.*
     * parameters; a limit of -1 asks for every term, and a mincount of 1 drops terms with no hits.
     */
    private String minCount = "1";
    private String limit = "-1";
    /**
     * Besides going to Solr, sort is turned into the StringFacet's sort flag, which is true only
     * for the exact string "true".
     */
    private String sort = "true";
    private String paramName;
    private List<String> removeValues = new ArrayList<String>();
    private FacetSelectionType selectionType = FacetSelectionType.AND;
    /**
     * addAppliedToList merges applied items into the selectable list; removeAppliedList then
     * empties the applied list.
     */
    private Boolean addAppliedToList = false;
    private Boolean removeAppliedList = false;
    
    @Override
    public void modifyQuery(SolrQueryImpl query, SearchParameters params) throws SearchException {
        // Without a field no parameter name can be built, so the query is left as it is and no
        // facet is requested.
        if (field == null) {
            logger.warn("No field was configured for facet");
            return;
        }
        SolrQuery sq = query.getNativeQuery();
        sq.setFacet(true);
        logger.debug("Registering facet for field: "+this.field);
        
        // Per-field parameters keep these settings off other facets on the same query; for field
        // color this adds f.color.facet.limit=-1.
        sq.add(String.format("f.%s.facet.mincount", this.field), minCount);
        sq.add(String.format("f.%s.facet.limit", this.field), limit);
        sq.add(String.format("f.%s.facet.sort", this.field), sort);

        // A selection type other than AND, OR or SINGLE adds no facet field and no filters.
        if (selectionType == FacetSelectionType.AND) {
            constructANDFacet(sq, params);
        } else if( selectionType == FacetSelectionType.OR || selectionType == FacetSelectionType.SINGLE ) {
            constructORFacet(sq, params);
        }
    }
    
    @Override
    public StringFacet createResultComponent(SolrQueryResult result, SearchParameters params) throws SearchException {
        QueryResponse qr = result.getNativeResult();
        FacetField facet = constructSolrFacet(params, qr);
        StringFacet returnfacet = new StringFacet(this.getDisplayName(), facet, params, result.getNumberOfHits(), this.getComponentName(), this.removeValues, this.getSelectionType(), "true".equals(this.sort));
        
        if(addAppliedToList) { //If facets are sorted, trust on that when adding to selectable list.
            List<StringFacetItem> list = returnfacet.getSelectableItems();
            list.addAll(returnfacet.getAppliedItems());
            // Sorting uses StringFacetItem.compareTo, so with sorting on, items go by count,
            // highest first, then by value; otherwise they go by value alone.
            Collections.sort(list);
            returnfacet.setItems(list);
        }
        // This runs after the merge, so with both flags set the applied items still appear among
        // the selectable items while the applied list is empty.
        if(removeAppliedList) {
            returnfacet.setAppliedItems(Collections.<StringFacetItem>emptyList());
        }
        
        return returnfacet;
    }
    
    /**
     * Returns the response's facet for the field, or null when Solr sent none. Applied values
     * missing from it are appended with the count of the facet query that modifyQuery added for
     * them. Empty values are skipped.
     */
    protected FacetField constructSolrFacet(SearchParameters jfParams, QueryResponse qr) {
        FacetField solrFacet = qr.getFacetField(this.field);
        
        if(!(solrFacet == null || solrFacet.getValues() == null)) {
            List<String> appliedFacetValues = jfParams.getAll(this.getParamName());
            for(String facetValue : appliedFacetValues) {
                if("".equals(facetValue)) continue;
                boolean exists = hasFacet(solrFacet, facetValue);
                String facetValueEscaped = ClientUtils.escapeQueryChars(facetValue);
                if (selectionType == FacetSelectionType.AND && !exists) { //Applied facets of AND is in filter query, therefore not in facets, therefore not given a fake count.
                    // The key must match the string built in constructANDFacet exactly, for
                    // example color:"red".
                    Integer i = qr.getFacetQuery().get( toFacetParamString(facetValueEscaped) );
                    solrFacet.add(facetValue, i);
                }
                if ((selectionType == FacetSelectionType.OR || selectionType == FacetSelectionType.SINGLE) && !exists) {
                    // The key mirrors the unquoted tagged facet query from constructORFacet, for
                    // example {!tag=color}color:red.
                    Integer i = qr.getFacetQuery().get( toFacetQueryTagString(facetValueEscaped) );
                    solrFacet.add(facetValue, i);
                }
            }
        }
        
        return solrFacet;
    }
    
    /**
     * Each applied value becomes a filter, so hits must hold every selected value. It also becomes
     * an identical facet query, whose count constructSolrFacet reads back. For example, red and
     * blue give the filters color:"red" and color:"blue".
     */
    protected void constructANDFacet(SolrQuery sq, SearchParameters params) {
        sq.addFacetField(field);
        for (String facetValue : params.getAll(this.getParamName())) {
            logger.debug(String.format("Filtering query using '%s:%s'", field, facetValue));
            String facetQueryString = toFacetParamString(ClientUtils.escapeQueryChars(facetValue));
            sq.addFilterQuery(facetQueryString);
            sq.addFacetQuery(facetQueryString);
        }
    }
    
    protected void constructORFacet(SolrQuery sq, SearchParameters params) {
        // {!ex=field} excludes the filter tagged with the field name, so the counts ignore this
        // facet's own selection and the other values stay selectable.
        sq.addFacetField(String.format("{!ex=%s}%s", this.field, this.field));
        if( !params.getAll(this.getComponentName()).isEmpty() ) {
            StringBuilder filterQueryValue = new StringBuilder();
            if(hasMoreThanOneComponent(params))
                filterQueryValue.append("(");
            for (String facetValue : params.getAll(this.getComponentName())) {
                String facetValueEscaped = ClientUtils.escapeQueryChars(facetValue);
                // The test is > 1 and not > 0 because the buffer may already hold "(". Tracing red
                // and blue: "(" then ("red" then ("red" OR "blue"), and the closing bracket gives
                // the filter {!tag=color}color:("red" OR "blue"). A single value red gives
                // {!tag=color}color:"red".
                if(filterQueryValue.length() > 1)
                    filterQueryValue.append(" OR ");
                filterQueryValue.append("\"").append(facetValueEscaped).append("\"");
                sq.addFacetQuery(toFacetQueryTagString(facetValueEscaped));
            }
            if(hasMoreThanOneComponent(params))
                filterQueryValue.append(")");
            sq.addFilterQuery(toFacetQueryTagString(filterQueryValue.toString()));
        }
    }
    
    public String getField() {
        return this.field;
    }
    
    /**
     * The field is URL-encoded as UTF-8 and then Solr-escaped, and that stored form goes into
     * every parameter, into getField and into the default display and parameter names. For
     * example, "my field" becomes my\+field.
     */
    public void setField(String field) {
        try {
            this.field = ClientUtils.escapeQueryChars( URLEncoder.encode(field, "UTF-8") );
        } catch (UnsupportedEncodingException ex) {
            this.field = ClientUtils.escapeQueryChars(field);
        }
    }

    @Override
        public String getDisplayName() {
            // Falls back to the stored, encoded field and caches it on the first call.
            if (displayName == null)
                displayName = field;
            return this.displayName;
        }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    
    public void setMinCount(String minCount) {
        this.minCount = minCount;
    }
    
    public String getMinCount() {
        return this.minCount;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getParamName() {
        // The default, for example facet_color, is built from the field on the first call and
        // cached, so calling setField later does not change it.
        if (paramName == null)
            paramName = "facet_" + this.field;
        return paramName;
    }

    @Override
        public String getComponentName() {
            return this.getParamName();
        }
    
    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public List<String> getRemoveValues() {
        return removeValues;
    }
    
    public void setRemoveValues(List<String> removeValues) {
        this.removeValues = removeValues;
    }
    
    @Override
        public FacetSelectionType getSelectionType() {
            return selectionType;
        }

    public void setSelectionType(FacetSelectionType selectionType) {
        this.selectionType = selectionType;
    }
    
    public Boolean getAddAppliedToList() {
        return addAppliedToList;
    }
    
    public void setAddAppliedToList(Boolean addAppliedToList) {
        this.addAppliedToList = addAppliedToList;
    }
    
    public Boolean getRemoveAppliedList() {
        return removeAppliedList;
    }
    
    public void setRemoveAppliedList(Boolean removeAppliedList) {
        this.removeAppliedList = removeAppliedList;
    }
    
    private boolean hasMoreThanOneComponent(SearchParameters params) {
        return params.getAll(getComponentName()).size() > 1;
    }
    
    /**
     * This form leaves the value unquoted and tags it with the field name, which the {!ex} in
     * constructORFacet refers to.
     */
    protected String toFacetQueryTagString(String facetQueryValueEscaped) {
        return String.format("{!tag=%s}%s:%s",field,field,facetQueryValueEscaped);
    }
    
    /**
     * Wraps the value in quotes, so escaped values with spaces stay one phrase.
     */
    protected String toFacetParamString(String facetQueryValueEscaped) {
        return String.format("%s:\"%s\"",field,facetQueryValueEscaped);
    }
    
    /**
     * Exact, case-sensitive linear match of the raw, unescaped value against the term names Solr
     * returned.
     */
    protected boolean hasFacet(FacetField facet, String facetParam) {
        boolean hasFacet = false;
        for(FacetField.Count c : facet.getValues()) {
            if(facetParam.equals( c.getName() ) ) {
                hasFacet = true;
                break;
            }
        }
        return hasFacet;
    }

}
